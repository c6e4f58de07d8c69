/*
 * Runs a card and wallet checkout inside a Compose view. onCreate copies the intent extras into
 * file-level variables. FlowCompose then asks postPaymentSession for a backend payment session,
 * and createCkoFlow turns that session into a Flow component that is rendered. On submit the
 * library calls handleCkoFlowSubmit, which waits for performCkoFlowSubmission's POST to /exchange
 * and hands back its charge_submit_response. A later component callback calls putExchange to
 * confirm that exchange, and finishCheckout sets RESULT_OK and offers the order or the main
 * screen. Order matters: mPaymentSessionId and mExchange are written by earlier steps and read by
 * later ones.
 */
package com.obderen.gameflip.activity.buy

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.garvatro.components.core.CheckoutComponentsFactory
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.api.CheckoutComponents
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.CheckoutComponentConfiguration
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.model.ApiCallResult
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentSessionResponse
import com.garvatro.components.interfaces.model.paymentsession.PaymentAction
import com.garvatro.components.interfaces.model.paymentsession.PaymentSessionSubmissionResult
import com.garvatro.components.interfaces.uicustomisation.designtoken.ColorTokens
import com.garvatro.components.interfaces.uicustomisation.designtoken.DefaultBorderRadius
import com.garvatro.components.interfaces.uicustomisation.designtoken.DefaultFonts
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.FontName
import com.garvatro.components.wallet.wrapper.GooglePayFlowCoordinator
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obderen.gameflip.GFApi
import com.obderen.gameflip.GFGlobal
import com.obderen.gameflip.R
import com.obderen.gameflip.activity.BaseActivity
import com.obderen.gameflip.activity.MainActivity
import com.obderen.gameflip.activity.orders.ViewOrderActivity
import com.obderen.gameflip.libs.Utils
import com.obderen.gameflip.models.ExchangeDetailsObject
import com.obderen.gameflip.models.ListingItem
import com.obderen.gameflip.models.ShippingAddress
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import org.json.JSONObject

/**
 * These values live at file level, so they outlive each activity instance and are shared by every
 * function here. onCreate overwrites all the input values from the intent, while mPaymentSessionId
 * and mExchange are set later in the flow.
 */
var mListingItem: ListingItem? = null
var mShippingAddress: ShippingAddress? = null
var mCurrencySelected: String = ""
var mDeliverTo = ""
var mChargeAmount: Double = 0.0
var mPaymentSessionId: String = ""
/**
 * Read from the REQUEST_AMOUNT_KEY extra and sent as gbux_amount only in MODE_ADD_FUNDS.
 */
var mRequestAmount = 0

/**
 * Written only by the /exchange success callback; putExchange and finishCheckout show a toast and
 * stop while it is null.
 */
var mExchange: ExchangeDetailsObject? = null
var isDark = true;

var isLive: Boolean = false
/**
 * Public key handed to the component configuration; onCreate replaces it with the live or sandbox
 * key.
 */
var mKey =  "pk_sbox_PLACEHOLDER"

/**
 * Checkout mode from the checkoutcomflow_mode extra; MODE_ADD_FUNDS switches the exchange body
 * from a listing purchase to a funds top-up.
 */
var mMode = ""

class CheckoutComFlowActivity : BaseActivity() {

    private val TAG = this.javaClass.simpleName
    /**
     * Coroutines launched here run on the main thread, so work after withContext(Dispatchers.IO)
     * returns to the UI thread before touching views or dialogs.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Assigned inside the createCkoFlow coroutine, and the Google Pay result forwarder reads it,
     * so it must be set before any wallet result arrives.
     */
    lateinit var checkoutComponents: CheckoutComponents
    lateinit var flowComponent: PaymentMethodComponent

