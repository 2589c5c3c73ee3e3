/*
 * Fetches the channels of one group through the manager's channels service and reports the outcome
 * through one of two callbacks. run checks the group id and queries the service. If the first list
 * is empty, it waits manager.timeoutMillis and queries once more. A non-empty list goes to the
 * success callback on the main dispatcher, and an AtomException from the service goes to the error
 * callback on the main dispatcher.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.Group
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class ChannelsByGroupCoroutine(
    private val group: Group,
    private val errorCallback: (error: AtomException) -> Unit,
    private val manager: AtomBPCManagerImpl,
    private val successCallback: (channels: List<Channel>) -> Unit,
) {
    suspend fun run() {
        try {
            // A null or empty id ends run with error 7208 before any service request is made, so
            // the success callback is never reached.
            if (group.id.isNullOrEmpty()) {
                val exception =
                    Errors.AtomErrorCodes.Object_Is_Not_Validated_7208.let { atomErrorCode ->
                        AtomException(
                            errorCode = atomErrorCode,
                            errorMessage = Errors.getAtomErrorMessage(atomErrorCode),
                        )
                    }
                errorCallback.invoke(exception)
                return
            }
            val groupId = group.id ?: return
            val channels = manager.channelsService.getChannelsByGroup(groupId)
            // Retry once after a delay when the first result is empty.
            val finalChannels =
                channels.ifEmpty {
                    // For example, if the first call returns an empty list, run sleeps for
                    // timeoutMillis and then uses the second call's result, whatever it contains.
                    delay(timeMillis = manager.timeoutMillis)
                    manager.channelsService.getChannelsByGroup(groupId)
                }

            val result =
                finalChannels.ifEmpty {
                    // When both attempts are empty, run reports error 7210 with the method name
                    // prefixed to its message. This callback runs on the caller's dispatcher, and
                    // the return exits run, not just the lambda.
                    val exception =
                        Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210.let { atomErrorCode ->
                            AtomException(
                                errorCode = atomErrorCode,
                                errorMessage = " - getChannelsByGroup${Errors.getAtomErrorMessage(atomErrorCode)}",
                            )
                        }
                    errorCallback.invoke(exception)
                    return
                }
            withContext(context = Dispatchers.Main) {
                successCallback.invoke(result)
            }
        } catch (throwable: AtomException) {
            // Only AtomException is caught here; any other throwable, including cancellation
            // during the delay, propagates out of run.
            withContext(context = Dispatchers.Main) {
                errorCallback.invoke(throwable)
            }
        }
    }
}
