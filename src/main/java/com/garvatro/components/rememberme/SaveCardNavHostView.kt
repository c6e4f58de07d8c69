/*
 * Hosts the save-card form and the dialogs it opens in its own navigation graph. One country
 * picker view model is kept in the surrounding store per DiComponent. The save-card state is
 * collected once and passed to the picker, so the picker shows the form's current country.
 * Choosing a country writes it to the save-card repository before the picker is popped. The web
 * view dialog gets its URL back from the typed route.
 */
package com.garvatro.components.rememberme

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.window.DialogProperties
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
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.rememberme.country.CountryViewModelFactory
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.SaveCardScreen
import com.garvatro.components.rememberme.savecard.SaveCardViewState
import com.garvatro.components.ui.country.CountryPickerBottomSheetScreen
import com.garvatro.components.ui.country.CountryPickerViewModel
import com.garvatro.components.ui.model.CountryPickerType

/**
 * Builds a fresh nav controller and graph each time it enters composition, starting on the
 * save-card form.
 */
@Composable
fun SaveCardNavHostView(di: DiComponent) {
    // rememberNavController keeps the same controller and back stack across recompositions.
    val navController = rememberNavController()
    // The key comes from the identity hash of this DiComponent, so each component instance gets
    // its own country picker view model in the shared store.
    val scopeId = di.hashCode().toString()

    // A new factory object is made on each composition, but viewModel only uses it when no model
    // is stored under the key yet.
    val viewModelFactory = CountryViewModelFactory(di)
    // The view model is scoped to the surrounding store owner, not to a nav back stack entry, so
    // it outlives picker dialog openings and keeps its state between them.
    val countryPickerViewModel = viewModel<CountryPickerViewModel>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" },
        key = scopeId,
        factory = viewModelFactory
    )

    // Collected once here and passed down, so the country picker reads the current country without
    // collecting the repository itself.
    val saveCardViewStateFlow = di.saveCardViewStateRepository().state.collectAsState()

    // Routes are typed SaveCardScreen objects, not strings.
    NavHost(
        navController = navController,
        startDestination = SaveCardScreen.SaveCard
    ) {

        // The graph captures this composition's controller, collected state and picker model.
        buildSaveCardNavGraph(
            di,
            navController,
            saveCardViewStateFlow,
            countryPickerViewModel
        )
    }
}

/**
 * Registers the save card screen as the start destination and three dialog destinations that are
 * opened from it.
 */
private fun NavGraphBuilder.buildSaveCardNavGraph(
    component: DiComponent,
    navController: NavHostController,
    saveCardViewStateFlow: State<SaveCardViewState>,
    countryPickerViewModel: CountryPickerViewModel
) {
    // The composable's AnimatedContentScope is passed along as the animated visibility scope.
    composable<SaveCardScreen.SaveCard> { navBackStackEntry ->
        SaveCardContent(
            component = component,
            navController = navController,
            animatedVisibilityScope = this,
            navBackStackEntry = navBackStackEntry
        )
    }

    // The dialogs open over the form, which stays on the back stack, so popping a dialog returns
    // to the filled-in form.
    dialog<SaveCardScreen.CountryPicker>(
        dialogProperties = DialogProperties(),
    ) { navBackStackEntry ->
        CountryPickerDialogContent(
            saveCardViewStateFlow,
            countryPickerViewModel,
            navController,
            component,
            navBackStackEntry
        )
    }

    // Its route carries the URL to show.
    dialog<SaveCardScreen.WebViewDialog>(
        dialogProperties = DialogProperties(),
    ) { navBackStackEntry ->
        WebViewDialogContent(
            navController,
            navBackStackEntry
        )
    }

    // Opened from the info-text click registered in SaveCardContent.
    dialog<SaveCardScreen.GetToKnowUsDialog>(
        dialogProperties = DialogProperties(),
    ) { navBackStackEntry ->
        GetToKnowUsDialogContent(
            navController,
            component,
            navBackStackEntry
        )
    }
}

@Composable
private fun SaveCardContent(
    component: DiComponent,
    navController: NavHostController,
    animatedVisibilityScope: AnimatedContentScope,
    navBackStackEntry: NavBackStackEntry
) {
    // The handler is given a fresh navigator on each composition of this screen, so the info text
    // always navigates with the current controller.
    component.kmpRememberMeClickHandler().setInfoTextNavigator {
        navigateToGetToKnowUs(navController)
    }

    // Design tokens, use case, repository and legal text all come from the same DiComponent, so
    // the form and the picker share one save-card state.
    SaveCardScreenContent(
        designTokens = component.designTokens(),
        accountAvailableUseCase = component.checkIsAccountAvailableUseCase(),
        saveCardViewStateRepository = component.saveCardViewStateRepository(),
        navigateToCountryPickerScreen = {
            navigateToCountryPicker(navController)
        },
        navigateToWebView = { url ->
            navigateToWebView(navController, url)
        },
        kmpRememberMe = component.kmpRememberMe(),
        legalTextViewItem = component.styleProvider().legalTextViewItem(),
    )
}

private fun navigateToWebView(
    navController: NavHostController,
    url: String
) {
    // The url travels in the typed route and is read back with toRoute in WebViewDialogContent.
    navController.navigate(SaveCardScreen.WebViewDialog(url = url))
}

/**
 * The country is stored before the picker is popped, so the save card screen shows the new value
 * when it becomes visible again.
 */
private fun onCountrySelected(
    component: DiComponent,
    navController: NavHostController,
    country: Country
) {
    component.saveCardViewStateRepository().onCountryChange(country)
    navController.popBackStack()
}

@Composable
private fun CountryPickerDialogContent(
    saveCardViewStateFlow: State<SaveCardViewState>,
    countryPickerViewModel: CountryPickerViewModel,
    navController: NavHostController,
    component: DiComponent,
    navBackStackEntry: NavBackStackEntry
) {
    // Uses the phone picker type, and the highlighted country is read from the state collected in
    // SaveCardNavHostView.
    CountryPickerBottomSheetScreen(
        viewModel = countryPickerViewModel,
        navController = navController,
        type = CountryPickerType.Phone,
        country = saveCardViewStateFlow.value.country,
        onCountrySelected = { country ->
            onCountrySelected(component, navController, country)
        }
    )
}

/**
 * Pops one entry, which closes the dialog on top.
 */
private fun navigateBack(navController: NavHostController) {
    navController.popBackStack()
}

@Composable
private fun GetToKnowUsDialogContent(
    navController: NavHostController,
    component: DiComponent,
    navBackStackEntry: NavBackStackEntry
) {
    // The dialog gets the controller and component directly.
    GetToKnowUsDialog(navController, component)
}

@Composable
private fun WebViewDialogContent(
    navController: NavHostController,
    navBackStackEntry: NavBackStackEntry
) {
    // Rebuilds the typed route from the back stack entry to recover the url given to
    // navigateToWebView.
    val webView = navBackStackEntry.toRoute<SaveCardScreen.WebViewDialog>()
    // Closing the sheet pops the dialog.
    BottomSheetWebViewContent(webView.url, { navigateBack(navController) })
}

/**
 * Opens the dialog over the form.
 */
private fun navigateToGetToKnowUs(navController: NavHostController) {
    navController.navigate(SaveCardScreen.GetToKnowUsDialog)
}

/**
 * Opens the picker over the form.
 */
private fun navigateToCountryPicker(navController: NavHostController) {
    navController.navigate(SaveCardScreen.CountryPicker)
}
