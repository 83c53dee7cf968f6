package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.standin.LocalUserPool;

/**
 * Stand-in for the second step of a Cognito password reset: continueTask hands the code and the
 * new password to the in-process LocalUserPool and answers the handler.
 */
public class ForgotPasswordContinuation {
    private final String userName;
    private final ForgotPasswordHandler handler;
    private String password;
    private String verificationCode;

    public ForgotPasswordContinuation(String userName, ForgotPasswordHandler handler) {
        this.userName = userName;
        this.handler = handler;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void continueTask() {
        try {
            LocalUserPool.confirmForgotPassword(userName, verificationCode, password);
        } catch (Exception e) {
            handler.onFailure(e);
            return;
        }
        handler.onSuccess();
    }
}
