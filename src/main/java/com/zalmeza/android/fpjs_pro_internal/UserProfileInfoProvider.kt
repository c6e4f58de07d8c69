/*
 * Reports the user profile count, the managed-profile flag and the system-user flag from the held
 * UserManager; the LocationInput argument is ignored.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Build

internal class UserProfileInfoProvider(
    private val holder: UserManagerHolder
) : (LocationInput) -> ResultBundle {
    override fun invoke(p1: LocationInput): ResultBundle {
        // The UserManager is asserted non-null, so a missing manager throws before anything is
        // read.
        val userProfiles = holder.userManager!!.userProfiles.size
        // isManagedProfile is read only on Android R (API 30) and later; older versions report
        // null.
        val isManagedProfile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            holder.userManager.isManagedProfile
        } else {
            null
        }
        val isSystemUser = holder.userManager.isSystemUser
        return ResultBundle(userProfiles, isManagedProfile, isSystemUser)
    }
}
