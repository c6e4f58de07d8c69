/*
 * Collects stateless helpers used across the app: debug logging, null-tolerant string tests and
 * number parsing, UTC date parsing and formatting, unit conversion, image encoding, URL and ID
 * checks, hex and RSA encoding, and JSON helpers. Everything sits in one Kotlin object with
 * @JvmStatic members, so Java callers reach them as plain static methods. The object keeps no
 * state of its own. Several gates instead read the GFGlobal singleton's signed-in user and config,
 * and isLive and getChainId both read the ENV_LIVE flag in the same shared preferences file. Many
 * helpers build on each other, such as notEmpty over isEmpty, the chained overloads of ladybug and
 * parseInt, and isUUID(str, true) over the "userId:name" strings that userIdPrefix builds.
 */
package com.obderen.gameflip.libs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.obderen.gameflip.GFGlobal
import com.obderen.gameflip.GFUser
import com.obderen.gameflip.R
import com.obderen.gameflip.activity.buy.NFTGalleryActivity
import com.obderen.gameflip.activity.sell.digital.NFTCollectionActivity
import com.obderen.gameflip.activity.sell.digital.NFTCollectionListActivity
import com.obderen.gameflip.models.HomeScreenItem
import com.obderen.gameflip.models.MediaObject
import com.obderen.gameflip.models.PosterObject

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.Key
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

import javax.crypto.Cipher

import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

import org.apache.commons.lang3.StringUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.web3j.abi.datatypes.generated.Uint256

object Utils {
    /**
     * Tag for the extractPrice and getCardBrand logs. The ladybug helpers log under their own
     * fixed tag instead.
     */
    private const val TAG = "Utils"

    /**
     * Every ladybug overload ends in the two-argument String form, so null and empty handling and
     * the framing lines are applied in one place.
     */
    @JvmStatic
    fun ladybug(str: String?) {
        ladybug(str, null)
    }

    @JvmStatic
    fun ladybug(bol: Boolean, title: String?) {
        ladybug(if (bol) "true" else "false", title)
    }

    @JvmStatic
    fun ladybug(num: Int, title: String?) {
        ladybug(num.toString(), title)
    }

    @JvmStatic
    fun ladybug(num: Double, title: String?) {
        ladybug(num.toString(), title)
    }

    /**
     * Logs the whole map as one message, with one line per entry. Entries appear in HashMap
     * iteration order, not the order they were put.
     */
    @JvmStatic
    fun ladybug(map: HashMap<String, Any?>) {
        val trace = StringBuilder()
        for ((key, value) in map) {
            // Null values are appended as the text null inside the quotes, because
            // StringBuilder.append formats them that way.
            trace.append("{ key: \"").append(key).append("\", value: \"").append(value).append("\" }\n")
        }
        ladybug(trace.toString())
    }

    /**
     * Writes three debug lines under the tag "ladybug": a marker line, the optional title with the
     * message, and a closing marker. The marker lines make the entry easy to find in a busy log.
     */
    @SuppressLint("LogNotTimber")
    @JvmStatic
    fun ladybug(str: String?, title: String?) {
        // Null and empty inputs get visible placeholders, so a blank log line is never mistaken
        // for a missing call.
        var sendStr = str ?: "(null)"
        val sendTitle = title ?: ""

        if (sendStr.isEmpty()) {
            sendStr = "(empty string)"
        }

        Log.d("ladybug", "vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv")
        Log.d("ladybug", if (sendTitle.isNotEmpty()) "$sendTitle $sendStr" else sendStr)
        Log.d("ladybug", "^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^")
    }

    /**
     * Treats null and whitespace-only text as empty. trim here strips every character up to the
     * space code, so a string holding only tabs or newlines also counts as empty.
     */
    @JvmStatic
    fun isEmpty(str: String?): Boolean {
        if(str == null) {
            return true
        } else {
            return str.trim { it <= ' ' }.isEmpty()
        }
    }

    @JvmStatic
    fun notEmpty(str: String?): Boolean {
        return !isEmpty(str)
    }

    @JvmStatic
    fun notEmpty(list: List<String>?): Boolean {
        return list != null && list.isNotEmpty()
    }

    /**
     * Returns false when either side is null, even when both are null. Callers therefore cannot
     * use it to test for two missing values.
     */
    @JvmStatic
    fun equals(str1: String?, str2: String?): Boolean {
        if (str1 == null || str2 == null) {
            return false
        } else {
            return str1 == str2
        }
    }

    /**
     * Membership test: true only when str1 is non-null and appears in a non-null, non-empty array.
     */
    @JvmStatic
    fun equals(str1: String?, str2: Array<String>?): Boolean {
        if (str1 == null || str2 == null || str2.isEmpty()) {
            return false
        } else {
            return str2.toList().contains(str1)
        }
    }

    /**
     * Treats any null as a difference, so notEquals(null, null) is true. It is therefore not
     * simply the negation of equals.
     */
    @JvmStatic
    fun notEquals(str1: String?, str2: String?): Boolean {
        return if (str1 == null || str2 == null) {
            true
        } else {
            str1 != str2
        }
    }

