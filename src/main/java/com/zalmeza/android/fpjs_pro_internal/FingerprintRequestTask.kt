/*
 * Fetches the remote configuration and, if it is accepted, stores the raw response bytes. The
 * request goes through the fetcher's HTTP client to its endpoint. The body is parsed against the
 * stored defaults. A result is accepted only when the parsed bundle's extras is DefaultFactory,
 * and only then are the raw bytes written to storage under the storage key. Every failure along
 * the way is dropped without further action.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class FingerprintRequestTask(
    private val state: RemoteConfigContext
) : () -> Unit {
    override fun invoke() {
        val fetcher = state.fetcher
        runCatchingFpjs {
            // A missing body throws inside runCatchingFpjs, so it turns into a failure and never
            // reaches the parser.
            fetcher.httpClient.send(
                MetadataHolder(fetcher.endpoint),
                null,
                null,
                DefaultRequestMode,
                DefaultTransferMode
            ).body ?: throw Exception()
        }
            .let { result ->
                when (result) {
                    is SuccessResult -> {
                        val rawData = result.value
                        // The raw bytes are kept alongside the parsed bundle, because the raw
                        // bytes, not the parsed ones, are what gets persisted.
                        when (val parsed = state.parser.parseResponse(rawData, state.defaults)) {
                            is SuccessResult -> SuccessResult(parsed.value to rawData)
                            is FailureResult -> FailureResult(parsed.value)
                        }
                    }
                    is FailureResult -> FailureResult(result.value)
                }
            }
            .let { result ->
                when (result) {
                    is SuccessResult -> {
                        // ResponseParser sets DefaultFactory only when the response type matches.
                        // Any other type is turned into a failure here, so nothing is stored for
                        // it.
                        if (result.value.first.extras !is DefaultFactory) {
                            runCatchingFpjs {
                                throw Exception("")
                            }
                        } else {
                            result
                        }
                    }
                    else -> result
                }
            }
            .let { result ->
                when (result) {
                    is SuccessResult -> {
                        val (_, rawData) = result.value
                        // The storage key is computed at write time by calling value().
                        state.storage.writeFile(rawData, state.storageKey.value())
                    }
                    else -> Unit
                }
            }
    }

}
