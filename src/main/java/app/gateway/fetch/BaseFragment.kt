/*
 * A BindingFragment that also acts as Hilt's GeneratedComponentManager. The fragment component is
 * built on first request and then kept. getContext and the layout inflater both hand out a context
 * wrapped around this fragment. The default view model factory is Hilt's, with the inherited one
 * passed in beneath it.
 */
package app.gateway.fetch

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.base.fragment.BindingFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of the gateways list: it builds the fragment component, so the list's view model
 * comes from the Hilt view model factory, and wraps the context for inflation.
 */
abstract class BaseFragment<VB : ViewBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BindingFragment<VB>(bindingInflater), GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private var contextWrapper: ContextWrapper? = null

    override fun generatedComponent(): Any {
        // The field is checked twice, once outside and once inside the lock on this, so concurrent
        // first calls build only one manager.
        val manager = componentManager ?: synchronized(this) {
            componentManager ?: FragmentComponentManager(this).also { componentManager = it }
        }
        return manager.generatedComponent()
    }

    override fun getContext(): Context? {
        // This returns null only before the first attach; once a wrapper exists, it is returned
        // even if the host context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through the cloned inflater see the wrapped context instead of the
        // host's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    private fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
        }
    }
}
