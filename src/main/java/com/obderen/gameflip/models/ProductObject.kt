/*
 * Holds one catalog product parsed from JSON and lets it pass between Android components as a
 * Parcelable. JSON enters through the JSONObject constructor, which uses the companion's list and
 * media parsers and falls back to defaults for missing keys; the deserializeProducts overloads
 * apply that constructor to each object in a "products" array. Computed properties derive display
 * strings and media URLs from the stored lists and media map. The product can also be re-emitted
 * as a different JSON shape or turned into a PlatformObject, and writeToParcel and CREATOR must
 * keep the same field order.
 */
package com.obderen.gameflip.models

import android.os.Parcel
import android.os.Parcelable
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

/**
 * media is keyed by the JSON key of each media entry, and coverMedia is meant to be one of those
 * keys, as coverMediaViewUrl assumes.
 */
data class ProductObject(
    val sku: String,
    val upc: String,
    val category: String,
    val name: String,
    val summary: String,
    val description: String,
    val platform: List<String>,
    val genre: List<String>,
    val developer: String,
    val publisher: String,
    val brand: String,
    val releaseDate: String,
    val votingAverage: Int,
    val votingCount: Int,
    val currencyValue: Int,
    val currencyCode: String,
    val tags: List<String>,
    val relatedProductSkus: List<String>,
    val coverMedia: String,
    val media: HashMap<String, MediaObject>,
    val updated: String,
    val created: String,
    val edition: String,
    val imageURLSmall: String,
    val imageURLMedium: String,
    val imageURLLarge: String,
    val rating: String,
    val synopsis: String
) : Parcelable {

    /**
     * Every key is optional: a missing or null string becomes "", a missing number becomes 0, and
     * a missing array or media object becomes an empty list or map. optInt truncates fractional
     * numbers, so a voting_average of 4.7 is stored as 4.
     */
    constructor(jsonObject: JSONObject) : this(
        sku = jsonObject.optString("sku", ""),
        upc = jsonObject.optString("upc", ""),
        category = jsonObject.optString("category", ""),
        name = jsonObject.optString("name", ""),
        summary = jsonObject.optString("summary", ""),
        description = jsonObject.optString("description", ""),
        platform = jsonArrayToList(jsonObject.optJSONArray("platform")),
        genre = jsonArrayToList(jsonObject.optJSONArray("genre")),
        developer = jsonObject.optString("developer", ""),
        publisher = jsonObject.optString("publisher", ""),
        brand = jsonObject.optString("brand", ""),
        releaseDate = jsonObject.optString("release_date", ""),
        votingAverage = jsonObject.optInt("voting_average", 0),
        votingCount = jsonObject.optInt("voting_count", 0),
        currencyValue = jsonObject.optInt("currency_value", 0),
        currencyCode = jsonObject.optString("currency_code", ""),
        tags = jsonArrayToList(jsonObject.optJSONArray("tags")),
        relatedProductSkus = jsonArrayToList(jsonObject.optJSONArray("related_product_skus")),
        coverMedia = jsonObject.optString("cover_media", ""),
        media = deserializeMedia(jsonObject.optJSONObject("media")),
        updated = jsonObject.optString("updated", ""),
        created = jsonObject.optString("created", ""),
        edition = jsonObject.optString("edition", ""),
        imageURLSmall = jsonObject.optString("imageURLSmall", ""),
        imageURLMedium = jsonObject.optString("imageURLMedium", ""),
        imageURLLarge = jsonObject.optString("imageURLLarge", ""),
        rating = jsonObject.optString("rating", ""),
        synopsis = jsonObject.optString("synopsis", "")
    )

    /**
     * Parsing an empty JSONObject gives a product whose every field holds its default.
     */
    constructor() : this(JSONObject())

    // Computed properties
    val genreString: String
        get() = genre.joinToString(", ")

    val platformString: String
        get() = platform.joinToString(", ")

    val platformSingle: String
        get() = platform.firstOrNull() ?: ""

    val mediaImage: String
        get() = media.values.firstOrNull()?.viewUrl ?: ""

    /**
     * Falls back to the numeric average as text, so an empty rating with votingAverage 87 yields
     * "87".
     */
    val ratingString: String
        get() = if (rating.isNotEmpty()) rating else votingAverage.toString()

    /**
     * Prefers the media entry named by coverMedia; otherwise it takes the first value of the
     * HashMap, whose iteration order is unspecified, so which entry wins is not predictable when
     * there are several.
     */
    val coverMediaViewUrl: String
        get() {
            media[coverMedia]?.let { return it.viewUrl }
            if (media.isNotEmpty()) {
                media.values.firstOrNull()?.viewUrl?.let { return it }
            }
            return ""
        }

    /**
     * Entries with a negative displayOrder are dropped unless the map holds only one entry; the
     * rest sort ascending. For orders {2, -1, 0} the result is [0, 2], while a lone entry with -1
     * is kept.
     */
    val mediaList: List<MediaObject>
        get() {
            val sortedMedia = media.values
                .filter { it.displayOrder > -1 || media.size == 1 }
                .sortedBy { it.displayOrder }
            return sortedMedia
        }

    // Convert to published media object format
    val publishedMediaObjectJson: JSONObject
        get() = JSONObject().apply {
            put("vote_count", votingCount)
            // nextInt's upper bound is exclusive, so the id falls in 1 to Int.MAX_VALUE - 1 and
            // changes on every read of this property.
            put("id", Random.nextInt(1, Int.MAX_VALUE))
            put("sku", sku)
            put("video", false)
            put("vote_average", votingAverage)
            put("title", name)
            put("popularity", 0)
            put("poster_path", "")
            put("genre_ids", emptyList<String>())
            put("overview", description)
            put("release_date", releaseDate)
            put("poster_url", mediaImage)
        }

    /**
     * Strips ASCII letters, then leading zeros. For example, "AB00123C" becomes "00123" and then
     * "123", and an all-zero value such as "000" ends up as "".
     */
    fun extractIDFromUPC(): String {
        if (upc.isEmpty()) return ""
        val filtered = upc.replace("[a-zA-Z]".toRegex(), "")
        return filtered.replace("^0+".toRegex(), "")
    }

    // Convert to PlatformObject
    fun toPlatform(): PlatformObject {
        return PlatformObject().apply {
            id = sku
            label = name
            platform = this@ProductObject.platform.firstOrNull() ?: "unknown"
            upc = sku
            visible = true
            order = 100
            editable = true
            delivery = arrayListOf("transfer")
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductObject> {
            // Reads fields in exactly the order writeToParcel wrote them; any change to one side
            // must be mirrored on the other, or later fields will be read from the wrong bytes.
            override fun createFromParcel(parcel: Parcel): ProductObject {
                return ProductObject(
                    sku = parcel.readString()!!,
                    upc = parcel.readString()!!,
                    category = parcel.readString()!!,
                    name = parcel.readString()!!,
                    summary = parcel.readString()!!,
                    description = parcel.readString()!!,
                    platform = parcel.createStringArrayList()!!,
                    genre = parcel.createStringArrayList()!!,
                    developer = parcel.readString()!!,
                    publisher = parcel.readString()!!,
                    brand = parcel.readString()!!,
                    releaseDate = parcel.readString()!!,
                    votingAverage = parcel.readInt(),
                    votingCount = parcel.readInt(),
                    currencyValue = parcel.readInt(),
                    currencyCode = parcel.readString()!!,
                    tags = parcel.createStringArrayList()!!,
                    relatedProductSkus = parcel.createStringArrayList()!!,
                    coverMedia = parcel.readString()!!,
                    media = run {
                        // The media map is stored as a count followed by that many key and
                        // parcelable pairs. A null key read back becomes "".
                        val mediaCount = parcel.readInt()
                        val mediaMap = HashMap<String, MediaObject>(mediaCount)
                        repeat(mediaCount) {
                            mediaMap[parcel.readString() ?: ""] = parcel.readParcelable(ProductObject::class.java.classLoader)!!
                        }
                        mediaMap
                    },
                    updated = parcel.readString()!!,
                    created = parcel.readString()!!,
                    edition = parcel.readString()!!,
                    imageURLSmall = parcel.readString()!!,
                    imageURLMedium = parcel.readString()!!,
                    imageURLLarge = parcel.readString()!!,
                    rating = parcel.readString()!!,
                    synopsis = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ProductObject?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun deserializeProducts(jsonObject: JSONObject): ArrayList<ProductObject> {
            // A missing "products" array becomes null, which the array overload turns into an
            // empty list.
            return deserializeProducts(jsonObject.optJSONArray("products"))
        }

        @JvmStatic
        fun deserializeProductsLegacy(jsonObject: JSONObject): JSONArray {
            val productArray = jsonObject.optJSONArray("products")
            val products = productArray ?: return JSONArray()

            val outArray = JSONArray()
            for (i in 0 until products.length()) {
                val product = products.optJSONObject(i) ?: continue
                val productObject = ProductObject(product)
                outArray.put(productObject.publishedMediaObjectJson)
            }
            return outArray
        }

        @JvmStatic
        fun deserializeProducts(jsonArray: JSONArray?): ArrayList<ProductObject> {
            val outArray = ArrayList<ProductObject>()
            if (jsonArray == null) return outArray

            for (i in 0 until jsonArray.length()) {
                // Elements that are not JSON objects yield null and are skipped, so the result can
                // be shorter than the input array.
                val product = jsonArray.optJSONObject(i)
                product?.let {
                    outArray.add(ProductObject(it))
                }
            }
            return outArray
        }

        private fun jsonArrayToList(jsonArray: JSONArray?): List<String> {
            if (jsonArray == null) return emptyList()
            val list = mutableListOf<String>()
            for (i in 0 until jsonArray.length()) {
                // optString converts non-string elements to text and maps null or absent elements
                // to "", so [1, "a"] becomes ["1", "a"].
                list.add(jsonArray.optString(i, ""))
            }
            return list
        }

        private fun deserializeMedia(mediaObjectJSON: JSONObject?): HashMap<String, MediaObject> {
            val rv = HashMap<String, MediaObject>()
            if (mediaObjectJSON == null) return rv

            val keys = mediaObjectJSON.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Only values that are JSON objects become MediaObjects. Each one also receives
                // its key, and any other value type under a key is dropped.
                val mediaObject = mediaObjectJSON.opt(key)
                if (mediaObject is JSONObject) {
                    rv[key] = MediaObject(mediaObject, key)
                }
            }
            return rv
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here defines the parcel layout that CREATOR reads back field by field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sku)
        dest.writeString(upc)
        dest.writeString(category)
        dest.writeString(name)
        dest.writeString(summary)
        dest.writeString(description)
        dest.writeStringList(platform)
        dest.writeStringList(genre)
        dest.writeString(developer)
        dest.writeString(publisher)
        dest.writeString(brand)
        dest.writeString(releaseDate)
        dest.writeInt(votingAverage)
        dest.writeInt(votingCount)
        dest.writeInt(currencyValue)
        dest.writeString(currencyCode)
        dest.writeStringList(tags)
        dest.writeStringList(relatedProductSkus)
        dest.writeString(coverMedia)

        // Write media map
        dest.writeInt(media.size)
        // HashMap iteration order is unspecified, but each value is written next to its key and
        // read back into a fresh map, so the order does not affect the result.
        media.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeParcelable(value, flags)
        }

        dest.writeString(updated)
        dest.writeString(created)
        dest.writeString(edition)
        dest.writeString(imageURLSmall)
        dest.writeString(imageURLMedium)
        dest.writeString(imageURLLarge)
        dest.writeString(rating)
        dest.writeString(synopsis)
    }
}
