/*
 * Builds the session metadata once, from the platform type and the product version fixed in the
 * build configuration.
 */
package com.garvatro.components.core.common

import com.garvatro.components.core.BuildConfig
import com.garvatro.components.core.network.model.request.InternalPlatform
import com.garvatro.components.core.network.model.request.SessionMetaData

internal object Constants {
    val SESSION_METADATA = SessionMetaData(InternalPlatform(BuildConfig.PLATFORM_TYPE, BuildConfig.PRODUCT_VERSION))
}
