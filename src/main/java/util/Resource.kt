package util

/** A value posted once to live data: the first getContentIfNotHandled returns it, later calls null. */
class Resource<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }
}
