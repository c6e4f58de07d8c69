/*
 * Checks a four-byte header, takes a 16-byte key that follows a variable gap, and decrypts every
 * remaining byte with it, tagging the result with a flag read from the header. Header checks throw
 * IllegalArgumentException, while cipher failures come back as ErrorResult.
 */
package com.zalmeza.android.fpjs_pro_internal

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Validates the header of [data] and decrypts the payload that follows the 16-byte key.
 */
internal class PayloadDecryptor(val data: ByteArray, val scratch: ScratchBuffer) : () -> Outcome<CompressedPayload, Throwable> {
    override fun invoke(): Outcome<CompressedPayload, Throwable> {
        val input = data

        require(input.size >= 4)

        val marker = input[0].toInt() and 0xFF
        // Each header byte is relative to the first: with a marker of 0x10, byte 1 must be 0x13
        // and byte 2 must be 0x1C (gzip) or 0x1B.
        require(input[1] == (marker + 3).toByte())

        val isGzip = input[2] == (marker + 12).toByte()
        require(isGzip || input[2] == (marker + 11).toByte())

        // Number of bytes between the header and the key
        val keyOffset = ((input[3].toInt() and 0xFF) - marker).toByte().toInt() and 0xFF
        require(keyOffset <= 0x7F)

        // The gap is a difference modulo 256, so 0x15 minus 0x10 gives 5, which puts keyStart at 9
        // and payloadStart at 25.
        val keyStart = 4 + keyOffset
        val payloadStart = keyStart + 16
        // Requires at least one payload byte: with a gap of 5, lastIndex must be 25 or more.
        require(input.lastIndex > keyOffset + 19)

        val keyBytes = input.copyOfRange(keyStart, payloadStart)
        val payloadBytes = input.copyOfRange(payloadStart, input.lastIndex + 1)

        val decrypted: Outcome<ByteArray, Throwable> = try {
            val secretKeySpec = SecretKeySpec(keyBytes, PowerInfoSupplier.keyAlgorithm)

            val iv: ByteArray = ByteArray(16)

            val paramSpec = IvParameterSpec(iv)

            val preferredCipher: Outcome<Cipher, Throwable> = try {
                Success(Cipher.getInstance(MemoryInfoCollector.cipherTransform))
            } catch (e: Throwable) {
                ErrorResult(e)
            }
            // Kotlin evaluates the default argument before unwrapOr runs, so the fallback
            // getInstance executes even when the preferred cipher exists, and if it throws, the
            // outer catch returns ErrorResult.
            val cipher = ResultUnwrapper.unwrapOr(
                preferredCipher,
                default = Cipher.getInstance(AccountInfoSupplier.cipherMode)
            )
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, paramSpec)
            Success(cipher.doFinal(payloadBytes))
        } catch (e: Throwable) {
            ErrorResult(e)
        }

        return when (decrypted) {
            is Success -> Success(CompressedPayload(decrypted.value, isGzip))
            is ErrorResult -> decrypted
        }
    }
}
