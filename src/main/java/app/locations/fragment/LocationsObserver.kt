/*
 * Handles observed updates for a locations fragment, and the constructor's type decides how each
 * payload is read. For type 0 the payload is a list of sections. The observer stores it on the
 * fragment and advances the fragment's pendingIndex from the section sizes. It may show a one-time
 * favorites coach-mark balloon. Then it either shows an empty state or copies each section's items
 * into the fragment's adapter sections and refreshes them. For any other type the payload is a
 * Boolean that sets the progress view's visibility. All the UI state it touches lives on the
 * fragment it holds.
 */
package app.locations.fragment

import android.text.Html
import android.text.Spanned
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.skydoves.balloon.Balloon
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.inventory.Section
import com.valtavo.ui.locations.LocationsActivity
import com.valtavo.ui.locations.ui.LocationsFragment
import app.util.AppUtils
import app.widget2.BalloonAction
import app.widget2.WidgetUtils
import app.accountdetails.coroutines.ViewClickListener
import app.ui.animation.notifyStateChangedToLoaded
import app.ui.animation.notifyStateChangedToNotLoaded
import app.text.HtmlText
import kotlin.jvm.internal.Ref
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.overlay.BalloonOverlayEmpty

/**
 * One instance handles one kind of payload for its whole life, because type is fixed at
 * construction and checked on every onChanged call.
 */
