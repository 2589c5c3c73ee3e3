package app.locations

import android.widget.Filter
import com.valtavo.core.atom.bpc.AtomDataManager
import java.util.Locale

class LocationFilter(private val adapter: LocationAdapter3) : Filter() {

    /**
     * This method is called when a filter operation is initiated.
     * It performs the filtering logic based on the provided constraint.
     *
     * @param charSequence The search query.
     * @return A FilterResults object containing the filtered results.
     */
    override fun performFiltering(charSequence: CharSequence): FilterResults {
        val query: String = charSequence.toString()

        val filterResults = FilterResults()

        // An empty query restores the full list object.
        if (query.isEmpty()) {
            // If the query is empty, display all locations
            filterResults.values = adapter.locations
        } else {
            val filteredList = ArrayList<AtomDataManager.Location>()
            for (location in adapter.locations) {
                // Check if the primary name or the code matches the query
                val displayName = location.displayName.lowercase(Locale.ROOT)
                val queryLowerCase = query.lowercase(Locale.ROOT)
                // The match is case-insensitive on name or code, so "US" matches code "us".
                if (displayName.contains(queryLowerCase) || location.code.lowercase(Locale.ROOT).contains(queryLowerCase)) {
                    filteredList.add(location)
                }
                // Check if any of the sub-locations match the query
                for (sublocation in location.locations) {
                    if (sublocation.displayName.lowercase(Locale.ROOT).contains(queryLowerCase)) {
                        filteredList.add(sublocation)
                    }
                }
            }
            // The adapter field is set only in publishResults.
            filterResults.values = filteredList
        }

        return filterResults
    }

    /**
     * This method is called when the filtering process is complete.
     * It updates the adapter's filtered list and notifies the adapter about the data change.
     *
     * @param charSequence The search query.
     * @param filterResults A FilterResults object containing the filtered results.
     */
    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        adapter.filteredLocations = filterResults.values as ArrayList<AtomDataManager.Location>
        // The callback gets whether the result is empty, plus the query, before the list is
        // redrawn.
        adapter.onFilterResult.invoke(adapter.filteredLocations.isNullOrEmpty(),charSequence.toString())
        adapter.notifyDataSetChanged()
    }
}
