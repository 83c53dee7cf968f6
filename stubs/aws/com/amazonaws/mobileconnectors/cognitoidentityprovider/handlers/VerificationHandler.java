package com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;

/**
 * Stand-in for the Cognito handler told where a code was sent.
 */
public interface VerificationHandler {
    void onSuccess(CognitoUserCodeDeliveryDetails details);

    void onFailure(Exception exception);
}
