/*
 * Holds a parcelable browse menu entry built from JSON, with Android visibility flags taken from
 * its hide and block lists. fromJson reads label, image, hide, block, us_only and search, and uses
 * an empty value, false or a default object when a key is missing.
 */
package com.obderen.gameflip.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

@Parcelize
data class BrowseMenuItem(
    val label : String,
    val image : String,
    val hide : Array<String> = arrayOf(),
    val block : Array<String> = arrayOf(),
    val usOnly : Boolean,
    val search : SearchFeaturedObject? = null,
) : Parcelable
 {

     // True when the hide list has the exact entry "android", for example ["ios","android"].
     val isHidden: Boolean
         get() = hide.contains("android")

     val isBlocked: Boolean
         get() = block.contains("android")

     companion object {
         // A null or missing element at index i becomes "", so the array always has the same
         // length as the JSON array.
         private fun arrayFromJson(json : JSONArray) : Array<String> {
             val hide = Array(json.length()) {""}
             for (i in 0 until json.length())
                 hide[i] = ""
             for (i in 0 until json.length())
                 hide[i] = json.optString(i, "")
             return hide
         }

         @JvmStatic
         fun fromJson(json: JSONObject) : BrowseMenuItem {
             return BrowseMenuItem(
                 json.optString("label", ""),
                 json.optString("image", ""),
                 json.optJSONArray("hide")?.let {
                     arrayFromJson(it)
                 } ?: arrayOf(),
                 json.optJSONArray("block")?.let {
                     arrayFromJson(it)
                 } ?: arrayOf(),
                 json.optBoolean("us_only", false),
                 json.optJSONObject("search").let {
                     it?.let {
                         SearchFeaturedObject(it)
                     } ?: SearchFeaturedObject()
                 }
             )
         }
     }
}