    /**
     * Design tokens used as the component appearance only when isDark is true; otherwise null is
     * passed instead.
     */
    val darkAppearance: DesignTokens = DesignTokens(
        ColorTokens(
            0xFF6E7681,
            0xFFFF591A,
            0xFFFFFFFF,
            0xFF186AFF,
            0xFF85FF1A,
            0xFFC9D1D9,
            0xFF8B949E,
            0xFF30363D,
            0xFF30363D,
            0xFF4098FF,
            0xFF161B22,
            0xFF0D1117,
        ),
        mapOf(
            FontName.Footnote to DefaultFonts.FOOTNOTE,
            FontName.Input to DefaultFonts.INPUT,
            FontName.Label to DefaultFonts.LABEL,
            FontName.Button to DefaultFonts.BUTTON,
            FontName.Heading to DefaultFonts.HEADING,
            FontName.Subheading to DefaultFonts.SUBHEADING
        ),
        DefaultBorderRadius.FORM,
        DefaultBorderRadius.BUTTON,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkoutcomflow)

        isLive = Utils.isLive(applicationContext)
        isDark = Utils.isDark(applicationContext)
        mKey = if (isLive) "pk_YOUR_LIVE_PUBLIC_KEY" else "pk_sbox_YOUR_SANDBOX_PUBLIC_KEY"

        // An absent mode becomes an empty string, which selects the listing-purchase body in
        // performCkoFlowSubmission.
        mMode = intent.getStringExtra("checkoutcomflow_mode") ?: ""

        mListingItem = intent.getParcelableExtra("listingItem")
        mChargeAmount = intent.getDoubleExtra("paymentAmount", 0.0)
        mRequestAmount = intent.getIntExtra(REQUEST_AMOUNT_KEY, 0)
        mCurrencySelected = intent.getStringExtra("currency") ?: ""

        mShippingAddress = intent.getParcelableExtra("addressKey")
        mDeliverTo = intent.getStringExtra("deliver_to") ?: ""

        // Both address fields in the requests come from this address. Without one, the only way
        // out is this dialog, which cannot be cancelled and finishes the activity on OK.
        if (mShippingAddress == null) {
            MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
                .setCancelable(false)
                .setTitle(R.string.error_required_field)
                .setMessage(R.string.add_billing_address)
                .setPositiveButton(R.string.ok
                ) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    this.finish()
                }.create().show()
        }

        // Called through ?., so a layout without compose_view renders nothing.
        val composeView = findViewById<ComposeView>(R.id.compose_view)
        composeView?.setContent {
            FlowCompose()
        }
    }

    /**
     * Starts the session once and renders the component after it loads. isLoading stays true until
     * onFlowReady runs, and either result closes the progress dialog opened in postPaymentSession.
     */
    @Composable
    fun FlowCompose() {
        val flow = remember { mutableStateOf<PaymentMethodComponent?>(null) }
        val isLoading = remember { mutableStateOf(true) }

        // Keyed on Unit, the block runs once when FlowCompose enters composition, not on every
        // recomposition; writing the two states triggers the recomposition that renders the
        // component.
        LaunchedEffect(Unit) {
            postPaymentSession { flowResult ->
                flow.value = flowResult
                isLoading.value = false
            }
        }

        if (!isLoading.value) {
            if (flow.value != null) {
                if (mProgressDialog != null && mProgressDialog.isShowing) {
                    mProgressDialog.dismiss()
                }
                // Non-null was just checked, and this state is written only from onFlowReady.
                flow.value!!.Render()
            } else {
                // No component was created; the error dialog has already been shown
                if (mProgressDialog != null && mProgressDialog.isShowing) {
                    mProgressDialog.dismiss()
                }
            }
        }
    }


    // #region Error
//-----------------------------------------------------
    private fun showError(type: String, error: String, terminate: Boolean) {
        // The title joins the type with the localized error word, e.g. Session followed by
        // R.string.error; when terminate is true, OK also finishes the activity.
        MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
            .setTitle("$type ${getString(R.string.error)}")
            .setMessage(error)
            .setNegativeButton(R.string.ok) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                if (terminate) this.finish()
            }
            .create().show()
    }
//-----------------------------------------------------
// #endregion

    // #region Charge Session
