/*
 * Keeps a TCP socket open to a blocking server from a bound Android service, and reports
 * connection state and statistics to one listener. A client binds through LocalBinder, sets a
 * listener, and then calls connect with configs. connect opens the socket on this IO-backed scope,
 * reads a greeting in handshake, and sends a feature command chosen from the configured features.
 * sendRequest writes a command, and proceedRequest reads one reply, which is turned into a status
 * change or data delivered on the main thread. Failed attempts retry connect up to the configured
 * count, then emit Error and Disconnected and cancel the shared job.
 */
package com.lorrovia.sdk.android.shield

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.common.logD
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener
import com.lorrovia.sdk.android.shield.model.AtomShieldActivationResponse
import com.lorrovia.sdk.android.shield.model.AtomShieldConfigs
import com.lorrovia.sdk.android.shield.model.AtomShieldData
import com.lorrovia.sdk.android.shield.model.AtomShieldStatsResponse
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException
import java.nio.charset.Charset
import kotlin.coroutines.CoroutineContext

/**
 * The class is its own CoroutineScope, so every launch here runs on Dispatchers.IO under mJob, and
 * cancelling mJob in dispose stops all of that work together.
 */
internal class AtomShieldService : Service(), CoroutineScope {

    private val mBinder: IBinder = LocalBinder()
    private val mJob: Job

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + mJob

    /**
     * Holds the last status passed to updateStatus and is read by getAtomShieldStatus; reset sets
     * it back to null.
     */
    private var mAtomShieldStatus: AtomShieldStatus? = null

    /**
     * The socket and its two streams are replaced together in connect and nulled together in
     * reset.
     */
    internal var mSocket: Socket? = null
    internal var mSocketOutputStream: OutputStream? = null
    internal var mSocketInputStream: InputStream? = null

    private var mAtomShieldListener: AtomShieldListener? = null
    private var mAtomShieldConfigs: AtomShieldConfigs? = null
    /**
     * Counts the extra attempts made by retrySocketConnection; reset sets it to 0, so reconnect
     * starts with a fresh retry budget.
     */
    private var socketConnectionRetryCount = 0

    var mDisconnectedManually = false

    override fun onCreate() {
        super.onCreate()
        logD("service onCreate mDisconnectedManually: $mDisconnectedManually", "TBlocker")
    }

    init {
        mJob = Job()
    }

