package com.amazonaws.mobile.client.results;

/**
 * Stand-in for the AWS Mobile SDK's sign-in states that AccountManager tells apart; the local
 * user pool ends every sign-in in DONE.
 */
public enum SignInState {
    DONE,
    NEW_PASSWORD_REQUIRED
}
