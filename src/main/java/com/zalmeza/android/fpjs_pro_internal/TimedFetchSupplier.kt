/*
 * Builds a profile info provider over the components' user manager holder, runs it through
 * TimedCall, and unwraps the outcome, falling back to a bundle of three nulls.
 */
package com.zalmeza.android.fpjs_pro_internal

class TimedFetchSupplier(private val components: SensorComponents) : () -> ResultBundle {
    override fun invoke(): ResultBundle {
        val userManagerHolder = components.userManagerHolder
        val infoProvider = UserProfileInfoProvider(userManagerHolder)
        val result = TimedCall.call(function = infoProvider)
        return ResultUnwrapper.unwrapOr(result, ResultBundle(null, null, null))
    }
}
