/*
 * Handles incoming view deep links: it rebuilds the link, forwards the payout connect callback
 * from either host to RequestPayoutActivity with the URL as an extra, and always finishes.
 */
package com.obderen.gameflip.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.obderen.gameflip.activity.balance.RequestPayoutActivity
import com.obderen.gameflip.libs.Utils

class CallbackActivity() : BaseActivity() {
    companion object {
        const val REDIRECT_URL = "redirectUrl"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var url: String = getDeepLinkURL(intent)
        when {
            Utils.equals(url, "https://shop.example/api/callback/routable/connect") ||
                    Utils.equals(url, "https://test.shop.example/api/callback/routable/connect") -> {
                openActivity(RequestPayoutActivity::class.java, url)
            }
        }

        finish()
    }

    private fun <T: AppCompatActivity> openActivity(targetActivity: Class<T>, url: String) {
        val intent = Intent(this, targetActivity).apply{
            putExtra(REDIRECT_URL, url)
            // Reuses an existing RequestPayoutActivity in the task and clears the activities above
            // it, instead of stacking a new copy.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
        finish()
    }

    private fun getDeepLinkURL(intent: Intent?): String {
        return if (intent?.action == Intent.ACTION_VIEW) {
            val data = intent.data

            data?.let {
                val scheme = it.scheme
                val host = it.host
                val path = it.path

                "${if (scheme != null) "$scheme://" else "" }${host ?: ""}${path ?: ""}"
            } ?: ""
        } else {
            ""
        }
    }
}
