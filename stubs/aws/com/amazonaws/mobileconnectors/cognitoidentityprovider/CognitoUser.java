package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.standin.LocalUserPool;

/**
 * Stand-in for one Cognito user: its codes come from the in-process LocalUserPool, and each
 * handler is answered on the caller's thread.
 */
public class CognitoUser {
    private final String userName;

    CognitoUser(String userName) {
        this.userName = userName;
    }

    public void resendConfirmationCodeInBackground(VerificationHandler handler) {
        String destination;
        try {
            destination = LocalUserPool.resendSignUpCode(userName);
        } catch (Exception e) {
            handler.onFailure(e);
            return;
        }
        handler.onSuccess(new CognitoUserCodeDeliveryDetails(destination));
    }

    public void forgotPasswordInBackground(ForgotPasswordHandler handler) {
        try {
            LocalUserPool.forgotPassword(userName);
        } catch (Exception e) {
            handler.onFailure(e);
            return;
        }
        // getResetCode runs before forgotPasswordInBackground returns here; Cognito calls the
        // handler later, after a background request.
        handler.getResetCode(new ForgotPasswordContinuation(userName, handler));
    }
}
