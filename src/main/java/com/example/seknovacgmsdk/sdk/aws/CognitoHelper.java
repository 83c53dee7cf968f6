package com.example.seknovacgmsdk.sdk.aws;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the Cognito user pool that AccountManager signs users up through.
 */
public class CognitoHelper {
    private static CognitoUserPool userPool = null;
    private static final Map<String, String> signUpFieldsC2O = new HashMap<>();

    static {
        signUpFieldsC2O.put("Email", "email");
    }

    /**
     * Makes the user pool on the first call; later calls keep it.
     */
    public static void init(Context context) {
        if (userPool == null) {
            userPool = new CognitoUserPool(context, new AWSConfiguration(context));
        }
    }

    public static CognitoUserPool getPool() {
        return userPool;
    }

    /**
     * Maps the names the app shows to the user pool's attribute names.
     */
    public static Map<String, String> getSignUpFieldsC2O() {
        return signUpFieldsC2O;
    }

    public static String formatException(Exception exception) {
        String message = exception.getMessage();
        return message != null ? message : exception.getClass().getSimpleName();
    }
}
