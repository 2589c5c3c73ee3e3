/*
 * Describes one navigation action by its resource action id and carries a location value plus a
 * fixed origin string as its arguments. The Bundle is rebuilt on every read of arguments, and
 * equals and hashCode compare both values.
 */
package app.ui.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomBPCLocations
import java.io.Serializable

class ActionCitiesToSearch(
    val country: AtomBPCLocations
) : NavDirections {
    override val actionId: Int = R.id.action_citiesFragment_to_searchFragment

    /**
     * Always "Cities", so it never tells two instances apart in equals; it is written to the
     * Bundle under the "via" key.
     */
    val via: String = "Cities"

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test is on the declared class, not the runtime value, so every instance takes
            // the same branch, and a type that implements both interfaces is stored as Parcelable.
            // The exception is thrown when arguments is read, not when the action is built.
            if (Parcelable::class.java.isAssignableFrom(AtomBPCLocations::class.java)) {
                result.putParcelable("country", country as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AtomBPCLocations::class.java)) {
                result.putSerializable("country", country as Serializable)
            } else {
                throw UnsupportedOperationException(AtomBPCLocations::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("via", this.via)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ActionCitiesToSearch) return false

        if (country != other.country) return false
        if (via != other.via) return false

        return true
    }

    override fun hashCode(): Int {
        var result = country.hashCode()
        result = 31 * result + via.hashCode()
        return result
    }

    override fun toString(): String =
        "ActionCitiesFragmentToSearchFragment(country=$country, via=$via)"
}