    override fun onDestroy() {
        logD("service onDestroy mDisconnectedManually: $mDisconnectedManually", "TBlocker")
        dispose()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    fun connect(
        atomShieldConfigs: AtomShieldConfigs?,
        isReconnecting: Boolean = false,
        isRetryAfterInterruption: Boolean = false
    ) {
        // Stored before the launch so that retrySocketConnection can reuse the same configs for
        // later attempts.
        this.mAtomShieldConfigs = atomShieldConfigs
        launch {
            try {
                // Retries and reconnects pass isReconnecting as true, so Establishing is emitted
                // only on the first attempt of a plain connect.
                if (!isReconnecting) {
                    updateStatus(AtomShieldStatus.Establishing())
                }
                atomShieldConfigs?.let {
                    // Any earlier socket is closed first, and runCatching swallows errors from
                    // that close so a stale socket cannot abort the new attempt.
                    runCatching { mSocket?.close() }
                    val socket = Socket()
                    mSocket = socket
                    // The read timeout is half the update interval, in milliseconds, using integer
                    // division. For example, 15 seconds gives 15 / 2 = 7, so 7000 ms, and 1 second
                    // gives 0, which Socket treats as no read timeout.
                    mSocket?.soTimeout = it.timeIntervalForTBUpdateInSeconds / 2 * 1000
                    // socketPort is text, so a non-numeric value makes parseInt throw into the
                    // catch below and counts as a failed attempt. The connect timeout is the
                    // configured seconds times 1000.
                    socket.connect(
                        InetSocketAddress(
                            it.socketIP,
                            Integer.parseInt(it.socketPort)
                        ), it.timeoutForTBSocketConnectionInSeconds * 1000
                    )
                    mSocketInputStream = mSocket?.getInputStream()
                    mSocketOutputStream = mSocket?.getOutputStream()
                    logD("connect with $it", "TBlocker")
                    // handshake runs in this same coroutine, so a wrong greeting or a read error
                    // throws into the catch below and leads to a retry.
                    handshake()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // isRetryAfterInterruption is passed through so that the final error code shows
                // whether the attempts came from reconnect.
                retrySocketConnection(ex, isRetryAfterInterruption)
            }
        }
    }

    /**
     * reset clears the retry count, socket and configs before connect runs as a reconnect, so no
     * Establishing status is emitted. Null configs disconnect instead.
     */
    fun reconnect(atomShieldConfigs: AtomShieldConfigs?) {
        launch {
            try {
                if (atomShieldConfigs != null) {
                    reset()
                    connect(atomShieldConfigs, isReconnecting = true, isRetryAfterInterruption = true)
                } else {
                    disconnect()
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
                disconnect()
            }
        }
    }

    private suspend fun disconnectAfterRetriesExceeded(
        ex: Exception,
        isRetryAfterInterruption: Boolean
    ) {
        // A true isRetryAfterInterruption, as passed by reconnect, selects 5190; otherwise 5180 is
        // used. The same code gives both the message and the exception.
        val errorMessage = if (isRetryAfterInterruption) {
            Errors.getErrorMessage(5190)
        } else {
            Errors.getErrorMessage(5180)
        }

        val atomException = AtomException(
            when {
                isRetryAfterInterruption -> 5190
                else -> 5180
            }, errorMessage, ex
        )
        // The listener receives Error and then Disconnected, each on the main thread, before
        // dispose cancels the job.
        updateStatus(AtomShieldStatus.Error(atomException))
        updateStatus(AtomShieldStatus.Disconnected())
        dispose()
    }

    internal suspend fun retrySocketConnection(ex: Exception, isRetryAfterInterruption: Boolean) {
        mAtomShieldConfigs?.let {
            // For example, a limit of 3 allows three more connect calls after the first failure;
            // the next failure finds the count at 3 and gives up. A limit of 0 gives up at once.
            if (socketConnectionRetryCount < it.retryCountForTBSocketConnection) {
                // Each retry calls connect as a reconnect, which launches a new coroutine with the
                // stored configs.
                socketConnectionRetryCount++
                connect(mAtomShieldConfigs, true, isRetryAfterInterruption)
            } else {
                disconnectAfterRetriesExceeded(ex, isRetryAfterInterruption)
            }
        } ?: run {
            disconnectAfterRetriesExceeded(ex, isRetryAfterInterruption)
        }
    }


    fun disconnect() {
        logD("Releasing resource from AtomShield service...", "TBlocker")
        // sendRequest only launches the all-off command and returns, and the 40 ms sleep blocks
        // the calling thread before the launch that closes the socket in dispose.
        sendRequest("set:tb:0:ad:0")
        Thread.sleep(40)
        launch {
            updateStatus(AtomShieldStatus.Disconnected())
            dispose()
        }
    }

    /**
     * Exceptions from reset, such as a failing socket close, are logged and not rethrown. After
     * mJob is cancelled, further launches on this scope are cancelled before they run.
     */
    private fun dispose() {
        try {
            reset()
            logD("Disposing of resources", "TBlocker")
            mJob.cancel()
        } catch (ex: Exception) {
            logD("Error during resource disposal: ${ex.message}", "TBlocker")
        }
    }

    /**
     * Clears the retry count and configs as well as the socket, so both reconnect and dispose use
     * it to start from nothing.
     */
    internal fun reset() {
        logD(message = "Resetting of resources", tag = "TBlocker")
        socketConnectionRetryCount = 0
        mAtomShieldConfigs = null
        mAtomShieldStatus = null
        mSocket?.close()
        mSocket = null
        mSocketInputStream = null
        mSocketOutputStream = null
    }

    /**
     * Returns at once, and the socket check happens inside the launched coroutine. Only the four
     * set commands and get:stats are acted on; any other string is ignored.
     */
    fun sendRequest(requestType: String) {
        launch {
            withContext(coroutineContext) {
                try {
                    // A missing or closed socket is reported as error 5181 rather than attempting
                    // a write.
                    if (mSocket != null && !mSocket?.isClosed!!) {
                        // The three enabling commands share the same handlers, while the all-off
                        // command below only logs its outcome and changes no status.
                        when (requestType) {
                            "set:tb:1:ad:0" -> {
                                // TB enabled, AD disabled
                                proceedRequest(
                                    requestType,
                                    this@AtomShieldService::processTBEnableResponse,
                                    this@AtomShieldService::handleSocketRequestFailure
                                )
                            }

                            "set:tb:0:ad:1" -> {
                                // TB disabled, AD enabled
                                proceedRequest(
                                    requestType,
                                    this@AtomShieldService::processTBEnableResponse,
                                    this@AtomShieldService::handleSocketRequestFailure
                                )
                            }

                            "set:tb:1:ad:1" -> {
                                // TB and AD enabled
                                proceedRequest(
                                    requestType,
                                    this@AtomShieldService::processTBEnableResponse,
                                    this@AtomShieldService::handleSocketRequestFailure
                                )
                            }

                            "set:tb:0:ad:0" -> {
                                proceedRequest(requestType, { response ->
                                    logD("Disable success = $response", "TBlocker")
                                }, { error ->
                                    logD("Disable failed = $error", "TBlocker")
                                }
                                )
                            }

                            "get:stats" -> {
                                proceedRequest(
                                    requestType,
                                    this@AtomShieldService::processTBStatsResponse,
                                    this@AtomShieldService::handleSocketRequestFailure
                                )
                            }

                            else -> {
                            }
                        }
                    } else {
                        handleSocketClosedError()
                    }
                } catch (ex: Exception) {
                    // Only exceptions that escape the handlers reach this point, and they are
                    // printed but not reported to the listener.
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Gives clients in the same process direct access to this service instance.
     */
    inner class LocalBinder : Binder() {
        val service: AtomShieldService
            get() {
                // Return this instance of AtomShieldService so clients can call public methods
                return this@AtomShieldService
            }
    }

    fun setListener(listener: AtomShieldListener) {
        mAtomShieldListener = listener
    }

    /**
     * Writes the command and then does a single read of at most 1024 bytes, and only the bytes
     * from that read form the reply. End of stream or a null stream leaves message null, and
     * success is still called with null. Any exception goes to failure, including a read timeout
     * or an exception thrown inside success itself.
     */
    internal suspend fun proceedRequest(
        request: String,
        success: suspend (String?) -> Unit,
        failure: suspend (String) -> Unit
    ) {
        withContext(coroutineContext) {
            try {

                logD(message = "Request to server: $request", tag = "TBlocker")
                mSocketOutputStream?.write(request.toByteArray())
                val buff = ByteArray(1024)
                val len = mSocketInputStream?.read(buff)
                var message: String? = null
                len?.takeIf { it != -1 }?.let { l ->
                    message = String(buff, 0, l, Charset.defaultCharset())
                    logD(
                        message = "Server response for request `$request` is $message",
                        tag = "TBlocker"
                    )
                }

                success(message)
            } catch (ex: Exception) {
                val errorMessage = if (mDisconnectedManually)
                    "AtomShield request cancelled, VPN disconnected."
                else
                    "AtomShield request failed due to ${ex.message}"


                logD(message = errorMessage, tag = "TBlocker")
                failure(errorMessage)
            }
        }
    }

    /**
     * When the JSON status equals "success" in any letter case, the body is forwarded as data. A
     * null response makes Gson return null, which falls to the error branch with code 5183
     * wrapping the raw reply.
     */
    internal suspend fun processTBStatsResponse(response: String?) {
        val getStatsResponse = Gson().fromJson(response, AtomShieldStatsResponse::class.java)
        if ("success".equals(getStatsResponse?.status, ignoreCase = true)) {
            updateData(getStatsResponse?.body)
        } else {
            val atomException = AtomException(
                5183,
                Errors.getErrorMessage(5183),
                IllegalArgumentException(response)
            )
            updateStatus(AtomShieldStatus.Error(atomException))
        }
    }

    /**
     * On success the raw reply string is carried in Established; otherwise error 5182 wraps it.
     */
    internal suspend fun processTBEnableResponse(response: String?) {


        val tbEnableResponse =
            Gson().fromJson(response, AtomShieldActivationResponse::class.java)

        if ("success".equals(tbEnableResponse?.status, ignoreCase = true)) {
            updateStatus(AtomShieldStatus.Established(response))
        } else {
            val atomException = AtomException(
                5182,
                Errors.getErrorMessage(5182),
                IllegalArgumentException(response)
            )
            updateStatus(AtomShieldStatus.Error(atomException))
        }
    }

    /**
     * Reads the greeting once. Any exception, including the one thrown for an unexpected greeting,
     * is rethrown as SocketException so that connect retries. If the read returns -1 or the stream
     * is null, nothing is sent and no exception is thrown.
     */
    internal suspend fun handshake() {
        withContext(coroutineContext) {
            try {
                val buff = ByteArray(1024)
                val len = mSocketInputStream?.read(buff)

                len?.takeIf { it != -1 }?.let {
                    val message = String(buff, 0, it, Charset.defaultCharset())
                    logD("Server response: $message", "TBlocker")
                    if (message.contains("Connected to ExampleNet", ignoreCase = true))
                    {
                        // Having both TRACKER and AD_BLOCKER gives set:tb:1:ad:1, and TRACKER
                        // alone gives set:tb:1:ad:0. Any other feature set, including an empty
                        // one, gives set:tb:0:ad:1.
                        mAtomShieldConfigs?.let { atomShieldConfigs ->
                            // Choose the feature flags to enable on the server
                            val requestType = if (atomShieldConfigs.atomShieldFeatures.contains(AtomShieldFeature.TRACKER) && atomShieldConfigs.atomShieldFeatures.contains(
                                    AtomShieldFeature.AD_BLOCKER
                                )
                            ) {
                                "set:tb:1:ad:1"
                            } else if (atomShieldConfigs.atomShieldFeatures.contains(
                                    AtomShieldFeature.TRACKER
                                )
                            ) {
                                "set:tb:1:ad:0"
                            } else {
                                "set:tb:0:ad:1"
                            }
                            // The reply is handled in sendRequest's own launch, so handshake
                            // returns before the server answers.
                            sendRequest(requestType)
                            }
                    } else {
                        throw SocketException("Unable to connect to AtomShield server")
                    }
                }
            } catch (ex: Exception) {
                throw SocketException("Error during handshake: ${ex.message}")
            }
        }
    }

    /**
     * Uses the same code, 5181, as a failed request; the two cases differ only in the cause
     * message.
     */
    internal suspend fun handleSocketClosedError() {
        val errorMessage = Errors.getErrorMessage(5181)
        val atomException = AtomException(
            5181, errorMessage,
            IllegalArgumentException("Connection lost or closed")
        )
        updateStatus(AtomShieldStatus.Error(atomException))
    }

    internal suspend fun handleSocketRequestFailure(errorMessage: String) {
        val failedMessage = Errors.getErrorMessage(5181)
        val atomException = AtomException(
            5181, failedMessage,
            IllegalArgumentException(errorMessage)
        )
        updateStatus(AtomShieldStatus.Error(atomException))
    }

    /**
     * Runs on the main thread, so listener callbacks arrive there. getAtomShieldStatus returns the
     * value stored here until reset clears it.
     */
    internal suspend fun updateStatus(atomShieldStatus: AtomShieldStatus) {
        withContext(Dispatchers.Main) {
            mAtomShieldStatus = atomShieldStatus
            mAtomShieldListener?.onAtomShieldStatusChange(atomShieldStatus)
        }
    }

    /**
     * Data is only forwarded to the listener and is not kept in the service.
     */
    private suspend fun updateData(atomShieldData: AtomShieldData?) {
        withContext(Dispatchers.Main) {
            mAtomShieldListener?.onAtomShieldDataReceived(atomShieldData)
        }
    }

    fun getAtomShieldStatus(): AtomShieldStatus? {
        return mAtomShieldStatus
    }

}
