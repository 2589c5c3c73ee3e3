/*
 * Effects that the login screen uses to start token or user-info work: GenerateAccessToken wraps
 * an AppAuth authorization response, and GetUserInfo names the FusionAuth method behind the
 * request. Both compare, hash and print by their fields.
 */
package com.valtavo.ui.auth.login;

import net.openid.appauth.AuthorizationResponse;

import com.valtavo.core.model.FusionAuthMethod;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoginEffect {

    public static final class GenerateAccessToken extends LoginEffect {
        public final AuthorizationResponse authData;
        public final String via;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GenerateAccessToken)) {
                return false;
            }
            GenerateAccessToken generateAccessToken = (GenerateAccessToken) obj;
            return Intrinsics.areEqual(this.authData, generateAccessToken.authData) && Intrinsics.areEqual(this.via, generateAccessToken.via);
        }

        public int hashCode() {
            // Hash is via's hash plus 31 times the response's hash, so both fields must be
            // non-null.
            return this.via.hashCode() + (this.authData.hashCode() * 31);
        }

        public String toString() {
            return "GenerateAccessToken(authData=" + this.authData + ", via=" + this.via + ')';
        }

        public GenerateAccessToken(AuthorizationResponse authData) {
            this.authData = authData;
            // Every effect built through this constructor carries the via value login form.
            this.via = "login form";
        }
    }

    public static final class GetUserInfo extends LoginEffect {
        public final FusionAuthMethod method;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GetUserInfo)) {
                return false;
            }
            return Intrinsics.areEqual(this.method, ((GetUserInfo) obj).method);
        }

        public int hashCode() {
            return this.method.hashCode();
        }

        public String toString() {
            return "GetUserInfo(method=" + this.method + ')';
        }

        public GetUserInfo() {
            // The no-argument form delegates to the int constructor, so it gets the same method.
            this(0);
        }

        // The flags are ignored; the method is always FAAlreadyLogin.
        public GetUserInfo(int flags) {
            this.method = FusionAuthMethod.FAAlreadyLogin.INSTANCE;
        }
    }
}
