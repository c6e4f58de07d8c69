/*
 * Lists six parcelable font weights, with ordinals running from Light (0) to ExtraBold (5).
 */
package com.garvatro.components.interfaces.uicustomisation.font

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class FontWeight : Parcelable {
    Light, Normal, Medium, SemiBold, Bold, ExtraBold
}
