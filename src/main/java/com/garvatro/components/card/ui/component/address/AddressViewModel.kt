/*
 * Holds the billing-address state of the card form and keeps paymentStateManager.isAddressValid
 * current. The init block sets the starting validity and launches two collectors: one on the
 * pay-button validation trigger and one on the checkbox. The embedded AddressComponent reports
 * confirmed addresses through onContactDataChanged, which copies them to the payment state and
 * recomputes validity.
 */
package com.garvatro.components.card.ui.component.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.address.AddressComponent
import com.garvatro.address.model.AddressFieldItem
import com.garvatro.address.utils.AddressValidator
import com.garvatro.components.card.AddressFieldsValidationCollector
import com.garvatro.components.card.AddressSubscriptionAction
import com.garvatro.components.card.CheckBoxContactDataCollector
import com.garvatro.components.card.SubscribeFormValidationLambda
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.component.AddressConfiguration
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.AddressComponentConfig
import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.contact.ContactData
import com.garvatro.components.interfaces.operations.extensions.isValid
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The card form's billing address: a checked box uses the shipping address of the configuration;
 * unchecked (or without one), the address form of the address part asks for it. The card can be
 * paid with once the address holds every field the configuration requires.
 */
@Suppress("LongParameterList")
class AddressViewModel(
    val addressConfiguration: AddressConfiguration?,
    labelStyleMapper: TextLabelStyleToViewStyleMapper,
    labelStateMapper: TextLabelStyleToStateMapper,
    labelStyle: TextLabelStyle,
    @Suppress("UNUSED_PARAMETER") addressMapper: Mapper<AddressField, AddressFieldItem>?,
    private val addressValidator: AddressValidator?,
    designTokens: DesignTokens,
    val paymentStateManager: PaymentStateManager,
    val resourceProvider: ResourceProvider,
) : ViewModel() {

    /**
     * Label style and label state are both mapped once from the same TextLabelStyle.
     */
    val checkBoxLabelStyle = labelStyleMapper.map(labelStyle)
    val checkBoxLabelState = labelStateMapper.map(labelStyle)

    /**
     * Whether the shipping address is the billing address; only offered when there is one.
     */
    val isCheckBoxChecked = MutableStateFlow(addressConfiguration?.data != null)

    /**
     * Created only when a configuration exists. It receives the configuration's fields and reports
     * changes to onContactDataChanged, and it uses the device locale with isStandalone false.
     */
    val addressComponent: AddressComponent? = addressConfiguration?.let { configuration ->
        AddressComponent(AddressComponentConfig(ComponentName.Address, Locale.getDefault(), null, designTokens, isStandalone = false))
            .apply {
                fields = configuration.fields
                onContactDataChanged = ::onContactDataChanged
            }
    }

    init {
        // No configuration means no address is needed, and a checked box means the configured data
        // is used. A configuration without data starts false until a valid address is confirmed.
        paymentStateManager.isAddressValid.value = addressConfiguration == null || isCheckBoxChecked.value
        // Both collectors are bound to viewModelScope and run for the view model's lifetime.
        viewModelScope.launch(block = SubscribeFormValidationLambda(this))
        viewModelScope.launch { AddressSubscriptionAction(this@AddressViewModel)() }
    }

    fun onCheckBoxChanged(checked: Boolean) {
        isCheckBoxChecked.value = checked
        // Unchecking drops any address held by the component and marks the address invalid until
        // onContactDataChanged sees a new one. Checking the box changes only the flow.
        if (!checked) {
            addressComponent?.contactData?.value = null
            paymentStateManager.isAddressValid.value = false
        }
    }

    /**
     * Suspends for as long as the flow is collected, so it needs its own coroutine, as init gives
     * it; the same holds for the checkbox subscription below.
     */
    suspend fun subscribeFormValidation() {
        paymentStateManager.isCardValidationTriggered.collect(AddressFieldsValidationCollector(this))
    }

    suspend fun subscribeIsCheckBoxCheckedUpdated() {
        isCheckBoxChecked.collect(CheckBoxContactDataCollector(this))
    }

    /**
     * An address confirmed in the address form becomes the billing address, valid when each
     * configured field passes the address rules of its country.
     */
    private fun onContactDataChanged(contactData: ContactData) {
        // The contact data is stored before validity is computed, whether or not it passes.
        paymentStateManager.contactData.value = contactData
        val country = contactData.address?.country
        // Every configured field must pass. With no validator a field counts as valid, and an
        // empty field list gives true. The same country is passed for both country arguments.
        paymentStateManager.isAddressValid.value = addressConfiguration?.fields.orEmpty().all { field ->
            addressValidator?.validate(field, contactData.valueOf(field), country, country)?.isValid() ?: true
        }
    }

    /**
     * Reads the value behind each field, giving an empty string where a part is missing and the
     * country as its ISO 3166 alpha-2 code.
     */
    private fun ContactData.valueOf(field: AddressField): String = when (field) {
        is AddressField.FirstName -> firstName
        is AddressField.LastName -> lastName
        is AddressField.AddressLine1 -> address?.addressLine1
        is AddressField.AddressLine2 -> address?.addressLine2
        is AddressField.City -> address?.city
        is AddressField.State -> address?.state
        is AddressField.Zip -> address?.zip
        is AddressField.Country -> address?.country?.iso3166Alpha2
        is AddressField.Email -> email
        is AddressField.Phone -> phone?.number
    }.orEmpty()
}
