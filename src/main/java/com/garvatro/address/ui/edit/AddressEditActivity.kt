/*
 * Opens the editor for a request registered in a process-wide map under a random id. The request
 * holds a callback and a graph, which cannot travel in an intent. intent stores the request,
 * onCreate looks it up, setResultAndFinish answers it and onDestroy drops it once the activity
 * finishes.
 */
package com.garvatro.address.ui.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.garvatro.address.di.AddressDIComponent
import com.garvatro.address.model.AddressEditState
import com.garvatro.address.ui.navigation.AddressRouteScreen
import com.garvatro.components.address.AddressEditResultFunction
import com.garvatro.components.address.R
import com.garvatro.components.interfaces.model.contact.ContactData
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Hosts the address edit flow for an address component. The component hands its request (the
 * contact, its address graph and where the result goes) through the intent's request id; the
 * confirmed contact goes back through that request, and leaving with back keeps the old one.
 */
class AddressEditActivity : ComponentActivity() {
    private var requestId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window and content are built with it.
        setTheme(R.style.Theme_Address)
        super.onCreate(savedInstanceState)
        requestId = intent.getStringExtra(EXTRA_REQUEST_ID)
        val request = requestId?.let(requests::get)
        // With no id, or an id no longer in requests (as after the process was restarted), there
        // is nothing to edit and the activity closes.
        if (request == null) {
            finish()
            return
        }
        setContent {
            AddressRouteScreen(
                addressState = request.state,
                diComponent = request.diComponent,
                onContactDataReady = AddressEditResultFunction(this),
                title = request.title,
            )
        }
    }

    fun setResultAndFinish(data: ContactData?) {
        // The callback also receives null, which AddressComponent ignores, so leaving without
        // confirming keeps the old address.
        requestId?.let(requests::get)?.onResult?.invoke(data)
        setResult(if (data != null) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    override fun onDestroy() {
        // Removal waits for a real finish; when the activity is only recreated, as on rotation,
        // the request stays for the new instance.
        if (isFinishing) requestId?.let(requests::remove)
        super.onDestroy()
    }

    internal class Request(
        val state: AddressEditState,
        val diComponent: AddressDIComponent,
        val title: String,
        val onResult: (ContactData?) -> Unit,
    )

    companion object {
        private const val EXTRA_REQUEST_ID = "com.garvatro.address.REQUEST_ID"
        private val requests = ConcurrentHashMap<String, Request>()

        internal fun intent(context: Context, request: Request): Intent {
            // Each request gets its own id, so editors opened one after another never share an
            // entry.
            val id = UUID.randomUUID().toString()
            requests[id] = request
            return Intent(context, AddressEditActivity::class.java).putExtra(EXTRA_REQUEST_ID, id)
        }
    }
}
