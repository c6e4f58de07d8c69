/*
 * Exercises CheckoutComClient.getDeviceData against GatewayStandIn. A device session is minted
 * once and cached on the global user with an expiration. It is minted again once that expiration
 * has passed, and it is cleared to an empty string when the fetch fails. The sessions collection
 * is read once, and the later counts rely on it growing as new sessions are minted.
 */
package com.obderen.gameflip.libs

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import cardform.GatewayStandIn
import com.obderen.gameflip.GFGlobal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Device data as PaymentActivity gets it before storing a card: a device session id from the risk SDK. */
@RunWith(RobolectricTestRunner::class)
class CheckoutComClientTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun reset() {
        System.clearProperty(GatewayStandIn.PROPERTY)
    }

    @Test
    fun deviceSessionIsFetchedKeptUntilItExpiresAndClearedOnFailure() {
        System.setProperty(GatewayStandIn.PROPERTY, GatewayStandIn.url)
        val client = CheckoutComClient(context)
        val user = GFGlobal.getInstance(context).user
        val sessions = GatewayStandIn.deviceSessions.sessions

        val first = runBlocking { client.getDeviceData() }
        assertTrue(first in sessions)
        assertEquals(first, user.deviceData)
        assertTrue(user.deviceDataExpiration > System.currentTimeMillis())

        val minted = sessions.size
        assertEquals(first, runBlocking { client.getDeviceData() })
        // No new session was minted, because the cached one has not expired yet.
        assertEquals(minted, sessions.size)

        // Setting the expiration one millisecond in the past forces a fresh fetch on the next
        // call.
        user.deviceDataExpiration = System.currentTimeMillis() - 1
        val renewed = runBlocking { client.getDeviceData() }
        assertNotEquals(first, renewed)
        assertTrue(renewed in sessions)

        // Points the client at a path under which the gateway has nothing, so the fetch fails.
        System.setProperty(GatewayStandIn.PROPERTY, GatewayStandIn.url + "missing/")
        user.deviceDataExpiration = 0
        assertEquals("", runBlocking { client.getDeviceData() })
        assertEquals("", user.deviceData)
    }
}