    /**
     * Builds a rough "ago" label in whole minutes, hours or days. Example: a date 90 minutes old
     * gives "1 hour ago", and one 3000 minutes old gives "2 days ago" (3000 / 1440 = 2). A null
     * date gives "".
     */
    @JvmStatic
    fun getDateAgoText(date: Date?): String {
        if(null != date) {
            val now: Long = System.currentTimeMillis()
            // Integer division truncates to whole minutes before the rounding, so a 59-second-old
            // date reads "0 minute ago".
            val difference: Long = (now - date.time) / 60000
            val timeDecimal = difference.toFloat()
            val timeDiff: Int = Math.round(timeDecimal)

            // Each bucket divides the same minute count. That is why the thresholds are 60 (one
            // hour) and 1440 (one day) minutes.
            if (timeDiff < 60) {
                return timeDiff.toString() + if (timeDiff > 1) " minutes ago" else " minute ago"
            } else if (timeDiff < 1440) {
                return (timeDiff / 60).toString() + if (timeDiff / 60 > 1) " hours ago" else " hour ago"
            } else {
                return (timeDiff / 1440).toString() + if (timeDiff / 1440 > 1) " days ago" else " day ago"
            }
        } else {
            return ""
        }
    }

    /**
     * Breaks the time remaining into days, hours, minutes and seconds, and skips any part that is
     * zero. Example: 1 day, 2 hours and 30 minutes ahead gives "1 day 2 hrs 30 mins ". A past or
     * null date gives "", because every part is then zero or negative.
     */
    @JvmStatic
    fun getDateUntilText(date: Date?): String {
        var untilText = ""

        if (null != date) {
            val now = System.currentTimeMillis()
            val duration = date.time - now

            val day = TimeUnit.MILLISECONDS.toDays(duration)
            var diff = duration
            if (day > 0) {
                untilText += day.toString() + if (day > 1) " days " else " day "
            }

            // Each unit is subtracted before the next smaller one is computed. Without this, hours
            // would count the whole duration instead of the remainder after whole days.
            diff -= TimeUnit.DAYS.toMillis(day)
            val hrs = TimeUnit.MILLISECONDS.toHours(diff)
            if (hrs > 0) {
                untilText += hrs.toString() + if (hrs > 1) " hrs " else " hr "
            }

            diff -= TimeUnit.HOURS.toMillis(hrs)
            val min = TimeUnit.MILLISECONDS.toMinutes(diff)
            if (min > 0) {
                untilText += min.toString() + if (min > 1) " mins " else " min "
            }

            diff -= TimeUnit.MINUTES.toMillis(min)
            val sec = TimeUnit.MILLISECONDS.toSeconds(diff)
            if (sec > 0) {
                untilText += sec.toString() + if (sec > 1) " secs " else "sec"
            }
        }

        return untilText
    }

