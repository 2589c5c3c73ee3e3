/*
 * The states the login screen can show: Loading, a group of errors and a group of subscription
 * outcomes. Most stateless states are shared singleton INSTANCEs, so they can be compared by
 * identity. States with data compare, hash and print by their fields. The user-info handler
 * publishes AccountNotFound, SwitchWorkspaceRequired, UnknownError, Loading, MultipleSubscription
 * and NoSubscription.
 */
package com.valtavo.ui.auth.login;

import com.valtavo.core.model.LoggedInUser;

import kotlin.jvm.internal.Intrinsics;


public abstract class LoginUiState {

    /**
     * Groups failures so that the UI can test for any error with one instanceof check.
     */
    public static abstract class LoginError extends LoginUiState {

        public static final class AccountNotFound extends LoginError {
            public static final AccountNotFound INSTANCE = new AccountNotFound();
        }

        public static final class Dismissed extends LoginError {
            public static final Dismissed INSTANCE = new Dismissed();
        }

        /**
         * Carries a reason text and a numeric code; equal pairs give equal hashes.
         */
        public static final class FetchAccountInfoError extends LoginError {
            public final String reason;
            public final int errorCode;

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof FetchAccountInfoError)) {
                    return false;
                }
                FetchAccountInfoError fetchAccountInfoError = (FetchAccountInfoError) obj;
                return Intrinsics.areEqual(this.reason, fetchAccountInfoError.reason) && this.errorCode == fetchAccountInfoError.errorCode;
            }

            public int hashCode() {
                // The hash is 31 times the reason's hash plus the code, so reason must be
                // non-null; two errors with the same reason differ in hash exactly by their code
                // difference.
                return (this.reason.hashCode() * 31) + this.errorCode;
            }

            public String toString() {
                return "FetchAccountInfoError(reason=" + this.reason + ", errorCode=" + this.errorCode + ')';
            }

            public FetchAccountInfoError(String reason, int errorCode) {
                this.reason = reason;
                this.errorCode = errorCode;
            }
        }

        /**
         * It has no shared INSTANCE and no equals override, so two NoError objects are equal only
         * when they are the same object; test for it with instanceof.
         */
        public static final class NoError extends LoginError {
        }

        public static final class SwitchWorkspaceRequired extends LoginError {
            public static final SwitchWorkspaceRequired INSTANCE = new SwitchWorkspaceRequired();
        }

        public static final class UnknownError extends LoginError {
            public static final UnknownError INSTANCE = new UnknownError();
        }
    }

    public static final class Loading extends LoginUiState {
        public static final Loading INSTANCE = new Loading();
    }

    /**
     * Groups outcomes by whether a subscription was found, so the UI can branch on found or
     * missing before the concrete kind.
     */
    public static abstract class SubscriptionState extends LoginUiState {

        public static abstract class SubscriptionFound extends SubscriptionState {

            /**
             * Published when conversion finds several credentials; it holds the converted user.
             */
            public static final class MultipleSubscription extends SubscriptionFound {
                public final LoggedInUser loggedInUser;

                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof MultipleSubscription)) {
                        return false;
                    }
                    return Intrinsics.areEqual(this.loggedInUser, ((MultipleSubscription) obj).loggedInUser);
                }

                public int hashCode() {
                    return this.loggedInUser.hashCode();
                }

                public String toString() {
                    // The printed label is data, which matches the constructor parameter rather
                    // than the field name.
                    return "MultipleSubscription(data=" + this.loggedInUser + ')';
                }

                public MultipleSubscription(LoggedInUser data) {
                    Intrinsics.checkNotNullParameter(data, "data");
                    this.loggedInUser = data;
                }
            }

            /**
             * Same shape as MultipleSubscription: a single non-null user, with equality and hash
             * by that user only.
             */
            public static final class SingleSubscription extends SubscriptionFound {
                public final LoggedInUser loggedInUser;

                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof SingleSubscription)) {
                        return false;
                    }
                    return Intrinsics.areEqual(this.loggedInUser, ((SingleSubscription) obj).loggedInUser);
                }

                public int hashCode() {
                    return this.loggedInUser.hashCode();
                }

                public String toString() {
                    return "SingleSubscription(data=" + this.loggedInUser + ')';
                }

                public SingleSubscription(LoggedInUser data) {
                    Intrinsics.checkNotNullParameter(data, "data");
                    this.loggedInUser = data;
                }
            }
        }

        public static abstract class SubscriptionMissing extends SubscriptionState {

            /**
             * Published for an unpaid user; the second value receives the account code from the
             * user-info handler.
             */
            public static final class NoSubscription extends SubscriptionMissing {
                public final String email;
                public final String via;

                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof NoSubscription)) {
                        return false;
                    }
                    NoSubscription noSubscription = (NoSubscription) obj;
                    return Intrinsics.areEqual(this.email, noSubscription.email) && Intrinsics.areEqual(this.via, noSubscription.via);
                }

                public int hashCode() {
                    // The hash is via's hash plus 31 times the email's hash; both must be
                    // non-null, and the handler ensures that by replacing nulls with empty
                    // strings.
                    return this.via.hashCode() + (this.email.hashCode() * 31);
                }

                public String toString() {
                    StringBuilder sb = new StringBuilder("NoSubscription(email=");
                    sb.append(this.email);
                    sb.append(", via=");
                    return sb.append(this.via).append(")").toString();
                }

                public NoSubscription(String email, String via) {
                    this.email = email;
                    this.via = via;
                }
            }
        }
    }
}
