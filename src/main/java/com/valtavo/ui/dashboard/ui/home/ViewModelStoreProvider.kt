/*
 * Returns the view-model store of a lazily supplied owner, and initialises that owner on the first
 * call.
 */
package com.valtavo.ui.dashboard.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
