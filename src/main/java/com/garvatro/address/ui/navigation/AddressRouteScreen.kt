/*
 * Hosts an address-editing flow in a Compose navigation graph: an edit screen as the start
 * destination, plus two dialog destinations for picking a country and a state. AddressRouteScreen
 * creates the view models once from factories fed by the DI component and passes the same
 * instances into every destination, so picks made in a dialog land in the shared
 * AddressEditViewModel. The country dialog reads its picker type from its route and preselects the
 * phone or address country to match. An address-country pick updates both the state picker and the
 * edit view model, a phone pick updates only the dialing code, and a state pick goes straight to
 * the edit view model.
 */
package com.garvatro.address.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute

import com.garvatro.address.di.AddressDIComponent
import com.garvatro.address.di.countryPickerStyleUtils
import com.garvatro.address.model.AddressEditState
import com.garvatro.address.model.State as AddressState
import com.garvatro.address.ui.country.CountryViewModelFactory
import com.garvatro.address.ui.edit.AddressEditViewModel
import com.garvatro.address.ui.edit.AddressEditViewModelFactory
import com.garvatro.address.ui.state.StatePickerViewModel
import com.garvatro.address.ui.state.StateViewModelFactory
import com.garvatro.components.address.AddressEditScreen
import com.garvatro.components.address.StatePickerScreen
import com.garvatro.components.interfaces.model.contact.ContactData
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.country.CountryPickerBottomSheetScreen
import com.garvatro.components.ui.country.CountryPickerViewModel
import com.garvatro.components.ui.model.CountryPickerType
import com.garvatro.components.ui.utils.extensions.Utils

@Composable
fun AddressRouteScreen(
    addressState: AddressEditState,
    diComponent: AddressDIComponent,
    onContactDataReady: (ContactData) -> Unit,
    title: String,
) {
    // Remembered so the same controller, with its back stack, survives recomposition.
    val navController = rememberNavController()
    val style = diComponent.styleUtils().addressEditScreenStyle(title = title)

    val validator = diComponent.addressValidator()

    // The factory captures addressState and the callback, but viewModel() calls it only when no
    // AddressEditViewModel exists yet in the owner, so a later addressState change does not reach
    // an existing instance.
    val addressStateViewModelFactory = AddressEditViewModelFactory(
        stateData = addressState,
        diComponent = diComponent,
        style = style,
        validator = validator,
        onContactDataReady = onContactDataReady,
    )
    // checkNotNull throws IllegalStateException with this message when no owner is provided; the
    // view model lives in the owner around this screen rather than in a back-stack entry, which is
    // what lets the dialogs share it.
    val addressEditViewModel = viewModel<AddressEditViewModel>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" },
        factory = addressStateViewModelFactory,
    )

    val countryPickerStyle = diComponent.countryPickerStyleUtils().style()
    val countryPickerViewModelFactory = CountryViewModelFactory(
        diComponent = diComponent,
        style = countryPickerStyle,
    )
    // Scoped to the same owner as the edit view model, so opening the country dialog for phone and
    // then for address reuses one picker view model.
    val countryPickerViewModel = viewModel<CountryPickerViewModel>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" },
        factory = countryPickerViewModelFactory,
    )

    // The state picker starts from the prefilled address country, falling back to the device country.
    val stateViewModel = viewModel<StatePickerViewModel>(
        factory = StateViewModelFactory(
            diComponent = diComponent,
            initialCountryCode = Utils.getDeviceCountry(addressState.prefilledData?.address?.country),
        ),
    )

    // Passed on as State holders rather than values, so the country dialog reads the current
    // country when it composes.
    val addressCountry = addressEditViewModel.addressCountry.collectAsState()
    val phoneCountry = addressEditViewModel.phoneCountry.collectAsState()
    // The edit screen uses a string route, while both dialogs use typed routes that carry
    // arguments.
    val startDestination = Screen.AddressEdit.route

    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        // `this` here is the NavHost's NavGraphBuilder, which is the receiver that all three
        // destinations are registered on.
        buildNavGraph(
            navController,
            addressEditViewModel,
            phoneCountry,
            addressCountry,
            countryPickerViewModel,
            stateViewModel,
            this
        )
    }
}

/**
 * Registers the three destinations. The two pickers are dialog destinations, so the edit screen
 * stays underneath them on the back stack.
 */