    /**
     * Looks only at the first grant result, so a request for several permissions reports just the
     * first one. An empty or null array counts as denied.
     */
    @JvmStatic
    fun hasPermission(grantResults: IntArray?): Boolean {
        return (grantResults != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Accepts relative paths and https URLs whose lowercased host is exactly one of two fixed
     * hosts. Subdomains, other schemes and unparsable input are rejected.
     */
    @JvmStatic
    fun isOwnURL(url: String?): Boolean {
        if (url == null) {
            return false
        }
        // A leading "//" is a scheme-relative URL that can point to any host, so only a single
        // leading slash counts as a local path.
        if (url.startsWith("/")) {
            return !url.startsWith("//")
        }
        return try {
            val uri = Uri.parse(url)
            if (uri.scheme != "https") return false
            val host = uri.host?.lowercase(Locale.ROOT) ?: return false
            host == "gameflip.com" || host == "test.gameflip.com"
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun mapHasKey(map: HashMap<String, Any?>?, key: String): Boolean {
        return map != null && map.containsKey(key) && map[key] != null
    }

    /**
     * Turns "a=1&b=x%20y" into {a: "1", b: "x y"}, with the values decoded.
     */
    @JvmStatic
    fun queryStringToHashMap(queryString: String): HashMap<String, Any?> {
        val result = HashMap<String, Any?>()

        // The query is glued onto a placeholder absolute URL only so that Uri can parse it. The
        // host is never used.
        val uri = Uri.parse("http://example.com?$queryString")
        val parameters = uri.queryParameterNames

        for (key in parameters) {
            // getQueryParameter returns the first value of a repeated key, so for "a=1&a=2" the
            // map holds "1".
            result[key] = uri.getQueryParameter(key)
        }

        return result
    }

    /**
     * Paths starting with "/" are made absolute against the configured app URL. Any other string
     * is returned unchanged.
     */
    @JvmStatic
    fun configImageUrlPath(path: String, context: Context?): String {
        return if (path.startsWith("/")) {
            GFGlobal.getInstance(context).config.gfAppUrl + path
        } else {
            path
        }
    }

    /**
     * Only the first character is uppercased, using the default locale. The rest of the string
     * keeps its case.
     */
    @JvmStatic
    fun capitalizeFirstLetter(string: String): String {
        return if (string.isNotEmpty()) {
            string.substring(0, 1).uppercase(Locale.getDefault()) + string.substring(1)
        } else {
            string
        }
    }

    /**
     * Converts density-independent pixels to whole pixels for the current screen. The result is
     * truncated toward zero, not rounded.
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context?): Int {
        // With no context there are no display metrics, so 1 is returned as a fallback.
        if (context == null) {
            return 1
        }
        val r: Resources = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            r.displayMetrics
        ).toInt()
    }

    /**
     * Reads a price from text into cents. A dollar sign before the number is tried first, then one
     * after it. Example: "Card $25 value" gives 2500, "$12.50" gives 1250, "20$" gives 2000. Text
     * with no match, or an empty title, gives 0.
     */
    @JvmStatic
    fun extractPrice(title: String): Int {
        if (title.isEmpty()) {
            return 0
        }

        val matcherPrice = Pattern.compile("\\$(\\d+(\\.\\d+)?)").matcher(title)
        val matcherCost = Pattern.compile("(\\d+(\\.\\d+)?)\\$").matcher(title)
        var m: Matcher? = null

        // Only the first match of the leading-sign pattern is used. The trailing-sign pattern is
        // consulted only when the first pattern finds nothing.
        if (matcherPrice.find() && matcherPrice.groupCount() >= 1) {
            m = matcherPrice
        } else if (matcherCost.find() && matcherCost.groupCount() >= 1) {
            m = matcherCost
        }

        var cents = 0;

        if (null != m) {
            try {
                var price: String = m.group(1) // Extracted price
                Log.d(TAG, "Extracted Price: $price")

                // For a decimal price the dot is removed and the digits are read directly as
                // cents. For a whole number the value is multiplied by 100.
                if (price.contains(".")) {
                    price = price.replace("\\D+".toRegex(), "") // Remove all non-digit characters
                    cents = price.toInt()
                } else {
                    cents = price.toInt() * 100
                }

                Log.d(TAG, "Price: $cents")

            } catch (e: NumberFormatException) {
                Log.d(TAG, "No price in string")
            }
        }

        Log.d(TAG, "Gift Cards: $title")

        return cents
    }

    /**
     * Truncates to limit characters and appends "...", so the result can be up to limit + 3 long.
     * Example: cut("abcdef", 3) gives "abc...". Blank input gives "".
     */
    @JvmStatic
    fun cut(str: String, limit: Int): String {
        val cut = "..."

        if (isEmpty(str)) {
            return ""
        } else if (str.length > limit) {
            return str.substring(0, limit) + cut
        } else {
            return str
        }
    }

    /**
     * Joins only the non-blank entries, so no separator is doubled or left hanging. Example: ["a",
     * " ", "b"] with "," gives "a,b". With no non-blank entries the result is "".
     */
    @JvmStatic
    fun join(strings: List<String>, separator: String): String {
        val testStrings: MutableList<String> = ArrayList()

        // Blank entries are those for which isEmpty is true, so whitespace-only strings are
        // dropped along with empty ones.
        for (string in strings) {
            if (notEmpty(string)) {
                testStrings.add(string)
            }
        }

        if (testStrings.size > 0) {
            val stringBuilder = StringBuilder()
            for ((y, string) in testStrings.withIndex()) {
                stringBuilder.append(string)

                if (y < testStrings.size - 1) {
                    stringBuilder.append(separator)
                }
            }
            return stringBuilder.toString()
        } else {
            return ""
        }
    }

    /**
     * Copies the array into a list so that the list version does the filtering and joining.
     */
    @JvmStatic
    fun join(strings: Array<String>, separator: String): String {
        val list: MutableList<String> = ArrayList()
        Collections.addAll(list, *strings)
        return join(list, separator)
    }

    /**
     * Keeps only the digit characters, parses them, and clamps the result to [minDefault,
     * maxDefault]. Example: "a12b3" with range 0..100 gives 123, clamped to 100. Text with no
     * digits gives minDefault.
     */
    @JvmStatic
    fun parseInt(s: String?, minDefault: Int, maxDefault: Int): Int {
        // A minus sign is removed along with the other non-digits, so "-5" parses as 5.
        var result = s?.replace("\\D+".toRegex(), ""); // Remove all non-digit characters
        var num = 0

        try {
            num = result!!.toInt()
        } catch (err: NumberFormatException) {
            num = minDefault
        }

        // Clamping runs after parsing, so the fallback value minDefault also always lies inside
        // the range.
        if (num < minDefault) {
            num = minDefault
        }

        if (num > maxDefault) {
            num = maxDefault
        }

        return num
    }

    @JvmStatic
    fun parseInt(s: String?, numDefault: Int): Int {
        // The digits are parsed as in the three-argument form. An input that fails to parse gives
        // numDefault.
        return s?.replace("\\D+".toRegex(), "")?.toIntOrNull() ?: numDefault
    }

    /**
     * Defaults to the range 0..Int.MAX_VALUE. A digit string too long for Int fails to parse and
     * so gives 0.
     */
    @JvmStatic
    fun parseInt(s: String?): Int {
        return parseInt(s, 0, Int.MAX_VALUE)
    }

    /**
     * Like parseInt, but keeps dots so that decimals survive. Example: "$1,234.50" becomes
     * "1234.50", which gives 1234.5. "1.2.3" cannot be parsed and gives minDefault. The result is
     * clamped to the range.
     */
    @JvmStatic
    fun parseDouble(s: String?, minDefault: Double, maxDefault: Double): Double {
        // The minus sign is stripped here too, so negative inputs come out positive.
        val regex = "[^0-9.]".toRegex()
        var result = s?.replace(regex, ""); // Remove all except digits and dots
        var num = 0.0

        try {
            num = result!!.toDouble()
        } catch (err: NumberFormatException) {
            num = minDefault
        }

        if (num < minDefault) {
            num = minDefault
        }

        if (num > maxDefault) {
            num = maxDefault
        }

        return num
    }

    @JvmStatic
    fun parseDouble(s: String?, numDefault: Double): Double {
        // As with parseInt, an input that fails to parse gives numDefault.
        return s?.replace("[^0-9.]".toRegex(), "")?.toDoubleOrNull() ?: numDefault
    }

    /**
     * Caps the result at the largest Int value, written as a double.
     */
    @JvmStatic
    fun parseDouble(s: String?): Double {
        return parseDouble(s, 0.0, 2147483647.00);
    }

    /**
     * Parses timestamps in the fixed form yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. Null, empty or
     * non-matching input gives null, and a parse failure only prints its stack trace.
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun parseDateTime(ts: String?): Date? {
        if (ts != null && ts.isNotEmpty()) {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            // The 'Z' in the pattern is matched as literal text, not read as an offset, so the
            // zone comes only from this setting. Without it the time would be read in the device
            // zone.
            sdf.timeZone = TimeZone.getTimeZone("Zulu")
            var date: Date?
            try {
                date = sdf.parse(ts)
            } catch (e: ParseException) {
                e.printStackTrace()
                date = null
            }
            return date
        } else {
            return null
        }
    }

    /**
     * Same as the fixed-pattern version, but with a caller-supplied pattern that is still read in
     * UTC.
     */
    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun parseDateTime(ts: String?, pattern: String?): Date? {
        if (ts != null && ts.isNotEmpty()) {
            val sdf = SimpleDateFormat(pattern)
            sdf.timeZone = TimeZone.getTimeZone("Zulu")
            var date: Date?
            try {
                date = sdf.parse(ts)
            } catch (e: ParseException) {
                e.printStackTrace()
                date = null
            }
            return date
        } else {
            return null
        }
    }

    /**
     * Writes dates in the same UTC form that parseDateTime reads, so the two round-trip. A null
     * date gives "".
     */
    @JvmStatic
    fun formatDateToString(date: Date?): String {
        return formatDateToString(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    }

    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun formatDateToString(date: Date?, pattern: String?): String {
        if (date != null) {
            // The US locale keeps the digits ASCII whatever the device language, so servers can
            // parse the output.
            val sdf = SimpleDateFormat(pattern, Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("Zulu")
            return sdf.format(date)
        } else {
            return ""
        }
    }

    /**
     * Converts an ISO UTC timestamp to a readable date in the device zone and language, for
     * example "2024 March 5, 3:07 PM". showTime false drops the time part.
     */
    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun isoTimeToLocale(isoString: String, showTime: Boolean): String {
        // The ISO time is read as UTC, as in parseDateTime.
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        isoFormat.timeZone = TimeZone.getTimeZone("Zulu")
        val localeFormat =  SimpleDateFormat(if (showTime) "yyyy MMMM d, h:mm a" else "yyyy MMMM d", Locale.getDefault())
        return try {
            val date = isoFormat.parse(isoString)
            localeFormat.format(date)
        } catch (e: ParseException) {
            // Text that does not parse is returned as it was, so the user sees the raw value
            // instead of an empty field.
            isoString
        }
    }

    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun isoTimeToLocale(isoString: String): String {
        return isoTimeToLocale(isoString, true)
    }

    /**
     * Reads month/day/year text, such as "3/15/2024", into a Calendar. The month becomes 2 because
     * Calendar months start at 0. The hour, minute and second keep the current time.
     */
    @JvmStatic
    fun parseDateString(date: String): Calendar {
        val cal = Calendar.getInstance()

        val dateParts = date.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // Text that does not have exactly three parts leaves the Calendar at now. Non-numeric
        // parts throw NumberFormatException to the caller.
        if (dateParts.size == 3) {
            val month = dateParts[0].toInt() - 1
            val day = dateParts[1].toInt()
            val year = dateParts[2].toInt()

            cal.set(Calendar.DAY_OF_MONTH, day)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.YEAR, year)
        }

        return cal
    }

    @JvmStatic
    fun intToPercent(percent: Int): String {
        return "$percent%"
    }

    /**
     * Decodes a drawable resource and re-encodes it as JPEG. On a decode failure it shows an error
     * toast and returns null.
     */
    @JvmStatic
    fun resImageToByteArray(context: Context, resImageId: Int): ByteArray? {
        val bitmap = BitmapFactory.decodeResource(context.resources, resImageId)

        if (bitmap == null) {
            Toast.makeText(context, R.string.error_decode_image, Toast.LENGTH_LONG).show()
            return null
        } else {
            val baos = ByteArrayOutputStream()
            // Quality 100 keeps the most detail, at the cost of larger output. JPEG encoding drops
            // any transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            return baos.toByteArray()
        }
    }

    /**
     * Same as resImageToByteArray, but decodes from a file path.
     */
    @JvmStatic
    fun imageToByteArray(context: Context?, fileName: String?): ByteArray? {
        val bitmap = BitmapFactory.decodeFile(fileName)

        if (bitmap == null) {
            Toast.makeText(context, R.string.error_decode_image, Toast.LENGTH_LONG).show()
            return null
        } else {
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            return baos.toByteArray()
        }
    }

    /**
     * Looks a string resource up by name at run time. getIdentifier returns 0 when there is no
     * such name, so callers must check for 0 before using the id.
     */
    @SuppressLint("DiscouragedApi")
    @JvmStatic
    fun getStringId(context: Context, name: String): Int {
        return context.resources.getIdentifier(name, "string", context.packageName)
    }

    @SuppressLint("DiscouragedApi")
    @JvmStatic
    fun getDrawableId(context: Context, name: String): Int {
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }

    /**
     * Converts scale-independent pixels to pixels, so the user's font scale is applied. The result
     * is truncated.
     */
    @JvmStatic
    fun spToPx(sp: Float, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * True only when the signed-in user has a profile that is marked verified.
     */
    @JvmStatic
    fun checkFlpAvailable(context: Context?): Boolean {
        val user: GFUser = GFGlobal.getInstance(context).user
        return user.userProfile != null && user.userProfile.isVerified
    }

    /**
     * Buying accounts depends on the config's ACCOUNT category existing and not being hidden.
     */
    @JvmStatic
    fun canBuyAccount(context: Context?): Boolean {
        if (context == null)
            return false

        val category = GFGlobal.getInstance(context).config.getCategory("ACCOUNT")

        return category != null && !category.isHidden
    }

    /**
     * canSellAccount, canSellSteambot, canUsePhoneMFA, canUseWebView and cannotSellGig each return
     * a constant, whatever is passed in.
     */
    @JvmStatic
    fun canSellAccount(context: Context?): Boolean {
        return false
    }

    @JvmStatic
    fun canSellSteambot(): Boolean {
        return false
    }

    @JvmStatic
    fun canUsePhoneMFA(): Boolean {
        return false
    }

    @JvmStatic
    fun canUseWebView(): Boolean {
        return true
    }

    /**
     * Internal users may always add funds. Everyone else needs a profile with a verified phone,
     * and a missing profile blocks adding funds.
     */
    @JvmStatic
    fun cannotAddFunds(context: Context?): Boolean {
        if (isInternalUser(context)) {
            return false
        } else {
            val profile = GFGlobal.getInstance(context).user.userProfile
            return profile == null || !profile.isPhoneVerified
        }
    }

    @JvmStatic
    fun cannotSellGig(): Boolean {
        return true
    }

    /**
     * The checkout flow is open only to users who have test access.
     */
    @JvmStatic
    fun canUseCheckoutComFlow(context: Context?): Boolean {
        return isInternalUser(context)
    }

    /**
     * Returns the name of the first brand whose pattern matches the full digit string, or "" when
     * none does.
     */
    @JvmStatic
    fun getCardBrand(cardNumber: String): String {
        val cardRegex = HashMap<String, String>()

        // Spaces are removed first, so "4111 1111 1111 1111" is tested as one run of 16 digits.
        var cardNo = cardNumber.replace("\\s+".toRegex(), "")

        cardRegex["Visa"] = "^4[0-9]{12}(?:[0-9]{3})?$"
        cardRegex["Mastercard"] =
            "^5[1-5][0-9]{14}$|^2(?:2(?:2[1-9]|[3-9][0-9])|[3-6][0-9][0-9]|7(?:[01][0-9]|20))[0-9]{12}$"
        cardRegex["Amex"] = "^3[47][0-9]{13}$"
        cardRegex["Diners"] = "^3(?:0[0-5]|[68][0-9])[0-9]{11}$"
        cardRegex["Discover"] =
            "^65[4-9][0-9]{13}|64[4-9][0-9]{13}|6011[0-9]{12}|(622(?:12[6-9]|1[3-9][0-9]|[2-8][0-9][0-9]|9[01][0-9]|92[0-5])[0-9]{10})$"
        cardRegex["JCB"] = "^(?:2131|1800|35[0-9]{3})[0-9]{11}$"

        // A HashMap iterates in its own order, not the order the entries were put. So where two
        // patterns could match the same number, that order decides the result.
        for ((key, value) in cardRegex) {
            Log.d(TAG, "Key: $key. Value: $value")
            if (cardNo.matches(value.toRegex())) {
                Log.d(TAG, "Card matches brand: $key")
                return key
            }
        }

        return ""
    }

    /**
     * The two lookaheads at the start require at least one lowercase and one uppercase ASCII
     * letter anywhere in the text. lookingAt succeeds without consuming anything. Example: "aB" is
     * true, "ab" is false.
     */
    @JvmStatic
    fun containsUpperAndLowerCase(compareString: String): Boolean {
        val regex = "^(?=.*[a-z])(?=.*[A-Z])"
        return Pattern.compile(regex).matcher(compareString).lookingAt()
    }

    @JvmStatic
    fun containsDigit(compareString: String): Boolean {
        val regex = ".*\\d.*"
        return Pattern.compile(regex).matcher(compareString).matches()
    }

    /**
     * Both ends are included, so lengths from 9 through 20 pass.
     */
    @JvmStatic
    fun passwordLengthValidate(password: String): Boolean {
        return password.length in 9..20
    }

    /**
     * Decided by the default locale's country alone, not by the context passed in.
     */
    @JvmStatic
    fun isUS(context: Context?): Boolean {
        return (Locale.getDefault().country.lowercase(Locale.getDefault()) == "us")
    }

    /**
     * Takes the first locale of the current configuration and checks its uppercased country code
     * against Constants.GDPR_COUNTRY_CODES. Any exception is logged and gives false.
     */
    @JvmStatic
    fun isGDPR(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        try {
            val locale = context.resources.configuration.locales[0]
            val countryCode = locale?.country
            return countryCode != null && countryCode.isNotEmpty() &&
                    Constants.GDPR_COUNTRY_CODES.contains(countryCode.uppercase())
        } catch (e: Exception) {
            // Fails quietly
            Log.e("Utils", "Locale check error: ${e.message}")
        }
        return false
    }

    /**
     * Test access comes from the profile's isAllowTestAccess flag. Each null check stops the chain
     * before the next field is read.
     */
    @JvmStatic
    fun isInternalUser(context: Context?): Boolean {
        return GFGlobal.getInstance(context).user != null &&
                GFGlobal.getInstance(context).user.userProfile != null &&
                GFGlobal.getInstance(context).user.userProfile.isAllowTestAccess
    }

    /**
     * ENV_LIVE defaults to true, so the live environment is used until that preference is set to
     * false.
     */
    @JvmStatic
    fun isLive(context: Context): Boolean {
        val preferences =
            context.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE)
        return preferences.getBoolean("ENV_LIVE", true)
    }

    /**
     * Picks one of two strings by environment, for example a live or a development endpoint.
     */
    @JvmStatic
    fun isLiveStr(context: Context, strLive: String, strDev: String): String {
        if (isLive(context)) {
            return strLive;
        } else {
            return strDev;
        }
    }

    /**
     * Compares the night bits of uiMode, so dark mode follows the current configuration. A null
     * context counts as light.
     */
    @JvmStatic
    fun isDark(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Fixes the width at digits characters. Example: padZero(7, 3) gives "007" and padZero(12345,
     * 3) gives "345", keeping the last digits. A width of zero or less gives "".
     */
    @JvmStatic
    fun padZero(number: Int, digits: Int): String {
        return when {
            digits <= 0 -> ""
            else -> {
                val s = number.toString()
                when {
                    s.length > digits -> s.takeLast(digits)
                    else -> s.padStart(digits, '0')
                }
            }
        }
    }

    /**
     * Sets the view's padding to the system bar insets whenever insets are dispatched. This
     * replaces any padding from the layout.
     */
    @JvmStatic
    fun padInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Apply the insets as padding to the view. Here set all the dimensions
            // as appropriate to your layout. You can also update the view's margin if
            // more appropriate.
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)

            // Return CONSUMED if you don't want want the window insets to keep being
            // passed down to descendant views.
            windowInsets
        }
        // Asks for an inset pass right away, so the padding is applied even if the view is already
        // attached.
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * Maps an uppercase two-letter country code to a currency code. Matching is exact, so "br" or
     * any unlisted country falls back to "USD".
     */
    @JvmStatic
    fun getCurrencyFromCountry(country: String): String {
        var value = when (country) {
            "BR" -> "BRL"
            "BE" -> "EUR"
            "CA" -> "CAD"
            "DK" -> "EUR"
            "FI" -> "EUR"
            "FR" -> "EUR"
            "DE" -> "EUR"
            "IE" -> "EUR"
            "IT" -> "EUR"
            "MX" -> "MXN"
            "NL" -> "EUR"
            "PT" -> "EUR"
            "ES" -> "EUR"
            "SE" -> "EUR"
            "GB" -> "GBP"
            "AT" -> "EUR"
            "AU" -> "AUD"
            else -> ""
        }

        // An empty value means no match above. The fallback must come after the mapping because
        // else gives "".
        if (Utils.notEmpty(value)) return value

        return "USD"
    }

    /**
     * Builds the Authorization header value: a fixed scheme word, a space, then the token.
     */
    @JvmStatic
    fun createAuthorizationString(token: String): String {
        return "Gameflip $token"
    }

    /**
     * Returns false for the six identifier traits listed, so they are hidden as tags. Every other
     * trait is shown.
     */
    @JvmStatic
    @SuppressLint("StringFormatInvalid")
    fun showTag(trait: String): Boolean {
        when (trait) {
            "player_id" -> return false
            "team_id" -> return false
            "set_id" -> return false
            "play_id" -> return false
            "id" -> return false
            "moment_id" -> return false
        }
        return true
    }

    @JvmStatic
    fun replaceIPFSHeader(context: Context, url: String): String {
        if (url.contains("https://ipfs")) {
            val urlEncoded = Uri.encode(url)
            return "${GFGlobal.getInstance(context.applicationContext).config.gfAppUrl}/api/util/image/$urlEncoded"
        } else {
            return url
        }
    }

    /**
     * Unlike isOwnURL, this accepts both http and https and rejects relative paths. The host must
     * exactly equal one of the two allowed names, so subdomains fail.
     */
    @JvmStatic
    fun isGameflipUrl(url: String): Boolean {
        val allowedHosts = setOf("gameflip.com", "test.gameflip.com")

        return try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme?.lowercase(Locale.ROOT)

            if (scheme != "http" && scheme != "https") return false

            // The host is compared as Uri returns it, without lowercasing.
            val host = uri.host ?: return false

            allowedHosts.contains(host)
        } catch (e: Exception) {
            // Catches malformed URIs or unexpected input
            false
        }
    }

    /**
     * Pattern.matches tests the whole string against the 8-4-4-4-12 hex form, so surrounding text
     * or braces make it fail.
     */
    @JvmStatic
    fun isUUID(uuid: String?): Boolean {
        if (uuid == null) return false

        val regex = "[0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12}"
        return Pattern.matches(regex, uuid)
    }

    /**
     * With isOwner, the text is split on ":" and only the part after the first ":" is checked.
     * This reads the "userId:name" form that userIdPrefix makes. Example: "u1:<uuid>" checks only
     * <uuid>.
     */
    @JvmStatic
    fun isUUID(str: String?, isOwner: Boolean): Boolean {

        if (str == null) return false

        if (isOwner) {
            val isOwnerList = StringUtils.splitByWholeSeparator(str, ":")

            // With no ":" the split gives one part, so the whole string is tested as a UUID
            // instead.
            if (isOwnerList.size > 1) {
                val id = isOwnerList[1]
                Log.d(TAG, id)

                return isUUID(id)
            }
        }

        return isUUID(str)
    }

    /**
     * Both ends are included. The clock is read once for each comparison.
     */
    @JvmStatic
    fun isDateActive(startDate: Date, endDate: Date): Boolean {
        return startDate.time <= System.currentTimeMillis() && endDate.time >= System.currentTimeMillis()
    }

    @JvmStatic
    fun isTypeImage(mimeType: String): Boolean {
        return mimeType.startsWith("image/")
    }

    /**
     * Names not listed fall back to the collection list screen, so an unknown home item still
     * opens a screen.
     */
    @JvmStatic
    fun screenToActivity(homeScreenItem: HomeScreenItem): Class<out Activity> {
        val activity: Class<out Activity> =
            when (homeScreenItem.name) {
                "collection" -> NFTCollectionActivity::class.java
                "gallery" -> NFTGalleryActivity::class.java
                "collections" -> NFTCollectionListActivity::class.java
                else -> NFTCollectionListActivity::class.java
            }
        return activity
    }

    /**
     * Images use their own view URL. Other media use a poster: the selected poster set when it
     * exists, otherwise the first set in map order. Anything missing gives "".
     */
    @JvmStatic
    fun getMediaUrl(mediaObject: MediaObject?): String {
        if (mediaObject != null) {
            val mimeType = mediaObject.mimeType

            if (isTypeImage(mimeType)) {
                return mediaObject.viewUrl
            } else {
                if (mediaObject.posters != null) {
                    if (notEmpty(mediaObject.posterSelected)
                        && mediaObject.posters[mediaObject.posterSelected] != null
                    ) {
                        val posterSizesHM = mediaObject.posters[mediaObject.posterSelected]
                        return getPoster(posterSizesHM!!)
                    } else {
                        // The loop returns on its first entry, so it only picks whichever poster
                        // set the map yields first.
                        for ((_, posterSizesHM) in mediaObject.posters) {
                            return getPoster(posterSizesHM!!)
                        }
                        return ""
                    }
                } else {
                    return ""
                }
            }
        } else {
            return ""
        }
    }

    /**
     * Prefers the 640x640 size and otherwise takes the first non-null poster in map order. An
     * empty map gives "".
     */
    private fun getPoster(posterObjectHashMap: HashMap<String, PosterObject>): String {
        if (posterObjectHashMap.containsKey("640x640")) {
            return posterObjectHashMap["640x640"]!!.viewUrl
        } else {
            for ((_, value) in posterObjectHashMap) {
                if (value != null) {
                    return value.viewUrl
                }
            }
            return ""
        }
    }

    /**
     * Gives "userId:name" for the signed-in user, the form isUUID(str, true) splits. With no user
     * id it gives "".
     */
    @JvmStatic
    fun userIdPrefix(name: String, context: Context): String {
        val userId = GFGlobal.getInstance(context.applicationContext).user.userId;

        if (notEmpty(userId)) {
            return "$userId:$name";
        }

        return ""
    }

    /**
     * Turns a hex string, with or without "0x", into bytes, two characters per byte. Example:
     * "0x1fff" gives [31, -1], since 0xff becomes -1 as a signed byte.
     */
    @JvmStatic
    fun hexStringToByteArray(s: String): ByteArray {
        val cleanHex = if (s.startsWith("0x")) s.substring(2) else s
        val len = cleanHex.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            // The high nibble is shifted left by 4 and the low nibble added, so "1f" gives 1 * 16
            // + 15 = 31.
            data[i / 2] = (((cleanHex[i].digitToIntOrNull(16) ?: -1) shl 4) +
                    cleanHex[i + 1].digitToIntOrNull(16)!!).toByte()
            i += 2
        }
        return data
    }

    /**
     * Reads a UUID as one unsigned number. Example: "00000000-0000-0000-0000-000000000010" gives
     * 16. Blank input gives 0.
     */
    @JvmStatic
    fun uuidToBN(id: String): BigInteger {
        if (isEmpty(id)) {
            return BigInteger("0")
        } else {
            // The dashes are removed and the rest is read as base 16.
            return BigInteger(id.replace("-",""), 16)
        }
    }

    /**
     * The first two characters are always dropped, so the input must start with "0x". Example:
     * "0xff" gives 255.
     */
    @JvmStatic
    fun HexToUint256(hexString: String): Uint256 {
        // Drop the leading "0x" prefix
        val cleanHex = hexString.substring(2)
        // Parse hex string to BigInteger and convert to Uint256
        val bigInt = BigInteger(cleanHex, 16)

        return Uint256(bigInt)
    }

    /**
     * Returns the chain id for a provider name, taking one value in the live environment and the
     * other when ENV_LIVE is false. It reads the same preference as isLive.
     */
    @JvmStatic
    fun getChainId(context: Context, provider: String): Int {

        val preferences = context.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE)
        val ENV_LIVE = preferences.getBoolean("ENV_LIVE", true)

        // Unknown provider names give 0, so callers can detect them.
        val id = when (provider) {
            "bsc" -> if (ENV_LIVE) 56 else 97
            "polygon" -> if (ENV_LIVE) 137 else 80001
            "ethereum" -> if (ENV_LIVE) 1 else 5
            else -> 0
        }

        return id
    }

    /**
     * Encrypts text with an RSA public key given in PEM or as bare Base64, and returns Base64 on
     * one line. Any failure, such as a bad key or text that is too long, gives null.
     */
    @JvmStatic
    fun encryptRSA(plainText: String, publicKeyStr: String): String? {
        return try {
            // Remove PEM headers and whitespace
            val publicKeyPEM = publicKeyStr
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replace("\\s".toRegex(), "")

            // Decode Base64 to bytes
            val keyBytes = Base64.decode(publicKeyPEM, Base64.DEFAULT)

            // Convert to PublicKey object
            val keySpec = X509EncodedKeySpec(keyBytes)
            // X509EncodedKeySpec expects the SubjectPublicKeyInfo structure that "BEGIN PUBLIC
            // KEY" PEM blocks hold.
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey: Key = keyFactory.generatePublic(keySpec)

            // Encrypt using RSA
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            // PKCS#1 v1.5 padding uses 11 bytes, so a 2048-bit key takes at most 256 - 11 = 245
            // bytes of UTF-8 text.
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

            // Return Base64 encoded string
            Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Copies each entry as a string. An entry that raises JSONException is skipped, so the list
     * can be shorter than the array. A null array gives an empty list.
     */
    @JvmStatic
    fun jsonArrayToStringList(jsonArray: JSONArray?): ArrayList<String> {
        val result = ArrayList<String>()

        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                try {
                    result.add(jsonArray.getString(i))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        return result
    }

    /**
     * Builds one JSON Patch operation object with op, path and value.
     */
    @JvmStatic
    fun jsonPatch(op: String, path: String?, value: Any?): JSONObject {
        val json = JSONObject()
        try {
            if (op.isNotEmpty()) {
                json.put("op", op)
            }
            if (op.isNotEmpty()) {
                json.put("path", path)
            }
            // The value is left out when null, for operations that take no value.
            if (value != null) {
                json.put("value", value)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * Re-indents JSON by 4 spaces. Text that starts with neither "{" nor "[", or that fails to
     * parse, is returned as given, untrimmed.
     */
    @JvmStatic
    fun prettyJsonStr(input: String): String {
        val json = input.trim()
        return try {
            // The leading character decides between object and array parsing, because the two need
            // different constructors.
            if (json.startsWith("{")) {
                JSONObject(json).toString(4)
            } else if (json.startsWith("[")) {
                JSONArray(json).toString(4)
            } else {
                input
            }
        } catch (e: Exception) {
            input
        }
    }

    /**
     * Exact, case-sensitive match on the role name. isSeller works the same way.
     */
    @JvmStatic
    fun isBuyer(role: String): Boolean {
        return equals(role, "buyer")
    }

    @JvmStatic
    fun isSeller(role: String): Boolean {
        return equals(role, "seller")
    }

    /**
     * Callback that reports the code of the country the user picked.
     */
    interface CountrySelectListener {
        fun onCountrySelected(countryCode: String)
    }

}
