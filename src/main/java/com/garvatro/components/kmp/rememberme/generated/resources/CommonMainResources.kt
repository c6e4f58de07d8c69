/*
 * Defines the string and drawable resource objects that the Res.string and Res.drawable accessors
 * return. Each object is built lazily and cached in a private holder. Each drawable also records
 * its resource name in drawableNames when it is created, and painterResource later reads that name
 * to find the host's drawable id at run time. The _collect functions fill a caller's map with
 * every resource by key, which forces each lazy value. The opt-in is needed because the
 * StringResource and DrawableResource constructors are marked as internal API.
 */
@file:OptIn(InternalResourceApi::class)

package com.garvatro.components.kmp.rememberme.generated.resources

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// The accessors of Res, backed by the host's Android resources of the same names
// (res/values/strings_rememberme.xml, res/drawable) instead of packed compose resources.

private val drawableNames = java.util.concurrent.ConcurrentHashMap<DrawableResource, String>()

/**
 * The id prefixes the key with "string:" and keeps the key itself unchanged, so the key equals the
 * accessor's name. The empty item set means no packed file backs the resource.
 */
private fun string(key: String) = StringResource("string:$key", key, emptySet())

/**
 * Registers the name as a side effect, so a DrawableResource made any other way has no entry and
 * painterResource cannot resolve it.
 */
private fun drawable(name: String) = DrawableResource("drawable:$name", emptySet()).also { drawableNames[it] = name }

/**
 * Holds one lazy property per string. by lazy builds each StringResource on first read and returns
 * that same instance afterwards, with the default synchronized initialisation.
 */
private object CommonMainString0 {
    /**
     * Each property passes its own name as the key, so renaming one here also changes which host
     * string it must match.
     */
    val cko_otp_code: StringResource by lazy { string("cko_otp_code") }
    val cko_otp_code_description_email: StringResource by lazy { string("cko_otp_code_description_email") }
    val cko_otp_code_description_phone: StringResource by lazy { string("cko_otp_code_description_phone") }
    val cko_otp_code_description_whatsapp: StringResource by lazy { string("cko_otp_code_description_whatsapp") }
    val cko_otp_code_error: StringResource by lazy { string("cko_otp_code_error") }
    val cko_otp_code_expired: StringResource by lazy { string("cko_otp_code_expired") }
    val cko_otp_code_phone: StringResource by lazy { string("cko_otp_code_phone") }
    val cko_otp_code_send: StringResource by lazy { string("cko_otp_code_send") }
    val cko_otp_code_whatsapp: StringResource by lazy { string("cko_otp_code_whatsapp") }
    val cko_otp_different_method: StringResource by lazy { string("cko_otp_different_method") }
    val cko_otp_resend_countdown: StringResource by lazy { string("cko_otp_resend_countdown") }
    val cko_otp_resend_cta: StringResource by lazy { string("cko_otp_resend_cta") }
    val cko_otp_resend_description: StringResource by lazy { string("cko_otp_resend_description") }
    val cko_otp_resend_email: StringResource by lazy { string("cko_otp_resend_email") }
    val cko_remember_me_modal_close_cta: StringResource by lazy { string("cko_remember_me_modal_close_cta") }
    val cko_remember_me_modal_cta: StringResource by lazy { string("cko_remember_me_modal_cta") }
    val cko_remember_me_modal_line1_body: StringResource by lazy { string("cko_remember_me_modal_line1_body") }
    val cko_remember_me_modal_line1_subtitle: StringResource by lazy { string("cko_remember_me_modal_line1_subtitle") }
    val cko_remember_me_modal_line2_body: StringResource by lazy { string("cko_remember_me_modal_line2_body") }
    val cko_remember_me_modal_line2_subtitle: StringResource by lazy { string("cko_remember_me_modal_line2_subtitle") }
    val cko_remember_me_modal_line3_body: StringResource by lazy { string("cko_remember_me_modal_line3_body") }
    val cko_remember_me_modal_line3_subtitle: StringResource by lazy { string("cko_remember_me_modal_line3_subtitle") }
    val cko_remember_me_sandbox: StringResource by lazy { string("cko_remember_me_sandbox") }
    val cko_remember_me_secured: StringResource by lazy { string("cko_remember_me_secured") }
    /**
     * The entries are in alphabetical order, which has no effect because each property is read
     * independently.
     */
    val cko_remember_me_use_saved_details: StringResource by lazy { string("cko_remember_me_use_saved_details") }
}

/**
 * Follows the same pattern for drawables. Because drawable() runs inside lazy, each name goes into
 * drawableNames once, on the first read of that property.
 */
