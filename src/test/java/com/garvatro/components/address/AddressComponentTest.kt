/*
 * Robolectric tests of the address component, from its summary view through the edit screen down
 * to field validation. The first test drives the real UI: it creates the component through
 * CheckoutComponentsFactory, opens AddressEditActivity from the component's button, fills the form
 * with the pick and type helpers and checks the confirmed ContactData and the summary text. The
 * other tests work below the UI on parts taken from one AddressDIComponent: the field validator,
 * the state picker view model and the edit view model. They check how required fields, state lists
 * and formatting follow the chosen country.
 */
package com.garvatro.components.address

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.garvatro.address.AddressComponent
import com.garvatro.address.di.AddressDIComponent
import com.garvatro.address.model.AddressEditState
import com.garvatro.address.ui.edit.AddressEditActivity
import com.garvatro.address.ui.edit.AddressEditViewModel
import com.garvatro.address.ui.edit.AddressEditViewModelFactory
import com.garvatro.address.ui.state.StatePickerViewModel
import com.garvatro.address.ui.state.StateViewModelFactory
import com.garvatro.components.core.CheckoutComponentsFactory
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.CheckoutComponentConfiguration
import com.garvatro.components.interfaces.model.AddressComponentConfig
import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.model.AddressField.Companion.Name
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.contact.Address
import com.garvatro.components.interfaces.model.contact.ContactData
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.model.contact.Phone
import com.garvatro.components.interfaces.operations.ValidationResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * Runs on the JVM under Robolectric with a screen 360dp wide and 1600dp tall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AddressComponentTest {
    /**
     * Gives the tests a ComponentActivity to render into and the Compose test API the helpers
     * below use.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Built on first use from the application context with a US-locale address configuration; the
     * validator and view model tests take their parts from it.
     */
    private val di by lazy {
        AddressDIComponent.create(
            ApplicationProvider.getApplicationContext(),
            AddressComponentConfig(ComponentName.Address, Locale.US, null, null, false),
        )
    }

    /**
     * Opens a picker by clicking its tag, types the query into the picker's search field and
     * clicks the wanted item, then waits for Compose to settle so the next step sees the choice.
     * The search field is found as a text-input node under an ancestor tagged like
     * "_picker_screen", which keeps the form's own text fields from matching.
     */
    private fun pick(picker: String, query: String, item: String) {
        rule.onNodeWithTag(picker).performClick()
        rule.onNode(hasSetTextAction() and hasAnyAncestor(hasTestTag(Regex(".*_picker_screen.*")))).performTextInput(query)
        rule.onNodeWithTag(item).performClick()
        rule.waitForIdle()
    }

    /**
     * Matches nodes whose test tag fits the pattern; a node without a tag yields null and so never
     * matches.
     */
    private fun hasTestTag(pattern: Regex) = androidx.compose.ui.test.SemanticsMatcher("TestTag ~ $pattern") {
        it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.TestTag) { null }?.matches(pattern) == true
    }

    /**
     * Types into the node with exactly this test tag.
     */
    private fun type(tag: String, text: String) = rule.onNodeWithTag(tag).performTextInput(text)

    @Test
    fun addressIsEditedInItsFormAndKeptAsSummary() {
        // Creating the component goes through suspending calls, so runBlocking waits for it on the
        // test thread before the cast to AddressComponent.
        val component = runBlocking {
            CheckoutComponentsFactory(
                CheckoutComponentConfiguration(
                    context = rule.activity,
                    publicKey = "pk_sbox_address_test",
                    environment = Environment.SANDBOX,
                ),
            ).create().create(ComponentName.Address)
        } as AddressComponent
        // Every ContactData the component reports is recorded, so the test can check it was
        // reported exactly once.
        val confirmed = mutableListOf<ContactData>()
        component.onContactDataChanged = { confirmed += it }
        rule.setContent { component.Render() }
        // With no contact data yet, the summary offers to add an address.
        rule.onNodeWithText("Add address").assertExists()

        rule.onNodeWithTag("address_button").performClick()
        // Robolectric records the started activity instead of showing it; the test reads that
        // intent and launches AddressEditActivity itself with ActivityScenario, which use closes
        // once the form is confirmed.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(AddressEditActivity::class.java.name, intent.component?.className)
        ActivityScenario.launch<AddressEditActivity>(intent).use {
            pick("country_selector_address", "Cana", "country_item_CA")
            // The dialing code is picked apart from the address country.
            pick("phone_input_country", "United King", "country_item_GB")
            // The state is picked after the address country, whose state list the picker searches.
            pick("state_selector", "Ont", "state_item_ON")
            type("first_name_input", "Ada")
            type("last_name_input", "Lovelace")
            type("address_line_1_input", "1 King St")
            type("city_input", "Toronto")
            type("zip_code_input", "M5H 1A1")
            // The number is typed with spaces; the expected Phone below holds the digits only.
            type("phone_input", "20 7946 0018")
            rule.onNodeWithTag("address_confirm_button").performClick()
            rule.waitForIdle()
        }
        // Drains the main looper so the result of the closed edit screen reaches the component
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        val expected = ContactData(
            address = Address(Country.CANADA, "1 King St", null, "Toronto", "ON", "M5H 1A1"),
            phone = Phone("+44", "2079460018"),
            firstName = "Ada",
            lastName = "Lovelace",
        )
        assertEquals(listOf(expected), confirmed)
        assertEquals(expected, component.contactData.value)
        // The summary joins name, address line, city, state code with postal code, country name
        // and phone, in that order.
        rule.onNodeWithText("Ada Lovelace, 1 King St, Toronto, ON M5H 1A1, Canada, +44 2079460018").assertExists()
    }

    @Test
    fun requiredFieldsFollowTheAddressCountry() {
        // The local error returns only a Failure's message, so null means the value passed.
        val validator = di.addressValidator()
        fun error(field: AddressField, value: String, country: Country?) =
            (validator.validate(field, value, country) as? ValidationResult.Failure)?.error?.message

        // State is required for the United States and Canada, where a lone space counts as empty,
        // but not for Australia or France, and isOptional lifts the rule even for the United
        // States.
        assertEquals("Required", error(AddressField.State(), "", Country.UNITED_STATES_OF_AMERICA))
        assertEquals("Required", error(AddressField.State(), " ", Country.CANADA))
        assertNull(error(AddressField.State(), "", Country.AUSTRALIA))
        assertNull(error(AddressField.State(), "", Country.FRANCE))
        assertNull(error(AddressField.State(isOptional = true), "", Country.UNITED_STATES_OF_AMERICA))
        assertEquals("Required", error(AddressField.FirstName(), "", Country.FRANCE))
        assertNull(error(AddressField.AddressLine2(), "", Country.FRANCE))
        // Zip is required in France though its format is free; US ZIP codes pass with 5 or 9
        // digits, while 4 and 7 digits both fail with the same too-few message.
        assertEquals("Required", error(AddressField.Zip(), "", Country.FRANCE))
        assertNull(error(AddressField.Zip(), "75001", Country.FRANCE))
        assertEquals("Too few characters", error(AddressField.Zip(), "1234", Country.UNITED_STATES_OF_AMERICA))
        assertEquals("Too few characters", error(AddressField.Zip(), "1234567", Country.UNITED_STATES_OF_AMERICA))
        assertNull(error(AddressField.Zip(), "94107", Country.UNITED_STATES_OF_AMERICA))
        assertNull(error(AddressField.Zip(), "941071234", Country.UNITED_STATES_OF_AMERICA))
        assertEquals("Enter a valid email address", error(AddressField.Email(), "ada@example", null))
        assertNull(error(AddressField.Email(), "ada@example.com", null))
    }

    @Test
    fun phoneNumberIsCheckedAgainstItsDialingCode() {
        val validator = di.addressValidator()
        val phone = AddressField.Phone()
        // The third argument is the address country and the fourth the dialing country; France
        // does not matter here, the number is checked against Canada and returned stripped to its
        // 10 digits.
        assertEquals(
            ValidationResult.Success("4165550100"),
            validator.validate(phone, "(416) 555-0100", Country.FRANCE, Country.CANADA),
        )
        // Four digits are too few for a Canadian number.
        assertEquals("Too few characters", (validator.validate(phone, "12 34", null, Country.CANADA) as ValidationResult.Failure).error.message)
        // E.164 leaves 13 digits beside +44 and 14 beside +1.
        assertTrue(validator.validate(phone, "12345678901234", null, Country.CANADA) is ValidationResult.Success)
        assertEquals(
            "Too many characters",
            (validator.validate(phone, "12345678901234", null, Country.UNITED_KINGDOM) as ValidationResult.Failure).error.message,
        )
    }

    @Test
    fun stateListFollowsTheCountry() {
        // The factory's "US" sets the starting country, whose list the test expects to hold 51
        // entries.
        val picker = StateViewModelFactory(di, "US").create(StatePickerViewModel::class.java)
        assertEquals(51, picker.filteredItems.value.size)
        // Changing country replaces the list; Canada's holds 13.
        picker.updateCountry(Country.CANADA)
        assertEquals(13, picker.filteredItems.value.size)
        // Queries match without regard to case and also against codes, as "qc" finding Quebec
        // shows; results keep list order.
        picker.onQueryChanged("on")
        assertEquals(listOf("ON", "YT"), picker.filteredItems.value.map { it.code })
        picker.onQueryChanged("qc")
        assertEquals(listOf("Quebec"), picker.filteredItems.value.map { it.displayName })
        // Dismissing the picker clears the query, bringing back the full list.
        picker.onBottomSheetDismissed()
        assertEquals(13, picker.filteredItems.value.size)
        // France has no state list, so the picker shows nothing.
        picker.updateCountry(Country.FRANCE)
        assertTrue(picker.filteredItems.value.isEmpty())
    }

    @Test
    fun editorChecksEveryFieldAndFollowsTheCountry() {
        val results = mutableListOf<ContactData>()
        // The prefilled state is a code and the ZIP code has a hyphen, to check how the form
        // converts both for display and back.
        val prefilled = ContactData(
            address = Address(Country.UNITED_STATES_OF_AMERICA, "1 Main St", null, "Springfield", "IL", "62704-1234"),
            firstName = "Ada",
        )
        val model = AddressEditViewModelFactory(
            AddressEditState(prefilled), di, di.styleUtils().addressEditScreenStyle("Edit"), di.addressValidator(),
        ) { results += it }.create(AddressEditViewModel::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val state = model.addressFieldMap.getValue(Name.State).state
        // The form shows the state's full name and the ZIP code's digits without the hyphen; the
        // state title has no optional mark because the United States requires it.
        assertEquals("Illinois", state.inputFieldState.text.value)
        assertEquals("627041234", model.addressFieldMap.getValue(Name.Zip).state.inputFieldState.text.value)
        assertEquals("State", state.titleState.text.value)

        // Confirming with no last name or phone reports nothing and marks both fields Required,
        // while the filled state shows no error.
        model.onConfirmButtonClick()
        assertTrue(results.isEmpty())
        val lastName = model.addressFieldMap.getValue(Name.LastName).state
        assertTrue(lastName.errorState.isVisible.value && lastName.inputFieldState.isError.value)
        assertEquals("Required", lastName.errorState.text.value)
        assertEquals("Required", model.addressFieldMap.getValue(Name.Phone).state.errorState.text.value)
        assertFalse(state.errorState.isVisible.value)

        // Fields are addressed by their index in fields; editing the last name clears its error
        // right away, before any new confirm.
        model.onFieldValueChange(model.fields.indexOfFirst { it.field.name == Name.LastName }, "Lovelace")
        assertFalse(lastName.errorState.isVisible.value)
        model.onFieldValueChange(model.fields.indexOfFirst { it.field.name == Name.Phone }, "217 555 0100")
        model.onConfirmButtonClick()
        // Once valid, the result turns the state name back into IL and the ZIP digits back into
        // 62704-1234.
        assertEquals(Address(Country.UNITED_STATES_OF_AMERICA, "1 Main St", null, "Springfield", "IL", "62704-1234"), results.single().address)

        // Another country: the state is cleared and becomes optional, the ZIP code free text.
        model.onAddressCountryUpdate(Country.FRANCE)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(model.usesStatePicker(model.addressCountry.value))
        assertEquals("", state.inputFieldState.text.value)
        assertNull(model.selectedState.value)
        assertEquals("State (Optional)", state.titleState.text.value)
        // The French postal text is kept as typed, letters and space included.
        model.onFieldValueChange(model.fields.indexOfFirst { it.field.name == Name.Zip }, "75001 CEDEX")
        model.onConfirmButtonClick()
        // results.last because the earlier US confirm is still in the list; the empty optional
        // state becomes null.
        assertEquals(Address(Country.FRANCE, "1 Main St", null, "Springfield", null, "75001 CEDEX"), results.last().address)
    }
}
