/*
 * Implements Logger by turning each call into one EventData and posting it as a single-event batch
 * through SendLogsUseCase. Fire-and-forget calls launch on an IO scope with a SupervisorJob, so
 * one failed send never cancels the scope or later sends. logErrorAndAwait instead suspends until
 * its send finishes. SendLogsUseCase swallows failures, so network problems never surface here.
 */
package com.garvatro.components.insight

import android.content.Context
import android.os.Build
import com.garvatro.components.insight.data.dto.Accessibility
import com.garvatro.components.insight.data.dto.ErrorDetails
import com.garvatro.components.insight.data.dto.EventData
import com.garvatro.components.insight.data.dto.Events
import com.garvatro.components.insight.usecase.SendLogsUseCase
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.EventType
import com.garvatro.components.interfaces.insight.LogLevel
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.PaymentSessionDetails
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The SDK's logger: each entry becomes an event posted to the insights endpoint in the
 * background, tagged with both session ids and the device.
 */
class LoggerManager(
    private val publicKey: String,
    override val mobileSessionId: String,
    private val paymentSessionDetails: PaymentSessionDetails,
    private val context: Context,
    private val sendLogsUseCase: SendLogsUseCase,
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") },
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : Logger {

    // The event is built on the caller's thread, so its timestamp is the moment of the call, not
    // of the send.
    override fun logInfo(message: String) = send(event(EventType.LOG, LogLevel.INFO, message, null))

    override fun logWarning(message: String) = send(event(EventType.LOG, LogLevel.WARN, message, null))

    override fun logWarning(messageToLog: String, name: String, message: String, stackTrace: String?) =
        send(event(EventType.LOG, LogLevel.WARN, messageToLog, ErrorDetails(name, message, stackTrace)))

    override fun logError(messageToLog: String, name: String, message: String, stackTrace: String?) =
        send(event(EventType.LOG, LogLevel.ERROR, messageToLog, ErrorDetails(name, message, stackTrace)))

    override fun logError(error: CheckoutError, errorStack: String?) = send(errorEvent(error, errorStack))

    // Suspends until the endpoint answers or the send fails, so a caller can make sure an error is
    // delivered before moving on; the Boolean result is discarded.
    override suspend fun logErrorAndAwait(error: CheckoutError, errorStack: String?) {
        sendLogsUseCase.execute(SendLogsUseCase.Params(publicKey, Events(listOf(errorEvent(error, errorStack)))))
    }

    // The name field joins the error's class simple name and code name with a colon. The message
    // goes both into the event and into the details.
    private fun errorEvent(error: CheckoutError, errorStack: String?) = event(
        EventType.LOG,
        LogLevel.ERROR,
        error.message,
        ErrorDetails("${error::class.simpleName}:${error.code.name}", error.message, errorStack),
    )

    private fun send(event: EventData) {
        scope.launch { sendLogsUseCase.execute(SendLogsUseCase.Params(publicKey, Events(listOf(event)))) }
    }

    // SimpleDateFormat is not thread-safe and log calls can come from any thread, hence the lock
    // around format. The default format's UTC zone makes its literal Z suffix true. largeText is
    // true only above scale 1, so 1.0 gives false and 1.15 gives true.
    private fun event(type: EventType, level: LogLevel, message: String, error: ErrorDetails?) = EventData(
        type = type.value,
        level = level.value,
        message = message,
        timestamp = synchronized(dateFormat) { dateFormat.format(Date()) },
        mobileSessionId = mobileSessionId,
        paymentSessionId = paymentSessionDetails.paymentSessionId,
        serviceName = BuildConfig.SERVICE_NAME,
        serviceVersion = BuildConfig.PRODUCT_VERSION,
        platform = BuildConfig.PLATFORM_TYPE,
        deviceModel = Build.MODEL ?: "",
        osVersion = Build.VERSION.RELEASE ?: "",
        locale = Locale.getDefault().toLanguageTag(),
        accessibility = Accessibility(largeText = context.resources.configuration.fontScale > 1f),
        error = error,
    )
}
