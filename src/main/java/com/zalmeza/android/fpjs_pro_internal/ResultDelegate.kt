/*
 * Defers ConfigCollector.collect on the given collector until it is invoked.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class ResultDelegate(val collector: ConfigCollector) : () -> Any? {
    override fun invoke(): Any? {
        return ConfigCollector.collect(collector)
    }
}
