package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.Configuration

/**
 * Builds a fresh object graph on every invoke; nothing is cached between calls.
 */
internal class FingerprintAgent(
    contextHolder: ApplicationContextHolder,
    configuration: Configuration,
) : () -> ProviderResult {
    private val contextHolder = contextHolder

    private val configuration = configuration

    override fun invoke(): ProviderResult {
        // The primary endpoint always comes first, followed by the fallbacks in their configured
        // order.
        val endpoints = listOf(configuration.endpointUrl) + configuration.fallbackEndpointUrls
        val apiKey = configuration.apiKey
        val extendedResponseFormat = configuration.extendedResponseFormat
        val integrationInfo = configuration.integrationInfo
        val cfg = AgentConfig(
            context = contextHolder.appContext,
            endpoints = endpoints,
            apiKey = apiKey,
            extendedResponseFormat = extendedResponseFormat,
            integrationInfo = integrationInfo,
        )

        val rateLimiter = FingerprintRequest(
            distributor = FingerprintRequest2(
                executor = HttpRequestExecutor(cfg.httpClient, XorPacketCodec(cfg.codec, cfg.codec, true)),
                options = extendedResponseFormat,
            ),
            endpoints = endpoints,
            apiKey = apiKey,
            version = "2.7.0",
            endpoint = cfg.clientId,
            options = extendedResponseFormat,
            integrationInfo = integrationInfo,
        )

        // Arguments are positional, so their order must match CollectorSet's parameter list.
        val scorer = CollectorSet(
            PackageManagerReader(cfg.packageManager),
            SensorManagerReader(cfg.sensorManager, AgentConfig.sharedState),
            UserManagerReader(cfg.userManager),
            cfg.clientId,
            cfg.deviceSources,
            cfg.collectorBundle,
            TimingReader(TimestampParser()),
            CollectorBundleFactory(cfg.contentResolver),
            WebViewFeatureChecker2(),
            ContentSettingsReader(cfg.contentResolver),
            AgentConfig.sharedState,
            cfg.connectivityDeps,
            cfg.enabledCollector,
            cfg.networkProviderHolder,
            cfg.deviceResolver,
            cfg.featureSource,
            cfg.locationResolver,
            cfg.telephonyHolder,
            cfg.resultHolder,
            cfg.settingsSource,
            cfg.systemSource,
            cfg.buildSource,
        )

        // The same httpClient instance is used by both executors and passed to ProviderResult.
        val apiClient = RequestPair(
            executor = HttpRequestExecutor(cfg.httpClient, null),
            resolver = ProfileUrlBuilder(
                appId = cfg.appId,
                apiKey = apiKey,
                version = "2.7.0",
                timeouts = cfg.timeouts,
            ),
        )

        // AgentConfig.sharedState is the same object given to SensorManagerReader and
        // CollectorSet.
        val httpGateway = RequestHandler(
            executor = apiClient,
            cacheGateway = cfg.storage,
            parser = ResponseParser(
                responseCodec = ConverterCodec(cfg.codec),
            ),
            options = AgentConfig.sharedState,
            contextProvider = cfg.factoryBase,
        )

        val session = ProviderResult(
            client = rateLimiter,
            signals = scorer,
            api = httpGateway,
            collector = cfg.httpClient,
            record = cfg.resultHolder,
        )
        return session
    }
}
