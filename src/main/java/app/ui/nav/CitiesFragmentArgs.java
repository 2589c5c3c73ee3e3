/*
 * Carries the single required "country" argument for the cities screen and rebuilds it from a
 * navigation Bundle. fromBundle reads the Bundle's "country" key into a new instance. equals,
 * hashCode and toString compare, hash and print only that one field, so two instances holding
 * equal locations are interchangeable.
 */
package app.ui.nav;

import android.os.Bundle;
import android.os.Parcelable;

import com.valtavo.core.atom.bpc.AtomDataManager;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavArgs;

public final class CitiesFragmentArgs implements NavArgs {
    public final AtomDataManager.Location country;

    public CitiesFragmentArgs(AtomDataManager.Location country) {
        this.country = country;
    }

    public static final CitiesFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets the class loader before reading, so a Parcelable or Serializable Location stored in
        // the bundle can be unmarshalled with this app's classes.
        bundle.setClassLoader(CitiesFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("country")) {
            throw new IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(AtomDataManager.Location.class) || Serializable.class.isAssignableFrom(AtomDataManager.Location.class)) {
            AtomDataManager.Location country = (AtomDataManager.Location) bundle.get("country");
            // A key that is present but maps to null is rejected just like a missing key, so every
            // instance built here has a non-null country, which hashCode relies on.
            if (country != null) {
                return new CitiesFragmentArgs(country);
            }
            throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
        } else {
            throw new UnsupportedOperationException(AtomDataManager.Location.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CitiesFragmentArgs)) {
            return false;
        }
        CitiesFragmentArgs that = (CitiesFragmentArgs) object;

        if (!Intrinsics.areEqual(this.country, that.country)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return this.country.hashCode();
    }

    @Override
    public final String toString() {
        return "CitiesFragmentArgs(country=" + this.country + ")";
    }
}
