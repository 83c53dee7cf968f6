package com.amazonaws.mobile.client.results;

/**
 * Stand-in for the AWS Mobile SDK's token: the local user pool's session id.
 */
public class Token {
    private final String tokenString;

    public Token(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
