package com.dh.platform.entities;

/** Stand-in for the DH union SDK's login result, handed to the game as JSON. */
public class DHPlatformLoginResult {
    private final String accountid;
    private final String token;

    public DHPlatformLoginResult(String accountid, String token) {
        this.accountid = accountid;
        this.token = token;
    }
}
