package com.amazonaws.services.cognitoidentityprovider.model;

/**
 * Stand-in for Cognito's sign-up result: whether the new account is already confirmed.
 */
public class SignUpResult {
    private final Boolean userConfirmed;

    public SignUpResult(Boolean userConfirmed) {
        this.userConfirmed = userConfirmed;
    }

    public Boolean getUserConfirmed() {
        return userConfirmed;
    }
}
