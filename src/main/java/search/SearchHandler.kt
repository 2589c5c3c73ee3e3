/*
 * allItems holds every shortcut group and visibleItems the rows shown; only the filter's publish
 * step replaces visibleItems, so setting allItems changes nothing on screen until the filter runs.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.core.model.channels.ShortcutMapModel
import com.valtavo.ui.shortcuts.ShortcutsViewModel
import util.Resource
import java.util.Locale

/**
 * The shortcut list of the add-shortcut screen: one row per shortcut group, in its colour; a tap
 * posts the group as the view model's shortcut result. [filter] narrows the rows by name or
 * address and tells [onFilterResult] whether nothing matched, with the query.
 */
class SearchHandler(
    private val viewModel: ShortcutsViewModel,
    private val onFilterResult: (Boolean, String) -> Unit
) : RecyclerView.Adapter<SearchHandler.ViewHolder>() {

    var allItems: ArrayList<ShortcutMapModel> = ArrayList()
    var visibleItems: ArrayList<ShortcutMapModel> = ArrayList()

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString().orEmpty().lowercase(Locale.ROOT)
            // A group stays when its slug, or the name or URL of any one of its shortcuts,
            // contains the query ignoring case: "news" keeps a group with slug "media" if one of
            // its shortcuts has a URL containing "news". An empty query passes allItems itself
            // through.
            val matches = if (query.isEmpty()) allItems else ArrayList(allItems.filter { model ->
                model.slug.lowercase(Locale.ROOT).contains(query) ||
                    model.shortcuts.any { it.name.lowercase(Locale.ROOT).contains(query) || it.url.lowercase(Locale.ROOT).contains(query) }
            })
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The cast holds because performFiltering always stores an ArrayList of
            // ShortcutMapModel in values.
            visibleItems = results.values as ArrayList<ShortcutMapModel>
            onFilterResult(visibleItems.isEmpty(), constraint?.toString().orEmpty())
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = visibleItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = visibleItems[position]
        holder.text.text = model.slug
        // The colour is set on every bind, so a recycled row never keeps the previous group's
        // colour.
        holder.text.setBackgroundColor(model.backgroundColor)
        // Each tap posts a new Resource, so observers of shortcutResult handle this group once.
        holder.itemView.setOnClickListener { viewModel.shortcutResult.value = Resource(model) }
    }
}