//-----------------------------------------------------
    private fun postPaymentSession(onFlowReady: (PaymentMethodComponent?) -> Unit) {
        // Requests a payment session under the current user's account. onFlowReady is forwarded to
        // createCkoFlow and is not called when this request fails; in that case the terminating
        // error dialog ends the activity.
        val userId = GFGlobal.getInstance(applicationContext).user.userId
        val gfApi = GFApi.getInstance(applicationContext)
        val path = "/account/$userId/payment/session"

        val chargeSessionBody = JSONObject()
        // Null when no address was passed. JSONObject.put with a null value removes the key, so
        // both address fields are then left out, as is the description without a listing.
        val shippingParams = mShippingAddress?.getShippingParams()

        chargeSessionBody.put("owner_id", userId)
        chargeSessionBody.put("method", "flow")
        chargeSessionBody.put("locale", Locale.getDefault().toLanguageTag())
        chargeSessionBody.put("description", mListingItem?.name)
        // The session amount is an integer, so a fractional charge is truncated: 25.99 becomes 25.
        chargeSessionBody.put("amount", mChargeAmount.toInt())
        chargeSessionBody.put("currency", mCurrencySelected)
        chargeSessionBody.put("billing_address", shippingParams)
        chargeSessionBody.put("shipping_address", shippingParams)
        chargeSessionBody.put("success_url", "https://shop.example/3ds_success")
        chargeSessionBody.put("failure_url", "https://shop.example/3ds_failure")

        // Indented four spaces for the debug log only; the request sends the JSONObject itself.
        val sessionBodyString = chargeSessionBody.toString(4)
        Log.d(TAG, "\n$sessionBodyString" )

        // Shown before the request; FlowCompose dismisses it once a component is reported, or its
        // absence.
        mProgressDialog.show()
        gfApi.postAsyncRequest(path, chargeSessionBody, object :
            GFApi.RequestListener {
            override fun onSuccess(responseSuccess: GFApi.ApiResponseSuccess) {
                // A missing data object becomes an empty JSONObject, so createCkoFlow reads empty
                // strings for the id and secret.
                val response = responseSuccess.dataObject ?: JSONObject()
                createCkoFlow(response, onFlowReady)
            }

            override fun onError(responseError: GFApi.ApiResponseError) {
                val errorMessage = responseError.errorMessage
                showError("Session", errorMessage, true)
            }
        })
    }
//-----------------------------------------------------
// #endregion

    // #region Flow
