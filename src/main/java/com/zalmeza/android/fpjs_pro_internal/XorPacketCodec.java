/*
 * Packs a byte array into a randomized packet and reverses the process. encode can deflate the
 * input first, then picks a random header key, padding and a 7-byte XOR key. It masks each header
 * value by adding the key and XORs the payload with the repeating key. decode checks the type and
 * flag, skips the padding, XORs the payload back and inflates it when the flag says so. The
 * compressed field steers only encode.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.UByte;
import kotlin.UInt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.random.URandomKt;

// Packet layout: key, type + key, flags + key, padding length + key, padding, 7-byte XOR key, XORed payload.
public final class XorPacketCodec implements Cryptor {
    public final NoopMarker compressor;

    public final NoopMarker decompressor;

    public final boolean compressed;

    public XorPacketCodec(NoopMarker compressor, NoopMarker decompressor, boolean compressed) {
        this.compressor = compressor;
        this.decompressor = decompressor;
        this.compressed = compressed;
    }

    /**
     * Undoes the header masking by subtracting the key modulo 256, giving a value from 0 to 255.
     * Example: key 100 with stored byte 103 gives 3.
     */
    private static int unmask(byte key, byte value) {
        return UByte.constructor_impl((byte) UInt.constructor_impl(UInt.constructor_impl(value & 255) - UInt.constructor_impl(key & 255))) & 255;
    }

    @Override
    public byte[] decode(byte[] message) {
        byte obfuscationKey = message[0];
        int componentFirst = unmask(obfuscationKey, message[1]);
        int componentSecond = unmask(obfuscationKey, message[2]);
        Pair pair;
        // Only type 3 with flag 7 (plain) or 10 (compressed) is accepted. Anything else decodes to
        // an empty array.
        if (componentFirst == 3 && CollectionsKt.listOf(new Integer[]{7, 10}).contains(componentSecond)) {
            int obfuscationLength = unmask(obfuscationKey, message[3]);
            // The payload follows 4 header bytes, L padding bytes and 7 key bytes. With L = 20,
            // the key spans bytes 24 to 30 and the payload starts at 31.
            int payloadOffset = obfuscationLength + 11;
            byte[] xorKeyBytes = ArraysKt.copyOfRange(message, obfuscationLength + 4, payloadOffset);
            int size = message.length - payloadOffset;
            byte[] targetArray = new byte[size];
            for (int i = 0; i < size; i++) {
                byte sourceElement = message[payloadOffset + i];
                // The key repeats every 7 bytes, so payload byte 9 is XORed with key byte 2, the
                // same as in encode.
                byte keyElement = xorKeyBytes[i % 7];
                targetArray[i] = (byte) (sourceElement ^ keyElement);
            }
            pair = TuplesKt.to(targetArray, componentSecond == 10);
        } else {
            pair = TuplesKt.to(new byte[0], Boolean.FALSE);
        }
        byte[] packet = (byte[]) pair.component1();
        boolean isCompressed = ((Boolean) pair.component2()).booleanValue();
        if (packet.length == 0) {
            return packet;
        }
        if (!isCompressed) {
            return packet;
        }
        // Inflation runs through TimedCall, with an empty array passed to ResultUnwrapper as the
        // fallback value.
        return (byte[]) ResultUnwrapper.unwrap(TimedCall.run(new InflateDecompressor(packet)), new byte[0]);
    }

    @Override
    public byte[] encode(byte[] message) {
        // Deflates before framing when compressed is set; the flag value 10 written later tells
        // decode to inflate.
        if (compressed) {
            message = (byte[]) ResultUnwrapper.unwrap(TimedCall.run(new DeflateCompressor(message)));
        }

        if (message == null) {
            return new byte[0];
        }

        int packetTypeValue = 3;
        int metadataValue = compressed ? 10 : 7;
        int sourceLength = message.length;

        // A bound of 127 gives values from 0 to 126, so the key fits in a signed byte unchanged.
        byte obfuscationKey = (byte) URandomKt.nextUInt_qCasIEU(Random.Default, 127);

        // The padding length is also 0 to 126, which % 128 leaves unchanged, so the header plus
        // padding takes 4 to 130 bytes.
        int obfuscationLength = ((byte) URandomKt.nextUInt_qCasIEU(Random.Default, 127)) % 128;
        int xorKeyOffset = obfuscationLength + 4;
        byte[] resultPayload = new byte[xorKeyOffset + 7 + sourceLength];

        resultPayload[0] = obfuscationKey;
        byte keyUnsigned = UByte.constructor_impl(obfuscationKey);

        byte encodedPackType = UByte.constructor_impl((byte) packetTypeValue);
        // Each header value is stored as value plus key modulo 256. Key 100 turns type 3 into 103,
        // and unmask turns that back into 3.
        encodedPackType = UByte.constructor_impl((byte) UInt.constructor_impl(UInt.constructor_impl(encodedPackType & 255) + UInt.constructor_impl(keyUnsigned & 255)));
        resultPayload[1] = encodedPackType;

        byte encodedMetadata = UByte.constructor_impl(obfuscationKey);

        encodedMetadata = UByte.constructor_impl((byte) UInt.constructor_impl(UInt.constructor_impl(metadataValue & 255) + UInt.constructor_impl(encodedMetadata & 255)));
        resultPayload[2] = encodedMetadata;

        byte encodedLength = UByte.constructor_impl(obfuscationKey);
        byte lengthUnsigned = UByte.constructor_impl((byte) obfuscationLength);
        encodedLength = UByte.constructor_impl((byte) UInt.constructor_impl(UInt.constructor_impl(lengthUnsigned & 255) + UInt.constructor_impl(encodedLength & 255)));
        resultPayload[3] = encodedLength;

        byte[] obfuscationData = Random.Default.nextBytes(obfuscationLength);
        int index = 0;
        for (byte ob : obfuscationData) {
            resultPayload[4 + index] = ob;
            index++;
        }

        byte[] xorKey = Random.Default.nextBytes(7);
        int payloadOffset = 0;
        for (byte keyByte : xorKey) {
            resultPayload[xorKeyOffset + payloadOffset] = keyByte;
            payloadOffset++;
        }

        int messageOffset = 0;
        for (byte b : message) {
            // Payload byte i lands at offset L + 11 + i, XORed with key byte i % 7.
            resultPayload[messageOffset + xorKeyOffset + xorKey.length] = (byte) (xorKey[messageOffset % 7] ^ b);
            messageOffset++;
        }

        return resultPayload;
    }
}
