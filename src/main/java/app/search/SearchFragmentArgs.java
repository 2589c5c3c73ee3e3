/*
 * Holds the search screen's navigation arguments, a non-null via string and a non-null country,
 * and rebuilds them from a Bundle, rejecting any missing or null value. equals and hashCode
 * compare both fields.
 */
package app.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.valtavo.core.atom.bpc.AtomBPCLocations;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class SearchFragmentArgs implements NavArgs {
    public final AtomBPCLocations country;

    public final String via;

    public SearchFragmentArgs(AtomBPCLocations atomBPCLocations, String via) {
        this.via = via;
        this.country = atomBPCLocations;
    }

    public static final SearchFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Set before any value is read so that unparcelling the country can find the
        // AtomBPCLocations class.
        bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());
        // Checks run in this order: via present, via non-null, country present, country type,
        // country non-null. A Bundle lacking both keys therefore reports via first.
        if (!bundle.containsKey("via")) {
            throw new IllegalArgumentException("Required argument \"via\" is missing and does not have an android:defaultValue");
        }
        String via = bundle.getString("via");
        if (via == null) {
            throw new IllegalArgumentException("Argument \"via\" is marked as non-null but was passed a null value.");
        } else if (!bundle.containsKey("country")) {
            throw new IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(AtomBPCLocations.class) || Serializable.class.isAssignableFrom(AtomBPCLocations.class)) {
            AtomBPCLocations atomBPCLocations = (AtomBPCLocations) bundle.get("country");
            if (atomBPCLocations != null) {
                return new SearchFragmentArgs(atomBPCLocations, via);
            }
            throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
        } else {
            throw new UnsupportedOperationException(AtomBPCLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchFragmentArgs)) {
            return false;
        }
        SearchFragmentArgs searchFragmentArgs = (SearchFragmentArgs) obj;
        return Intrinsics.areEqual(this.via, searchFragmentArgs.via) && Intrinsics.areEqual(this.country, searchFragmentArgs.country);
    }

    @Override
    public final int hashCode() {
        // 31 times via's hash plus country's hash, wrapping on int overflow; for a via hash of 2
        // and a country hash of 5 this is 67.
        return this.country.hashCode() + (this.via.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SearchFragmentArgs(via=" + this.via + ", country=" + this.country + ")";
    }
}
