package com.amazonaws.mobile.client;

/**
 * Stand-in for the AWS Mobile SDK's user states: the two that the local user pool has.
 */
public enum UserState {
    SIGNED_IN,
    SIGNED_OUT
}
