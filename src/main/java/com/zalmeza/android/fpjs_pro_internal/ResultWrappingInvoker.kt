/*
 * Calls the client's config and captures any exception or failed ProviderResult cast as a failure,
 * then hands that result to ResultUtils2 to wrap.
 */
package com.zalmeza.android.fpjs_pro_internal

class ResultWrappingInvoker(private val task: FingerprintClient) : () -> AbstractSource {
    override fun invoke(): AbstractSource {
        val invokeResult = runCatching {
            task.config.invoke() as ProviderResult
        }
        val restCall = ResultUtils2.wrap(invokeResult)
        return restCall
    }
}