private object CommonMainDrawable0 {
    /**
     * The key is both the registered name and the host drawable name that painterResource searches
     * for.
     */
    val cko_ic_check: DrawableResource by lazy { drawable("cko_ic_check") }
    val cko_ic_cross: DrawableResource by lazy { drawable("cko_ic_cross") }
    val cko_ic_info: DrawableResource by lazy { drawable("cko_ic_info") }
    val cko_ic_phone: DrawableResource by lazy { drawable("cko_ic_phone") }
    val cko_ic_shield: DrawableResource by lazy { drawable("cko_ic_shield") }
    val cko_ic_thunder: DrawableResource by lazy { drawable("cko_ic_thunder") }
    val cko_ic_whatsapp: DrawableResource by lazy { drawable("cko_ic_whatsapp") }
    val cko_where_the_world_checks_out: DrawableResource by lazy { drawable("cko_where_the_world_checks_out") }
    /**
     * Unlike the other drawable keys, this one lacks the cko_ prefix, and the host drawable must
     * still match it exactly.
     */
    val ic_arrow_right_to_bracket: DrawableResource by lazy { drawable("ic_arrow_right_to_bracket") }
}

/**
 * Each extension getter returns the cached instance, so repeated reads of the same accessor give
 * an identical object.
 */
val Res.string.cko_otp_code: StringResource get() = CommonMainString0.cko_otp_code
val Res.string.cko_otp_code_description_email: StringResource get() = CommonMainString0.cko_otp_code_description_email
val Res.string.cko_otp_code_description_phone: StringResource get() = CommonMainString0.cko_otp_code_description_phone
val Res.string.cko_otp_code_description_whatsapp: StringResource get() = CommonMainString0.cko_otp_code_description_whatsapp
val Res.string.cko_otp_code_error: StringResource get() = CommonMainString0.cko_otp_code_error
val Res.string.cko_otp_code_expired: StringResource get() = CommonMainString0.cko_otp_code_expired
val Res.string.cko_otp_code_phone: StringResource get() = CommonMainString0.cko_otp_code_phone
val Res.string.cko_otp_code_send: StringResource get() = CommonMainString0.cko_otp_code_send
val Res.string.cko_otp_code_whatsapp: StringResource get() = CommonMainString0.cko_otp_code_whatsapp
val Res.string.cko_otp_different_method: StringResource get() = CommonMainString0.cko_otp_different_method
val Res.string.cko_otp_resend_countdown: StringResource get() = CommonMainString0.cko_otp_resend_countdown
val Res.string.cko_otp_resend_cta: StringResource get() = CommonMainString0.cko_otp_resend_cta
val Res.string.cko_otp_resend_description: StringResource get() = CommonMainString0.cko_otp_resend_description
val Res.string.cko_otp_resend_email: StringResource get() = CommonMainString0.cko_otp_resend_email
val Res.string.cko_remember_me_modal_close_cta: StringResource get() = CommonMainString0.cko_remember_me_modal_close_cta
val Res.string.cko_remember_me_modal_cta: StringResource get() = CommonMainString0.cko_remember_me_modal_cta
val Res.string.cko_remember_me_modal_line1_body: StringResource get() = CommonMainString0.cko_remember_me_modal_line1_body
val Res.string.cko_remember_me_modal_line1_subtitle: StringResource get() = CommonMainString0.cko_remember_me_modal_line1_subtitle
val Res.string.cko_remember_me_modal_line2_body: StringResource get() = CommonMainString0.cko_remember_me_modal_line2_body
val Res.string.cko_remember_me_modal_line2_subtitle: StringResource get() = CommonMainString0.cko_remember_me_modal_line2_subtitle
val Res.string.cko_remember_me_modal_line3_body: StringResource get() = CommonMainString0.cko_remember_me_modal_line3_body
val Res.string.cko_remember_me_modal_line3_subtitle: StringResource get() = CommonMainString0.cko_remember_me_modal_line3_subtitle
val Res.string.cko_remember_me_sandbox: StringResource get() = CommonMainString0.cko_remember_me_sandbox
val Res.string.cko_remember_me_secured: StringResource get() = CommonMainString0.cko_remember_me_secured
val Res.string.cko_remember_me_use_saved_details: StringResource get() = CommonMainString0.cko_remember_me_use_saved_details

/**
 * The first read of a drawable accessor is what registers its name, so passing an accessor's value
 * to painterResource works because reading it has already done so.
 */
val Res.drawable.cko_ic_check: DrawableResource get() = CommonMainDrawable0.cko_ic_check
val Res.drawable.cko_ic_cross: DrawableResource get() = CommonMainDrawable0.cko_ic_cross
val Res.drawable.cko_ic_info: DrawableResource get() = CommonMainDrawable0.cko_ic_info
val Res.drawable.cko_ic_phone: DrawableResource get() = CommonMainDrawable0.cko_ic_phone
val Res.drawable.cko_ic_shield: DrawableResource get() = CommonMainDrawable0.cko_ic_shield
val Res.drawable.cko_ic_thunder: DrawableResource get() = CommonMainDrawable0.cko_ic_thunder
val Res.drawable.cko_ic_whatsapp: DrawableResource get() = CommonMainDrawable0.cko_ic_whatsapp
val Res.drawable.cko_where_the_world_checks_out: DrawableResource get() = CommonMainDrawable0.cko_where_the_world_checks_out
val Res.drawable.ic_arrow_right_to_bracket: DrawableResource get() = CommonMainDrawable0.ic_arrow_right_to_bracket

