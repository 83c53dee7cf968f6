/*
 * Wraps Cognito account operations and an S3 upload behind one singleton, and turns each
 * asynchronous SDK outcome into a single (int code, String message) call on the registered
 * AccountManagerCallBack. The account operations are sign-in, the hosted sign-in UI, sign-out,
 * sign-up, attribute verification, resending the sign-up code, forgotten and changed passwords,
 * and reading or updating attributes. Most public methods only start the work and return 0 at
 * once, and the real result arrives later through the callback. Failures are classified by
 * matching substrings of the exception message against the String constants, with the first match
 * winning and a generic message as the fallback. A ForgotPassword call stores a continuation in
 * the shared state, and ConfirmForgotPassword then uses it, so the two must run in that order.
 */
package com.example.seknovacgmsdk.sdk.aws;

import android.app.Activity;
import android.content.Context;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.HostedUIOptions;
import com.amazonaws.mobile.client.SignInUIOptions;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult;
import com.example.seknovacgmsdk.sdk.mgr.LogSdkMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountManager {

    /**
     * Prefix for every log entry written through LogSdkMgr.
     */
    private final String TAG = "[AWS Cognito]";
    /**
     * Created lazily by getInstance and reused afterwards.
     */
    public static AccountManager instance = null;
    /**
     * Every handler and anonymous callback below reports through this one listener. It must be set
     * with setAccountCallBack before any operation completes, and setting it again replaces the
     * previous listener.
     */
    public AccountManagerCallBack accountManagerCallBack; //所有功能callback全部放這邊
    /**
     * Stored by forgotPasswordHandler.getResetCode and consumed by ConfirmForgotPassword.
     */
    private ForgotPasswordContinuation forgotPasswordContinuation;

    // ValidateUser
    public static final String SMS_MFA = "CONFIRMATION_CODE";
    public static final String PASSWORD_VERIFIER = "PASSWORD_VERIFIER";
    public static final String CUSTOM_CHALLENGE = "CUSTOM_CHALLENGE";
    public static final String DEVICE_SRP_AUTH = "DEVICE_SRP_AUTH";
    public static final String DEVICE_PASSWORD_VERIFIER = "DEVICE_PASSWORD_VERIFIER";
    public static final String ADMIN_NO_SRP_AUTH = "ADMIN_NO_SRP_AUTH";
    public static final String NEW_PASSWORD_REQUIRED = "NEW_PASSWORD_REQUIRED";
    /**
     * Message text sent together with DONE_Code when an operation succeeds.
     */
    public static final String DONE = "This means the flow is complete";
    public static final String SIGNINSTATE_UNKNOWN = "UNKNOWN";

    /**
     * These four texts are searched for inside sign-in exception messages and, when found, passed
     * on unchanged as the callback message.
     */
    public static final String TOKEN_INVALID = "Tokens are invalid, please sign-in again";
    public static final String IS_NOT_CONFIRMED = "is not confirmed";
    public static final String INCORRECT_USERNAME_OR_PASSWORD = "Incorrect username or password";
    public static final String MISSING_REQUIRED_PARAMETER_USERNAME = "Missing required parameter USERNAME";



    /**
     * Sign-in codes occupy 10–19. UserSignIn sends 16, 17, 18 or 19.
     */
    public static final int SMS_MFA_Code = 10;
    public static final int PASSWORD_VERIFIER_Code = 11;
    public static final int CUSTOM_CHALLENGE_Code = 12;
    public static final int DEVICE_SRP_AUTH_Code = 13;
    public static final int DEVICE_PASSWORD_VERIFIER_Code = 14;
    public static final int ADMIN_NO_SRP_AUTH_Code = 15;
    public static final int NEW_PASSWORD_REQUIRED_Code = 16;
    public static final int DONE_Code = 17;
    public static final int SIGNINSTATE_UNKNOWN_Code = 18;
    public static final int SIGNINSTATE_FAIL_Code = 19;

    // UserStateDetails
    public static final String SIGNED_IN = "SIGNED_IN";
    public static final String GUEST = "GUEST";
    public static final String SIGNED_OUT_FEDERATED_TOKENS_INVALID = "SIGNED_OUT_FEDERATED_TOKENS_INVALID";
    public static final String SIGNED_OUT_USER_POOLS_TOKENS_INVALID = "SIGNED_OUT_USER_POOLS_TOKENS_INVALID";
    public static final String SIGNED_OUT = "SIGNED_OUT";
    public static final String USERSTATE_UNKNOWN = "UNKNOWN";

    /**
     * User-state codes occupy 20–26. ShowSignIn sends 20 or 26, and ConfirmVerifyUser and
     * UserChangePassword report their failures with 26.
     */
    public static final int SIGNED_IN_Code = 20;
    public static final int GUEST_Code = 21;
    public static final int SIGNED_OUT_FEDERATED_TOKENS_INVALID_Code = 22;
    public static final int SIGNED_OUT_USER_POOLS_TOKENS_Code = 23;
    public static final int SIGNED_OUT_Code = 24;
    public static final int USERSTATE_UNKNOWN_Code = 25;
    public static final int USERSTATE_FAIL_Code = 26;


    //UserSignUp
    public static final String UserConfirmed_True = "UserConfirmed_True";
    public static final String UserConfirmed_False = "UserConfirmed_False";
    /**
     * Matched against sign-up failures. Like every sign-up failure, it is reported with
     * UserConfirmed_False_Code.
     */
    public static final String ALREADY_CONFIRM = "An account with the given email already exists."; // onFailure
    public static final String NEED_UPPERCASE_CHARACTERS = "Password must have uppercase characters";
    public static final String NEED_LOWERCASE_CHARACTERS = "Password must have lowercase characters";
    public static final String NEED_NUMERIC_CHARACTERS = "Password must have numeric characters";
    public static final String MEMBER_LENGTH_NOT_ENOUGH = "Member must have length greater than or equal to 6";
    public static final String PASSWORD_LENGTH_NOT_ENOUGH = "Password not long enough";
    public static final String INVALID_EMAIL = "Invalid email address format";

    /**
     * Sign-up success gives 30 only when the server reports the user as already confirmed. Every
     * other sign-up outcome, failures included, gives 31.
     */
    public static final int UserConfirmed_True_Code = 30;
    public static final int UserConfirmed_False_Code = 31;

    // ResendSignUpVerifyCode
    public static final String SignUpVerifyCode_Success = "SignUpVerifyCode_Success";
    public static final String SignUpVerifyCode_Fail = "SignUpVerifyCode_Fail";

    /**
     * Resend codes: 40 carries the code's delivery destination, and 41 carries the formatted
     * exception.
     */
    public static final int SignUpVerifyCode_Success_Code = 40;
    public static final int SignUpVerifyCode_Fail_Code = 41;

    // ForgotPassword
    public static final String ForgotPasswordCode_Success = "ForgotPasswordCode_Success";
    public static final String ForgotPasswordCode_Fail = " ForgotPasswordCode_Fail ";
    public static final String Attempt_Limit_Exceeded = "Attempt limit exceeded, please try after some time.";
    public static final String Invalid_Verification_Code_Provided = "Invalid verification code provided, please try again.";

    /**
     * Forgot-password codes. 50 and 51 arrive only after ConfirmForgotPassword has continued the
     * flow or the initial request fails.
     */
    public static final int ForgotPasswordCode_Success_Code = 50;
    public static final int ForgotPasswordCode_Fail_Code = 51;

    // UploadDataToS3
    public static final int UploadDataToS3_Success_Code = 61;
    public static final int UploadDataToS3_Fail_Code = 62;
    public static final String UploadDataToS3_Success = "UploadDataToS3_Success";
    public static final String UploadDataToS3_Fail = "UploadDataToS3_Fail";

    private void setForgotPasswordContinuation(ForgotPasswordContinuation forgotPasswordContinuation) {
        this.forgotPasswordContinuation = forgotPasswordContinuation;
    }

    /**
     * Returns the raw ID token string of the current session. Any failure inside getTokens
     * propagates to the caller as an Exception.
     */
    public static String getToken() throws Exception {
        return AWSMobileClient.getInstance().getTokens().getIdToken().getTokenString();

    }

    public void setAccountCallBack(AccountManagerCallBack accountManagerCallBack) {
        this.accountManagerCallBack = accountManagerCallBack;
    }

    /**
     * CognitoHelper.init runs on every call, even when the instance already exists. The context is
     * used only for that step and is not kept here.
     */
    public static AccountManager getInstance(Context context) {
        CognitoHelper.init(context);
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    // UserSignIn
    public int UserSignIn(String userName, String userPassword) {
        // No extra sign-in data is passed, so the third argument is null. The outcome reaches the
        // callback on whatever thread the SDK invokes it from.
        AWSMobileClient.getInstance().signIn(userName, userPassword, null, new Callback<SignInResult>() {
            @Override
            public void onResult(final SignInResult signInResult) {
                // The case labels resolve to constants of the SignInState enum, not to this
                // class's String fields of the same name.
                switch (signInResult.getSignInState()) {
                    case DONE:
                        // 確認AWS 狀態正確(Done)
                        accountManagerCallBack.AccountCallBack(DONE_Code, DONE);
                        break;
                    case NEW_PASSWORD_REQUIRED:
                        // 輸入的是新密碼，請開發者自行處理 newpassword
                        accountManagerCallBack.AccountCallBack(NEW_PASSWORD_REQUIRED_Code, NEW_PASSWORD_REQUIRED);
                        // 只要不是DONE，就要自己跳出UI提示user
                        break;
                    // Any other state, such as an SMS or custom challenge, is reported as code 18
                    // with the message "UNKNOWN".
                    default:
                        accountManagerCallBack.AccountCallBack(SIGNINSTATE_UNKNOWN_Code, SIGNINSTATE_UNKNOWN);
                        break;
                }
            }

            @Override
            public void onError(Exception e) {
                LogSdkMgr.getInstance().addLogE(TAG, "UserSignIn error " + e);
                // The checks run in order and the first contained text wins. For example, a
                // message containing "Incorrect username or password" yields code 19 with that
                // exact text, and an unmatched message yields 19 with "UNKNOWN".
                if (e.getMessage().contains(TOKEN_INVALID)) {
                    accountManagerCallBack.AccountCallBack(SIGNINSTATE_FAIL_Code, TOKEN_INVALID);
                } else if (e.getMessage().contains(IS_NOT_CONFIRMED)) {
                    accountManagerCallBack.AccountCallBack(SIGNINSTATE_FAIL_Code, IS_NOT_CONFIRMED);
                } else if (e.getMessage().contains(INCORRECT_USERNAME_OR_PASSWORD)) {
                    accountManagerCallBack.AccountCallBack(SIGNINSTATE_FAIL_Code, INCORRECT_USERNAME_OR_PASSWORD);
                } else if (e.getMessage().contains(MISSING_REQUIRED_PARAMETER_USERNAME)) {
                    accountManagerCallBack.AccountCallBack(SIGNINSTATE_FAIL_Code, MISSING_REQUIRED_PARAMETER_USERNAME);
                } else {
                    accountManagerCallBack.AccountCallBack(SIGNINSTATE_FAIL_Code, SIGNINSTATE_UNKNOWN);
                }
            }
        });
        // The return value does not reflect the sign-in result, which arrives only through the
        // callback.
        return 0;
    }

    // ShowSignIn
    public int ShowSignIn(Activity context, SignInUIOptions signInUIOptions, HostedUIOptions hostedUIOption) {
        // On success the UserStateDetails are not inspected. Whether sign-in worked is decided
        // only by whether getTokens succeeds.
        AWSMobileClient.getInstance().showSignIn(context, signInUIOptions, new Callback<UserStateDetails>() {
            @Override
            public void onResult(final UserStateDetails details) {
                try {
                    // Fetching the tokens fails when the sign-in did not produce a valid session
                    AWSMobileClient.getInstance().getTokens();
                    LogSdkMgr.getInstance().addLogE(TAG, "ShowSignIn onResult");
                    accountManagerCallBack.AccountCallBack(SIGNED_IN_Code, SIGNED_IN);
                } catch (Exception e) {
                    e.printStackTrace();
                    accountManagerCallBack.AccountCallBack(USERSTATE_FAIL_Code, USERSTATE_UNKNOWN);
                }
            }

            @Override
            public void onError(Exception e) {
                LogSdkMgr.getInstance().addLogE(TAG, "ShowSignIn onError :" + e);
                // Uses the same substring classification as UserSignIn, but every branch reports
                // code 26 instead of 19.
                if (e.getMessage().contains(TOKEN_INVALID)) {
                    accountManagerCallBack.AccountCallBack(USERSTATE_FAIL_Code, TOKEN_INVALID);
                } else if (e.getMessage().contains(IS_NOT_CONFIRMED)) {
                    accountManagerCallBack.AccountCallBack(USERSTATE_FAIL_Code, IS_NOT_CONFIRMED);
                } else if (e.getMessage().contains(INCORRECT_USERNAME_OR_PASSWORD)) {
                    accountManagerCallBack.AccountCallBack(USERSTATE_FAIL_Code, INCORRECT_USERNAME_OR_PASSWORD);
                } else if (e.getMessage().contains(MISSING_REQUIRED_PARAMETER_USERNAME)) {
                    accountManagerCallBack.AccountCallBack(USERSTATE_FAIL_Code, MISSING_REQUIRED_PARAMETER_USERNAME);
                }  else {
                    accountManagerCallBack.AccountCallBack(USERSTATE_FAIL_Code, USERSTATE_UNKNOWN);
                }
            }
        });
        return 0;
    }

    // UserSignOut
    public int UserSignOut() {
        // Sign-out finishes without any callback being fired, so callers learn nothing through the
        // listener.
        AWSMobileClient.getInstance().signOut();
        return 0;
    }


    // UserSignUp
    public int UserSignUp(String userName, String userPassword) {
        final CognitoUserAttributes userAttributes = new CognitoUserAttributes();
        // The user name doubles as the email attribute. The attribute key comes from
        // CognitoHelper's sign-up field mapping under "Email".
        userAttributes.addAttribute(CognitoHelper.getSignUpFieldsC2O().get("Email"), userName);//set email.
        // Runs in the background, and its outcome is handled by signUpHandler.
        CognitoHelper.getPool().signUpInBackground(userName, userPassword, userAttributes, null, signUpHandler);
        return 0;
    }

    // ConfirmVerifyUser
    public int ConfirmVerifyUser(String userName, String code) {
        // Confirms the phone_number attribute of the currently signed-in user with the given code.
        // Success sends 17 with DONE, and any error sends 26 with "UNKNOWN".
        AWSMobileClient.getInstance().confirmUpdateUserAttribute("phone_number", code, new Callback<Void>() {
            @Override
            public void onResult(final Void result) {
                LogSdkMgr.getInstance().addLogE(TAG, "ConfirmVerifyUser onResult : " + result);
                accountManagerCallBack.AccountCallBack(DONE_Code, DONE);
            }

            @Override
            public void onError(Exception e) {
                accountManagerCallBack.AccountCallBack(USERSTATE_FAIL_Code, USERSTATE_UNKNOWN);
            }
        });
        return 0;
    }

    // ResendSignUpVerifyCode
    public int ResendSignUpVerifyCode(String userName) {
        // Sends a new confirmation code for the named user. resendConfCodeHandler reports 40 or
        // 41.
        CognitoHelper.getPool().getUser(userName).resendConfirmationCodeInBackground(resendConfCodeHandler);
        return 0;
    }

    //ForgotPassword
    public int ForgotPassword(String userName) {
        // Starts the reset flow. When Cognito asks for the code, getResetCode stores the
        // continuation, and the final 50 or 51 comes through forgotPasswordHandler.
        CognitoHelper.getPool().getUser(userName).forgotPasswordInBackground(forgotPasswordHandler);
        return 0;
    }

    //ConfirmForgotPassword
    public int ConfirmForgotPassword(String userName, String newPassword, String confirmCode) {
        // Requires a continuation already stored by a prior ForgotPassword call. continueTask
        // submits the new password and code, and the result then lands in forgotPasswordHandler's
        // onSuccess or onFailure.
        forgotPasswordContinuation.setPassword(newPassword);
        forgotPasswordContinuation.setVerificationCode(confirmCode);
        forgotPasswordContinuation.continueTask();
        return 0;
    }

    // UserChangePassword
    public int UserChangePassword(String userName, String currentPassword, String newPassword) {
        // Changes the password of the currently signed-in user. Success sends 17, and any failure
        // sends 26 with "UNKNOWN".
        AWSMobileClient.getInstance().changePassword(currentPassword, newPassword, new Callback<Void>() {
            @Override
            public void onResult(final Void result) {
                // Password changed
                LogSdkMgr.getInstance().addLogE(TAG, "UserChangePassword onResult: " + result);
                accountManagerCallBack.AccountCallBack(DONE_Code, DONE);

            }

            @Override
            public void onError(Exception e) {
                LogSdkMgr.getInstance().addLogE(TAG, "UserChangePassword onError: " + e.getMessage());
                accountManagerCallBack.AccountCallBack(USERSTATE_FAIL_Code, USERSTATE_UNKNOWN);
            }
        });
        return 0;
    }


    // GetAttribute
    Map<String, String> map = new HashMap<String, String>();
    /**
     * Blocks until the SDK returns the current user's attributes. It returns null on any
     * exception, so callers must check for null.
     */
    public Map<String, String> GetAttribute() {
        try {
            return AWSMobileClient.getInstance().getUserAttributes();
        } catch (Exception e) {
            return null;
        }
    }


    
    // UpdateAttribute
    public int UpdateAttribute(Map<String, String> map) {
     try {
         // Also blocking. The method returns 0 when the SDK call completes without throwing and 1
         // on any exception, and no callback is fired either way.
         AWSMobileClient.getInstance().updateUserAttributes(map);
         return 0;
     } catch (Exception e) {
         e.printStackTrace();
         return 1;
     }
 }

    // UploadDataToS3
    public int UploadDataToS3(String bucketName, String folderName, Context context, ArrayList<File> filepath) {
        // AWSClient receives upLoadS3CallBack, which turns the upload outcome into code 61 or 62.
        AWSClient.getInstance().AWSInitial(bucketName, folderName, context, filepath, upLoadS3CallBack);
        return 0;
    }

    /**
     * Handles the result of UserSignUp.
     */
    SignUpHandler signUpHandler = new SignUpHandler() {
        @Override
        public void onSuccess(final CognitoUser user, final SignUpResult signUpResult) {
            if (signUpResult.getUserConfirmed()) {
                accountManagerCallBack.AccountCallBack(UserConfirmed_True_Code, UserConfirmed_True);
            } else {
                accountManagerCallBack.AccountCallBack(UserConfirmed_False_Code, UserConfirmed_False);
            }
        }

        @Override
        public void onFailure(final Exception exception) {
            LogSdkMgr.getInstance().addLogE(TAG, "UserSignUp onFailure: " + exception.getMessage());

            // 信箱已註冊
            if (exception.getMessage().contains(ALREADY_CONFIRM)) {
                accountManagerCallBack.AccountCallBack(UserConfirmed_False_Code, ALREADY_CONFIRM);
            }
            // need UPPERCASE
            else if (exception.getMessage().contains(NEED_UPPERCASE_CHARACTERS)) {
                accountManagerCallBack.AccountCallBack(UserConfirmed_False_Code, NEED_UPPERCASE_CHARACTERS);
            }
            // need lowercase
            else if (exception.getMessage().contains(NEED_LOWERCASE_CHARACTERS)) {
                accountManagerCallBack.AccountCallBack(UserConfirmed_False_Code, NEED_LOWERCASE_CHARACTERS);
            }
            // need number
            else if (exception.getMessage().contains(NEED_NUMERIC_CHARACTERS)) {
                accountManagerCallBack.AccountCallBack(UserConfirmed_False_Code, NEED_NUMERIC_CHARACTERS);
            }
            // need greater than or equal to 6
            else if (exception.getMessage().contains(MEMBER_LENGTH_NOT_ENOUGH) ||
                    exception.getMessage().contains(PASSWORD_LENGTH_NOT_ENOUGH)) {
                accountManagerCallBack.AccountCallBack(UserConfirmed_False_Code, PASSWORD_LENGTH_NOT_ENOUGH);
            }
            else if (exception.getMessage().contains(INVALID_EMAIL)) {
                accountManagerCallBack.AccountCallBack(UserConfirmed_False_Code, INVALID_EMAIL);
            }
            else {
                // Unmatched failures pass CognitoHelper's formatted exception text instead of a
                // fixed constant.
                accountManagerCallBack.AccountCallBack(UserConfirmed_False_Code, CognitoHelper.formatException(exception));
            }
        }
    };

    /**
     * Handles both stages of the reset: the request started by ForgotPassword and the confirmation
     * sent by ConfirmForgotPassword.
     */
    ForgotPasswordHandler forgotPasswordHandler = new ForgotPasswordHandler() {
        @Override
        public void onSuccess() {
            // Successfully reset the password
            accountManagerCallBack.AccountCallBack(ForgotPasswordCode_Success_Code, ForgotPasswordCode_Success);
        }

        @Override
        public void onFailure(final Exception e) {
            // Reset password failed, check the exception for the reason.
            if(e.getMessage().contains(Attempt_Limit_Exceeded)){
                accountManagerCallBack.AccountCallBack(ForgotPasswordCode_Fail_Code, Attempt_Limit_Exceeded);
            }
            else if (e.getMessage().contains(Invalid_Verification_Code_Provided)){
                accountManagerCallBack.AccountCallBack(ForgotPasswordCode_Fail_Code, Invalid_Verification_Code_Provided);
            }
            // need UPPERCASE
            else if (e.getMessage().contains(NEED_UPPERCASE_CHARACTERS)) {
                accountManagerCallBack.AccountCallBack(ForgotPasswordCode_Fail_Code, NEED_UPPERCASE_CHARACTERS);
            }
            // need lowercase
            else if (e.getMessage().contains(NEED_LOWERCASE_CHARACTERS)) {
                accountManagerCallBack.AccountCallBack(ForgotPasswordCode_Fail_Code, NEED_LOWERCASE_CHARACTERS);
            }
            // need number
            else if (e.getMessage().contains(NEED_NUMERIC_CHARACTERS)) {
                accountManagerCallBack.AccountCallBack(ForgotPasswordCode_Fail_Code, NEED_NUMERIC_CHARACTERS);
            }
            // need greater than or equal to 6
            else if (e.getMessage().contains(MEMBER_LENGTH_NOT_ENOUGH)||
                    e.getMessage().contains(PASSWORD_LENGTH_NOT_ENOUGH)) {
                accountManagerCallBack.AccountCallBack(ForgotPasswordCode_Fail_Code, PASSWORD_LENGTH_NOT_ENOUGH);
            }else {
                accountManagerCallBack.AccountCallBack(ForgotPasswordCode_Fail_Code, ForgotPasswordCode_Fail);
            }
        }

        @Override
        public void getResetCode(final ForgotPasswordContinuation forgotPasswordContinuation) {
            // Kept until ConfirmForgotPassword supplies the new password and code
            setForgotPasswordContinuation(forgotPasswordContinuation);
        }
    };

    /**
     * Handles the result of ResendSignUpVerifyCode.
     */
    VerificationHandler resendConfCodeHandler = new VerificationHandler() {
        @Override
        public void onSuccess(final CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
            // The message is the delivery destination reported by Cognito rather than a fixed
            // constant.
            accountManagerCallBack.AccountCallBack(SignUpVerifyCode_Success_Code, cognitoUserCodeDeliveryDetails.getDestination());
        }

        @Override
        public void onFailure(final Exception exception) {
            accountManagerCallBack.AccountCallBack(SignUpVerifyCode_Fail_Code, CognitoHelper.formatException(exception));
        }
    };

    /**
     * Bridges the upload result from AWSClient to the shared listener.
     */
    AccountManager.UpLoadS3CallBack upLoadS3CallBack = new AccountManager.UpLoadS3CallBack() {
        @Override
        public void onSuccess() {
            accountManagerCallBack.AccountCallBack(UploadDataToS3_Success_Code, UploadDataToS3_Success);
        }

        @Override
        public void onFailure(Exception e) {
            // The exception detail is dropped, so only code 62 and the fixed text reach the
            // listener.
            accountManagerCallBack.AccountCallBack(UploadDataToS3_Fail_Code, UploadDataToS3_Fail);
        }
    };

        /**
         * Contract through which AWSClient reports the outcome of an S3 upload back into this
         * class.
         */
        public interface UpLoadS3CallBack {
        void onSuccess();
        void onFailure(Exception e);
    }

}
