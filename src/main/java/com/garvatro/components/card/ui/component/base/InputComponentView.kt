/*
 * Renders the card-entry input fields from view models built by an injector-backed factory.
 * InputComponent looks up one view model per type and key. It hands that model's style, state and
 * callbacks to a generic container view, or, for the card number, to RenderCardNumberInput. That
 * function collects scheme icon styles and the preferred and selected schemes from flows, and
 * derives three flags from them. The flags choose the field's trailing icon, an info row with a
 * bottom sheet above the field, and a scheme row below it, while local sheet visibility also gates
 * focus events sent to the model.
 */
package com.garvatro.components.card.ui.component.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvatro.components.card.CardNumberTextChangeHandler
import com.garvatro.components.card.CardSchemeSelectionHandler
import com.garvatro.components.card.di.base.Injector
import com.garvatro.components.card.model.DerivedCardInputState
import com.garvatro.components.card.ui.component.cardholdername.CardHolderNameViewModel
import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel
import com.garvatro.components.card.ui.component.cardnumber.InfoBottomSheetView
import com.garvatro.components.card.ui.component.cardnumber.SchemeChoiceSelectionView
import com.garvatro.components.card.ui.component.cardnumber.SchemeComponentView
import com.garvatro.components.card.ui.component.cvv.CVVViewModel
import com.garvatro.components.card.ui.component.expirydate.ExpiryDateViewModel
import com.garvatro.components.card.utils.constants.CardNumberConstants
import com.garvatro.components.card.utils.constants.TestTags
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.view.InputComponentContainerView
import com.garvatro.components.ui.view.StyledImageView
import com.garvatro.components.ui.view.TextLabelView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reified VM is needed both for viewModel<VM> and for VM::class in the store key.
 */
@Composable
@Suppress("MaxLineLength")
internal inline fun <reified VM : InputComponentViewModel> InputComponent(
    diInjector: Injector,
    key: String,
) {
    val factory = InputComponentViewModelFactory(diInjector)
    // The key joins the class name and caller key, e.g. CVVViewModel with key "a" gives
    // "CVVViewModel-a". Different view model types sharing one key, or one type with different
    // keys, therefore get separate instances from the same owner.
    val model = viewModel<VM>(factory = factory, key = VM::class.java.simpleName + "-" + key)
    val isCardNumber = model is CardNumberViewModel
    // Any other view model type gets a null test tag.
    val uiTestTagValue: String? = when (model) {
        is CardNumberViewModel -> TestTags.CARD_NUMBER_INPUT
        is CardHolderNameViewModel -> TestTags.CARD_HOLDER_NAME_INPUT
        is ExpiryDateViewModel -> TestTags.EXPIRY_DATE_INPUT
        is CVVViewModel -> TestTags.CVV_INPUT
        else -> null
    }
    // Card number needs scheme icons, an info sheet and focus gating, so it takes its own path;
    // every other model maps straight onto the container view.
    if (isCardNumber) {
        RenderCardNumberInput(model as CardNumberViewModel)
    } else {
        InputComponentContainerView(
            style = model.style,
            state = model.state,
            onChange = model::onInputTextChanged,
            onFocusChanged = model::onFocusChanged,
            uiTestTag = uiTestTagValue,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RenderCardNumberInput(model: CardNumberViewModel) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // The sheet's minimum height depends on screen width: 320 dp wide gives 295 dp, while 360 dp
    // or more gives 342 dp, since the comparison is strict.
    val height = if (screenWidth.dp < 360.dp) 295.dp else 342.dp
    // A shared, remembered interaction source, so the info row click works with no ripple or
    // indication.
    val interactionSource = remember { MutableInteractionSource() }
    val cardSchemeIconStyles = model.cardSchemeIconImageStyles.collectAsState()
    val cardSchemeSelectionIconStyles = model.cardSchemeSelectionIconImageStyles.collectAsState()
    val selectedCardScheme = model.paymentStateManager.cardScheme.collectAsState()
    val preferredCardSchemeValue = model.paymentStateManager.preferredCardScheme.collectAsState()
    val isInfoBottomSheetVisible = remember { mutableStateOf(false) }
    // The sheet opens straight to full height with no partially expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // The State objects themselves are passed in, so their values are read inside derivedStateOf
    // and recorded as dependencies; the flags recompute only when those flows emit.
    val derivedState = remember {
        derivedStateOf {
            deriveCardInputState(cardSchemeSelectionIconStyles, cardSchemeIconStyles)
        }
    }
    val hasSchemeChoices = derivedState.value.hasSchemeChoices
    val hasMinimumSchemes = derivedState.value.hasMinimumSchemes
    val shouldShowInfoRow = derivedState.value.shouldShowInfoRow

    // Rebuilt only when the selection styles or the preferred scheme change, so the lambda
    // identity stays stable otherwise and the cardSchemeIcon key below does not churn.
    val cardSchemeSelectionIcon: (@Composable () -> Unit)? = remember(
        cardSchemeSelectionIconStyles.value,
        preferredCardSchemeValue.value,
    ) {
        @Composable {
            // One handler per model, kept across recompositions of the selection view.
            val handler = remember(model) { CardSchemeSelectionHandler(model) }
            SchemeChoiceSelectionView(
                modifier = Modifier.padding(end = 8.dp).wrapContentHeight(),
                cardSchemeStyles = cardSchemeSelectionIconStyles.value,
                cardSchemeSelectionHandler = handler,
                preferredCardScheme = preferredCardSchemeValue.value,
                selectedBorderColor = model.viewStyleState.selectedBorderColor,
            )
        }
    }

    // Stays null unless the selection map holds more entries than MIN_SCHEMES_FOR_SELECTION.
    val trailingIcon = remember(hasMinimumSchemes, selectedCardScheme.value, cardSchemeIconStyles.value) {
        if (hasMinimumSchemes) {
            createTrailingIcon(
                selectedCardSchemeValue = selectedCardScheme.value,
                cardSchemes = cardSchemeIconStyles.value,
            )
        } else {
            null
        }
    }

    val cardSchemeIcon = remember(hasSchemeChoices, cardSchemeSelectionIcon, trailingIcon) {
        // Any non-empty selection map shows the scheme choice view; only an empty map falls back
        // to trailingIcon.
        if (hasSchemeChoices) cardSchemeSelectionIcon else trailingIcon
    }

    Column(
        modifier = model.viewStyleState.containerModifier.wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (shouldShowInfoRow) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            showInfoBottomSheet(isInfoBottomSheetVisible)
                        },
                    )
                    .semantics { testTagsAsResourceId = true }
                    .testTag(TestTags.INFO_VIEW),
                contentAlignment = Alignment.CenterEnd,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    StyledImageView(model.viewStyleState.infoImageStyle)
                    TextLabelView(
                        model.viewStyleState.textLabelStyle,
                        model.viewStyleState.textLabelState,
                    )
                }
            }

            // The sheet exists in composition only while the flag is true; hideInfoBottomSheet
            // clears it after the hide animation.
            if (isInfoBottomSheetVisible.value) {
                InfoBottomSheetView(
                    onDismissRequest = {
                        hideInfoBottomSheet(coroutineScope, sheetState, isInfoBottomSheetVisible)
                    },
                    sheetState,
                    model.viewStyleState.infoBottomSheetViewStyleState,
                    Modifier
                        .fillMaxWidth()
                        .sizeIn(minHeight = height),
                )
            }
        }

        // Remembered per model so the same handler instance reaches the container on every
        // recomposition.
        val handler = remember(model) { CardNumberTextChangeHandler(model) }

        InputComponentContainerView(
            style = model.style,
            state = model.state.copy(
                inputFieldState = model.state.inputFieldState.copy(
                    trailingIcon = cardSchemeIcon,
                ),
            ),
            onChange = handler,
            onFocusChanged = { isFocused ->
                handleFocusChanged(model, isInfoBottomSheetVisible, isFocused)
            },
            uiTestTag = TestTags.CARD_NUMBER_INPUT,
        )

        // The scheme list is drawn under the field when the selection map is not above the
        // minimum, which covers the empty map case.
        if (!hasMinimumSchemes) {
            SchemeComponentView(
                cardSchemeStyles = cardSchemeIconStyles.value,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .wrapContentHeight()
                    .testTag(TestTags.SCHEME_COMPONENT_BELOW_CARD_NUMBER),
            )
        }
    }
}

