package app.support.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** Shows a support page inside the app, in a web view. */
class WebSupportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.data?.let { webView.loadUrl(it.toString()) }
    }

    companion object {
        /** The intent that opens url in this activity. */
        @JvmStatic
        fun getWebSupport(url: String): Intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setClassName("com.valtavo.android.pureb2b", WebSupportActivity::class.java.name)
    }
}
