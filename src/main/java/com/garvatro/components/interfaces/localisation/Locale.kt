/*
 * The fixed set of SDK languages. mapToLocale turns tag into a java.util.Locale; for example, En
 * gives language en with country GB.
 */
package com.garvatro.components.interfaces.localisation

/**
 * Languages of the components; tag is the IETF language tag.
 */
enum class Locale(val tag: String) {
    Ar("ar"),
    Da("da-DK"),
    De("de-DE"),
    El("el"),
    En("en-GB"),
    Es("es-ES"),
    Fi("fi-FI"),
    Fr("fr-FR"),
    It("it-IT"),
    Ja("ja"),
    Nb("nb-NO"),
    Nl("nl-NL"),
    Pt("pt-PT"),
    Sv("sv-SE"),
    Zh("zh-CN"),
}
