package app.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager

/** From a search result to the cities of that location. */
class ActionLocationToSearch(val location: AtomDataManager.Location) : NavDirections {
    override val actionId: Int = R.id.citiesFragment

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("location", location) }
}