private fun showInfoBottomSheet(isInfoBottomSheetVisible: MutableState<Boolean>) {
    isInfoBottomSheetVisible.value = true
}

@OptIn(ExperimentalMaterial3Api::class)
private fun hideInfoBottomSheet(
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    isInfoBottomSheetVisible: MutableState<Boolean>
) {
    // hide() suspends until the sheet finishes animating out, and only then is the flag cleared.
    // Clearing it first would drop the sheet from composition without the exit animation.
    coroutineScope.launch {
        sheetState.hide()
        isInfoBottomSheetVisible.value = false
    }
}

// Focus changes are ignored while the info bottom sheet is shown.
private fun handleFocusChanged(
    model: CardNumberViewModel,
    isInfoBottomSheetVisible: MutableState<Boolean>,
    isFocused: Boolean,
) {
    // The flag is read when the event fires, so focus events reach the model again once the hide
    // coroutine has cleared it.
    if (!isInfoBottomSheetVisible.value) {
        model.onFocusChanged(isFocused)
    }
}

private fun createTrailingIcon(
    selectedCardSchemeValue: CardScheme,
    cardSchemes: List<ImageStyle>
): @Composable (() -> Unit) {

    // An UNKNOWN scheme shows the full list of scheme icons; a known scheme shows only its own
    // icon.
    return if (selectedCardSchemeValue == CardScheme.UNKNOWN) {
        @Composable {
            SchemeComponentView(
                cardSchemeStyles = cardSchemes,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .wrapContentHeight()
                    .testTag(TestTags.TRAILING_ICON_SCHEME_COMPONENT),
            )
        }
    } else {
        @Composable {
            // This matches the style whose image equals the scheme's imageId. If no style matches,
            // null is passed on to StyledImageView.
            val selectedImage = cardSchemes.firstOrNull { it.image == selectedCardSchemeValue.imageId }
            StyledImageView(selectedImage)
        }
    }
}

private fun deriveCardInputState(
    cardSchemeSelectionIconStyles: State<Map<Int, ImageStyle>>,
    cardSchemeIconStyles: State<List<ImageStyle>>
): DerivedCardInputState {
    // An empty map makes both hasSchemeChoices and hasMinimumSchemes false; a single entry makes
    // hasSchemeChoices true, while hasMinimumSchemes still depends on MIN_SCHEMES_FOR_SELECTION.
    val hasSchemeChoices = cardSchemeSelectionIconStyles.value.isNotEmpty()
    val hasMinimumSchemes = cardSchemeSelectionIconStyles.value.size > CardNumberConstants.MIN_SCHEMES_FOR_SELECTION
    // This flag counts the icon list, not the selection map, so it changes independently of the
    // two flags above.
    val shouldShowInfoRow = cardSchemeIconStyles.value.size <= CardNumberConstants.SCHEME_SIZE_THREE

    return DerivedCardInputState(
        hasSchemeChoices = hasSchemeChoices,
        hasMinimumSchemes = hasMinimumSchemes,
        shouldShowInfoRow = shouldShowInfoRow
    )
}
