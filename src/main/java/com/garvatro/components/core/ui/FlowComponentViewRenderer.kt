/*
 * Draws the Flow list. A launched effect fills a state list of name and component pairs, and a
 * remembered selection decides which row is highlighted and whose form is drawn. A tap updates
 * both that selection and the owning FlowComponent, then fires the merchant's onChange. With
 * remember-me configured, the list becomes RememberMeView's alternative view; otherwise it is
 * drawn directly. The 3DS delegate follows either one.
 */
package com.garvatro.components.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garvatro.components.core.AvailableMethodsLoader
import com.garvatro.components.core.CardMetaDataLambda
import com.garvatro.components.core.RememberMeSubmitLambda
import com.garvatro.components.core.R
import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.core.ui.model.ComposeStyle
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.core.ui.mapper.DesignTokensToComposeStyleMapper

/**
 * Lists the methods that turn out available, in the session's order; the chosen one (the first
 * until the shopper picks) shows its own form below its row.
 */
class FlowComponentViewRenderer internal constructor(
    val checkoutComponents: InternalCheckoutComponents,
    val flowComponent: PaymentMethodComponent,
) {
    /**
     * The component passed in must be a FlowComponent; any other type throws ClassCastException
     * when the renderer is constructed.
     */
    private val config = (flowComponent as FlowComponent).config
    /**
     * A merchant style wins; without one, the list uses the style mapped from default design
     * tokens.
     */
    private val style: ComposeStyle = config.style ?: DesignTokensToComposeStyleMapper().map(DesignTokens())

    @Composable
    fun Render() {
        // Starts empty on first composition; rows appear as entries are added, because a snapshot
        // state list triggers recomposition when it changes.
        val methods = remember { mutableStateListOf<Pair<PaymentMethodName, PaymentMethodComponent>>() }
        // Compose-observable copy of the choice; setting FlowComponent.selected alone would not
        // redraw the list.
        var selected by remember { mutableStateOf<PaymentMethodName?>(null) }
        // Keyed on Unit, so the loader runs once when Render enters the composition and is
        // cancelled if it leaves.
        LaunchedEffect(Unit) { AvailableMethodsLoader(this@FlowComponentViewRenderer, methods)() }
        // Rows, forms, the remember-me view and the 3DS view all follow the direction set in the
        // config.
        CompositionLocalProvider(LocalLayoutDirection provides config.layoutDirection) {
          val methodList: @Composable () -> Unit = {
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())
                    .background(style.componentColors.background).padding(16.dp)
                    .testTag("flow_component"),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Example: with [Card, GooglePay] loaded and no tap yet, Card is chosen; once
                // GooglePay is tapped, selected overrides that and the Card form goes away.
                val chosen = selected ?: methods.firstOrNull()?.first
                methods.forEach { (name, component) ->
                    MethodRow(name, chosen == name) {
                        selected = name
                        (flowComponent as FlowComponent).selected = name
                        // onChange gets the tapped method's own component, not the Flow component;
                        // a null callback is skipped.
                        config.componentCallback.onChange?.invoke(component)
                    }
                    // Only the chosen method's form is in the composition, so switching methods
                    // drops the previous form along with its remembered state.
                    if (chosen == name) component.Render()
                }
            }
          }
            // With remember-me the list is the shopper's alternative to the saved cards.
            config.rememberMe?.RememberMeView(
                alternativeView = methodList,
                addCardView = { checkoutComponents.cardComponent?.Render() },
                onSubmitNewCard = { token, saveAsDefault, onFailure -> RememberMeSubmitLambda(this)(token, saveAsDefault, onFailure) },
                onSendCardMetaDataRequest = { bin ->
                    @Suppress("UNCHECKED_CAST")
                    (CardMetaDataLambda(this)(bin) as Result<CardMetadata>?) ?: Result.failure(IllegalStateException("No card component"))
                },
                isTokenizationInProgress = { checkoutComponents.cardComponent?.isTokenizationInProgress() == true },
            ) ?: methodList()
            // Composed after the list or the remember-me view, whichever of them ran.
            checkoutComponents.threeDSDelegate.Render()
        }
    }

    @Composable
    private fun MethodRow(name: PaymentMethodName, isSelected: Boolean, onClick: () -> Unit) {
        val colors = style.componentColors
        // The border colour marks the selected row. Clickable comes before padding, so a tap
        // anywhere inside the border, padding included, selects the method.
        Row(
            modifier = Modifier.fillMaxWidth()
                .border(1.dp, if (isSelected) colors.action else colors.border, style.roundedCornerShape)
                .clickable(onClick = onClick)
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .testTag("flow_method_${name.value}"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shares the row's onClick, so tapping the radio does the same as tapping the row.
            RadioButton(
                selected = isSelected,
                onClick = onClick,
                colors = RadioButtonDefaults.colors(selectedColor = colors.action, unselectedColor = colors.border),
            )
            // GooglePay gets its own icon, and every other method shows the card icon. There is no
            // content description, since the title beside it names the method.
            Icon(
                painterResource(if (name == PaymentMethodName.GooglePay) R.drawable.cko_ic_google_pay else com.garvatro.components.ui.R.drawable.cko_ic_card),
                contentDescription = null,
                tint = colors.primary,
                modifier = Modifier.size(24.dp),
            )
            Text(title(name), style = style.subHeadingTextStyle, modifier = Modifier.padding(start = 12.dp))
        }
    }

    /**
     * Composable because stringResource reads from the composition. A merchant translation for the
     * key wins over the bundled string, and every name other than GooglePay gets the card title.
     */
    @Composable
    private fun title(name: PaymentMethodName): String = when (name) {
        PaymentMethodName.GooglePay -> config.translation?.get(ComponentTranslationKey.GOOGLE_PAY) ?: stringResource(R.string.cko_google_pay)
        else -> config.translation?.get(ComponentTranslationKey.CARD) ?: stringResource(R.string.cko_card)
    }
}
