/*
 * Runs a location search screen that places its search field in the host activity's header instead
 * of in its own view. onCreateView inflates the search card, puts it first in the header, switches
 * header state, focuses the field and opens the keyboard. onViewCreated sets up a vertical list
 * backed by a LocationAdapter3 built from the navigation argument's countries, and binds observers
 * to the view lifecycle. The adapter's second callback feeds search states into the view model.
 * onDestroyView calls updateSearchCard again and hides the keyboard.
 */
package com.valtavo.ui.locations.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.card.MaterialCardView
import com.valtavo.android.pureb2b.R
import app.ui.binding.ScrollListBinding
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.analytics.Screen
import com.valtavo.ui.locations.LocationsActivity
import com.valtavo.ui.locations.ui.search.SearchViewModel.SearchState
import dashboard.DashboardObserver
import app.search.HiltBindingFragment
import app.search.SearchFragmentArgs
import app.search.SearchTextWatcher
import app.accountdetails.coroutines.ViewClickListener
import app.locations.LocationAdapter3
import app.ui.FragmentObserver
import app.util.AppUtils
import app.connection3.LocationSelection

class SearchFragment : HiltBindingFragment<ScrollListBinding>(ScrollListBinding::inflate) {

    val locationArgs by navArgs<SearchFragmentArgs>()

    val viewModel by viewModels<SearchViewModel>()

    /**
     * The position argument is ignored. Only the tapped location goes to the repository's
     * toggleFavorite.
     */
    private val onFavoriteClick: (AtomDataManager.Location, Int) -> Unit = { location, _ ->
        viewModel.locationRepository.toggleFavorite(location)
    }

    private var searchCard: MaterialCardView? = null
    @JvmField var searchAdapter: LocationAdapter3? = null

    override fun getProgressBar(): ProgressBar? {
        return binding?.progressBar
    }

    override fun getContentContainer(): ViewGroup? {
        return binding?.container
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //加载搜索卡片视图
        searchCard = LayoutInflater.from(activity).inflate(
            R.layout.search_view,
            null,
            true
        ) as MaterialCardView
        //初始化searchEditText
        val searchEditText =
            searchCard!!.findViewById<EditText>(R.id.edit_text_search)
        val clearButton = searchCard!!.findViewById<MaterialCardView>(R.id.search_clear)

        //设置一个文本更改监听器，用于处理用户对地理位置的搜索
        searchEditText.addTextChangedListener(SearchTextWatcher(this))

        clearButton.setOnClickListener(ViewClickListener(8, this))

        val headerContainer =
            (activity as LocationsActivity).binding?.header?.view as LinearLayout?
        //将searchCard放入headerContainer
        headerContainer?.addView(searchCard, 0)

        updateSearchCard()

        searchEditText.requestFocus()

        //显示软键盘
        AppUtils.showSoftKeyboard(searchEditText, searchEditText.context)

        // The fragment's own view comes from the base class binding. The search card is not part
        // of it and lives only in the activity header.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // apply runs only if onCreateView inflated the card. Inside, updateSearchCard dereferences
        // searchCard with !!, so that check matters.
        searchCard?.apply {
            updateSearchCard()
        }
        // Closes the keyboard that onCreateView opened.
        AppUtils.hideSoftKeyboard(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //指定显示的方向为垂直方向
        val layoutManager = LinearLayoutManager(activity)

        binding?.recyclerView?.layoutManager = layoutManager

        // Login states that arrive as null are skipped before handleLoginResult is called.
        loginViewModel.loginState.observe(viewLifecycleOwner) { locationState ->
            locationState?.let { handleLoginResult(it, viewModel) }
        }

        //先初始化searchAdapter
        val adapter = LocationAdapter3(activity, ArrayList(locationArgs.country), { location, _, via ->
            viewModel.connectToLocation(location, Screen.Search, via, false)
        }) { listInitialized, param ->
            if (listInitialized) {
                viewModel.searchResults.postValue(SearchState.EmptyResult(param))
            } else {
                viewModel.searchResults.postValue(SearchState.Cleared)
            }
        }.also { searchAdapter = it }

        //初始化搜索列表
        binding?.recyclerView?.adapter = adapter

        viewModel.uiEventsView.observe(viewLifecycleOwner, FragmentObserver(this, 2))
        // searchResultsLive is the same object as searchResults, so states posted by the adapter
        // callbacks above reach this observer.
        viewModel.searchResultsLive.observe(viewLifecycleOwner, DashboardObserver(3, this))
    }

    private fun updateSearchCard() {
        // If the card is visible, it is removed from the header and the action bar is shown.
        // Otherwise the card is made visible and the action bar is hidden. The same call therefore
        // either opens or closes the search header, depending on the card's current visibility.
        if (AppUtils.isVisible(searchCard!!)) {
            //移除searchCard
            (activity as LocationsActivity).binding?.header?.view?.apply {
                (this as LinearLayout).removeView(searchCard)
            }
            (activity as LocationsActivity).supportActionBar?.show()
        } else {

            searchCard?.apply {
                AppUtils.setVisibleOrInvisibleFlag(this, true)
            }
            (activity as LocationsActivity).supportActionBar?.hide()

        }
    }

    companion object {
        const val REQUEST_NONE = 0
    }
}
