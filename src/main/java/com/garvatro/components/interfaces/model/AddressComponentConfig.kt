/*
 * Settings for the address component. locale here is java.util.Locale rather than the SDK's Locale
 * enum, and translation and appearance may be null.
 */
package com.garvatro.components.interfaces.model

import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import java.util.Locale

data class AddressComponentConfig(
    val name: ComponentName.Address,
    val locale: Locale,
    val translation: Map<ComponentTranslationKey, String>?,
    val appearance: DesignTokens?,
    val isStandalone: Boolean,
) : ComponentConfig
