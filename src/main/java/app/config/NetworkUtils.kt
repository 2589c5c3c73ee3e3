package app.config

import com.valtavo.core.api.Result
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Any exception other than cancellation becomes Result.Error wrapping an IOException with tag as its message.
 */
suspend fun <T : Any> safeApiCall(apiCall: suspend () -> Result<T>, tag: String): Result<T> {
    return try {
        apiCall.invoke()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        Result.Error(IOException(tag, e))
    }
}

/**
 * Non-suspending counterpart of safeApiCall.
 */
fun <T : Any> safeCall(tag: String, block: () -> Result<T>): Result<T> {
    return try {
        block.invoke()
    } catch (e: Exception) {
        e.printStackTrace()
        Result.Error(IOException(tag, e))
    }
}
