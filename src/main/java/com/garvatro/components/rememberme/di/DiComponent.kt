/*
 * Wires the remember-me dependencies for one session by hand, calling Dagger factory classes and
 * module methods and casting their results. Each singleton is a lazy property, built on first
 * access and shared after that. Providers wrap those properties, so factories that take Provider
 * arguments receive the same instances. Accessors expose the singletons, while use cases, mappers
 * and style utilities are built anew on each call over the shared repositories. The JWT, wallet,
 * view-state, account and navigation repositories are the state shared between the shared module,
 * the use cases and the views.
 */
package com.garvatro.components.rememberme.di

import android.content.Context
import android.view.View
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.RememberMeConfiguration
import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateRepository
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.PayRequestPayload
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.kmp.rememberme.shared.model.RememberMeConfig
import com.garvatro.components.rememberme.AlternativeStateRepositoryFactory
import com.garvatro.components.rememberme.ConfigurationStateFlowRepositoryFactory
import com.garvatro.components.rememberme.ConsumerApiFactory
import com.garvatro.components.rememberme.ConsumerRepositoryProvider
import com.garvatro.components.rememberme.DefaultStateFlowRepositoryFactory
import com.garvatro.components.rememberme.InitialStateFlowRepositoryFactory
import com.garvatro.components.rememberme.FeatureFlagFactory
import com.garvatro.components.rememberme.KMPRememberMeClickHandlerFactory
import com.garvatro.components.rememberme.MapJwtTokenUseCaseFactory
import com.garvatro.components.rememberme.MapStateRepositoryFactory
import com.garvatro.components.rememberme.NullStateFlowRepositoryFactory
import com.garvatro.components.rememberme.OkHttpClientFactory
import com.garvatro.components.rememberme.PlainStateFlowRepositoryFactory
import com.garvatro.components.rememberme.PlainStateRepositoryFactory
import com.garvatro.components.rememberme.ReplaySharedFlowRepositoryFactory
import com.garvatro.components.rememberme.SaveCardViewStateRepositoryFactory
import com.garvatro.components.rememberme.StyleModule_ProvideButtonStyleToInternalStateMapperFactory
import com.garvatro.components.rememberme.TextLabelStyleMapperFactory
import com.garvatro.components.rememberme.Wallet
import com.garvatro.components.rememberme.data.ConsumerApi
import com.garvatro.components.rememberme.data.ConsumerRepository
import com.garvatro.components.rememberme.data.PaymentStateRepository
import com.garvatro.components.rememberme.data.TokeniseRepository
import com.garvatro.components.rememberme.model.RememberMeCallback
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.model.WalletScreenViewState
import com.garvatro.components.rememberme.savecard.SaveCardViewStateRepository
import com.garvatro.components.rememberme.usecase.CheckIsAccountAvailableUseCase
import com.garvatro.components.rememberme.usecase.LogoutUseCase
import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase
import com.garvatro.components.rememberme.usecase.SubmitSavedCardUseCase
import com.garvatro.components.rememberme.utils.KMPRememberMeClickHandler
import com.garvatro.components.ui.mapper.ButtonStyleToInternalStateMapper
import com.garvatro.components.ui.mapper.ButtonStyleToInternalViewStyleMapper
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.utils.CountryPickerResourceProvider
import com.garvatro.components.ui.utils.CountryPickerStyleUtils
import com.garvatro.components.ui.utils.ScreenHeaderStyleUtils
import com.garvatro.components.ui.utils.extensions.getSupportedCardSchemes
import com.squareup.moshi.Moshi
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient

/**
 * The remember-me graph of one session, built on the generated factories; each dependency is made
 * once, on first use.
 */
