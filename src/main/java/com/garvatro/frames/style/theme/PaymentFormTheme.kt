package com.garvatro.frames.style.theme

import com.garvatro.frames.model.CornerRadius
import com.garvatro.frames.model.Shape

/** Everything a merchant can change in the look of the card form; [PaymentFormStyleProvider] turns it into the form's style. */
data class PaymentFormTheme(
    val paymentFormThemeColors: PaymentFormThemeColors,
    val paymentFormComponents: List<PaymentFormComponent> = DefaultPaymentFormTheme.providePaymentFormComponents(),
    val paymentFormShape: PaymentFormShape = PaymentFormShape(),
    val paymentFormCornerRadius: PaymentFormCornerRadius = PaymentFormCornerRadius(),
)

/** The form's colours as ARGB values. */
data class PaymentFormThemeColors(
    val accentColor: Long,
    val textColor: Long,
    val errorColor: Long,
    val backgroundColor: Long,
    val fieldBackgroundColor: Long,
    val enabledButtonColor: Long,
    val disabledButtonColor: Long,
)

/** Shapes of the input fields, of the buttons (coin input fields) and of the card scheme logo (coin logo). */
data class PaymentFormShape(
    val paymentInputFieldShape: Shape = Shape.RoundCorner,
    val coinInputFieldShape: Shape = Shape.RoundCorner,
    val coinLogoShape: Shape = Shape.Rectangle,
)

/** Corner radii of the input fields and of the buttons (coin currency), used where the shape is RoundCorner. */
data class PaymentFormCornerRadius(
    val inputFieldCornerRadius: CornerRadius = CornerRadius(4),
    val coinCurrencyCornerRadius: CornerRadius = CornerRadius(4),
)
