/*
 * Sends a FingerprintSnapshot over HTTPS and returns the response body as a ByteBlob. send turns
 * the snapshot's string attributes into JSON bytes and encrypts them when a Cryptor is present. It
 * then calls executeHttp with the snapshot's URL, headers and method selector, and decrypts the
 * reply when a Cryptor is present. Each stage runs inside ResultWrapper.wrap, so a thrown
 * exception becomes a FailureResult and the later stages are skipped. On any failure the final
 * unwrap yields ByteBlob(null).
 */
package com.zalmeza.android.fpjs_pro_internal

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

internal class HttpRequestExecutor(
    private val logger: DebugLogger,
    private val cryptor: Cryptor?
) : HttpClient {

    fun send(
        snapshot: FingerprintSnapshot,
        connectTimeout: Int?,
        readTimeout: Int?,
        onStart: () -> Unit,
        onEnd: () -> Unit
    ): ByteBlob {
        val jsonRoot = ResultWrapper.wrap {
            val json = JSONObject(snapshot.stringAttributes)
            json.toString(2)
            val dataBytes = json.toString().toByteArray(Charsets.UTF_8)
            when (cryptor) {
                null -> dataBytes
                else -> {
                    // If encryption returns null, the plain JSON bytes are sent instead.
                    cryptor.encrypt(dataBytes) ?: dataBytes
                }
            }
        }
        val bytecode = when (jsonRoot) {
            is SuccessResult -> {
                // onStart runs only when serialization succeeded, and the also block runs onEnd
                // after executeHttp whether it returned or threw, because wrap catches the
                // exception first.
                onStart()
                ResultWrapper.wrap {
                    executeHttp(
                        url = snapshot.requestId,
                        asset = snapshot.metadata,
                        headers = snapshot.numericAttributes,
                        data = jsonRoot.result,
                        connectionTimeoutMillisTimeout = connectTimeout,
                        readTimeoutMillis = readTimeout
                    )
                }.also { onEnd() }
            }
            is FailureResult -> jsonRoot
        }

        val resultHandle = when (bytecode) {
            is SuccessResult -> ResultWrapper.wrap {
                // data is the response body, and errorStream is true for any status other than
                // 200.
                val (data, errorStream) = bytecode.result
                when (cryptor) {
                    null -> ByteBlob(data)
                    else -> {
                        cryptor.decrypt(data).let {
                            // When decryption yields nothing for an error response, the raw error
                            // body is returned as it came.
                            if (it.isEmpty() && errorStream) {
                                ByteBlob(data)
                            } else ByteBlob(it)
                        }
                    }
                }
            }

            is FailureResult -> bytecode
        }

        // Any FailureResult from the three stages collapses to ByteBlob(null) here.
        return ResultUnwrapper.unwrap(resultHandle, ByteBlob(null))
    }

    /**
     * Returns the body bytes paired with an error flag. A null timeout leaves the connection's
     * default in place.
     */
    @Throws(Exception::class)
    fun executeHttp(
        url: String,
        asset: AbstractCollector, // selects the request method
        headers: Map<String, String>,
        data: ByteArray,
        connectionTimeoutMillisTimeout: Int?,
        readTimeoutMillis: Int?
    ): Pair<ByteArray, Boolean> {
        // Non-positive timeouts are rejected
        listOf(connectionTimeoutMillisTimeout, readTimeoutMillis).forEach {
            // A null timeout counts as valid, while 0 or -5 fails the check and throws before any
            // connection is opened.
            val valid = it?.let { k -> k > 0 } ?: true
            if (!valid) throw Exception()
        }
        val connection = URL(url).openConnection() as HttpsURLConnection

        connectionTimeoutMillisTimeout?.let {
            connection.connectTimeout = it
        }
        readTimeoutMillis?.let {
            connection.readTimeout = it
        }

        for (key in headers.keys) {
            connection.setRequestProperty(
                key,
                headers[key]
            )
        }

        // Only these two instances are handled. Any other asset keeps the connection's default
        // method and writes no body.
        when (asset) {
            SensorInfoSource.instance -> connection.requestMethod = GetMethodName.key()
            TouchInfoSource.instance -> {
                connection.requestMethod = PostMethodName.key()
                // doOutput must be set before outputStream is requested, or the body cannot be
                // written.
                connection.doOutput = true
                DataOutputStream(connection.outputStream).also {
                    it.write(data)
                    it.flush()
                }
            }

        }

        // The flag starts true and is cleared only on HTTP 200.
        var isError = true
        val responseStream: InputStream =
            if (connection.responseCode != HttpsURLConnection.HTTP_OK) {
                // For a non-200 status the error stream is read, falling back to the input stream
                // when the connection has no error stream.
                connection.errorStream ?: connection.inputStream
            } else {
                isError = false
                DataInputStream(connection.inputStream)
            }
        // use closes the stream after it has been fully read.
        return responseStream.use { inputStream ->
            inputStream.readBytes() to isError
        }
    }
}