private fun buildNavGraph(
    navController: NavHostController,
    addressEditViewModel: AddressEditViewModel,
    phoneCountry: State<Country?>,
    addressCountry: State<Country?>,
    countryPickerViewModel: CountryPickerViewModel,
    stateViewModel: StatePickerViewModel,
    navGraphBuilder: NavGraphBuilder,
) {
    // Inside composable's lambda, `this` is the AnimatedContentScope of the destination
    // transition.
    navGraphBuilder.composable(Screen.AddressEdit.route) { backStackEntry ->
        addressEditDestination(navController, addressEditViewModel, this, backStackEntry)
    }
    // Screen.CountryPicker is matched by type; its `type` argument is decoded later with toRoute.
    navGraphBuilder.dialog<Screen.CountryPicker> { backStackEntry ->
        countryPickerDestination(
            phoneCountry,
            addressCountry,
            countryPickerViewModel,
            navController,
            stateViewModel,
            addressEditViewModel,
            backStackEntry,
        )
    }
    navGraphBuilder.dialog<Screen.StatePicker> { backStackEntry ->
        stateSelectionDestination(addressEditViewModel, stateViewModel, navController, backStackEntry)
    }
}

/**
 * Renders the edit screen with the shared controller and view model; the scope and entry
 * parameters are accepted but not passed on.
 */
@Composable
internal fun addressEditDestination(
    navController: NavHostController,
    addressEditViewModel: AddressEditViewModel,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    AddressEditScreen(
        navController = navController,
        addressEditViewModel = addressEditViewModel,
    )
}

@Composable
private fun stateSelectionDestination(
    addressEditViewModel: AddressEditViewModel,
    stateViewModel: StatePickerViewModel,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // Handed to the picker so it can show the currently chosen state; this is null when none is
    // selected yet.
    val selectedAddressState: AddressState? = addressEditViewModel.selectedState.value
    StatePickerScreen(
        viewModel = stateViewModel,
        navController = navController,
        selectedAddressState = selectedAddressState,
        onStateSelected = { state ->
            onStateSelected(addressEditViewModel, state)
        },
    )
}

/**
 * Sends the picked state to the edit view model; nothing here touches the state picker's own
 * country.
 */
private fun onStateSelected(
    addressEditViewModel: AddressEditViewModel,
    state: AddressState
) {
    addressEditViewModel.onAddressStateSelected(
        addressState = state,
    )
}

@Composable
private fun countryPickerDestination(
    phoneCountry: State<Country?>,
    addressCountry: State<Country?>,
    countryPickerViewModel: CountryPickerViewModel,
    navController: NavHostController,
    stateViewModel: StatePickerViewModel,
    addressEditViewModel: AddressEditViewModel,
    backStackEntry: NavBackStackEntry
) {
    // The picker type is carried in the route arguments of the dialog destination.
    val type = backStackEntry.toRoute<Screen.CountryPicker>().type
    // The when expression must be exhaustive, so a new CountryPickerType value will not compile
    // until a branch is added here. For example, opening with Phone preselects phoneCountry.value,
    // which may be null.
    val selectedCountry: Country? = when (type) {
        CountryPickerType.Phone -> phoneCountry.value
        CountryPickerType.Address -> addressCountry.value
    }
    CountryPickerBottomSheetScreen(
        viewModel = countryPickerViewModel,
        navController = navController,
        type = type,
        country = selectedCountry,
        onCountrySelected = { country ->
            onCountryPicked(
                stateViewModel = stateViewModel,
                type = type,
                addressEditViewModel = addressEditViewModel,
                country = country
            )
        },
    )
}

/**
 * Routes a picked country by picker type. A phone pick changes only the dialing code, while an
 * address pick also retargets the state list.
 */
private fun onCountryPicked(
    stateViewModel: StatePickerViewModel,
    type: CountryPickerType,
    addressEditViewModel: AddressEditViewModel,
    country: Country,
) {
    // The state picker follows the address country only; a phone-code pick leaves it alone.
    when (type) {
        CountryPickerType.Phone -> {
            addressEditViewModel.onPhoneDialingCodeUpdate(country)
        }

        CountryPickerType.Address -> {
            // The state picker is moved to the new country before the edit view model hears of the
            // change, so a later state pick lists states for that country.
            stateViewModel.updateCountry(
                country = country,
            )
            addressEditViewModel.onAddressCountryUpdate(
                country = country,
            )
        }
    }
}