//-----------------------------------------------------
    private fun createCkoFlow(chargePaymentSession: JSONObject, onFlowReady: (PaymentMethodComponent?) -> Unit) {

        // Kept at file level because performCkoFlowSubmission sends it as payment_session_id;
        // optString yields an empty string if the session has no id.
        mPaymentSessionId = chargePaymentSession.optString("id")
        // Google Pay activity results are handed to checkoutComponents.handleActivityResult, which
        // relies on that lateinit field having been assigned by the coroutine below.
        val flowCoordinators = mapOf(
            PaymentMethodName.GooglePay to GooglePayFlowCoordinator(
                getActivity(),
                { requestCode, data -> checkoutComponents.handleActivityResult(requestCode, data) }
            )
        )

        val paymentSessionSecret = chargePaymentSession.optString("payment_session_secret")
        val paymentSession = PaymentSessionResponse(mPaymentSessionId, paymentSessionSecret)
        // isDark and isLive were set in onCreate, which runs before the composition that leads
        // here.
        val appearance = if(isDark) darkAppearance else null
        val environment = if(isLive) Environment.PRODUCTION else Environment.SANDBOX

        // Callbacks are positional. The fourth, whose two arguments are ignored, calls putExchange
        // to confirm the exchange. The error callback shows a non-terminating dialog, so the form
        // stays usable. handleSubmit routes the payment submission to handleCkoFlowSubmit.
        val callbacks = ComponentCallback(
            { Log.d(TAG, "$it Ready") },
            { Log.d(TAG, "${it.name} Changed") },
            { component ->
                Log.d(TAG, "$component Submitted")},
            { _, _ ->
                putExchange()
            },
            { component, error ->
                showError("Component", error.toString(), false)
                Log.e(TAG,"$component Error: $error")
            },
            handleSubmit = ::handleCkoFlowSubmit,
        )

        val configuration = CheckoutComponentConfiguration(
            context = this,
            paymentSession = paymentSession,
            publicKey = mKey,
            environment = environment,
            componentCallback = callbacks,
            flowCoordinators = flowCoordinators,
            appearance = appearance
        )


        scope.launch {
            try {
                // The factory's create runs on the IO dispatcher; the coroutine then resumes on
                // main to build the Flow component and report it.
                checkoutComponents = withContext(Dispatchers.IO) { CheckoutComponentsFactory(configuration).create()
                }
                flowComponent = checkoutComponents.create(ComponentName.Flow)
                onFlowReady(flowComponent)

            } catch (e: CheckoutError) {
                // Only CheckoutError is caught; reporting null still lets FlowCompose leave the
                // loading state and close the progress dialog.
                showError("Provider", e.message ?: "", true)
                Log.e(TAG, "Checkout error: ${e.message}")
                onFlowReady(null)
            }
        }
    }

    /**
     * The component calls this with its session data. It waits for performCkoFlowSubmission, which
     * resumes only with a charge_submit_response and cancels otherwise, then maps that response
     * into a submission result. Success is always returned, and failures surface as the
     * coroutine's cancellation.
     */
    suspend fun handleCkoFlowSubmit(sessionData: String): ApiCallResult {

        val chargeSubmitResponse = performCkoFlowSubmission(sessionData)

        // The action is optional: {"action":{"type":"x","url":"u"}} gives PaymentAction("x", "u"),
        // and without it action is null.
        val actionJson = chargeSubmitResponse.optJSONObject("action")
        val action = actionJson?.let {
            PaymentAction(
                it.optString("type"),
                it.optString("url")
            )
        }

        // optString returns an empty string for absent keys, so a response without declineReason
        // passes "".
        val result = PaymentSessionSubmissionResult(
            chargeSubmitResponse.optString("id"),
            chargeSubmitResponse.optString("type"),
            chargeSubmitResponse.optString("status"),
            action,
            chargeSubmitResponse.optString("declineReason")
        )

        return ApiCallResult.Success(result)
    }
//-----------------------------------------------------
// #endregion

    // #region Session Data
