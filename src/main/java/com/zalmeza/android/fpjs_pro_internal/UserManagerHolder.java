/*
 * Holds one UserManager reference in a final field assigned once by the constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.os.UserManager;

public final class UserManagerHolder {

    public UserManagerHolder(UserManager userManager) {
        this.userManager = userManager;
    }

    public final UserManager userManager;
}