/**
 * Puts every string under its key, overwriting any entry already stored with the same key; reading
 * each property here also creates it.
 */
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
    // The keys are the same strings passed to string(), so map keys and accessor names agree.
    map["cko_otp_code"] = CommonMainString0.cko_otp_code
    map["cko_otp_code_description_email"] = CommonMainString0.cko_otp_code_description_email
    map["cko_otp_code_description_phone"] = CommonMainString0.cko_otp_code_description_phone
    map["cko_otp_code_description_whatsapp"] = CommonMainString0.cko_otp_code_description_whatsapp
    map["cko_otp_code_error"] = CommonMainString0.cko_otp_code_error
    map["cko_otp_code_expired"] = CommonMainString0.cko_otp_code_expired
    map["cko_otp_code_phone"] = CommonMainString0.cko_otp_code_phone
    map["cko_otp_code_send"] = CommonMainString0.cko_otp_code_send
    map["cko_otp_code_whatsapp"] = CommonMainString0.cko_otp_code_whatsapp
    map["cko_otp_different_method"] = CommonMainString0.cko_otp_different_method
    map["cko_otp_resend_countdown"] = CommonMainString0.cko_otp_resend_countdown
    map["cko_otp_resend_cta"] = CommonMainString0.cko_otp_resend_cta
    map["cko_otp_resend_description"] = CommonMainString0.cko_otp_resend_description
    map["cko_otp_resend_email"] = CommonMainString0.cko_otp_resend_email
    map["cko_remember_me_modal_close_cta"] = CommonMainString0.cko_remember_me_modal_close_cta
    map["cko_remember_me_modal_cta"] = CommonMainString0.cko_remember_me_modal_cta
    map["cko_remember_me_modal_line1_body"] = CommonMainString0.cko_remember_me_modal_line1_body
    map["cko_remember_me_modal_line1_subtitle"] = CommonMainString0.cko_remember_me_modal_line1_subtitle
    map["cko_remember_me_modal_line2_body"] = CommonMainString0.cko_remember_me_modal_line2_body
    map["cko_remember_me_modal_line2_subtitle"] = CommonMainString0.cko_remember_me_modal_line2_subtitle
    map["cko_remember_me_modal_line3_body"] = CommonMainString0.cko_remember_me_modal_line3_body
    map["cko_remember_me_modal_line3_subtitle"] = CommonMainString0.cko_remember_me_modal_line3_subtitle
    map["cko_remember_me_sandbox"] = CommonMainString0.cko_remember_me_sandbox
    map["cko_remember_me_secured"] = CommonMainString0.cko_remember_me_secured
    map["cko_remember_me_use_saved_details"] = CommonMainString0.cko_remember_me_use_saved_details
}

/**
 * Does the same for drawables; because each read triggers drawable(), calling this registers all
 * nine names in drawableNames at once.
 */
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
    map["cko_ic_check"] = CommonMainDrawable0.cko_ic_check
    map["cko_ic_cross"] = CommonMainDrawable0.cko_ic_cross
    map["cko_ic_info"] = CommonMainDrawable0.cko_ic_info
    map["cko_ic_phone"] = CommonMainDrawable0.cko_ic_phone
    map["cko_ic_shield"] = CommonMainDrawable0.cko_ic_shield
    map["cko_ic_thunder"] = CommonMainDrawable0.cko_ic_thunder
    map["cko_ic_whatsapp"] = CommonMainDrawable0.cko_ic_whatsapp
    map["cko_where_the_world_checks_out"] = CommonMainDrawable0.cko_where_the_world_checks_out
    map["ic_arrow_right_to_bracket"] = CommonMainDrawable0.ic_arrow_right_to_bracket
}

/**
 * The painter of a Res.drawable accessor, from the host's drawable of that name.
 */
@SuppressLint("DiscouragedApi")
@Composable
fun painterResource(resource: DrawableResource): Painter {
    // LocalContext is read from the composition, which is why this function must run inside a
    // composable. The context supplies both the resources and the package name to search.
    val context = LocalContext.current
    // getValue throws NoSuchElementException when the resource was never registered by drawable().
    val name = drawableNames.getValue(resource)
    // getIdentifier returns 0 when the host package has no drawable of that name. Because the name
    // is looked up at run time, DiscouragedApi is suppressed. The call is fully qualified to reach
    // the androidx overload that takes an id, which is not imported here.
    return androidx.compose.ui.res.painterResource(context.resources.getIdentifier(name, "drawable", context.packageName))
}