//-----------------------------------------------------
    suspend fun performCkoFlowSubmission(sessionData: String): JSONObject = suspendCancellableCoroutine { continuation ->

        val submitRequestBody = JSONObject()
        // Bridges the callback API to a suspend call: each listener path either resumes the
        // continuation with charge_submit_response or cancels it.
        val shippingParams = mShippingAddress?.getShippingParams()
        // Funds top-ups send only the requested amount, while purchases send the listing id and
        // the deliver_to value when it is non-empty.
        if (mMode == MODE_ADD_FUNDS) {
            submitRequestBody.put("gbux_amount", mRequestAmount)
        } else {
            submitRequestBody.put("listing_id", mListingItem?.id)
            if (Utils.notEmpty(mDeliverTo)) {
                submitRequestBody.put("deliver_to", mDeliverTo)
            }
        }
        submitRequestBody.put("address", shippingParams)
        submitRequestBody.put("billing_address", shippingParams)
        submitRequestBody.put("provider", "checkout")
        submitRequestBody.put("provider_method", "flow")
        submitRequestBody.put("charge_currency", mCurrencySelected)
        // Ties this exchange to the session created in createCkoFlow.
        submitRequestBody.put("payment_session_id", mPaymentSessionId)
        submitRequestBody.put("payment_session_data", sessionData)

        submitRequestBody.put("success_url", "https://shop.example/3ds_success")
        submitRequestBody.put("failure_url", "https://shop.example/3ds_failure")

        val gfApi = GFApi.getInstance(applicationContext)
        gfApi.postAsyncRequest("/exchange", submitRequestBody, object :
            GFApi.RequestListener {
            override fun onSuccess(responseSuccess: GFApi.ApiResponseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing) mProgressDialog.dismiss()
                val exchangeDetails = responseSuccess.dataObject
                // Stored before the charge_submit_response check, so it is set even when that
                // check fails.
                mExchange = ExchangeDetailsObject(exchangeDetails)

                val chargeSubmitResponse = exchangeDetails?.optJSONObject("charge_submit_response")
                if (chargeSubmitResponse != null) {
                    continuation.resume(chargeSubmitResponse)
                } else {
                    MaterialAlertDialogBuilder(
                        this@CheckoutComFlowActivity,
                        R.style.MyAlertDialogTheme
                    )
                        .setTitle(getString(R.string.oh_no))
                        .setMessage("Missing charge_submit_response in exchange")
                        .setNegativeButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                        .create().show()
                    // Cancelling makes the waiting handleCkoFlowSubmit throw CancellationException
                    // instead of returning a result.
                    continuation.cancel()
                }
            }

            override fun onError(responseError: GFApi.ApiResponseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing) mProgressDialog.dismiss()
                val errorMessage = responseError.errorMessage
                // terminate is false, so the activity stays open after a failed exchange.
                showError("Exchange",errorMessage, false )
                continuation.cancel()
            }
        })
    }


    /**
     * Confirms the exchange created during submission with a PUT to /exchange/{id}, e.g. id 123
     * gives /exchange/123. Success moves on to finishCheckout, and failure shows a dialog whose OK
     * finishes the activity.
     */
    private fun putExchange() {
        // PUT EXCHANGE
        if (mExchange == null) {
            Toast.makeText(this, R.string.exchange_does_not_exist, Toast.LENGTH_LONG).show()
            return
        }

        val path = "/exchange/" + mExchange!!.id

        mProgressDialog.show()

        val gfApi = GFApi.getInstance(this)
        gfApi.putAsyncRequest(path, object : GFApi.RequestListener {
            override fun onSuccess(responseSuccess: GFApi.ApiResponseSuccess?) {
                if (mProgressDialog != null && mProgressDialog.isShowing) mProgressDialog.dismiss()
                finishCheckout()
            }

            override fun onError(responseError: GFApi.ApiResponseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing) mProgressDialog.dismiss()
                val errorMessage = responseError.getErrorMessage()

                MaterialAlertDialogBuilder(
                    this@CheckoutComFlowActivity,
                    R.style.MyAlertDialogTheme
                )
                    .setTitle(getString(R.string.oh_no))
                    .setMessage(errorMessage)
                    .setNegativeButton(R.string.ok
                    ) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                        finish()
                    }.create().show()
            }
        })
    }

    private fun finishCheckout() {
        if (mExchange == null) {
            Toast.makeText(this, R.string.exchange_does_not_exist, Toast.LENGTH_LONG).show()
            return
        }
        // The caller (AddFundsOrderActivity) learns the order went through.
        setResult(RESULT_OK)

        // Not cancelable, so the user must choose to view the order or keep shopping; both paths
        // finish this activity.
        MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
            .setTitle(getString(R.string.congratulations))
            .setCancelable(false)
            .setMessage(getString(R.string.your_order_confirmed))
            .setPositiveButton(R.string.view_order
            ) { dialog: DialogInterface, _: Int ->
                val intent = Intent(this, ViewOrderActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Passes the exchange object itself as the order detail for ViewOrderActivity.
                intent.putExtra("viewOrderBundle", mExchange)
                startActivity(intent)
                dialog.dismiss()
                finish()
            }
            .setNegativeButton(R.string.continue_shopping
            ) { dialog: DialogInterface, _: Int ->
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
                dialog.dismiss()
                finish()
            }
            .create().show()
    }
//-----------------------------------------------------
// #endregion

    companion object {
        /**
         * Compared with the checkoutcomflow_mode extra to choose the add-funds body.
         */
        const val MODE_ADD_FUNDS = "add_funds"
        const val REQUEST_AMOUNT_KEY = "request_amount"
    }
}
