/*
 * Holds a VPN username and password, validates both, and produces an encoded password whose form
 * depends on the user type.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.Preconditions;

public class VPNCredentials {
    private String username;
    private String password;

    public VPNCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public VPNCredentials setPassword(String password) {
        this.password = password;
        return this;
    }

    public VPNCredentials setUsername(String username) {
        this.username = username;
        return this;
    }

    private String getECP() {
        try {
            return CryptoHelper.encrypt(password, Xyz.getDC());
        } catch (Exception e) {
            return password;
        }
    }

    private String getECPSH() {
        try {
            return CryptoHelper.encryptToSHA256(password);
        } catch (Exception e) {
            return password;
        }
    }

    /**
     * FREEMIUM users get the CryptoHelper.encryptToSHA256 form. Every other type, null included,
     * gets CryptoHelper.encrypt with Xyz.getDC(). If either call throws, the password is returned
     * unchanged.
     */
    public String getENCP(UserType userType) {
        if (userType == UserType.FREEMIUM){
            return getECPSH();
        }else {
            return getECP();
        }
    }

    /**
     * Checks run username first, then password, each for null before empty, and all use code 5006.
     */
    public void validate() throws AtomValidationException {
        Preconditions.Conditions conditions = Preconditions.Conditions;
        conditions.checkNotNull(username, "username", 5006);
        conditions.checkNotEmpty(username, "username", 5006);
        conditions.checkNotNull(password, "password", 5006);
        conditions.checkNotEmpty(password, "password", 5006);
    }
}
