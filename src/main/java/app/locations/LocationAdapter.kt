/*
 * A RecyclerView adapter that shows either section headers or locations. The row kind comes from
 * the one itemType given at construction, not from each item. getItemViewType turns that itemType
 * into a view code, onCreateViewHolder builds a holder for that code, and onBindViewHolder fills
 * it, mostly through bindLocation. Taps leave through onItemClick and favoriteListener by way of
 * ItemClickListener, so items must be Strings for Section and AtomDataManager.Location objects for
 * every other type.
 */
package app.locations

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.home.RatingAndItemClickListener
import app.ui.ClickHandler
import app.ui.binding.DashboardBaseBinding
import app.util.AppUtils
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.inventory.ItemType

class LocationAdapter<T>(
    private val activity: Activity?,
    private val itemType: ItemType,
    var items: ArrayList<T>,
    val onItemClick: (AtomDataManager.Location, Int, ItemType) -> Unit,
    val favoriteListener: (AtomDataManager.Location, Boolean, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the row binding and the location last bound to it; item stays null until bindLocation
     * runs, and ItemClickListener code 2 reads it to flip the favorite.
     */
    open class ItemViewHolder<T>(val binding: DashboardBaseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var item: T? = null
    }

    /**
     * Used only for view type 0, with the row_section layout instead of the location row.
     */
    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sectionText: TextView = itemView.findViewById(R.id.txt_section)
    }

    override fun getItemCount(): Int = items.size
    /**
     * The position is ignored, so every row in one adapter gets the same code; for example
     * itemType Favorite gives 2 everywhere, and SmartConnect, Location, Search and any other type
     * all share 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemType) {
            ItemType.Section -> {
                0 // Define view type for section items
            }

            ItemType.Recent -> {
                1 // Define view type for recent items
            }

            ItemType.Favorite -> {
                2 // Define view type for favorite items
            }

            ItemType.SmartConnect -> {
                3 // Define view type for smartconnect items
            }

            ItemType.Location -> {
                3 // Define view type for location items
            }

            ItemType.Search -> {
                3 // Define view type for search items
            }

            else -> {
                3 // Default view type
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder.itemViewType) {
            0 -> {
                // Bind section item view holder
                val sectionHolder = holder as SectionViewHolder
                // A Section adapter must hold Strings, or this cast throws.
                sectionHolder.sectionText.text = item as String
            }

            1 -> {
                // Bind recent item view holder
                val itemHolder = bindLocation(holder, item)
                // Recent rows hide both the favorite and details buttons after bindLocation has
                // set them.
                AppUtils.hideAndClearAnimation(itemHolder.binding.btnFavorite)
                AppUtils.hideAndClearAnimation(itemHolder.binding.btnDetails)
            }

            2 -> {
                // Bind favorite item view holder
                val itemHolder = bindLocation(holder, item)
                // Favorite rows keep the favorite button and hide details.
                AppUtils.showView(itemHolder.binding.btnFavorite)
                AppUtils.hideAndClearAnimation(itemHolder.binding.btnDetails)
                val favoriteItem = itemHolder.item as AtomDataManager.Location
                val drawableRes = if (favoriteItem.favorite) {
                    // Show favorite icon
                    R.drawable.ic_favorite_selected
                } else {
                    // Show non-favorite icon
                    R.drawable.ic_favorite
                }
                itemHolder.binding.favoriteIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemHolder.binding.btnFavorite.context,
                        drawableRes
                    )
                )
                // This replaces the ItemClickListener that bindLocation set on btnFavorite, so on
                // favorite rows the RatingAndItemClickListener with code 4 is the one that handles
                // the tap.
                itemHolder.binding.btnFavorite.setOnClickListener(
                    RatingAndItemClickListener(
                        4,
                        itemHolder,
                        this,
                        holder
                    )
                )

            }



            3 -> {

                bindLocation(holder, item)
            }
        }

        // Section headers are not clickable; every other row reports taps with argument order
        // holder, adapter, item, as ItemClickListener code 1 expects.
        if (holder.itemViewType != 0) {
            holder.itemView.setOnClickListener(
                ItemClickListener(
                    1,
                    holder,
                    this,
                    item
                )
            )
        }
    }

    /**
     * Fills a location row and returns the holder cast to ItemViewHolder so callers can adjust
     * buttons further; it throws if the item is not a Location or the holder is a
     * SectionViewHolder.
     */
    fun bindLocation(holder: RecyclerView.ViewHolder, item: Any?): ItemViewHolder<T> {
        val locationItem = item as AtomDataManager.Location
        val itemHolder = holder as ItemViewHolder<T>
        itemHolder.binding.titleText.text = locationItem.displayName
        // The lowercased code builds the flag resource name, for example code "US" gives
        // "ic_rounded_us".
        val code =  locationItem.code.lowercase()
        itemHolder.binding.trailingIcon.setBackgroundResource(
           (if(activity != null){
                try{
                    // getIdentifier returns 0 for an unknown name; a 0 or null result or an
                    // exception falls back to ic_rounded_us.
                    activity.resources?.getIdentifier(
                        "ic_rounded_" + code,
                        "drawable",
                        activity.packageName
                    )?.takeIf { it != 0 }
                } catch (e: Exception){
                    e.printStackTrace()
                    R.drawable.ic_rounded_us
                }
            } else null) ?: R.drawable.ic_rounded_us
        )

        // Details show only for countries, and only in a Location adapter; for other item types
        // the button's visibility is left to the caller.
        if(itemType is ItemType.Location){
            AppUtils.setVisibleOrGone(itemHolder.binding.btnDetails, locationItem.locationType is AtomDataManager.LocationType.Country)
        }
        AppUtils.setVisibleOrGone(itemHolder.binding.txtPing, locationItem.ping)
        AppUtils.setVisibleOrGone(itemHolder.binding.btnLock, locationItem.lock)
        AppUtils.setVisibleOrGone(itemHolder.binding.txtQuantum, locationItem.isQuantumResistant)

        // A latency of 0 or Int.MAX_VALUE shows the no-ping text; a latency such as 45 is
        // formatted into txt_ping. With a null activity the text becomes null.
        if (locationItem.latency == Int.MAX_VALUE || locationItem.latency == 0) {
            itemHolder.binding.txtPing.text =
                activity?.getString(R.string.no_ping_found)
        } else {
            itemHolder.binding.txtPing.text =
                activity?.getString(R.string.txt_ping, locationItem.latency)
        }

        itemHolder.binding.btnDetails.setOnClickListener(ClickHandler(3, locationItem))

        val drawableRes = if (locationItem.favorite) {
            // Show favorite icon
            R.drawable.ic_favorite_selected
        } else {
            // Show non-favorite icon
            R.drawable.ic_favorite
        }
        itemHolder.binding.favoriteIcon.setImageDrawable(
            ContextCompat.getDrawable(
                itemHolder.binding.btnFavorite.context,
                drawableRes
            )
        )
        // The holder is passed twice because code 2 reads the item from the first argument and the
        // position from the third.
        itemHolder.binding.btnFavorite.setOnClickListener(
            ItemClickListener(
                2,
                itemHolder,
                this,
                holder
            )
        )
        val isFavorite = locationItem.favorite.toString()
        // The location is stored on the holder so the favorite listener can read it at click time.
        itemHolder.item = locationItem as T
        // Runs pending data-binding updates now, so the row is drawn with its new values and not a
        // frame later.
        itemHolder.binding.executePendingBindings()
        return itemHolder
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val locationBinder: DashboardBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.row_location,
            parent, false
        )
        return when (viewType) {
            0 -> SectionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_section, parent, false)
            ) // Create section item view holder
            // LocationViewHolder and FavoriteViewHolder add nothing to ItemViewHolder, so
            // bindLocation's cast works for all non-section view types.
            1 -> LocationViewHolder<T>(locationBinder) // Create recent item view holder
            2 -> FavoriteViewHolder<T>(locationBinder) // Create favorite item view holder
            else -> ItemViewHolder<T>(locationBinder) // Create normal item view holder
        }
    }

    class LocationViewHolder<T>(binding: DashboardBaseBinding) :
        ItemViewHolder<T>(binding)  // Define a recent item view holder
    class FavoriteViewHolder<T>(binding: DashboardBaseBinding) :
        ItemViewHolder<T>(binding)
}
