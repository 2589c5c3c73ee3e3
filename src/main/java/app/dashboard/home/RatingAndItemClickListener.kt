/*
 * Click handler for positive ratings and list item actions. ratingFor picks a case, and the
 * untyped sc, bc and fr are cast per case, so callers must pass matching types. The cases cover a
 * thumbs-up rating, gateway selection, favorite toggles on protocol and location lists,
 * recent-location clicks and a contact-support link on the troubleshoot screen.
 */
package app.dashboard.home

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import analytics2.AppEvent
import app.gateway.GatewayListAdapter
import app.locations.LocationAdapter
import app.locations.ProtocolLocationAdapter
import app.locations.RecentLocationsAdapter
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.model.Server
import com.valtavo.ui.dashboard.ui.home.HomeFragment
import com.valtavo.ui.troubleshoot.ui.TroubleshootEvent as TroubleShootAction
import com.valtavo.ui.troubleshoot.ui.TroubleShootFragmentViewModel
import dialogs.DialogBuilder
import kotlin.jvm.internal.Ref
import rating.SessionRating

/**
 * Shared click listener; ratingFor selects which of the handlers below runs
 * and how sc, bc and fr are interpreted.
 */
class RatingAndItemClickListener : View.OnClickListener {

    val ratingFor: Int
    val sc: Any
    val bc: Any
    /**
     * Only the final case tolerates null here. Every other case casts fr to a non-null type.
     */
    val fr: Any?

    constructor(ratingFor: Int, sc: Any, bc: Any, fr: Any?) {
        this.ratingFor = ratingFor
        this.sc = sc
        this.bc = bc
        this.fr = fr
    }

    /**
     * Shortcut for case 1, with the rating dialog kept in bc.
     */
    constructor(sc: SessionRating, fr: HomeFragment, dialog: AlertDialog) {
        this.ratingFor = 1
        this.sc = sc
        this.bc = dialog
        this.fr = fr
    }

    override fun onClick(v: View?) {
        when (ratingFor) {
            // Case 0 marks the rating as positive and submits it once per shared BooleanRef. Later
            // clicks only set the feedback filter to true.
            0 -> (sc as SessionRating).also { rating ->
                rating.feedback = true
                (bc as Ref.BooleanRef).also { booleanRef ->
                    if (!booleanRef.element) {
                        (fr as HomeFragment).homeViewModel.submitRating(rating)
                        // Set only after the submit call, so the guard now holds for every
                        // listener sharing this ref.
                        booleanRef.element = true
                    }
                }
                (fr as HomeFragment).homeViewModel.setFeedbackFilter(rating.feedback)
            }
            // Case 1 does not submit here. It shows a thank-you dialog whose close button hands
            // the rating to RatingDialogClickListener2 with action 2, then dismisses the rating
            // dialog in bc.
            1 -> (sc as SessionRating).also { rating ->
                rating.feedback = true
                (fr as HomeFragment).requireContext().let { context ->
                    DialogBuilder(context)
                        .setTitle((fr as HomeFragment).getString(R.string.thumbs_up_thank_you))
                        .setMessage((fr as HomeFragment).resources.getString(R.string.thumbs_up_feedback))
                        .applyDefaults()
                        .setPositiveButton((fr as HomeFragment).getString(R.string.close), RatingDialogClickListener2(fr as HomeFragment, sc as SessionRating, 2))
                        .create()
                }.show()
                (bc as AlertDialog).dismiss()
            }
            // Case 2 turns a gateway section into a DedicatedVPS location. serverName serves as
            // both the location and the server name, fr must be the String code, and the team name
            // goes as the second argument. The safe call skips all of this when no selection
            // callback is set.
            2 -> (sc as GatewayListAdapter).also { gatewayListAdapter ->
                gatewayListAdapter.onLocationSelected?.invoke(
                    AtomDataManager.Location(
                        name = (bc as com.valtavo.core.model.GatewaySection).serverName, code = fr as String,
                        locationType = AtomDataManager.LocationType.DedicatedVPS,
                        server = Server(
                            city_iso_code = (bc as com.valtavo.core.model.GatewaySection).city_iso_code,
                            country_iso_code = (bc as com.valtavo.core.model.GatewaySection).country_iso_code,
                            dns = (bc as com.valtavo.core.model.GatewaySection).dns,
                            ip = (bc as com.valtavo.core.model.GatewaySection).ip,
                            name = (bc as com.valtavo.core.model.GatewaySection).serverName,
                            ovpn_config_version = (bc as com.valtavo.core.model.GatewaySection).ovpn_config_version,
                            slug = (bc as com.valtavo.core.model.GatewaySection).slug,
                            domainIdentifier = (bc as com.valtavo.core.model.GatewaySection).domainIdentifier,
                            serverType = (bc as com.valtavo.core.model.GatewaySection).serverType,
                            supportedProtocols = (bc as com.valtavo.core.model.GatewaySection).supportedProtocols
                        )
                    ), (bc as com.valtavo.core.model.GatewaySection).teamName
                )
            }
            // Case 3 always passes true as the favorite flag instead of flipping it. The holder
            // comes in both sc and fr.
            3 -> (bc as ProtocolLocationAdapter).also { protocolLocationAdapter ->
                protocolLocationAdapter.onFavoriteClick.invoke(
                    (sc as ProtocolLocationAdapter.ProtocolLocationViewHolder).location as AtomDataManager.Location,
                    true,
                    (fr as ProtocolLocationAdapter.ProtocolLocationViewHolder).adapterPosition
                )
            }
            // Case 4 sends the inverse of the current flag. For example, a location with favorite
            // false is reported as true.
            4 -> (bc as LocationAdapter<*>).also { locationAdapter ->
                val location = (sc as LocationAdapter.LocationViewHolder<*>).item as AtomDataManager.Location
                locationAdapter.favoriteListener.invoke(location, !location.favorite, (fr as RecyclerView.ViewHolder).adapterPosition)
            }
            // Case 5 reports a Recent click at the recent-list holder's position.
            5 -> (sc as RecentLocationsAdapter).itemClickListener.invoke((bc as AtomDataManager.Location), (fr as RecentLocationsAdapter.RecentLocationViewHolder).adapterPosition, ItemType.Recent)
            else -> (sc as TroubleShootFragmentViewModel).also { troubleShootViewModel ->
                troubleShootViewModel.errorLiveData.value = TroubleShootAction.OpenUrl(bc as String)
                // Any ratingFor outside 0 to 5 lands here. bc must be the URL string, posted as an
                // OpenUrl event, and the event in fr may be null when tracked.
                troubleShootViewModel.trackEvent((fr as AppEvent.UnableToConnectEvent?), "contact support")
            }
        }
    }

}
