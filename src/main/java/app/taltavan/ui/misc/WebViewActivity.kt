/*
 * Loads one URL in a WebView with JavaScript enabled. The progress view is hidden when a page
 * finishes, and the page-not-found view is shown when the main page fails. A back-press callback,
 * registered in onCreate, steps back through the WebView history before it closes the activity.
 */
package app.taltavan.ui.misc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import app.taltavan.databinding.ActivityWebViewBinding
import app.taltavan.ui.home.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the page at the "url" extra (terms, privacy policy, guidelines). Back goes back in the
 * page history first; a missing url or a page that fails to load shows the page-not-found view.
 */
@AndroidEntryPoint(BaseActivity::class)
class WebViewActivity : Hilt_WebViewActivity<ActivityWebViewBinding>() {

    override fun inflateLayout(layoutInflater: LayoutInflater) = ActivityWebViewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url").orEmpty()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progress.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only main-frame failures count, so a failed image or script inside a page that
                // did load leaves that page on screen.
                if (request?.isForMainFrame == true) binding.pageNotFound.visibility = View.VISIBLE
            }
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
            }
        })
        // With no url nothing is loaded and onPageFinished never runs, so the progress view has to
        // be hidden here.
        if (url.isEmpty()) {
            binding.progress.visibility = View.GONE
            binding.pageNotFound.visibility = View.VISIBLE
        } else {
            binding.webView.loadUrl(url)
        }
    }
}
