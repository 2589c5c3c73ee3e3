package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.Package
import com.lorrovia.core.models.Protocol
import com.garvefen.core.errors.Errors
import com.garvefen.core.errors.Errors.AtomErrorCodes
import com.garvefen.core.iService.IChannelsService
import com.garvefen.core.iService.IProtocolService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wraps the protocol and channel services in callback form; each lookup ends in onSuccess or
 * onError, unless a non-AtomException escapes.
 */
class AtomBPCManagerImpl(
    private val channelsService: IChannelsService,
    private val protocolService: IProtocolService,
    private val timeoutMillis: Long
) : AtomBPCManager() {
    override fun getProtocolsByPackage(
        protocolPackage: Package, onSuccess: (List<Protocol>) -> Unit, onError: (AtomException) -> Unit
    ) {
        // Everything runs on the main dispatcher, so the service calls and both callbacks run
        // there too.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A null or empty id fails with 7208 before the service is queried.
                if (protocolPackage.id.isNullOrEmpty()) {
                    onError(
                        AtomException(
                            AtomErrorCodes.Object_Is_Not_Validated_7208,
                            Errors.getAtomErrorMessage(AtomErrorCodes.Object_Is_Not_Validated_7208)
                        )
                    )
                    return@launch
                }

                protocolPackage.id?.let { packageId ->
                    var protocols = protocolService.getProtocolsByPackage(packageId)
                    // An empty list gets one retry after timeoutMillis, and a second empty result
                    // fails with 7210. With timeoutMillis = 2000, an empty inventory costs two
                    // service calls plus one 2 s pause.
                    if (protocols.isEmpty()) {
                        // Try again after a timeout
                        delay(timeoutMillis)
                        protocols = protocolService.getProtocolsByPackage(packageId)
                        if (protocols.isEmpty()) {
                            // The method name in the message tells apart 7210 errors from the two
                            // lookups.
                            onError(
                                AtomException(
                                    AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                                    " - getProtocolsByPackage${Errors.getAtomErrorMessage(AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)}"
                                )
                            )
                            return@launch
                        }
                    }
                    withContext(Dispatchers.Main) {
                        onSuccess(protocols)
                    }
                }
            } catch (e: com.lorrovia.core.exceptions.AtomException) {
                withContext(Dispatchers.Main) {
                    onError(e)
                }
            }
        }
    }

    override fun getChannelsByProtocol(
        protocol: Protocol,
        onSuccess: (List<Channel>) -> Unit,
        onError: (AtomException) -> Unit,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // Only AtomException is caught; any other exception ends the coroutine without calling
            // either callback.
            try {
                var channels = channelsService.getChannelsByProtocol(protocol.protocol)

                // Same single delayed retry as the protocol lookup.
                if (channels.isEmpty()) {
                    // Try again after a timeout
                    delay(timeoutMillis)
                    channels = channelsService.getChannelsByProtocol(protocol.protocol)
                    if (channels.isEmpty()) {
                        onError(
                            AtomException(
                                AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                                " - getChannelsByProtocol${
                                    Errors.getAtomErrorMessage(
                                        AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210
                                    )
                                }"
                            )
                        )
                        return@launch
                    }
                }
                withContext(Dispatchers.Main) {
                    onSuccess(channels)
                }
            } catch (e: AtomException) {
                withContext(Dispatchers.Main) {
                    onError(e)
                }
            }
        }
    }
}
