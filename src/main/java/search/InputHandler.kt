/*
 * items holds every location and filteredItems the rows on screen; the adapter reads only
 * filteredItems, which the filter replaces when it publishes, so new items appear once the filter
 * runs.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.core.atom.bpc.AtomBPC.Location
import com.valtavo.ui.shortcuts.ShortcutsViewModel
import util.Resource
import java.util.Locale

/**
 * The location list of the shortcut location picker: a tap posts the location as the view model's
 * location result. [ShortcutsFilter] narrows the rows by name or code and tells [onFilterResult]
 * whether nothing matched, with the query.
 */
class InputHandler(
    private val viewModel: ShortcutsViewModel,
    private val onFilterResult: (Boolean, String) -> Unit
) : RecyclerView.Adapter<InputHandler.ViewHolder>() {

    var items: ArrayList<Location> = ArrayList()
    var filteredItems: ArrayList<Location> = ArrayList()

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    inner class ShortcutsFilter : Filter() {
        // Filter calls this off the main thread and publishResults on it, so the list the adapter
        // reads is swapped only on the main thread.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Both sides are lowercased with the root locale, so case is ignored alike on every
            // device: the query "DE" keeps a location coded "de" and one named "Sweden".
            val query = constraint?.toString().orEmpty().lowercase(Locale.ROOT)
            // An empty or null query publishes items itself rather than a copy; any other query
            // builds a new list.
            val matches = if (query.isEmpty()) items else ArrayList(items.filter {
                it.name.lowercase(Locale.ROOT).contains(query) || it.code.lowercase(Locale.ROOT).contains(query)
            })
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            filteredItems = results.values as ArrayList<Location>
            // The callback gets the query as typed, not lowercased, and runs before the rows
            // redraw.
            onFilterResult(filteredItems.isEmpty(), constraint?.toString().orEmpty())
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = filteredItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val location = filteredItems[position]
        holder.text.text = location.getDisplayName()
        // A new Resource per tap lets observers of locationResult take this location once.
        holder.itemView.setOnClickListener { viewModel.locationResult.value = Resource(location) }
    }
}
