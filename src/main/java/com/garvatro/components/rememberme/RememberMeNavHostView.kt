/*
 * Builds the remember-me navigation graph and picks its entry point: when the account-availability
 * flow reports true the graph starts on the authentication screen, otherwise on the alternative
 * screen. Dialogs are opened and closed by calling the NavController directly. Screen switches go
 * through a shared NavControllerWrapper. That wrapper also receives screens from the event
 * repository through observeNavigation, and it takes screenRepository as its output repository.
 * Wallet state from the DI component decides whether the alternative screen offers a link to the
 * wallet screen, and the wallet screen links back through the same wrapper.
 */
package com.garvatro.components.rememberme

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.garvatro.components.interfaces.data.PrimitiveStateRepository
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.rememberme.RememberMeNavHostViewModel
import com.garvatro.components.rememberme.utils.NavControllerWrapper
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.view.TextLabelView

@Composable
private fun AuthenticationViewWithWebView(
    modifier: Modifier,
    component: DiComponent,
    onVerifyCode: () -> Unit,
) {
    // The navigator is set again on every recomposition before the view is drawn, so tapping the
    // info text always runs the current onVerifyCode callback.
    component.kmpRememberMeClickHandler().setInfoTextNavigator(navigateTo = onVerifyCode)
    component.kmpRememberMe().AuthenticationView()
}

/**
 * Navigation host for the remember me screens: authentication with web view content,
 * the alternative and wallet views, and their dialogs.
 */
@PublishedApi
@Composable
internal fun RememberMeNavHostView(
    modifier: Modifier,
    di: DiComponent,
    alternativeView: @Composable () -> Unit,
    addCardView: @Composable () -> Unit,
    onSubmitNewCard: suspend (String, Boolean, () -> Unit) -> Unit,
    screenRepository: PrimitiveStateRepository<RememberMeScreen>,
    onSendCardMetaDataRequest: suspend (String) -> Result<CardMetadata>,
    isTokenizationInProgress: () -> Boolean,
) {
    val navController = rememberNavController()
    val isAccountAvailable by di.isAccountAvailableRepository()
        .flow
        .collectAsStateWithLifecycle()
    val kmpEventHandler = di.screenEventNavigationRepository()
    // This is recomputed on each recomposition. For example, isAccountAvailable = false gives
    // Alternative, and that value feeds both the wrapper and NavHost's start destination.
    val screen = if (isAccountAvailable) RememberMeScreen.Authentication else RememberMeScreen.Alternative
    // remember has no keys, so the wrapper keeps the start destination from the first composition
    // even if account availability changes later.
    val navControllerWrapper = remember {
        NavControllerWrapper(
            startDestination = screen,
            navController = navController,
            outputRepository = screenRepository,
        )
    }
    // Because the effect is keyed on Unit, it starts once when this composable enters composition
    // and its coroutine is cancelled when it leaves, so events are observed only while the host is
    // shown.
    LaunchedEffect(Unit){
        observeNavigation(screenEventNavigationRepository = kmpEventHandler, navController = navControllerWrapper)
    }
    // The key is the DI component's hash, so each distinct component gets its own ViewModel in the
    // current store owner. The factory runs only when no ViewModel exists yet under that key.
    val rememberMeViewModel: RememberMeNavHostViewModel = viewModel(
        key = di.hashCode().toString(),
        factory = viewModelFactory {
            initializer {
                RememberMeNavHostViewModel(
                    walletRepository = di.walletRepository(),
                    mapJWTTokenToSavedCardsUseCase = di.mapJWTTokenToWalletUseCase(),
                    outputRepository = kmpEventHandler,
                    onError = di.onError(),
                    logDetails = di.logDetails(),
                    logger = di.logger(),
                )
            }
        },
    )
    val walletState by di.walletRepository().flow.collectAsStateWithLifecycle()
    // Only the wallet destination applies this direction; the other destinations keep the
    // inherited LocalLayoutDirection.
    val layoutDirection = if (di.isRTL()) {
        LayoutDirection.Rtl
    } else {
        LayoutDirection.Ltr
    }

    NavHost(
        navController = navController,
        startDestination = screen,
    ) {
        composable<RememberMeScreen.Authentication> {
            // The trailing lambda becomes onVerifyCode, so the authentication view's info text
            // opens the get-to-know-us dialog.
            AuthenticationViewWithWebView(modifier = modifier, component = di) {
                navController.navigate(RememberMeScreen.GetToKnowUsDialog)
            }
        }
        composable<RememberMeScreen.Alternative> {
            Column(
                modifier = modifier
                    .animateContentSize()
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                alternativeView()
                  // The wallet link appears only once the wallet flow holds a non-null value;
                  // while it is null, this screen shows just alternativeView.
                  walletState?.let {
                      RedirectTextView(
                          di.styleProvider().useSavedPaymentMethodViewItem(),
                          RememberMeScreen.Wallet,
                          navControllerWrapper
                      )
                  }
            }
        }
        composable<RememberMeScreen.Wallet> {
            CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                Column(
                    modifier = modifier
                        .animateContentSize()
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The card submission, metadata request and tokenization check are passed
                    // through unchanged from this host's caller.
                    walletDestinationContent(
                        di,
                        navControllerWrapper,
                        addCardView,
                        onSubmitNewCard,
                        onSendCardMetaDataRequest,
                        isTokenizationInProgress,
                    )
                    RedirectTextView(
                        di.styleProvider().useDifferentPaymentMethodViewItem(),
                        RememberMeScreen.Alternative,
                        navControllerWrapper,
                    )
                }
            }
        }
        // The route object carries the URL, and toRoute rebuilds it from the back stack entry's
        // arguments. Popping the back stack closes the sheet.
        dialog<RememberMeScreen.WebViewDialog> { backStackEntry ->
            val dialog: RememberMeScreen.WebViewDialog = backStackEntry.toRoute()
            BottomSheetWebViewContent(
                urlString = dialog.url,
                webViewNavigator = { navController.popBackStack() },
            )
        }
        // This dialog is reached from the authentication screen's info text, and it receives the
        // raw NavController rather than the wrapper.
        dialog<RememberMeScreen.GetToKnowUsDialog> {
            GetToKnowUsDialog(navController, di)
        }
    }
}

/**
 * Label from [item] whose click navigates to [screen].
 */
@Composable
private fun RedirectTextView(
    item: TextLabelViewItem,
    screen: RememberMeScreen,
    navControllerWrapper: NavControllerWrapper<RememberMeScreen>,
) {
    // The click is appended after the item's existing modifier chain, so earlier styling modifiers
    // still apply. Navigation goes through the wrapper instead of the NavController.
    TextLabelView(
        item.style.copy(
            modifier = item.style.modifier.clickable { navControllerWrapper.navigate(screen) },
        ),
        item.state,
    )
}
