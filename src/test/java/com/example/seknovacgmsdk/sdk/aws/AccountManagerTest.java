/*
 * Runs AccountManager's account flows against LocalUserPool, whose static outbox records each code
 * sent to an address. Every callback is stored as "code message" in results, so tests compare
 * either the whole list or only the newest entry. mail() finds codes by address, and each test
 * signs up its own address, so codes sent to other users are never picked up. Codes seen here are:
 * 31 for sign-up, 17 for a finished operation, 19 for a failed sign-in, 20 and 26 for user state,
 * 40 and 41 for resend, 50 and 51 for password reset, and 61 and 62 for upload.
 */
package com.example.seknovacgmsdk.sdk.aws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.amazonaws.standin.LocalUserPool;
import com.example.seknovacgmsdk.sdk.localDatabase.LocalCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /**
     * This password passes every rule the first test checks: it has upper case, lower case, a
     * digit and enough length. Each variant in that test breaks exactly one of these rules.
     */
    private static final String PASSWORD = "Glucose7x";
    private final Context context = RuntimeEnvironment.getApplication();
    private final AccountManager account = AccountManager.getInstance(context);
    /**
     * Filled by the callback set in setUp, in the order the callbacks arrive.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Registered before each test so that this instance's results list receives the callbacks.
        account.setAccountCallBack((code, message) -> results.add(code + " " + message));
    }

    /** The newest code the outbox holds for this address, as its owner reads it. */
    private static String mail(String to) {
        for (int i = LocalUserPool.outbox.size() - 1; i >= 0; i--) {
            if (LocalUserPool.outbox.get(i).to().equals(to)) {
                return LocalUserPool.outbox.get(i).code();
            }
        }
        // Reaching this point means no code was ever sent to that address, so the failure lies in
        // the sending step rather than in the later check.
        throw new AssertionError("no mail to " + to);
    }

    private String last() {
        // Throws IndexOutOfBoundsException if no callback has arrived yet.
        return results.get(results.size() - 1);
    }

    /** Signs a confirmed user up and in. */
    private void signedIn(String user) throws Exception {
        // The steps run in order: sign up, confirm with the code from the outbox, then sign in.
        // Code 17 with DONE proves a session exists before the calling test goes on.
        account.UserSignUp(user, PASSWORD);
        LocalUserPool.confirmSignUp(user, mail(user));
        account.UserSignIn(user, PASSWORD);
        assertEquals("17 " + AccountManager.DONE, last());
    }

    @Test
    public void signUpChecksTheEmailAndPasswordPolicy() {
        // This password and the next three each break one rule in turn: no upper case, no lower
        // case, no digit, too short.
        account.UserSignUp("signup@example.com", "glucose7x");
        account.UserSignUp("signup@example.com", "GLUCOSE7X");
        account.UserSignUp("signup@example.com", "Glucosexx");
        account.UserSignUp("signup@example.com", "Gl7x");
        // The password here is valid, so only the missing '@' can cause the rejection.
        account.UserSignUp("signup.example.com", PASSWORD);
        // A trailing space is refused with its own message, which has no AccountManager constant.
        account.UserSignUp("signup@example.com", PASSWORD + " ");
        // A successful sign-up still answers with code 31 and UserConfirmed_False, and repeating
        // it gives ALREADY_CONFIRM. With code 31 for every outcome, only the message tells them
        // apart.
        account.UserSignUp("signup@example.com", PASSWORD);
        account.UserSignUp("signup@example.com", PASSWORD);

        assertEquals(Arrays.asList("31 " + AccountManager.NEED_UPPERCASE_CHARACTERS,
                "31 " + AccountManager.NEED_LOWERCASE_CHARACTERS, "31 " + AccountManager.NEED_NUMERIC_CHARACTERS,
                "31 " + AccountManager.PASSWORD_LENGTH_NOT_ENOUGH, "31 " + AccountManager.INVALID_EMAIL,
                "31 Password must not begin or end with a space", "31 " + AccountManager.UserConfirmed_False, "31 " + AccountManager.ALREADY_CONFIRM), results);
        // The confirmation code sent to the address is six characters long.
        assertEquals(6, mail("signup@example.com").length());
    }

    @Test
    public void resendSignUpCodeSendsANewCodeUntilConfirmed() throws Exception {
        account.UserSignUp("resend@example.com", PASSWORD);
        // Before confirmation, a resend answers 40 with the address; once confirmed, it answers 41
        // with the pool's error text.
        account.ResendSignUpVerifyCode("resend@example.com");
        assertEquals("40 resend@example.com", last());

        LocalUserPool.confirmSignUp("resend@example.com", mail("resend@example.com"));
        account.ResendSignUpVerifyCode("resend@example.com");
        assertEquals("41 User is already confirmed.", last());
    }

    @Test
    public void signInNeedsAConfirmedUserAndTheRightPassword() throws Exception {
        account.UserSignUp("signin@example.com", PASSWORD);
        // Signing in before confirmation fails with IS_NOT_CONFIRMED, not with a password error.
        account.UserSignIn("signin@example.com", PASSWORD);
        assertEquals("19 " + AccountManager.IS_NOT_CONFIRMED, last());

        LocalUserPool.confirmSignUp("signin@example.com", mail("signin@example.com"));
        account.UserSignIn("signin@example.com", "Wrong7pass");
        assertEquals("19 " + AccountManager.INCORRECT_USERNAME_OR_PASSWORD, last());
        // An empty user name gets its own message and does not count as a wrong password.
        account.UserSignIn("", PASSWORD);
        assertEquals("19 " + AccountManager.MISSING_REQUIRED_PARAMETER_USERNAME, last());

        account.UserSignIn("signin@example.com", PASSWORD);
        assertEquals("17 " + AccountManager.DONE, last());
        // A successful sign-in leaves a non-empty token that getToken can return.
        assertFalse(AccountManager.getToken().isEmpty());
    }

    @Test
    public void showSignInAndSignOut() throws Exception {
        // ShowSignIn takes an Activity, so Robolectric builds one through its full setup
        // lifecycle.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        signedIn("show@example.com");
        account.ShowSignIn(activity, null, null);
        assertEquals("20 " + AccountManager.SIGNED_IN, last());

        // Sign-out clears the session: getToken throws, GetAttribute returns null, and ShowSignIn
        // now reports USERSTATE_UNKNOWN where it reported SIGNED_IN before.
        account.UserSignOut();
        assertThrows(Exception.class, AccountManager::getToken);
        assertNull(account.GetAttribute());
        account.ShowSignIn(activity, null, null);
        assertEquals("26 " + AccountManager.USERSTATE_UNKNOWN, last());
    }

    @Test
    public void forgotPasswordResetsWithTheMailedCode() throws Exception {
        signedIn("forgot@example.com");
        account.ForgotPassword("forgot@example.com");
        // A wrong code is refused with 51. The real code from the outbox then resets the password,
        // and signing in with the new password succeeds.
        account.ConfirmForgotPassword("forgot@example.com", "Newpass8x", "not-the-code");
        assertEquals("51 " + AccountManager.Invalid_Verification_Code_Provided, last());

        account.ConfirmForgotPassword("forgot@example.com", "Newpass8x", mail("forgot@example.com"));
        assertEquals("50 " + AccountManager.ForgotPasswordCode_Success, last());
        account.UserSignIn("forgot@example.com", "Newpass8x");
        assertEquals("17 " + AccountManager.DONE, last());
    }

    @Test
    public void changePasswordNeedsTheCurrentOne() throws Exception {
        signedIn("change@example.com");
        // A wrong current password comes back as 26 USERSTATE_UNKNOWN, not as an
        // incorrect-password message.
        account.UserChangePassword("change@example.com", "Wrong7pass", "Changed9x");
        assertEquals("26 " + AccountManager.USERSTATE_UNKNOWN, last());

        account.UserChangePassword("change@example.com", PASSWORD, "Changed9x");
        assertEquals("17 " + AccountManager.DONE, last());
        account.UserSignIn("change@example.com", "Changed9x");
        assertEquals("17 " + AccountManager.DONE, last());
    }

    @Test
    public void attributesAreUpdatedAndThePhoneNumberVerified() throws Exception {
        signedIn("attr@example.com");
        assertEquals("attr@example.com", account.GetAttribute().get("email"));
        Map<String, String> phone = new HashMap<>();
        phone.put("phone_number", "+15550100");
        // UpdateAttribute returns its status directly instead of through the callback. A newly
        // added phone number starts with phone_number_verified set to "false".
        assertEquals(0, account.UpdateAttribute(phone));
        assertEquals("false", account.GetAttribute().get("phone_number_verified"));

        account.ConfirmVerifyUser("attr@example.com", "not-the-code");
        assertEquals("26 " + AccountManager.USERSTATE_UNKNOWN, last());
        // The verification code is sent to the phone number, not to the email, so mail() looks it
        // up by +15550100.
        account.ConfirmVerifyUser("attr@example.com", mail("+15550100"));
        assertEquals("17 " + AccountManager.DONE, last());
        assertEquals("true", account.GetAttribute().get("phone_number_verified"));
    }

    @Test
    public void uploadCopiesTheFilesIntoTheBucketFolderOrReportsAFailure() throws Exception {
        // Uploaded copies land under s3-bucket/<bucket>/<folder>/<user name> in the app's files
        // directory, so this user name becomes the last folder.
        LocalCacheManager.getInstance(context).setUserName("upload@example.com");
        File db = new File(context.getFilesDir(), "records.db");
        Files.write(db.toPath(), new byte[]{1, 2, 3});
        File db2 = new File(context.getFilesDir(), "events.db");
        Files.write(db2.toPath(), new byte[]{4, 5});
        // A plain file named s3-bucket sits where that folder tree must be created. The upload
        // therefore fails with 62, and no other callback arrives.
        File notAFolder = new File(context.getFilesDir(), "s3-bucket");
        Files.write(notAFolder.toPath(), new byte[0]);
        account.UploadDataToS3("bucket", "folder", context, new ArrayList<>(Collections.singletonList(db)));
        assertEquals(Collections.singletonList("62 " + AccountManager.UploadDataToS3_Fail), results);
        assertTrue(notAFolder.delete());

        account.UploadDataToS3("bucket", "folder", context, new ArrayList<>(Arrays.asList(db, db2)));
        assertEquals("61 " + AccountManager.UploadDataToS3_Success, last());
        File[] uploaded = new File(context.getFilesDir(), "s3-bucket/bucket/folder/upload@example.com").listFiles();
        // listFiles gives no fixed order, so the names are sorted. The first copy ends in _0.db
        // and holds records.db's bytes, which shows the copies follow the list order.
        Arrays.sort(uploaded);
        assertEquals(2, uploaded.length);
        assertTrue(uploaded[0].getName().endsWith("_0.db"));
        assertEquals(Arrays.toString(new byte[]{1, 2, 3}), Arrays.toString(Files.readAllBytes(uploaded[0].toPath())));
        assertEquals(Arrays.toString(new byte[]{4, 5}), Arrays.toString(Files.readAllBytes(uploaded[1].toPath())));

        // A source file that does not exist also reports 62.
        account.UploadDataToS3("bucket", "folder", context,
                new ArrayList<>(Collections.singletonList(new File(context.getFilesDir(), "missing.db"))));
        assertEquals("62 " + AccountManager.UploadDataToS3_Fail, last());
    }
}
