/*
 * Each method that takes a callback answers it, with the result or the error, before returning,
 * unlike AWS, whose client answers later from another thread.
 */
package com.amazonaws.mobile.client;

import android.app.Activity;
import android.content.Context;

import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;
import com.amazonaws.mobile.client.results.Tokens;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.standin.LocalUserPool;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the AWS Mobile SDK's client, which talks to Amazon's hosted sign-in service: it
 * works on the in-process LocalUserPool instead and answers each call on the caller's thread.
 * showSignIn shows no screen; it reports the current sign-in state. initialize fails when the
 * configuration's S3 folder cannot be made.
 */
public class AWSMobileClient {
    private static AWSMobileClient instance = null;
    private AWSConfiguration configuration = null;

    public static synchronized AWSMobileClient getInstance() {
        if (instance == null) {
            instance = new AWSMobileClient();
        }
        return instance;
    }

    public void initialize(Context context, Callback<UserStateDetails> callback) {
        configuration = new AWSConfiguration(context);
        File folder = configuration.getBucketFolder();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            callback.onError(new Exception("The configured S3 folder cannot be made: " + folder));
            return;
        }
        callback.onResult(currentState());
    }

    public AWSConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * validationData is ignored and success always reports DONE here; AWS sends validation data to
     * Cognito and can answer with a challenge such as NEW_PASSWORD_REQUIRED.
     */
    public void signIn(String userName, String password, Map<String, String> validationData, Callback<SignInResult> callback) {
        try {
            LocalUserPool.signIn(userName, password);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onResult(new SignInResult(SignInState.DONE));
    }

    public void showSignIn(Activity activity, SignInUIOptions options, Callback<UserStateDetails> callback) {
        callback.onResult(currentState());
    }

    public void signOut() {
        LocalUserPool.signOut();
    }

    public Tokens getTokens() throws Exception {
        return new Tokens(LocalUserPool.idToken());
    }

    public void changePassword(String oldPassword, String newPassword, Callback<Void> callback) {
        try {
            LocalUserPool.changePassword(oldPassword, newPassword);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onResult(null);
    }

    public Map<String, String> getUserAttributes() throws Exception {
        return LocalUserPool.attributes();
    }

    public void updateUserAttributes(Map<String, String> attributes) throws Exception {
        LocalUserPool.updateAttributes(attributes);
    }

    public void confirmUpdateUserAttribute(String attributeName, String code, Callback<Void> callback) {
        try {
            LocalUserPool.confirmAttribute(attributeName, code);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onResult(null);
    }

    private UserStateDetails currentState() {
        return new UserStateDetails(LocalUserPool.isSignedIn() ? UserState.SIGNED_IN : UserState.SIGNED_OUT);
    }
}
