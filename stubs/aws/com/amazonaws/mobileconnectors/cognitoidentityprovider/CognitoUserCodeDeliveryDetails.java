package com.amazonaws.mobileconnectors.cognitoidentityprovider;

/**
 * Stand-in for where a Cognito code was sent: the address in the local user pool's outbox.
 */
public class CognitoUserCodeDeliveryDetails {
    private final String destination;

    public CognitoUserCodeDeliveryDetails(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }
}
