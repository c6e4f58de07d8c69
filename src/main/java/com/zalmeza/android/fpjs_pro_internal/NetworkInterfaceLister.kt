/*
 * Lists every network interface the system reports and pairs each name with whether it is up. Null
 * entries are filtered out, and an interface whose status query throws is dropped without failing
 * the whole list.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.net.NetworkInterface
import java.util.Collections

class NetworkInterfaceLister(emptyHolder: EmptyHolder) : () -> List<NamedFlag> {
    override fun invoke(): List<NamedFlag> {
        val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).filterNotNull()
        return interfaces.mapNotNull {
            runCatching {
                NamedFlag(it.name, it.isUp)
            }.getOrNull()
        }
    }
}
