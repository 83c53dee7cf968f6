package com.amazonaws.mobile.client;

/**
 * Stand-in for the AWS Mobile SDK's sign-in screen options; the stand-in shows no screen.
 */
public class SignInUIOptions {
}
