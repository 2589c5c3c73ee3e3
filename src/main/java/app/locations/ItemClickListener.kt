/*
 * Routes a row click to the right adapter callback, picked by an integer code. The three untyped
 * arguments are cast to the adapter, holder and location that the code expects. Code 0 reports a
 * dedicated-IP row and 1 a LocationAdapter row. Code 2 asks LocationAdapter's favoriteListener to
 * flip a favorite, and any other code reports a LocationAdapter2 row. Argument order differs per
 * code, so a caller passing them in the wrong order gets a ClassCastException on click.
 */
package app.locations

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.inventory.ItemType

class ItemClickListener(
    private val type: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : View.OnClickListener  {
    override fun onClick(view: View?) {
        when(type){
            0-> {
                (first as DedicatedIpAdapter).onItemClick.invoke(
                    second as AtomDataManager.Location,
                    (third as DedicatedIpAdapter.DedicatedIpViewHolder).adapterPosition,
                    ItemType.DedicatedIp
                )
            }
            1-> {
                val viewHolder = first as RecyclerView.ViewHolder
                (second as LocationAdapter<*>).onItemClick.invoke(
                    third as AtomDataManager.Location,
                    viewHolder.adapterPosition,
                    when (viewHolder.itemViewType) {
                        1 -> ItemType.Recent
                        2 -> ItemType.Favorite
                        else -> ItemType.Location// default type for other item view types
                    }
                )
            }
            2-> {
                val favoriteItem = (first as LocationAdapter.ItemViewHolder<*>).item as AtomDataManager.Location
                // The item itself is left unchanged; the listener receives the inverted value and
                // must apply it.
                val newState = !favoriteItem.favorite
                (second as LocationAdapter<*>).favoriteListener.invoke(
                    favoriteItem,
                    newState,
                    (third as LocationAdapter.ItemViewHolder<*>).adapterPosition

                )
            }
            else -> {
                val adapter = first as LocationAdapter2
                adapter.onItemClick.invoke(
                    second as AtomDataManager.Location,
                    (third as LocationAdapter2.LocationViewHolder).adapterPosition,
                    ItemType.Location
                )
            }
        }


    }
}
