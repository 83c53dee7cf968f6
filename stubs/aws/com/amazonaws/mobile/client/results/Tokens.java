package com.amazonaws.mobile.client.results;

/**
 * Stand-in for the AWS Mobile SDK's tokens of a signed-in user.
 */
public class Tokens {
    private final Token idToken;

    public Tokens(String idToken) {
        this.idToken = new Token(idToken);
    }

    public Token getIdToken() {
        return idToken;
    }
}
