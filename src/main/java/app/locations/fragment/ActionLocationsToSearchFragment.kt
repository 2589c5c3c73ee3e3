/*
 * Builds the navigation step from the locations screen to the search screen. It carries the chosen
 * AtomBPCLocations value and a fixed origin label, and turns them into the argument Bundle that
 * the destination reads. Equality, hashing and the text form are all based on those two fields.
 */
package app.locations.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomBPCLocations
import java.io.Serializable

class ActionLocationsToSearchFragment(val country: AtomBPCLocations) : NavDirections {
    val origin = "Countries"

    override val actionId: Int get() = R.id.action_locationsFragment_to_searchFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // The check uses the declared class, not the runtime object, so every instance takes the
        // same branch. Parcelable wins when the class implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(AtomBPCLocations::class.java)) {
            result.putParcelable("country", this.country as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(AtomBPCLocations::class.java)) {
                throw UnsupportedOperationException(AtomBPCLocations::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("country", this.country as Serializable)
        }

        // The origin is stored under the key "via", so the destination always receives
        // "Countries", whichever country is passed.
        result.putString("via", this.origin)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ActionLocationsToSearchFragment) {
            return false
        } else {
            val otherAction = other as ActionLocationsToSearchFragment
            if (this.country != otherAction.country) {
                return false
            } else if (this.origin != otherAction.origin) {
                return false
            } else {
                return true
            }
        }
    }

    override fun hashCode(): Int {
        // The country hash is multiplied by 31 before the origin's hash is added. Since origin is
        // the same string in every instance, two instances with equal countries hash alike, which
        // agrees with equals.
        val result = 31 * this.country.hashCode()
        return result + this.origin.hashCode()
    }

    override fun toString(): String {
        return "ActionLocationsFragmentToSearchFragment(country=" + this.country + ", via=" + this.origin + ")"
    }
}
