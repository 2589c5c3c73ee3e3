/*
 * Exposes the fragment from a FragmentProvider as a ViewModelStoreOwner, and asks the provider
 * again on each call.
 */
package com.valtavo.ui.dashboard.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(
    private val provider: FragmentProvider,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
