/*
 * Shows a URL passed in an intent extra inside a JavaScript-enabled WebView and closes itself once
 * navigation reaches HOME_PAGE_REDIRECT. Launches go through starter, which checks and sets a
 * shared companion flag before building the intent with getGdprActivity; onCreate sets the flag
 * again and onDestroy clears it. While the flag is set, further starter calls only post a debug
 * notification. A missing URL extra finishes the activity at once.
 */
package sk.evlenex.bazar.interaction.gdprActivity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import sk.evlenex.bazar.App
import sk.evlenex.bazar.R

class GdprActivity: AppCompatActivity() {

    companion object {
        const val HOME_PAGE_REDIRECT = "https://www.classifieds.example/"
        const val GDPR_URL_LINK_KEY = "gdpr_url_link_key"
        /**
         * Process-wide and not tied to any one instance: it is set before the activity exists, so
         * rapid repeated starter calls are dropped, and only onDestroy resets it.
         */
        var activityInstanceIsRunnting = false

        fun starter(context: Context, gdprUrl: String) {
            if(!activityInstanceIsRunnting) {
                activityInstanceIsRunnting = true
                context.startActivity(context.getGdprActivity(gdprUrl))
            }
            else App.makeNotificationDebug("Instance already opened")
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityInstanceIsRunnting = true

        setContentView(R.layout.activity_gdpr_webview)
        intent?.getStringExtra(GDPR_URL_LINK_KEY)?.let {url ->

            val webViewClient = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                object : WebViewClient() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        val urlLink = request.url.toString()
                        // Only an exact string match with HOME_PAGE_REDIRECT, including its
                        // trailing slash, closes the screen; a URL with a query or fragment is
                        // loaded like any other link.
                        if(HOME_PAGE_REDIRECT == urlLink) finish() else view.loadUrl(request.url.toString())
                        return false
                    }
                }
            }
            else{
                object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        if(HOME_PAGE_REDIRECT == url) finish() else view.loadUrl(url)
                        return false
                    }
                }
            }
            val activity_gdpr__webview = findViewById<WebView>(R.id.activity_gdpr__webview)
            activity_gdpr__webview.webViewClient = webViewClient
            activity_gdpr__webview.settings.javaScriptEnabled = true
            activity_gdpr__webview.loadUrl(url)
        } ?: finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityInstanceIsRunnting = false
    }
}

fun Context.getGdprActivity(gdprUrl: String) : Intent {
    return Intent(this, GdprActivity::class.java).apply {
        // NEW_TASK lets a context that is not an activity start this screen, and SINGLE_TOP reuses
        // an instance already on top instead of stacking another.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        putExtra(GdprActivity.GDPR_URL_LINK_KEY, gdprUrl)
    }
}
