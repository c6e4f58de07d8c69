/*
 * Collects a large set of device signals from a SensorComponents bundle, wraps each with an empty
 * or present status, and sends them in one ServerRequest to a list of endpoints, trying them in
 * turn. A deadline built from the optional timeout is checked before collection, after collection
 * and before each endpoint attempt, and an expired deadline ends the call with a ClientTimeout
 * failure. The two setter callbacks run at fixed points: tsSetter before any signal is read,
 * useNetworkSetter after all signals are built and before any network call. Each attempt goes
 * through the RequestExecutor with the remaining time and callbacks that carry the endpoint's
 * index.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import com.zalmeza.android.fpjs_pro.ClientTimeout
import com.zalmeza.android.fpjs_pro.UnknownError

/**
 * Holds the settings that every ServerRequest built by requestFromEndpoints receives unchanged,
 * whichever endpoint is being tried.
 */
class FingerprintRequest(
    val client: RequestExecutor,
    val endpoints: List<String>,
    val apiKey: String,
    val packageName: String,
    val appId: String,
    val debug: Boolean,
    val extraParams: List<Pair<String, String>>
) {
    /**
     * Returns the first Success from the executor, Failure(ClientTimeout) when the deadline passes
     * at any checkpoint, the last executor failure when every endpoint fails, or
     * Failure(UnknownError) when endpoints is empty.
     */
    fun requestFromEndpoints(
        sensorsData: SensorComponents,
        headers: Map<String, String>,
        sdkVersion: String,
        requestTimeout: Int?,
        tsSetter: TimestampSetterF,
        useNetworkSetter: TimestampSetterG,
        onSuccess: ResponseCallback,
        onError: ErrorCallback
    ): AbstractSource {
        // The deadline stays null when either the timeout or the current time is unknown
        val startTime = TimeUtils.currentTimeMillis()
        val timeout = requestTimeout?.toLong()
        // Example: a timeout of 5000 with a start time of 1000 gives a deadline of 6000.
        val deadline = if (startTime != null && timeout != null) timeout + startTime else null
        val expirableTimestamp = ExpirableTimestamp(deadline)
        // This check runs before tsSetter, so an already expired request returns without calling
        // either setter or reading any source.
        if (expirableTimestamp.isExpired()) {
            return Failure(ClientTimeout())
        }

        // Called after the first deadline check and before any resolver query or reader, so it
        // marks the start of signal collection.
        tsSetter()

        // A successful query is cast to TimestampsRecord and reduced to its first two fields,
        // while a failure is passed on as it is.
        val perAppOutcome = when (val outcome = sensorsData.resolver.query(PerAppTimestampsQuery.key())) {
            is Success -> {
                val record = outcome.value as TimestampsRecord
                Success(Pair(record.first, record.second))
            }
            is Failure -> outcome
        }
        // The cast accepts null; a null pair makes both signals below empty.
        val perAppTimes = ResultUnwrapper.unwrap(perAppOutcome) as Pair<Long, Long>?
        val perAppState = PerAppStateSignal(
            perAppTimes?.first?.toString(),
            if (perAppTimes?.first == null) EmptyStatus else PresentStatus
        )
        // Each component is judged on its own: a pair of (1700, null) gives a present perAppState
        // holding "1700" and an empty perAppPackageList.
        val perAppPackageList = PerAppPackageListSignal(
            perAppTimes?.second?.toString(),
            if (perAppTimes?.second == null) EmptyStatus else PresentStatus
        )

        // Same pattern as above with three fields, each turned into its own signal with its own
        // status.
        val perInstallFilesOutcome =
            when (val outcome = sensorsData.resolver.query(PerInstallFilesTimestampsQuery.key())) {
                is Success -> {
                    val record = outcome.value as TimestampsRecord
                    Success(Triple(record.first, record.second, record.third))
                }
                is Failure -> outcome
            }
        val perInstallFilesTimes = ResultUnwrapper.unwrap(perInstallFilesOutcome) as Triple<Long, Long, Long>?
        val perInstallFirstFiles = PerInstallFirstFilesSignal(
            perInstallFilesTimes?.first?.toString(),
            if (perInstallFilesTimes?.first == null) EmptyStatus else PresentStatus
        )
        val perInstallFirstFilesTimespan = PerInstallFilesTimespanSignal(
            perInstallFilesTimes?.second?.toString(),
            if (perInstallFilesTimes?.second == null) EmptyStatus else PresentStatus
        )
        val perInstallGmsTimespan = PerInstallGmsTimespanSignal(
            perInstallFilesTimes?.third?.toString(),
            if (perInstallFilesTimes?.third == null) EmptyStatus else PresentStatus
        )

        // Same three-field pattern, read through PerInstallSdTimestampsQuery.
        val perInstallSdOutcome =
            when (val outcome = sensorsData.resolver.query(PerInstallSdTimestampsQuery.key())) {
                is Success -> {
                    val record = outcome.value as TimestampsRecord
                    Success(Triple(record.first, record.second, record.third))
                }
                is Failure -> outcome
            }
        val perInstallSdTimes = ResultUnwrapper.unwrap(perInstallSdOutcome) as Triple<Long, Long, Long>?
        val perInstallFirstSd = PerInstallFirstSdSignal(
            perInstallSdTimes?.first?.toString(),
            if (perInstallSdTimes?.first == null) EmptyStatus else PresentStatus
        )
        val perInstallFirstSysDirs = PerInstallSysDirsSignal(
            perInstallSdTimes?.second?.toString(),
            if (perInstallSdTimes?.second == null) EmptyStatus else PresentStatus
        )
        val perInstallSdTimespan = PerInstallSdTimespanSignal(
            perInstallSdTimes?.third?.toString(),
            if (perInstallSdTimes?.third == null) EmptyStatus else PresentStatus
        )

        // A reader that throws falls back to "", and ElapsedRequestTimeMissing then decides
        // whether the signal is sent with a value or as empty.
        val elapsedRequestTimeValue = RunCatching.call(ElapsedRequestTimeReader).getOrDefault("")
        val elapsedRequestTimeName = MediaCollector.key()
        val elapsedRequestTime = if (ElapsedRequestTimeMissing(elapsedRequestTimeValue)) {
            Signal(elapsedRequestTimeName, null, EmptyStatus)
        } else {
            Signal(elapsedRequestTimeName, PassThrough(elapsedRequestTimeValue), PresentStatus)
        }

        val buildTimestampValue = RunCatching.call(BuildTimestampReader).getOrDefault("")
        val buildTimestampName = NetworkProbe.key()
        val buildTimestamp = if (BuildTimestampMissing(buildTimestampValue)) {
            Signal(buildTimestampName, null, EmptyStatus)
        } else {
            Signal(buildTimestampName, PassThrough(buildTimestampValue), PresentStatus)
        }

        val activity = sensorsData.sources.activity
        // Numeric readers fall back to 0L on failure, and the matching Missing predicate decides
        // whether that value counts as absent.
        val uptimeMillisValue = RunCatching.call(UptimeMillisReader(activity)).getOrDefault(0L)
        val uptimeMillisName = AttributeNameB.key()
        val uptimeMillis = if (UptimeMillisMissing(uptimeMillisValue)) {
            Signal(uptimeMillisName, null, EmptyStatus)
        } else {
            Signal(uptimeMillisName, PassThrough(uptimeMillisValue), PresentStatus)
        }

        val batteryActivity = sensorsData.sources.activity
        val batteryCapacityValue = RunCatching.call(BatteryCapacityReader(batteryActivity)).getOrDefault(0L)
        val batteryCapacityName = AttributeNameP.key()
        val batteryCapacity = if (BatteryCapacityMissing(batteryCapacityValue)) {
            Signal(batteryCapacityName, null, EmptyStatus)
        } else {
            Signal(batteryCapacityName, PassThrough(batteryCapacityValue), PresentStatus)
        }

        val device = sensorsData.sources.device
        // A failing scheme read falls back to DeviceCategory.DEFAULT; SignalFactory.create, given
        // the missing check and value function, builds the signal itself instead of using the
        // inline if/else pattern.
        val cpuScheme = RunCatching.call(CpuSchemeReader(device)).getOrDefault(DeviceCategory.DEFAULT)
        val cpuModelInfoObj = SignalFactory.create(
            CpuInfoCollectorWrap(cpuScheme),
            WifiCollector.key(),
            CpuInfoMissing,
            CpuInfoValue
        )

        val sensors = sensorsData.sources.sensors
        val hardwareList = RunCatching.call(PhysicalDeviceListReader(sensors)).getOrDefault(emptyList())
        val physicalDevicesName = PhysicalDevicesKey.key()
        val physicalDevicesTransform = ListMapper(PhysicalDeviceMapper)
        // A failed read and a genuinely empty list both reach this branch as an empty list, so
        // neither can be told apart in the sent signal; otherwise every element is mapped through
        // PhysicalDeviceMapper.
        val physicalDevices = if (ListIsEmpty(hardwareList)) {
            Signal(physicalDevicesName, null, EmptyStatus)
        } else {
            Signal(physicalDevicesName, physicalDevicesTransform(hardwareList), PresentStatus)
        }

        val input = sensorsData.sources.input
        val userObjects = RunCatching.call(UserListReader(input)).getOrDefault(emptyList())
        val userCountName = UserCountKey.key()
        val userTransform = ListMapper(UserMapper)
        // Same list pattern: users are mapped through UserMapper only when the list is not empty.
        val userCount = if (ListIsEmpty(userObjects)) {
            Signal(userCountName, null, EmptyStatus)
        } else {
            Signal(userCountName, userTransform(userObjects), PresentStatus)
        }

        val gsmContext = sensorsData.sources.context
        val firstGsmTimespanValue = RunCatching.call(FirstGsmTimespanReader(gsmContext)).getOrDefault("")
        val firstGsmTimespanName = FirstGsmTimespanKey.key()
        val firstGsmTimespan = if (FirstGsmTimespanMissing(firstGsmTimespanValue)) {
            Signal(firstGsmTimespanName, null, EmptyStatus)
        } else {
            Signal(firstGsmTimespanName, PassThrough(firstGsmTimespanValue), PresentStatus)
        }

        val registryContext = sensorsData.sources.context
        val registryUpdateValue = RunCatching.call(RegistryUpdateReader(registryContext)).getOrDefault("")
        val registryUpdateName = RegistryUpdateKey.key()
        val registrySysdirUpdateTimestamp = if (RegistryUpdateMissing(registryUpdateValue)) {
            Signal(registryUpdateName, null, EmptyStatus)
        } else {
            Signal(registryUpdateName, PassThrough(registryUpdateValue), PresentStatus)
        }

        // The cast runs outside RunCatching, so it is not covered by the empty-list fallback
        // below.
        val camera = sensorsData.sources.camera as CameraInfoSource
        val cameraList = RunCatching.call(CameraListReader(camera)).getOrDefault(emptyList())
        val cameraListName = CameraListKey.key()
        val cameraTransform = ListMapper(CameraMapper)
        val cameraListSignal = if (ListIsEmpty(cameraList)) {
            Signal(cameraListName, null, EmptyStatus)
        } else {
            Signal(cameraListName, cameraTransform(cameraList), PresentStatus)
        }

        val memory = sensorsData.sources.memory
        val devNameUpdateValue = RunCatching.call(DevNameUpdateReader(memory)).getOrDefault("")
        val devNameUpdateName = DevNameUpdateKey.key()
        val devNameUpdateTimestamp = if (DevNameUpdateMissing(devNameUpdateValue)) {
            Signal(devNameUpdateName, null, EmptyStatus)
        } else {
            Signal(devNameUpdateName, PassThrough(devNameUpdateValue), PresentStatus)
        }

        val deviceTextValue = RunCatching.call(DeviceTextReader).getOrDefault("")
        val deviceTextName = DeviceTextKey.key()
        val deviceText = if (DeviceTextMissing(deviceTextValue)) {
            Signal(deviceTextName, null, EmptyStatus)
        } else {
            Signal(deviceTextName, PassThrough(deviceTextValue), PresentStatus)
        }

        // The fallback here is the Int 0, matching the Int type DeviceNumberMissing receives.
        val deviceNumberValue = RunCatching.call(DeviceNumberReader).getOrDefault(0)
        val deviceNumberName = DeviceNumberKey.key()
        val deviceNumber = if (DeviceNumberMissing(deviceNumberValue)) {
            Signal(deviceNumberName, null, EmptyStatus)
        } else {
            Signal(deviceNumberName, PassThrough(deviceNumberValue), PresentStatus)
        }

        val appDetails = sensorsData.windowProvider.value
        // Unlike the readers above, the value is passed even when its entries are empty; the
        // status alone marks it empty.
        val appInfo = DeviceIdRequest(
            appDetails,
            if (sensorsData.windowProvider.value.entries.isEmpty()) EmptyStatus else PresentStatus
        )

        val providerDetails = sensorsData.windowProvider.value
        // Same as appInfo, but the status depends on the providers collection instead of the
        // entries.
        val appInfoProvider = ProviderRequest(
            providerDetails,
            if (sensorsData.windowProvider.value.providers.isEmpty()) EmptyStatus else PresentStatus
        )

        val rotationCode = sensorsData.density().code
        // The status comes from a separate density() call rather than from rotationCode.
        val screenRotationObj = IntegerCodeAttribute(
            rotationCode,
            if (sensorsData.density().code == null) EmptyStatus else PresentStatus
        )

        val primaryFlag = sensorsData.density().primaryFlag
        val primaryFlagRequest = BooleanRequestA(
            primaryFlag,
            if (sensorsData.density().primaryFlag == null) EmptyStatus else PresentStatus
        )

        val secondaryFlag = sensorsData.density().secondaryFlag
        val secondaryFlagRequest = BooleanRequestB(
            secondaryFlag,
            if (sensorsData.density().secondaryFlag == null) EmptyStatus else PresentStatus
        )

        val clientId = sensorsData.clientId
        // The hash is only read when a client id exists; a failed or timed-out read falls back to
        // ContextHolder(null).
        val installationHash = if (clientId != null) {
            val cache = sensorsData.cache
            ResultUnwrapper.unwrap(
                SafeExecutor.executeWithTimeout(ClientIdHashReader(cache, clientId)),
                ContextHolder(null)
            ) as ContextHolder
        } else {
            null
        }
        val installationHashValue = installationHash?.hash
        // Both a null hash and an empty string give EmptyStatus.
        val hashedInstallationHash = StringRequestD(
            installationHashValue,
            if (installationHash?.hash.isNullOrEmpty()) EmptyStatus else PresentStatus
        )

        val identity = sensorsData.identity
        // Run without a timeout, unlike the installation hash and boot realtime reads.
        val androidIdValue = ResultUnwrapper.unwrap(SafeExecutor.execute(AndroidIdReader(identity))) as String?
        val androidId = StringRequest(
            androidIdValue,
            if (androidIdValue.isNullOrEmpty()) EmptyStatus else PresentStatus
        )

        val taskTimespanValue = ResultUnwrapper.unwrap(SafeExecutor.execute(TaskTimespanReader)) as String?
        val taskTimespan = KeyedStringRequest(
            taskTimespanValue,
            if (taskTimespanValue.isNullOrEmpty()) EmptyStatus else PresentStatus
        )

        // The timed read falls back to "", so a timeout and an empty value both produce
        // EmptyStatus.
        val bootRealtimeValue =
            ResultUnwrapper.unwrap(SafeExecutor.executeWithTimeout(BootRealtimeReader), "") as String?
        val finalBootRealtimeStatus = StringRequestA(
            bootRealtimeValue,
            if (bootRealtimeValue.isNullOrEmpty()) EmptyStatus else PresentStatus
        )

        // Any failure of the check is reported as KeyboardLayoutCollector
        val microphoneChecks = sensorsData.hardwareChecks
        // Every failure of the execution itself is replaced by KeyboardLayoutCollector, so the
        // status mapping below only sees other error values if OutcomeConverter.convert produces
        // them.
        val microphoneOutcome = when (val outcome = SafeExecutor.execute(MicrophoneCheck(microphoneChecks))) {
            is Success -> outcome
            is Failure -> Failure(KeyboardLayoutCollector)
        }
        val microphone = when (val checked = OutcomeConverter.convert(microphoneOutcome)) {
            is Success -> BooleanRequest(checked.value as Boolean, PresentStatus)
            is Failure -> {
                // The when has no else branch, so a new MicrophoneCheckError subtype needs its own
                // branch here; every failure yields a null value with a status telling which kind
                // of failure occurred.
                val status = when (checked.error as MicrophoneCheckError) {
                    GpsCollector -> AvailableStatus
                    FontCollector -> FontAvailableStatus
                    MagnetCollector -> MagnetAvailableStatus
                    KeyboardLayoutCollector -> EmptyStatus
                }
                BooleanRequest(null, status)
            }
        }

        // Any failure of the check is reported as GpuCheckFailed
        val gpuChecks = sensorsData.hardwareChecks
        // As with the microphone, any execution failure becomes GpuCheckFailed, which maps to
        // EmptyStatus below.
        val gpuOutcome = when (val outcome = SafeExecutor.execute(GpuCheck(gpuChecks))) {
            is Success -> outcome
            is Failure -> Failure(GpuCheckFailed)
        }
        val gpu = when (val checked = OutcomeConverter.convert(gpuOutcome)) {
            is Success -> BooleanRequestC(checked.value as Boolean, PresentStatus)
            is Failure -> {
                // Exhaustive over GpuCheckError: GpuCheckUnavailable yields AvailableStatus and
                // GpuCheckFailed yields EmptyStatus, both with a null value.
                val status = when (checked.error as GpuCheckError) {
                    GpuCheckUnavailable -> AvailableStatus
                    GpuCheckFailed -> EmptyStatus
                }
                BooleanRequestC(null, status)
            }
        }

        val sensorList = sensorsData.sensorList
        // Each entry becomes a two-key map of name and flag; a successful empty list still gets
        // PresentStatus, and only a failed read is sent as empty.
        val keyValueListFromMap = when (val outcome = SafeExecutor.execute(SensorListRead(sensorList))) {
            is Success -> SensorListSignal(
                (outcome.value as List<SensorEntry>).map { entry ->
                    mapOf(
                        SensorNameKey.key() to entry.name,
                        SensorFlagKey.key() to entry.flag
                    )
                },
                PresentStatus
            )
            is Failure -> SensorListSignal(null, EmptyStatus)
        }

        // Each string is rewritten by the cleanup regex, split into lines, stripped of blank lines
        // and rejoined with the separator; distinct then drops entries equal after this cleanup,
        // keeping the first of each.
        val sensorValuesOutcome = when (val outcome = SafeExecutor.execute(SensorValuesReader)) {
            is Success -> try {
                Success(
                    (outcome.value as List<String>).map { sensorValues ->
                        Regex(LineCleanupPattern.key())
                            .replace(sensorValues, LineCleanupReplacement.key())
                            .lines()
                            .filter { !it.isBlank() }
                            .joinToString(LineSeparator.key())
                    }.distinct()
                )
            } catch (e: Throwable) {
                // A failed cast or regex error is turned into a Failure instead of escaping, which
                // gives the empty ListRequest below.
                Failure(e)
            }
            is Failure -> outcome
        }
        val sensorsList = when (sensorValuesOutcome) {
            is Success -> ListRequest(sensorValuesOutcome.value as List<String>, PresentStatus)
            is Failure -> ListRequest(null, EmptyStatus)
        }

        // Location entries are only collected when the configuration allows it
        val locationCollector = sensorsData.locationCollector
        val config = sensorsData.config
        // When location is not allowed the thrown exception fails this block, and the unwrap below
        // replaces any failure, including one from collect(), with an empty list.
        val locationResult = runCatching {
            if (!config.locationAllowed) {
                throw Exception()
            }
            // The timed last-location read falls back to null; listOfNotNull then drops the entry
            // whenever toEntry returns null, so the list holds only the collected entries.
            locationCollector.collect() + listOfNotNull(
                LocationCollector.toEntry(
                    ResultUnwrapper.unwrap(
                        SafeExecutor.executeWithTimeout(LastLocationReader(locationCollector)),
                        null
                    ) as Location?,
                    LocaleInfo.key()
                )
            )
        }
        val locationEntries = ResultUnwrapper.unwrap(
            OutcomeConverter.convert(locationResult),
            emptyList<LocationEntry>()
        ) as List<LocationEntry>
        // Each location entry becomes a two-key map of label and timestamp; this attribute gets no
        // status argument, so an empty list is sent as an empty list.
        val locationInformation = ListAttribute(
            locationEntries.map { entry ->
                mapOf(
                    LocationLabelKey.key() to entry.label,
                    LocationTimestampKey.key() to entry.timestamp
                )
            }
        )

        // These signals come ready-made from SensorComponents, with no fallback or status handling
        // in this method.
        val deviceHasAccessToPlayStore = sensorsData.playStoreSignal()
        val hasGooglePlayServices = sensorsData.playServicesSignal()
        val kotlinHashcodeNative = sensorsData.nativeHashSignal()
        val appPackageInfo = sensorsData.appPackageSignal()
        val serialNumberOfDevice = sensorsData.serialNumberSignal()
        val ioRegistry = sensorsData.ioRegistrySignal()
        val deviceHardwareFeatures = sensorsData.hardwareFeaturesSignal()
        val deviceHardwareMicroarch = sensorsData.microarchSignal()
        val cpuVersion = sensorsData.cpuVersionSignal()
        val cpuArchitecture = sensorsData.cpuArchitectureSignal()
        val partialClassPathString = sensorsData.classPathSignal()

        // Every signal goes into this list, empty ones included, and the same list is reused for
        // every endpoint attempt.
        val allfingerprintHolisticData = listOf(
            elapsedRequestTime,
            buildTimestamp,
            uptimeMillis,
            batteryCapacity,
            cpuModelInfoObj,
            physicalDevices,
            userCount,
            firstGsmTimespan,
            registrySysdirUpdateTimestamp,
            cameraListSignal,
            devNameUpdateTimestamp,
            deviceText,
            deviceNumber,
            appInfo,
            appInfoProvider,
            screenRotationObj,
            primaryFlagRequest,
            secondaryFlagRequest,
            hashedInstallationHash,
            perAppState,
            perAppPackageList,
            perInstallFirstFiles,
            perInstallFirstFilesTimespan,
            perInstallGmsTimespan,
            perInstallFirstSd,
            perInstallFirstSysDirs,
            perInstallSdTimespan,
            androidId,
            taskTimespan,
            finalBootRealtimeStatus,
            microphone,
            gpu,
            keyValueListFromMap,
            sensorsList,
            locationInformation,
            deviceHasAccessToPlayStore,
            hasGooglePlayServices,
            kotlinHashcodeNative,
            appPackageInfo,
            serialNumberOfDevice,
            ioRegistry,
            deviceHardwareFeatures,
            deviceHardwareMicroarch,
            cpuVersion,
            cpuArchitecture,
            partialClassPathString
        )

        // Called after collection and before the second deadline check, so it runs even when that
        // check then ends the request.
        useNetworkSetter()

        if (expirableTimestamp.isExpired()) {
            return Failure(ClientTimeout())
        }

        // These values are read once and shared by all attempts; uuid is passed in two argument
        // positions.
        val uname = sensorsData.uname()
        val uuid = sensorsData.uuid()
        val vid = sensorsData.vid()
        var result: AbstractSource = Failure(UnknownError())
        // Endpoints are tried in order until one of them succeeds
        endpoints.forEachIndexed { index, url ->
            if (result !is Success) {
                // Checked before each attempt, so a slow failed endpoint can use up the time left
                // for the ones after it.
                if (expirableTimestamp.isExpired()) {
                    return Failure(ClientTimeout())
                }
                val request = ServerRequest(
                    url,
                    apiKey,
                    uname,
                    uuid,
                    vid,
                    uuid,
                    allfingerprintHolisticData,
                    headers,
                    packageName,
                    appId,
                    debug,
                    extraParams,
                    sdkVersion
                )
                val timestampMillis = expirableTimestamp.timestampMillis
                // Example: a deadline of 6000 at a current time of 4500 gives 1500 ms for this
                // attempt; a deadline passed since the last check gives a negative value, which is
                // still passed on.
                val remainingMillis = if (timestampMillis != null) {
                    val current = TimeUtils.currentTimeMillis()
                    if (current != null) timestampMillis.toLong() - current.toLong() else null
                } else {
                    null
                }
                // A missing deadline, an unknown current time or a difference outside the Int
                // range all give a null timeout to the executor.
                val remainingTimeout = if (
                    remainingMillis != null &&
                    remainingMillis >= Int.MIN_VALUE && remainingMillis <= Int.MAX_VALUE
                ) {
                    remainingMillis.toInt()
                } else {
                    null
                }
                // Each attempt replaces result, so a failure only moves the loop on, and once a
                // Success is stored the remaining endpoints are skipped.
                result = client.execute(
                    request,
                    remainingTimeout,
                    IndexedResponseCallback(index, onSuccess),
                    IndexedErrorCallback(index, onError)
                )
            }
        }
        // With an empty endpoint list this is still the initial Failure(UnknownError).
        return result
    }
}
