// Stand-in for the risk SDK's device-session endpoint (POST {devices}/device-sessions): takes the
// device data a device publishes and mints a new device session id for it, kept in memory. Served
// by GatewayStandIn.
package cardform

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class DeviceSessionHandler : HttpHandler {
    /** Each device session id minted, with the device data it was minted for. */
    val sessions: MutableMap<String, JSONObject> = ConcurrentHashMap()

    override fun handle(exchange: HttpExchange) {
        val request = GatewayStandIn.readRequest(exchange) ?: return
        val device = request.optJSONObject("device")
        if (device == null || device.length() == 0) {
            GatewayStandIn.send(exchange, 422, JSONObject().put("error_type", "device_data_missing"))
            return
        }
        val id = "dsid_" + UUID.randomUUID().toString().replace("-", "")
        sessions[id] = device
        GatewayStandIn.send(exchange, 201, JSONObject().put("device_session_id", id))
    }
}
