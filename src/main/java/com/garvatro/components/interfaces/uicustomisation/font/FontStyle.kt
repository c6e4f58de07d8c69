/*
 * Lists the two font slants; @Parcelize makes them writable to a Parcel.
 */
package com.garvatro.components.interfaces.uicustomisation.font

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class FontStyle : Parcelable {
    Normal, Italic
}
