/*
 * Filters the search fragment's location list again on every text change. It passes the current
 * text, or an empty query once the field is empty, to a new LocationFilter built over the
 * fragment's searchAdapter. The before and after callbacks only check their arguments for null.
 */
package app.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valtavo.ui.locations.ui.search.SearchFragment;

import app.locations.LocationAdapter3;
import app.locations.LocationFilter;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchFragment searchFragment;

    public SearchTextWatcher(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SearchFragment searchFragment;
        LocationAdapter3 locationAdapter;
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        // A null charSequence has already failed the check above, so this branch only separates
        // empty text from non-empty text.
        if (!TextUtils.isEmpty(charSequence)) {
            searchFragment = this.searchFragment;
            locationAdapter = searchFragment.searchAdapter;
            if (locationAdapter != null) {
                new LocationFilter(locationAdapter).filter(charSequence.toString());
                return;
            } else {
                // The watcher must be attached only after searchAdapter is set; otherwise this
                // throws an UninitializedPropertyAccessException naming adapter.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
        searchFragment = this.searchFragment;
        locationAdapter = searchFragment.searchAdapter;
        if (locationAdapter != null) {
            new LocationFilter(locationAdapter).filter("");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "editable");
    }
}
