package app.text

/** Joins the string forms of its parts, in order, with nothing between them. */
object StringHelper {
    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("")
}
