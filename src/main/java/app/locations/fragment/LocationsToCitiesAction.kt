package app.locations.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager

/**
 * From the locations list to the cities of country; CitiesFragmentArgs reads it back from
 * "country".
 */
data class LocationsToCitiesAction(val country: AtomDataManager.Location) : NavDirections {
    override val actionId: Int = R.id.action_locationsFragment_to_citiesFragment

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("country", country) }
}
