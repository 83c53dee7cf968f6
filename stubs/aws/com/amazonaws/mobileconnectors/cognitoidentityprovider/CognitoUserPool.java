package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult;
import com.amazonaws.standin.LocalUserPool;

import java.util.Map;

/**
 * Stand-in for the Cognito user pool client: it signs users up in the in-process LocalUserPool and
 * answers the handler on the caller's thread.
 */
public class CognitoUserPool {

    public CognitoUserPool(Context context, AWSConfiguration configuration) {
    }

    public void signUpInBackground(String userName, String password, CognitoUserAttributes attributes,
                                   Map<String, String> validationData, SignUpHandler handler) {
        try {
            LocalUserPool.signUp(userName, password, attributes.getAttributes());
        } catch (Exception e) {
            handler.onFailure(e);
            return;
        }
        handler.onSuccess(getUser(userName), new SignUpResult(false));
    }

    public CognitoUser getUser(String userName) {
        return new CognitoUser(userName);
    }
}
