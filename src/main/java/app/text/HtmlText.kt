package app.text

import android.os.Build
import android.text.Html
import android.text.Spanned

/** Turns an HTML string into styled text (legacy mode). */
object HtmlText {
    @JvmStatic
    fun fromHtml(html: String): Spanned =
        if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        else @Suppress("DEPRECATION") Html.fromHtml(html)
}
