/*
 * Shows locations in a RecyclerView, one row per entry of filteredLocations, which starts as the
 * very list passed in as locations. getFilter hands out a LocationFilter that picks a list on a
 * worker thread. It then assigns that list to filteredLocations, reports through onFilterResult
 * whether it is empty and refreshes the rows. Each bind fills the title, a flag chosen by country
 * code, the badges and the ping text. It also wires taps to onLocationClick with a click kind and
 * an item kind.
 */
package app.locations

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DashboardBaseBinding
import app.locations.LocationAdapter.ItemViewHolder
import app.util.AppUtils
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.inventory.ItemType
import java.util.Locale

class LocationAdapter3(
    private val activity: FragmentActivity?,
    val locations: ArrayList<AtomDataManager.Location>,
    val onLocationClick: (AtomDataManager.Location, Int, ItemType) -> Unit,
    val onFilterResult:(Boolean,String)-> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    /**
     * Same list object as locations until a filter publishes; an empty query publishes locations
     * itself again.
     */
    var filteredLocations = locations

    init {
        hasStableIds()
    }

    override fun getFilter(): Filter {
        return LocationFilter(this)
    }

    override fun getItemId(position: Int): Long {
        // The id is the row position, so a location's id changes when filtering moves it to
        // another row.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports type 3, so onCreateViewHolder only ever builds one kind of holder.
        return 3
    }

    override fun getItemCount(): Int
    {
        return filteredLocations.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DashboardBaseBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return when (viewType) {
            3 -> {
                ItemViewHolder<AtomDataManager.Location>(binding)
            }

            else -> ItemViewHolder<AtomDataManager.Location>(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val countryLocation = filteredLocations[position]

        val itemHolder = holder as ItemViewHolder<AtomDataManager.Location>
        itemHolder.binding.titleText.text = countryLocation.displayName

        val countryCode = countryLocation.code.lowercase(Locale.ROOT)
        // Falls back to the US flag when there is no context or the lookup fails
        val iconResId = try {
            // getIdentifier gives 0 for a missing drawable, and takeIf turns that into null so the
            // elvis below picks the US flag; for example, code "DE" looks up ic_rounded_de.
            activity?.resources?.getIdentifier("ic_rounded_$countryCode", "drawable", activity.packageName)?.takeIf { it != 0 }
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_rounded_us
        } ?: R.drawable.ic_rounded_us
        itemHolder.binding.trailingIcon.setBackgroundResource(iconResId)

        AppUtils.hideAndClearAnimation(itemHolder.binding.btnFavorite)
        AppUtils.setVisibleOrGoneExt(itemHolder.binding.lock,  countryLocation.lock)
        AppUtils.setVisibleOrInvisibleFlag(itemHolder.binding.btnDetails,countryLocation.locationType is AtomDataManager.LocationType.Country)
        AppUtils.setVisibleOrGoneExt(itemHolder.binding.txtPing, countryLocation.ping)
        AppUtils.setVisibleOrGoneExt(itemHolder.binding.txtQuantum, countryLocation.isQuantumResistant)
        AppUtils.setVisibleOrGoneExt(itemHolder.binding.txtVirtual, countryLocation.isVirtual)
        // A latency of MAX_VALUE or 0 counts as unmeasured and shows the no-ping text.
        if (countryLocation.latency == Integer.MAX_VALUE || countryLocation.latency == 0)
            itemHolder.binding.txtPing.text =  activity?.getString(R.string.no_ping_found)
        else
            itemHolder.binding.txtPing.text =  activity?.getString(R.string.txt_ping,countryLocation.latency)

        if(!countryLocation.isCitiesAvailable())
        {
            // This runs after the visibility set above, so a country without cities still hides
            // the details button.
            AppUtils.setVisibleOrGoneExt(itemHolder.binding.btnDetails,false)
        }else{
            itemHolder.binding.btnDetails.setOnClickListener { onLocationClick(countryLocation,ItemType.CITY_CLICK,ItemType.TYPE_CITY_ITEM) }
        }
        itemHolder.item = countryLocation
        itemHolder.binding.executePendingBindings()


        // A row tap reports ITEM_CLICK with TYPE_ITEM, while the details button reports CITY_CLICK
        // with TYPE_CITY_ITEM.
        holder.itemView.setOnClickListener {
            onLocationClick(countryLocation,
                ItemType.ITEM_CLICK,
                ItemType.TYPE_ITEM)
        }
    }
}