@Suppress("UNCHECKED_CAST", "LongParameterList", "TooManyFunctions")
class DiComponent internal constructor(
    private val context: Context,
    private val publicKey: String,
    private val environment: Environment,
    configuration: RememberMeConfiguration,
    private val paymentSession: PaymentSession,
    private val appearance: DesignTokens?,
    private val kmpConfig: (RememberMeConfig) -> RememberMeConfig,
    private val logger: Logger,
    private val logDetails: LogDetails,
    private val paymentStateFlow: MutableStateFlow<PaymentState>,
    private val componentCallback: ComponentCallback,
    private val pay: suspend (PayRequestPayload.RememberMe) -> Unit,
    private val onError: (CheckoutError) -> Unit,
) {
    /**
     * The modules are created once and handed to every factory that needs them.
     */
    private val networkModule = NetworkModule()
    private val repositoryModule = RepositoryModule()
    private val styleModule = StyleModule()
    private val useCaseModule = UseCaseModule()

    /**
     * Each Provider defers to the lambda on every get(). Because the lambdas read lazy properties,
     * every call returns the same instance, and nothing is built before the factory first asks for
     * it.
     */
    private fun <T> provider(get: () -> T) = Provider { get() }

    /**
     * The configuration is not kept as a field; it is reachable only through this repository,
     * which config() reads.
     */
    private val configurationRepository by lazy {
        ConfigurationStateFlowRepositoryFactory(repositoryModule, InstanceFactory.create(configuration)).get()
            as PrimitiveStateFlowRepository<RememberMeConfiguration>
    }
    private val moshi: Moshi by lazy { networkModule.moshi() }
    /**
     * One OkHttp client, with the network module's logging interceptor, and one Moshi instance
     * serve both the consumer API and the tokenise API.
     */
    private val okHttpClient by lazy {
        OkHttpClientFactory(networkModule, provider { networkModule.loggingInterceptor() }).get() as OkHttpClient
    }
    private val consumerApi by lazy {
        // The environment is passed to the factory along with the shared client and Moshi.
        ConsumerApiFactory(networkModule, provider { okHttpClient }, provider { moshi }, InstanceFactory.create(environment)).get()
            as ConsumerApi
    }
    private val consumerRepository by lazy { ConsumerRepositoryProvider(provider { consumerApi }).get() }
    /**
     * The tokenise repository is built directly from the network module rather than through a
     * factory class, reusing the shared client, Moshi and environment.
     */
    private val tokeniseRepository by lazy { TokeniseRepository(networkModule.tokeniseApi(okHttpClient, moshi, environment)) }
    private val styleProvider by lazy { DefaultStyleProvider(appearance) }
    private val resourceProvider by lazy { ResourceProvider(context) }
    private val accountAvailableRepository by lazy {
        InitialStateFlowRepositoryFactory(repositoryModule).get() as PrimitiveStateFlowRepository<Boolean>
    }
    private val jwtTokenRepository by lazy { NullStateFlowRepositoryFactory(repositoryModule).get() as PrimitiveStateFlowRepository<String?> }
    private val walletRepository by lazy { DefaultStateFlowRepositoryFactory(repositoryModule).get() as PrimitiveStateFlowRepository<Wallet?> }
    private val walletScreenViewStateRepository by lazy {
        PlainStateFlowRepositoryFactory(repositoryModule).get() as PrimitiveStateFlowRepository<WalletScreenViewState?>
    }
    private val screenRepository by lazy {
        AlternativeStateRepositoryFactory(repositoryModule).get() as PrimitiveStateRepository<RememberMeScreen>
    }
    private val cardMetadataRepository by lazy {
        MapStateRepositoryFactory(repositoryModule).get() as PrimitiveStateRepository<Map<String, CardMetadata>>
    }
    private val cvvRepository by lazy { PlainStateRepositoryFactory(repositoryModule).get() as PrimitiveStateRepository<String?> }
    private val screenEventNavigationRepository by lazy {
        ReplaySharedFlowRepositoryFactory(repositoryModule).get() as PrimitiveSharedFlowRepository<RememberMeScreen>
    }
    private val kmpRememberMeClickHandler by lazy {
        KMPRememberMeClickHandlerFactory(provider { accountAvailableRepository }, provider { screenEventNavigationRepository }).get()
            as KMPRememberMeClickHandler
    }
    /**
     * The config passes through kmpConfig, so the host can change it before the shared module is
     * created. isSandbox is true only for Environment.SANDBOX. Clicks go to the click handler,
     * which holds the account and navigation repositories. Received tokens are written to
     * jwtTokenRepository, the same instance the wallet use case reads.
     */
    private val kmpRememberMe by lazy {
        CheckoutKMPRememberMe(
            kmpConfig(
                RememberMeConfig(
                    context = context,
                    baseUrl = environment.apiUrl,
                    publicKey = publicKey,
                    isSandbox = environment == Environment.SANDBOX,
                    onClickTarget = kmpRememberMeClickHandler,
                    onTokenReceived = { jwtTokenRepository.update(it) },
                ),
            ),
        )
    }
    private val textLabelStateMapper by lazy { TextLabelStyleMapperFactory(styleModule).get() as TextLabelStyleToStateMapper }
    private val textLabelViewStyleMapper by lazy { TextLabelStyleToViewStyleMapper() }
    private val mapJWTTokenToWalletUseCase by lazy {
        // The use case gets the JWT repository through a provider, so it reads the same instance
        // that the shared module's token callback updates.
        MapJwtTokenUseCaseFactory(
            useCaseModule,
            ConsumerRepositoryProvider(provider { consumerApi }),
            provider { jwtTokenRepository },
            InstanceFactory.create(logDetails),
            InstanceFactory.create(logger),
        ).get() as MapJWTTokenToWalletUseCase
    }
    private val saveCardViewStateRepository by lazy {
        // Whether the save-card box starts ticked comes from the session flag named below. String
        // lookups go through the resource provider only when the repository asks for them.
        SaveCardViewStateRepositoryFactory(
            repositoryModule,
            FeatureFlagFactory(paymentSession, SAVE_CARD_CHECKED_FLAG),
            provider { styleProvider },
            InstanceFactory.create<(Int) -> String> { resourceProvider.getString(it) },
            InstanceFactory.create(logDetails),
            InstanceFactory.create(logger),
        ).get() as SaveCardViewStateRepository
    }
    /**
     * Wraps the flow the host passed in, so payment-state changes from either side are seen by
     * both the host and the pay button.
     */
    private val paymentStateRepository by lazy { PaymentStateRepository(paymentStateFlow) }

    fun config(): RememberMeConfiguration? = configurationRepository.flow.value
    fun designTokens(): DesignTokens? = appearance
    fun resourceProvider(): ResourceProvider = resourceProvider
    fun styleProvider(): DefaultStyleProvider = styleProvider
    /**
     * Reads the layout direction from the context's resources on every call, so a configuration
     * change is picked up.
     */
    fun isRTL(): Boolean = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    fun logger(): Logger = logger
    fun logDetails(): LogDetails = logDetails
    fun onError(): (CheckoutError) -> Unit = onError
    fun kmpRememberMe(): CheckoutKMPRememberMe = kmpRememberMe
    fun kmpRememberMeClickHandler(): KMPRememberMeClickHandler = kmpRememberMeClickHandler
    fun isAccountAvailableRepository(): PrimitiveStateFlowRepository<Boolean> = accountAvailableRepository
    /**
     * A new use case is built on each call, over the shared module instance and the shared account
     * repository.
     */
    internal fun checkIsAccountAvailableUseCase() = CheckIsAccountAvailableUseCase(kmpRememberMe, accountAvailableRepository)
    fun jwtTokenRepository(): PrimitiveStateFlowRepository<String?> = jwtTokenRepository
    fun walletRepository(): PrimitiveStateFlowRepository<Wallet?> = walletRepository
    fun walletScreenViewStateRepository(): PrimitiveStateFlowRepository<WalletScreenViewState?> = walletScreenViewStateRepository
    fun screenRepository(): PrimitiveStateRepository<RememberMeScreen> = screenRepository
    fun cardMetadataRepository(): PrimitiveStateRepository<Map<String, CardMetadata>> = cardMetadataRepository
    fun cvvRepository(): PrimitiveStateRepository<String?> = cvvRepository
    fun screenEventNavigationRepository(): PrimitiveSharedFlowRepository<RememberMeScreen> = screenEventNavigationRepository
    internal fun paymentStateRepository(): PaymentStateRepository = paymentStateRepository
    internal fun mapJWTTokenToWalletUseCase(): MapJWTTokenToWalletUseCase = mapJWTTokenToWalletUseCase
    fun saveCardViewStateRepository(): SaveCardViewStateRepository = saveCardViewStateRepository
    fun textLabelStateMapper(): TextLabelStyleToStateMapper = textLabelStateMapper
    fun textLabelViewStyleMapper(): TextLabelStyleToViewStyleMapper = textLabelViewStyleMapper
    fun inputFieldStateMapper() = InputFieldStyleToStateMapper()
    fun inputFieldStyleMapper() = InputFieldStyleToViewStyleMapper()
    /**
     * Each call builds a new button mapper through the factory, over the shared text label state
     * mapper.
     */
    fun buttonStyleToInternalStateMapper(): ButtonStyleToInternalStateMapper =
        StyleModule_ProvideButtonStyleToInternalStateMapperFactory(styleModule, provider { textLabelStateMapper }).get()
    fun buttonStyleToInternalStyleMapper() = ButtonStyleToInternalViewStyleMapper(textLabelViewStyleMapper, ContainerStyleToModifierMapper())
    internal fun countryPickerStyleUtils() =
        CountryPickerStyleUtils(CountryPickerResourceProvider(context), appearance, ScreenHeaderStyleUtils(appearance))
    fun supportedSchemes(): List<CardScheme> =
        getSupportedCardSchemes(config(), PaymentMethodName.RememberMe, paymentSession) { cardSchemes }
    fun supportedTypes(): List<String> = emptyList()
    fun rememberMeCallback(): RememberMeCallback? = RememberMeCallback(onCardBinChanged = componentCallback.onCardBinChanged)
    /**
     * The use case receives the same repository instances the views collect, so anything it writes
     * reaches the screen.
     */
    internal fun logoutUseCase() = LogoutUseCase(
        jwtTokenRepository, walletRepository, walletScreenViewStateRepository, accountAvailableRepository, screenEventNavigationRepository,
    )
    /**
     * The saved-card submission gets the cvv and JWT repositories, both network repositories, the
     * public key, and the host's pay and onError callbacks, all shared with the rest of this
     * graph.
     */
    internal fun submitSavedCardUseCase() = SubmitSavedCardUseCase(
        walletScreenViewStateRepository, walletRepository, jwtTokenRepository, cvvRepository, consumerRepository,
        tokeniseRepository, publicKey, pay, onError, logDetails, logger,
    )
    internal fun consumerRepository(): ConsumerRepository = consumerRepository

    companion object {
        /**
         * The session feature flag that has the save-card box start ticked.
         */
        const val SAVE_CARD_CHECKED_FLAG = "remember_me_save_card_checked"
    }
}
