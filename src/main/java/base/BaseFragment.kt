/*
 * A plain Fragment subclass that acts as Hilt's component holder. generatedComponent lazily
 * creates a FragmentComponentManager, and onAttach and getContext share one wrapped context made
 * from the host context. onGetLayoutInflater clones the inflater into a wrapper, so inflation uses
 * the wrapped context as well.
 */
package base

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of the shortcut screens: it builds the fragment component, so their view model comes
 * from the Hilt view model factory, and wraps the context for inflation.
 */
abstract class BaseFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Volatile so that a manager stored inside the lock is seen by the unsynchronised first read
     * in generatedComponent.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private var contextWrapper: ContextWrapper? = null

    override fun generatedComponent(): Any {
        val manager = componentManager ?: synchronized(this) {
            componentManager ?: FragmentComponentManager(this).also { componentManager = it }
        }
        return manager.generatedComponent()
    }

    /**
     * Once created, the wrapper is never cleared, so after detach this still returns it instead of
     * null.
     */
    override fun getContext(): Context? {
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * The inherited factory is passed in as the delegate of Hilt's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    private fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
        }
    }
}
