package base

import android.text.Editable
import android.text.TextWatcher
import com.valtavo.ui.settings.ui.advanced.splittunneling.search.SearchAppsFragment

/**
 * Filters the split tunnelling app lists as the search text changes; empty text shows every app.
 */
class SearchTextWatcher(private val fragment: SearchAppsFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        SearchAppsFragment.filterApps(fragment, s?.toString())
    }

    override fun afterTextChanged(s: Editable?) {}
}
