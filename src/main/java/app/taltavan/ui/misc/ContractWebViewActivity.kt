/*
 * Shows the web page named by the launching intent's "url" extra in a WebView with JavaScript on,
 * and hides the progress view once a page finishes loading. From onStart it listens on the
 * app-local broadcast bus for the "CONTRACT_SIGNED" action. Both that broadcast and the activity's
 * destruction set the resume flags on StreamerStatsHomeFragment and EarningFragment so that those
 * screens refresh. The broadcast also closes this page.
 */
package app.taltavan.ui.misc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.taltavan.databinding.ActivityWebViewBinding
import app.taltavan.ui.home.agent.fragments.EarningFragment
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment

import timber.log.Timber

class ContractWebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebViewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is read once, and toString() gives a non-null String that can go to loadUrl,
        // contains and isEmpty.
        val url: String = intent.getStringExtra("url").toString()

        binding.webView.settings.run {
            javaScriptEnabled = true
        }

        // URLs on the docs.google.com host get overview-fit, a wide viewport and pinch zoom
        // without on-screen zoom buttons, so the whole document fits the screen at first and can
        // be enlarged.
        if (url.contains("docs.google.com")){
            binding.webView.settings.loadWithOverviewMode = true
            binding.webView.settings.useWideViewPort = true
            binding.webView.settings.setSupportZoom(true)
            binding.webView.settings.builtInZoomControls = true
            binding.webView.settings.displayZoomControls = false
            binding.webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            binding.webView.isScrollbarFadingEnabled = false
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progress.visibility = View.GONE
                Timber.d("Current url $url")
                // Each finished load scrolls to the bottom of the content, so the end of the page
                // shows first.
                view?.scrollTo(0, view.contentHeight)
            }
        }
        binding.webView.loadUrl(url)
        // The not-found view is shown only when the URL string is empty, and the load is still
        // attempted first.
        binding.pageNotFound.visibility = if (url.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        registerReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterReceiver()


        // Setting the flags here as well tells the fragments to refresh even when the user leaves
        // without a signed broadcast arriving.
        StreamerStatsHomeFragment.resume = true
        EarningFragment.setResume(true)
    }

    private fun registerReceiver() {
        val bManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("CONTRACT_SIGNED")
        bManager.registerReceiver(broadcastReceiver, intentFilter)
    }

    private fun unRegisterReceiver() {
        val bManager = LocalBroadcastManager.getInstance(this)
        bManager.unregisterReceiver(broadcastReceiver)
    }


    /**
     * The filter registered in registerReceiver only lets "CONTRACT_SIGNED" through. That case
     * sets the same resume flags as onDestroy and then finishes the activity.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.e("Action %s", intent.action)
            when (intent.action) {
                "CONTRACT_SIGNED" -> {
                    StreamerStatsHomeFragment.resume = true
                    EarningFragment.setResume(true)
                    this@ContractWebViewActivity.finish()
                }
            }

        }
    }
}