class LocationsObserver(val observer: LocationsFragment, val type: Int) :
    Observer<Any> {
    override fun onChanged(data: Any) {
        when (type) {
            0 -> {
                // Unchecked cast: type 0 expects at least four sections, in the order dedicated
                // IP, recents, favorites, locations. A shorter list throws when the indexes below
                // are read.
                val sections = data as ArrayList<Section<AtomDataManager.Location>>
                observer.binding?.refresher?.isRefreshing = false
                observer.binding?.recycler?.let { AppUtils.makeVisible(view = it) }
                observer.sections = sections
                val dedicatedIPSection = sections[0]
                val recentsSection = sections[1]
                val favoriteSection = sections[2]
                val locationSection = sections[3]
                val sectionList = observer.sections

                if (sectionList.isNullOrEmpty().not()) {
                    // coach mark step shared with the balloon callback
                    val step = Ref.BooleanRef()
                    // Starts from the value stored on the fragment, so each delivery adds to
                    // whatever the previous delivery left. Example: with 3 dedicated, 0 recent and
                    // 5 favorite items, a stored value p becomes p + 4 + 2 + 6 = p + 12.
                    var pendingIndex = observer.pendingIndex

                    // An empty dedicated IP section adds 0, while an empty recents or favorites
                    // section adds 2. Each non-empty section adds its size plus one.
                    pendingIndex += if (dedicatedIPSection.items.size != 0) {
                        dedicatedIPSection.items.size + 1
                    } else 0

                    pendingIndex += if (recentsSection.items.size == 0) 2 else (recentsSection.items.size + 1)

                    pendingIndex += if (favoriteSection.items.size != 0) {
                        favoriteSection.items.size + 1
                    } else 2
                    observer.pendingIndex = pendingIndex
                    if(locationSection.items.size!=0){
                        // The coach mark appears at most once per stored flag. The flag is set to
                        // true only after the fragment is visible, so a delivery while hidden
                        // leaves it false for a later try.
                        if (!observer.viewModel.persistenceStorage.getBoolean(
                            "key_coach_marks_viewed_location",
                            false
                        )
                    ) {
                        if (observer.isVisible) {
                            observer.viewModel.persistenceStorage.setBoolean(
                                "key_coach_marks_viewed_location",
                                true
                            )
                            val context = observer.requireContext()
                            val showStep = FavoriteTooltipHandler(step, observer)
                            val coachMarksTitle =
                                context.resources.getString(R.string.mark_favorites_title)
                            val coachMarksDesc =
                                context.resources.getString(R.string.mark_favorites_desc)
                            // The markup labels this as step one of two, with the title as a
                            // heading above the description.
                            val htmlString =
                                "<p>1/2</p><br><h1>$coachMarksTitle</h1><br><p>$coachMarksDesc</p>"

                            val balloonBuilder = Balloon.Builder(context)
                            // Uses HtmlText.fromHtml when WidgetUtils.isSdkAtLeast(26) holds, and
                            // the framework Html.fromHtml otherwise.
                            val styledText: Spanned = if (WidgetUtils.isSdkAtLeast(26)) {
                                HtmlText.fromHtml(htmlString)
                            } else {
                                Html.fromHtml(htmlString)
                            }
                            balloonBuilder.setText(styledText)
                            balloonBuilder.setWidthRatio(0.8f)
                            balloonBuilder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                            balloonBuilder.setArrowPosition(0.5f)
                            balloonBuilder.setTextSize(15f)
                            balloonBuilder.setTextColor(ContextCompat.getColor(
                                context,
                                R.color.white_100
                            ))
                            balloonBuilder.setBackgroundColor(ContextCompat.getColor(
                                context,
                                R.color.trans
                            ))
                            balloonBuilder.setIsVisibleOverlay(true)
                            balloonBuilder.setOverlayColor(ContextCompat.getColor(
                                context,
                                R.color.overlay
                            ))
                            balloonBuilder.setOverlayShape(BalloonOverlayEmpty)
                            // Ties the balloon to the fragment's lifecycle, so the balloon library
                            // can dismiss it together with the fragment.
                            balloonBuilder.setLifecycleOwner(observer)
                            balloonBuilder.setDismissWhenClicked(true)
                            val coachMarksBallon = balloonBuilder.build()
                            // The handler gets the built balloon before the dismiss listener is
                            // attached. The same handler is then wrapped with that balloon in a
                            // BalloonAction, which runs when the balloon is dismissed.
                            showStep.invoke(coachMarksBallon)
                            @Suppress("UNCHECKED_CAST")
                            coachMarksBallon.setOnBalloonDismissListener(
                                BalloonAction(
                                    showStep,
                                    coachMarksBallon
                                ) as () -> Unit
                            )
                        }
                    }
                    }
                }

                // With no locations the recycler is hidden again even though it was made visible
                // above. The header and back button show instead, and the back button gets a
                // ViewClickListener with code 5 bound to this fragment.
                if (locationSection.items.isEmpty()) {
                    observer.binding?.header?.let { AppUtils.makeVisible(view = it) }
                    observer.binding?.backButton?.let { AppUtils.makeVisible(view = it) }
                    observer.binding?.recycler?.let { AppUtils.hideAndClearAnimation(view = it) }
                    observer.binding?.backButton?.setOnClickListener(
                        ViewClickListener(
                            5,
                            observer
                        )
                    )
                } else {
                    // The non-empty branch reverses the empty state: it hides the header and back
                    // button and keeps the recycler shown.
                    observer.binding?.header?.let { AppUtils.hideAndClearAnimation(view = it) }
                    observer.binding?.backButton?.let { AppUtils.hideAndClearAnimation(view = it) }
                    observer.binding?.recycler?.let { AppUtils.makeVisible(view = it) }
                    // update section items
                    observer.recentsSection
                        .locations.apply {
                            // Each list is cleared before addAll, so it mirrors the latest
                            // delivery instead of piling up items from earlier ones.
                            clear()
                            addAll(recentsSection.items)
                        }

                    observer.favoriteSection
                        .locations.apply {
                            clear()
                            addAll(favoriteSection.items)
                        }

                    observer.locationSection
                        .locations.apply {
                            clear()
                            addAll(locationSection.items)
                        }

                    // the dedicated IP section is only updated when the adapter holds all four sections
                    if (observer.sectionedAdapter.getCopyOfSectionsMap().size == 4) {
                        observer.dedicatedIPSection
                            .locations.apply {
                                clear()
                                addAll(dedicatedIPSection.items)
                            }
                        observer.sectionedAdapter
                            .getAdapterForSection(observer.dedicatedIPSection)
                            .notifyAllItemsChanged()
                    }

                    // The whole adapter is refreshed first, and then each section's own adapter.
                    // The location section is refreshed here but never gets a loaded or not-loaded
                    // state change below.
                    observer.sectionedAdapter
                        .notifyDataSetChanged()

                    observer.sectionedAdapter
                        .getAdapterForSection(observer.recentsSection)
                        .notifyAllItemsChanged()

                    observer.sectionedAdapter
                        .getAdapterForSection(observer.favoriteSection)
                        .notifyAllItemsChanged()

                    observer.sectionedAdapter
                        .getAdapterForSection(observer.locationSection)
                        .notifyAllItemsChanged()

                    // notify item state
                    if (recentsSection.items.isEmpty()) {
                        observer.sectionedAdapter
                            .notifyStateChangedToNotLoaded(observer.recentsSection)
                    } else {
                        observer.sectionedAdapter
                            .notifyStateChangedToLoaded(observer.recentsSection)
                    }
                    if (favoriteSection.items.isEmpty()) {
                        observer.sectionedAdapter
                            .notifyStateChangedToNotLoaded(observer.favoriteSection)
                    } else {
                        observer.sectionedAdapter
                            .notifyStateChangedToLoaded(observer.favoriteSection)
                    }
                }
                // The progress view is hidden in both branches, once the section data has been
                // applied.
                observer.binding?.progress?.let { AppUtils.hideAndClearAnimation(view = it) }

                // The host activity must be a LocationsActivity. The cast throws otherwise, and it
                // also throws when the fragment has no activity and activity is null.
                observer.updateSelectionUi(
                    activity = observer.activity as LocationsActivity
                )
            }

            else -> {
                // Every type other than 0 treats the payload as a Boolean. A non-Boolean value
                // throws ClassCastException here.
                val visible = data as Boolean
                observer.binding?.progress?.let { view ->
                    AppUtils.setVisibleOrInvisibleFlag(
                        view,
                        visible
                    )
                }
            }
        }
    }
}
