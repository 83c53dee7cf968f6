package com.amazonaws.mobile.client;

/**
 * Stand-in for the AWS Mobile SDK's hosted sign-in page options; the stand-in shows no page.
 */
public class HostedUIOptions {
}
