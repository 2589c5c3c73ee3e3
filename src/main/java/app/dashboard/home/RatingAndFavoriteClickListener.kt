/*
 * One OnClickListener type serves several screens: a thumbs-down rating path for the home
 * fragment, and favorite, search and app-selection clicks for location and app adapters. Each case
 * casts the untyped sc, bc and fr to the types it expects, so the constructor's values must match
 * the chosen ratingFor or a ClassCastException follows. Most cases pass the holder's
 * adapterPosition, read at click time, to the adapter's callback.
 */
package app.dashboard.home

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.locations.LocationAdapter2
import app.locations.LocationAdapter3
import app.locations.ProtocolLocationAdapter
import app.ui.apps.AppsSectionAdapter
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.model.AppInfo
import com.valtavo.ui.dashboard.ui.home.HomeFragment
import kotlin.jvm.internal.Ref
import rating.SessionRating

/**
 * Shared click listener; ratingFor selects which of the handlers below runs
 * and how sc, bc and fr are interpreted.
 */
class RatingAndFavoriteClickListener : View.OnClickListener {

    val ratingFor: Int
    val sc: Any
    val bc: Any
    val fr: Any

    constructor(ratingFor: Int, sc: Any, bc: Any, fr: Any) {
        this.ratingFor = ratingFor
        this.sc = sc
        this.bc = bc
        this.fr = fr
    }

    /**
     * Shortcut for case 1. It stores the dialog in bc so that the click dismisses it after
     * submitting.
     */
    constructor(sc: SessionRating, fr: HomeFragment, dialog: AlertDialog) {
        this.ratingFor = 1
        this.sc = sc
        this.bc = dialog
        this.fr = fr
    }

    /**
     * Any ratingFor outside 0 to 4 falls to the app-list case. That case uses bc as the adapter
     * and sc and fr as selected holders, and always passes true.
     */
    override fun onClick(v: View) {
        when (ratingFor) {
            // Case 0 marks the rating as negative and submits it at most once per shared
            // BooleanRef. Repeated clicks only refresh the feedback filter, with false.
            0 -> (sc as SessionRating).also { sessionRating ->
                sessionRating.feedback = false
                (bc as Ref.BooleanRef).also { booleanRef ->
                    if (!booleanRef.element) {
                        (fr as HomeFragment).homeViewModel.submitRating(sessionRating)
                        // Set after the submit call, so every listener sharing this ref skips the
                        // submit from now on.
                        booleanRef.element = true
                    }
                }
                (fr as HomeFragment).homeViewModel.setFeedbackFilter(sessionRating.feedback)
            }
            // Case 1 submits on every click with no guard, then closes the dialog held in bc.
            1 -> (sc as SessionRating).also { sessionRating ->
                sessionRating.feedback = false
                (fr as HomeFragment).homeViewModel.submitRating(sessionRating)
                (bc as AlertDialog).dismiss()
            }
            // Case 2 reports the location as a Favorite item click at the holder's current
            // position.
            2 -> (sc as ProtocolLocationAdapter).also { protocolLocationAdapter ->
                protocolLocationAdapter.onItemClick.invoke(
                    bc as AtomDataManager.Location,
                    (fr as ProtocolLocationAdapter.ProtocolLocationViewHolder).adapterPosition,
                    ItemType.Favorite
                )
            }
            // Case 3 passes the location's current favorite flag as it is, not toggled.
            3 -> (sc as LocationAdapter2).also { locationAdapter2 ->
                locationAdapter2.onFavoriteClick.invoke(
                    (bc as AtomDataManager.Location),
                    (bc as AtomDataManager.Location).favorite,
                    (fr as LocationAdapter2.LocationViewHolder).adapterPosition
                )
            }
            // Case 4 reports a Search click, and any RecyclerView holder is accepted for the
            // position.
            4 -> (sc as LocationAdapter3).also { locationAdapter3 ->
                locationAdapter3.onLocationClick.invoke((bc as AtomDataManager.Location), (fr as RecyclerView.ViewHolder).adapterPosition, ItemType.Search)
            }
            else -> (bc as AppsSectionAdapter).also { appsSectionAdapter ->
                appsSectionAdapter.actionListener.invoke(
                    (sc as AppsSectionAdapter.SelectedViewHolder).appInfo as AppInfo,
                    true,
                    (fr as AppsSectionAdapter.SelectedViewHolder).adapterPosition
                )
            }
        }
    }

}
