/*
 * Wraps a lambda as a LiveData Observer whose equality follows the lambda. It equals any Observer
 * that is also a FunctionAdapter with an equal delegate, so wrappers around the same lambda count
 * as the same observer.
 */
package com.valtavo.ui.dashboard.ui.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionWrapper<T>(private val function: (T) -> Unit) :
    Observer<T>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) = function(value)

    override fun equals(other: Any?): Boolean = other is Observer<*> &&
            other is FunctionAdapter &&
            function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
