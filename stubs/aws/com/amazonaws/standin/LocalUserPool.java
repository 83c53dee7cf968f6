package com.amazonaws.standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Amazon's hosted Cognito user pool, which cannot be reached here: one in-process pool
 * behind both CognitoUserPool and AWSMobileClient. It keeps the users, checks the password and
 * email rules, and sends each code (sign-up, password reset, phone number) to the outbox, where a
 * person, an example or a test reads it as mail. No network.
 */
public class LocalUserPool {

    /** One code sent to one address. */
    public record Mail(String to, String code) {
    }

    public static final List<Mail> outbox = new ArrayList<>();

    private static final class User {
        String password;
        boolean confirmed = false;
        String signUpCode;
        String resetCode;
        final Map<String, String> attributes = new HashMap<>();
        final Map<String, String> attributeCodes = new HashMap<>();
    }

    private static final Map<String, User> users = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static User signedIn = null;
    private static String idToken = null;

    public static synchronized void signUp(String userName, String password, Map<String, String> attributes) throws Exception {
        if (users.containsKey(userName)) {
            throw new Exception("An account with the given email already exists.");
        }
        if (!userName.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Exception("Invalid email address format");
        }
        checkPassword(password);
        User user = new User();
        user.password = password;
        user.attributes.putAll(attributes);
        users.put(userName, user);
        user.signUpCode = send(destination(userName, user));
    }

    /**
     * The person's own step: the code from the sign-up mail confirms the account.
     */
    public static synchronized void confirmSignUp(String userName, String code) throws Exception {
        User user = find(userName);
        if (!code.equals(user.signUpCode)) {
            throw new Exception("Invalid verification code provided, please try again.");
        }
        user.confirmed = true;
        user.signUpCode = null;
    }

    /**
     * Sends a new sign-up code and gives the address it went to.
     */
    public static synchronized String resendSignUpCode(String userName) throws Exception {
        User user = find(userName);
        if (user.confirmed) {
            throw new Exception("User is already confirmed.");
        }
        String to = destination(userName, user);
        user.signUpCode = send(to);
        return to;
    }

    public static synchronized void forgotPassword(String userName) throws Exception {
        User user = find(userName);
        user.resetCode = send(destination(userName, user));
    }

    public static synchronized void confirmForgotPassword(String userName, String code, String newPassword) throws Exception {
        User user = find(userName);
        if (user.resetCode == null || !user.resetCode.equals(code)) {
            throw new Exception("Invalid verification code provided, please try again.");
        }
        checkPassword(newPassword);
        user.password = newPassword;
        user.resetCode = null;
    }

    public static synchronized void signIn(String userName, String password) throws Exception {
        if (userName == null || userName.isEmpty()) {
            throw new Exception("Missing required parameter USERNAME");
        }
        User user = users.get(userName);
        if (user == null || !user.password.equals(password)) {
            throw new Exception("Incorrect username or password.");
        }
        if (!user.confirmed) {
            throw new Exception("User is not confirmed.");
        }
        signedIn = user;
        // The ID token is a random UUID string, unlike Cognito, which issues a signed JWT that
        // carries the user's claims; nothing can be decoded from this one.
        idToken = UUID.randomUUID().toString();
    }

    public static synchronized void signOut() {
        signedIn = null;
        idToken = null;
    }

    public static synchronized boolean isSignedIn() {
        return signedIn != null;
    }

    public static synchronized String idToken() throws Exception {
        current();
        return idToken;
    }

    public static synchronized void changePassword(String oldPassword, String newPassword) throws Exception {
        User user = current();
        if (!user.password.equals(oldPassword)) {
            throw new Exception("Incorrect username or password.");
        }
        checkPassword(newPassword);
        user.password = newPassword;
    }

    public static synchronized Map<String, String> attributes() throws Exception {
        return new HashMap<>(current().attributes);
    }

    /**
     * A new phone_number is stored unverified, and a code for it goes to that number.
     */
    public static synchronized void updateAttributes(Map<String, String> attributes) throws Exception {
        User user = current();
        user.attributes.putAll(attributes);
        String phone = attributes.get("phone_number");
        if (phone != null) {
            user.attributes.put("phone_number_verified", "false");
            user.attributeCodes.put("phone_number", send(phone));
        }
    }

    public static synchronized void confirmAttribute(String name, String code) throws Exception {
        User user = current();
        if (!code.equals(user.attributeCodes.get(name))) {
            throw new Exception("Invalid verification code provided, please try again.");
        }
        user.attributeCodes.remove(name);
        user.attributes.put(name + "_verified", "true");
    }

    private static User current() throws Exception {
        if (signedIn == null) {
            throw new Exception("User is not signed in.");
        }
        return signedIn;
    }

    private static User find(String userName) throws Exception {
        User user = users.get(userName);
        if (user == null) {
            throw new Exception("User does not exist.");
        }
        return user;
    }

    private static void checkPassword(String password) throws Exception {
        if (!password.equals(password.strip())) {
            throw new Exception("Password must not begin or end with a space");
        } else if (password.length() < 8) {
            throw new Exception("Password not long enough");
        } else if (!password.matches(".*[A-Z].*")) {
            throw new Exception("Password must have uppercase characters");
        } else if (!password.matches(".*[a-z].*")) {
            throw new Exception("Password must have lowercase characters");
        } else if (!password.matches(".*[0-9].*")) {
            throw new Exception("Password must have numeric characters");
        }
    }

    private static String destination(String userName, User user) {
        return user.attributes.getOrDefault("email", userName);
    }

    private static String send(String to) {
        // A code made here stays valid until it is used or replaced, unlike Cognito, where
        // sign-up, reset and attribute codes expire after a set time.
        String code = String.format("%06d", random.nextInt(1000000));
        outbox.add(new Mail(to, code));
        return code;
    }
}
