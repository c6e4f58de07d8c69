/*
 * Opens the in-app messaging page. onCreate reads an optional receiver profile, then contactUser
 * asks the backend to start a chat for the signed-in user. Given a requester token, it launches
 * WebviewActivity on the messaging URL and closes itself. Errors produce a dialog that can send
 * the user to profile verification or back to MainActivity.
 */
package com.obderen.gameflip.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obderen.gameflip.GFApi
import com.obderen.gameflip.GFGlobal
import com.obderen.gameflip.R
import com.obderen.gameflip.activity.profile.UserProfileEditActivity
import com.obderen.gameflip.libs.Utils
import com.obderen.gameflip.models.Profile

class MessagingActivity() : DrawerActivity()  {
    private val TAG = "MessagingActivity"

    /**
     * Evaluates to 3480 (60 * 58) and is passed to WebviewActivity as its interval extra.
     */
    private val AUTOREFRESH_FOR_TOKEN = 60 * 58
    private var receiverProfile: Profile? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)

        super.onCreateDrawer(savedInstanceState);
        intent.extras?.let {
            // From API 33 the typed getParcelable overload is used, and older releases use the
            // untyped one; a missing extra leaves receiverProfile null, so the chat opens without
            // other_id.
            receiverProfile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("profile", Profile::class.java)
            } else {
                it.getParcelable("profile")
            }
        }
        contactUser()
    }

    /**
     * Called from both API callbacks, so the progress shown by contactUser is closed on either
     * outcome.
     */
    fun hideProgressDialog(){
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss()
        }
    }

    fun contactUser(){
        mProgressDialog.show()
        // Nothing is requested without a current user profile.
        val sender: Profile = GFGlobal.getInstance(this).user.userProfile
            ?: return

        val path = "/account/" + sender.id + "/init_chat"
        val context = this
        GFApi.getInstance(context).postAsyncRequest(path, object : GFApi.RequestListener {
            override fun onSuccess(success: GFApi.ApiResponseSuccess) {
                hideProgressDialog()

                val requesterToken =  success.dataObject?.optString("requester_token")
                // With an empty token only the progress closes, and the activity stays open.
                if (Utils.notEmpty(requesterToken)) {
                    Log.d("DrawerActivity", "Successfully got authorization for " + sender.displayName)
                    val intent = Intent(context, WebviewActivity::class.java)
                    // For owner 42, receiver 7 and token t this gives gfAppUrl +
                    // /messaging?owner_id=42&other_id=7&token=t.
                    intent.putExtra("url", (GFGlobal.getInstance(context).config.gfAppUrl + "/messaging?owner_id=" + sender.id) + (if (receiverProfile != null) "&other_id=${receiverProfile!!.id}" else "") +"&token=$requesterToken")
                    val title = getString(R.string.messaging)
                    intent.putExtra("title", title)
                    intent.putExtra("interval", AUTOREFRESH_FOR_TOKEN)
                    intent.putExtra("isMessaging", true)
                    startActivity(intent)
                    finish()
                }
            }

            override fun onError(error: GFApi.ApiResponseError) {
                hideProgressDialog()
                val builder = MaterialAlertDialogBuilder(context, R.style.MyAlertDialogTheme)
                builder.setTitle(error.errorMessage)

                // Any error code containing verif, e.g. needs_verification, adds the requirement
                // text and a verify button; a non-empty code is appended after a blank line as the
                // localized error word, a colon and the code.
                val hasVerify = if (Utils.notEmpty(error.errorCode)) error.errorCode.contains("verif") else false
                builder.setMessage((if (hasVerify) getString(R.string.messaging_requirement) else "") +
                        if (Utils.notEmpty(error.errorCode)) "\n\n" + getString(R.string.error) + ": " + error.errorCode else "")
                if (hasVerify)
                    builder.setPositiveButton(R.string.verify) { _, _ ->
                        val gfUser = GFGlobal.getInstance(applicationContext).user
                        var profile = gfUser.userProfile
                        val intent = Intent(this@MessagingActivity, UserProfileEditActivity::class.java)
                        intent.putExtra("profile", profile)
                        startActivity(intent)
                        finish()
                    }
                builder.setNegativeButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    hideProgressDialog()
                    // CLEAR_TOP returns to an existing MainActivity and removes the activities
                    // above it.
                    val intent = Intent(this@MessagingActivity, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                }
                builder.create().show()

                Log.e("DrawerActivity", error.errorMessage)
            }
        })
    }
}
