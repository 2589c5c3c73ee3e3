/*
 * Holds the two required string arguments, email and via, for the user consent screen under the
 * navigation library's NavArgs contract. fromBundle hands the bundle to the nested reader, which
 * checks each key in turn and builds the immutable value. equals, hashCode and toString give the
 * value semantics over both fields.
 */
package com.valtavo.ui.permissions.userconsent;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavArgs;

public final class UserConsentFragmentArgs implements NavArgs {
    public final String email;
    public final String via;

    public UserConsentFragmentArgs(String email, String via) {
        this.email = email;
        this.via = via;
    }

    /**
     * Any missing or null argument makes this throw IllegalArgumentException, so no partly filled
     * object is ever returned.
     */
    public static UserConsentFragmentArgs fromBundle(Bundle bundle) {
        return UserConsentFragmentArgsBundleReader.read(bundle);
    }

    @Override
    public String toString() {
        return "UserConsentFragmentArgs(" + "email=" + email
                + ", " + "via=" + via + ')';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserConsentFragmentArgs)) {
            return false;
        }
        UserConsentFragmentArgs that = (UserConsentFragmentArgs) o;
        if (!Intrinsics.areEqual(email, that.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(via, that.via)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the usual 31 multiplier, so equal email and via give
        // equal hashes, matching equals; both fields are dereferenced, and the reader only builds
        // instances whose fields are non-null.
        int result = email.hashCode();
        result = 31 * result + via.hashCode();
        return result;
    }

    public static final class UserConsentFragmentArgsBundleReader {
        public static UserConsentFragmentArgs read(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The class loader is set before any read so the bundle unparcels its contents with
            // this app's classes.
            bundle.setClassLoader(UserConsentFragmentArgs.class.getClassLoader());
            String email;
            // email is checked before via, so when both are absent the error names email; a key
            // that is present but holds null fails with its own message, separate from an absent
            // key.
            if (bundle.containsKey("email")) {
                email = bundle.getString("email");
                if (email == null) {
                    throw new IllegalArgumentException(
                            "Argument \"email\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new IllegalArgumentException(
                        "Required argument \"email\" is missing and does not have an android:defaultValue");
            }
            String via;
            if (bundle.containsKey("via")) {
                via = bundle.getString("via");
                if (via == null) {
                    throw new IllegalArgumentException(
                            "Argument \"via\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new IllegalArgumentException(
                        "Required argument \"via\" is missing and does not have an android:defaultValue");
            }
            return new UserConsentFragmentArgs( email, via );
        }
    }
}
