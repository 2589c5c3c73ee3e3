/*
 * Builds the navigation directions from the locations screen to the cities screen, carrying one
 * location under the "country" argument key. The arguments getter creates a new Bundle on every
 * read and stores the location as Parcelable if possible, otherwise as Serializable, and otherwise
 * throws.
 */
package app.locations.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager
import java.io.Serializable

data class ActionLocationsFragmentToCitiesFragment(val country: AtomDataManager.Location) : NavDirections {
    override val actionId: Int
        get() {
            return R.id.action_locationsFragment_to_citiesFragment
        }

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // The check is on the declared class, not on the instance, so every value of country
            // takes the same branch, and Parcelable wins when the class implements both
            // interfaces.
            if (Parcelable::class.java.isAssignableFrom(AtomDataManager.Location::class.java)) {
                bundle.putParcelable("country", country as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AtomDataManager.Location::class.java)) {
                bundle.putSerializable("country", country as Serializable)
            } else {
                throw UnsupportedOperationException(AtomDataManager.Location::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }
}
