/*
 * Builds the country picker's style from design tokens, giving each missing token a built-in
 * colour or default font. CountryPickerResourceProvider supplies the localised texts,
 * ScreenHeaderStyleUtils the base of the not-found title, and DefaultStyle every label; style()
 * gathers them into one CountryPickerStyle that still holds raw label styles and Long colours.
 */
package com.garvatro.components.ui.utils

import android.content.Context
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.FontName
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.extensions.Utils

/**
 * The country picker's texts.
 */
class CountryPickerResourceProvider(context: Context) : ResourceProvider(context) {
    /**
     * These are getters, so every read calls getString afresh rather than keeping a string.
     */
    val searchHint: String get() = getString(R.string.cko_form_search)
    val noMatchesTitle: String get() = getString(R.string.cko_form_no_matches_found)
    val noMatchesSubtitle: String get() = getString(R.string.cko_form_try_searching_with_another_term)
}

data class CountryPickerStyle(
    val searchFieldStyle: InputFieldStyle,
    val searchHint: String,
    val notFoundTitleStyle: TextLabelStyle,
    val notFoundSubtitleStyle: TextLabelStyle,
    val emojiStyle: TextLabelStyle,
    val itemNameStyle: TextLabelStyle,
    val dialingCodeStyle: TextLabelStyle,
    val containerColor: Long,
    val selectedRadioButtonColor: Long,
    val unSelectedRadioButtonColor: Long,
)

internal class CountryPickerStyleUtils(
    private val resourceProvider: CountryPickerResourceProvider,
    private val designTokens: DesignTokens?,
    private val screenHeaderStyleUtils: ScreenHeaderStyleUtils,
) {
    fun style(): CountryPickerStyle {
        // With null tokens every colour below takes its fallback and the input font is null, so
        // DefaultStyle's default family, weight and size apply.
        val colors = designTokens?.colorTokens
        val primary = Utils.primaryColor(designTokens)
        // Secondary colours the not-found subtitle, the dialing codes and the unselected radio
        // buttons alike.
        val secondary = colors?.colorSecondary ?: 0xFF545454
        val input = designTokens?.fonts?.get(FontName.Input)
        // The not-found title keeps the header's text but swaps its text style for an 18-size
        // primary label, so the header's font is dropped. Emoji labels get size 20 and the default
        // colour.
        return CountryPickerStyle(
            searchFieldStyle = InputFieldStyle(
                textStyle = DefaultStyle.textLabelStyle(font = input, color = primary).textStyle,
            ),
            searchHint = resourceProvider.searchHint,
            notFoundTitleStyle = screenHeaderStyleUtils.viewStyle(resourceProvider.noMatchesTitle).title
                .copy(textStyle = DefaultStyle.textLabelStyle(fontSize = 18, color = primary).textStyle),
            notFoundSubtitleStyle = DefaultStyle.textLabelStyle(text = resourceProvider.noMatchesSubtitle, color = secondary),
            emojiStyle = DefaultStyle.textLabelStyle(fontSize = 20),
            itemNameStyle = DefaultStyle.textLabelStyle(font = input, color = primary),
            dialingCodeStyle = DefaultStyle.textLabelStyle(font = input, color = secondary),
            containerColor = Utils.backgroundColor(designTokens),
            selectedRadioButtonColor = colors?.colorAction ?: 0xFF186AFF,
            unSelectedRadioButtonColor = secondary,
        )
    }
}
