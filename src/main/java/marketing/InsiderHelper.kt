package marketing

import com.useinsider.insider.Insider
import org.json.JSONObject

/**
 * The Insider SDK as the app reaches it: its entry point, and the deep link of an Insider push
 * payload.
 */
object InsiderHelper {
    @JvmField
    val insider: Insider = Insider.Instance

    /**
     * The payload's destination, or null when it has none.
     */
    @JvmStatic
    fun getDeepLink(json: JSONObject): String? {
        val destination = json.optString("destination")
        return if (destination.isEmpty()) null else destination
    }
}
