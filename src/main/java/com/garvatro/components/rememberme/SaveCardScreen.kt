/*
 * Draws the save-card form from the state of a SaveCardViewModel, which is kept per repository.
 * Input field state objects are remembered per style. Each composition copies the current text,
 * error and country from the view model's state into them. Edits, edit-link clicks and checkbox
 * changes go back to the view model. Country selection and the legal page are opened through the
 * navigation callbacks passed in.
 */
package com.garvatro.components.rememberme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.rememberme.savecard.SaveCardViewModel
import com.garvatro.components.rememberme.savecard.SaveCardViewStateRepository
import com.garvatro.components.rememberme.usecase.CheckIsAccountAvailableUseCase
import com.garvatro.components.rememberme.utils.Constants
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.view.InputComponentContainerView
import com.garvatro.components.ui.view.TextLabelView
import com.garvatro.components.ui.view.field.PhoneFieldView

/**
 * The save-card form: a box to save the card and, once ticked, the email and phone of the
 * remember-me account (prefilled ones read-only with an edit link), the legal text (its page opens
 * in a sheet) and the secured footer.
 */
@Composable
internal fun SaveCardScreenContent(
    designTokens: DesignTokens?,
    accountAvailableUseCase: CheckIsAccountAvailableUseCase,
    saveCardViewStateRepository: SaveCardViewStateRepository,
    navigateToCountryPickerScreen: () -> Unit,
    navigateToWebView: (String) -> Unit,
    kmpRememberMe: CheckoutKMPRememberMe,
    legalTextViewItem: TextLabelViewItem,
) {
    // The key is built from the repository's hashCode, so each repository gets its own view model.
    // The factory only runs the first time a key is used.
    val viewModel: SaveCardViewModel = viewModel(
        key = "save_card_" + saveCardViewStateRepository.hashCode(),
        factory = viewModelFactory { initializer { SaveCardViewModel(saveCardViewStateRepository, accountAvailableUseCase) } },
    )
    val state by viewModel.state.collectAsState()
    // All labels and field styles come from the repository's style provider.
    val styles = saveCardViewStateRepository.styleProvider
    Column(modifier = Modifier.fillMaxWidth().testTag("rm_save_card"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Checkbox changes go to the view model; the box shows whatever state it reports back.
            Checkbox(
                checked = state.isChecked,
                onCheckedChange = SaveCardCheckedChangeFunction(viewModel),
                modifier = Modifier.testTag("rm_save_card_checkbox"),
            )
            styles.labelViewItem(styles.saveCardLabel).let { TextLabelView(it.style, it.state) }
        }
        // When the box is unticked, only the checkbox row is composed and nothing below it is.
        if (!state.isChecked) return@Column
        // The entry is remembered per style, and the email is written into it only when the entry
        // is created.
        val email = rememberInput(styles.emailInputFieldComponent, saveCardViewStateRepository, state.email)
        // Each composition copies the error from the view model's state into the field's mutable
        // holders, so the text, its visibility and the field's error flag stay in step.
        email.state.errorState.text.value = state.emailError.orEmpty()
        email.state.errorState.isVisible.value = state.emailError != null
        email.state.inputFieldState.isError.value = state.emailError != null
        // An editable field while the email is being edited; otherwise a read-only line with an
        // edit link.
        if (state.isEmailEditing) {
            InputComponentContainerView(email.viewStyle, email.state, onChange = viewModel::onEmailChange, uiTestTag = "rm_save_card_email")
        } else {
            PrefilledTextView(
                labelItem = styles.labelViewItem(styles.secondaryLabel.copy(textId = com.garvatro.components.ui.R.string.cko_form_email)),
                textItem = styles.labelViewItem(styles.primaryCenterLabel, state.email),
                editItem = styles.labelViewItem(styles.editLabel),
                onEditClick = SaveCardEmailEditFunction(viewModel),
                testTag = "rm_save_card_email_edit",
            )
        }
        val phone = rememberInput(styles.phoneInputFieldComponent, saveCardViewStateRepository, state.phoneNumber)
        // Created with empty text; the line below overwrites the text on every composition.
        val country = rememberInput(styles.countryInputFieldComponent, saveCardViewStateRepository, "")
        // A country with code "GB" and dialing code "+44" shows "GB +44"; with no country the
        // field is empty.
        country.state.inputFieldState.text.value = state.country?.let { "${it.iso3166Alpha2} ${it.dialingCode}" }.orEmpty()
        phone.state.errorState.text.value = state.phoneError.orEmpty()
        phone.state.errorState.isVisible.value = state.phoneError != null
        // The same error mirroring as for the email field.
        phone.state.inputFieldState.isError.value = state.phoneError != null
        if (state.isPhoneEditing) {
            // The first argument of the change listener is ignored, and only the new value is
            // passed on.
            PhoneFieldView(
                position = 0,
                state = phone,
                countryState = country,
                identifier = "rm_save_card_phone",
                onFieldValueChangeListener = { _, value -> SaveCardPhoneNumberFunction(viewModel)(value) },
                onCountrySelectorClick = navigateToCountryPickerScreen,
            )
        } else {
            PrefilledTextView(
                labelItem = styles.labelViewItem(styles.secondaryLabel.copy(textId = com.garvatro.components.ui.R.string.cko_form_phone_number)),
                textItem = styles.labelViewItem(styles.primaryCenterLabel, "${state.country?.dialingCode.orEmpty()} ${state.phoneNumber}"),
                editItem = styles.labelViewItem(styles.editLabel),
                onEditClick = SaveCardPhoneEditFunction(viewModel),
                testTag = "rm_save_card_phone_edit",
            )
        }
        // A click handler is added to the legal text's own modifier, and clicking opens the legal
        // terms URL through navigateToWebView.
        TextLabelView(
            legalTextViewItem.style.copy(
                modifier = legalTextViewItem.style.modifier.clickable { navigateToWebView(Constants.legalTermsUrl()) }
                    .testTag("rm_save_card_legal_text"),
            ),
            legalTextViewItem.state,
        )
        // A little extra top padding sets the footer apart from the legal text.
        SecuredByCheckoutFooterContainer(kmpRememberMe, Modifier.padding(top = 8.dp))
    }
}

/**
 * One entry is kept per style. Its state and view style are mapped from the same style, and the
 * initial text is written only when the entry is created.
 */
@Composable
private fun rememberInput(style: InputComponentStyle, repository: SaveCardViewStateRepository, text: String): InputComponentViewItem =
    remember(style) {
        InputComponentViewItem(
            state = repository.styleProvider.inputComponentStateMapper.map(style).also { it.inputFieldState.text.value = text },
            viewStyle = repository.styleProvider.inputComponentViewStyleMapper.map(style),
        )
    }
