/*
 * Resolves an ITimestampRepo from Koin each time it is invoked, passing the stored qualifier and
 * parameters. A scoped component uses its own scope, and any other component uses its global Koin
 * container.
 */
package com.lorrovia.bpc.inventory.timestamp

import com.garvefen.core.iRepo.ITimestampRepo
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class TimestampRepoInjection(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ITimestampRepo {

    override operator fun invoke(): ITimestampRepo {
        // TimestampServiceImpl calls this once through a lazy property, so repeated lookups happen
        // only for other callers.
        return when (koinComponent) {
            is KoinScopeComponent ->
                koinComponent.scope.get(
                    ITimestampRepo::class,
                    qualifier,
                    parameters,
                )
            else ->
                koinComponent.getKoin().get(
                    ITimestampRepo::class,
                    qualifier,
                    parameters,
                )
        }
    }
}
