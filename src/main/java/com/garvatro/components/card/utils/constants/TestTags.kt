package com.garvatro.components.card.utils.constants

/**
 * Test tags for UI elements in the card component
 */
object TestTags {
    
    // Main component tags
    const val CARD_NUMBER_INPUT = "card_number_input"
    /**
     * Each tag must match the string tests look up, so renaming a value breaks those lookups.
     */
    const val EXPIRY_DATE_INPUT = "expiry_date_input"
    const val CVV_INPUT = "cvv_input"
    const val CARD_HOLDER_NAME_INPUT = "card_holder_name_input"
    const val PAY_BUTTON = "pay_button"
    const val ADDRESS_CHECKBOX = "address_checkbox"
    
    // Scheme-related tags
    const val SCHEME_CHOICE_VIEW = "scheme_choice_view"
    /**
     * Scheme tags distinguish the choice view, the row below the card number and the trailing icon
     * so tests can target each placement separately.
     */
    const val SCHEME_COMPONENT_BELOW_CARD_NUMBER = "scheme_component_below_card_number"
    const val CARD_SCHEME_ITEM_SELECTED = "card_scheme_item_selected"
    const val TRAILING_ICON_SCHEME_COMPONENT = "trailing_icon_scheme_component"
    
    // Bottom sheet and info view tags
    const val INFO_BOTTOM_SHEET = "info_bottom_sheet"
    const val BOTTOM_SHEET_CLOSE_BUTTON = "bottom_sheet_close_button"
    const val INFO_VIEW = "info_view"
}
