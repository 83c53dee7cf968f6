package com.amazonaws.mobile.client.results;

/**
 * Stand-in for the AWS Mobile SDK's sign-in result.
 */
public class SignInResult {
    private final SignInState signInState;

    public SignInResult(SignInState signInState) {
        this.signInState = signInState;
    }

    public SignInState getSignInState() {
        return signInState;
    }
}
