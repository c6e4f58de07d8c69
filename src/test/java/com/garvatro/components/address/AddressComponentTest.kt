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
import com.garvatro.address.AddressComponent
import com.garvatro.address.ui.edit.AddressEditActivity
import com.garvatro.components.interfaces.model.AddressComponentConfig
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.contact.Address
import com.garvatro.components.interfaces.model.contact.ContactData
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.model.contact.Phone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AddressComponentTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private fun config(standalone: Boolean) =
        AddressComponentConfig(ComponentName.Address, Locale.US, null, null, standalone)

    @Test
    fun billingAddressIsEditedInItsFormAndKeptAsSummary() {
        val component = AddressComponent(config(standalone = false))
        val confirmed = mutableListOf<ContactData>()
        component.onContactDataChanged = { confirmed += it }
        rule.setContent { component.Render() }
        rule.onNodeWithText("Add billing address").assertExists()

        rule.onNodeWithTag("address_button").performClick()
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(AddressEditActivity::class.java.name, intent.component?.className)
        ActivityScenario.launch<AddressEditActivity>(intent).use {
            rule.onNodeWithTag("country_selector_address").performClick()
            rule.onNode(hasSetTextAction() and hasAnyAncestor(hasTestTag("country_picker_screen_address")))
                .performTextInput("Cana")
            rule.onNodeWithTag("country_item_CA").performClick()
            rule.waitForIdle()
            rule.onNodeWithTag("state_selector").performClick()
            rule.onNodeWithTag("state_item_ON").performClick()
            rule.waitForIdle()
            rule.onNodeWithTag("first_name_input").performTextInput("Ada")
            rule.onNodeWithTag("last_name_input").performTextInput("Lovelace")
            rule.onNodeWithTag("address_line_1_input").performTextInput("1 King St")
            rule.onNodeWithTag("city_input").performTextInput("Toronto")
            rule.onNodeWithTag("zip_code_input").performTextInput("M5H 1A1")
            rule.onNodeWithTag("phone_input").performTextInput("416 555 0100")
            rule.onNodeWithTag("address_confirm_button").performClick()
            rule.waitForIdle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val expected = ContactData(
            address = Address(Country.CANADA, "1 King St", null, "Toronto", "ON", "M5H 1A1"),
            phone = Phone("+1", "4165550100"),
            firstName = "Ada",
            lastName = "Lovelace",
        )
        assertEquals(listOf(expected), confirmed)
        rule.onNodeWithText("Ada Lovelace, 1 King St, Toronto, ON M5H 1A1, Canada, +1 4165550100").assertExists()
    }
}
