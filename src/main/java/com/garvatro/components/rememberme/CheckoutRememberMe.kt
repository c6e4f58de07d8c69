package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.model.PaymentMethodName

/**
 * Remember-me (saved cards) of a session, as the Flow and the card component see it.
 */
interface CheckoutRememberMe {
    /**
     * The method the remember-me screen on show stands for: RememberMe over the saved cards, Card
     * while a new card is entered; null when nothing is shown.
     */
    fun currentScreen(): PaymentMethodName?
}
