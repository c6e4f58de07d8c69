/*
 * Builds and checks mixed-case checksummed Ethereum addresses. The lowercased hex body is hashed
 * with Keccak-256, and each letter is uppercased where the matching hex digit of the hash is 8 or
 * more. isCheckedAddress rebuilds that form and compares it with the input, so only an input
 * already in exactly that casing passes, with or without the 0x prefix. The hex helpers turn the
 * digest into text for the per-character test.
 */
package com.obderen.gameflip.libs;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.jcajce.provider.digest.Keccak;

public class ETHAddressChecker {

    private static final String HEX_PREFIX = "0x";
    private static final char[] HEX_CHAR_MAP = "0123456789abcdef".toCharArray();

    public static boolean isCheckedAddress(String address) {
        String checked = checkedAddress(address);
        String inp = prependHexPrefix(address);
        if (inp.equals(checked)) {
        	return true;
        } else {
        	return false;
        }
    }

    public static String checkedAddress(String address) {
        // The prefix is stripped before hashing because the hash covers only the hex body, in
        // lowercase.
        address = cleanHexPrefix(address).toLowerCase();
        
        Keccak.DigestKeccak kecc = new Keccak.Digest256();
        kecc.update(address.getBytes(StandardCharsets.UTF_8));
        // toHexString adds a "0x" prefix, so substring(2) leaves the digest's 64 hex digits,
        // indexed in step with the address characters.
        String addressHash = toHexString(kecc.digest()).substring(2);

        char[] arr = addressHash.toCharArray();
        char[] array = address.toLowerCase().toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            char j = array[i];
            // Example: hash digit 'a' is 10, above 7, so a letter at that position is uppercased;
            // digits are unchanged by either case.
            if ((Character.digit(arr[i], 16) & 0xff) > 7) {
                sb.append(Character.toUpperCase(j));
            } else {
                sb.append(Character.toLowerCase(j));
            }
        }
        return prependHexPrefix(sb.toString());
    }
    
    
    
    
    public static String toHexString(byte[] input, int offset, int length, boolean withPrefix) {
        String stringHex = new String(toHexCharArray(input, offset, length));
        if (withPrefix) {
            return "0x"+stringHex;
        } else {
            return stringHex;
        }
    }
    private static char[] toHexCharArray(byte[] b, int offset, int length) {
        int j = length;
        char[] out = new char[j << 1];
        int i = offset;
        for (int k = 0; i < offset + j; k += 2) {
            byte byteValue = b[i];
            // Each byte becomes two characters, high nibble first: 0x3F gives '3' then 'f', and
            // the masks keep a negative byte such as -1 in range, giving 'f', 'f'.
            out[k] = HEX_CHAR_MAP[(byteValue & 0xF0) >>> 4];
            out[k+1] = HEX_CHAR_MAP[(byteValue & 0x0F)];
            i++;
        }
        return out;
    }
    public static String toHexString(byte[] input) {
        return toHexString(input, 0, input.length, true);
    }
    
    
    

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    private static String cleanHexPrefix(String input) {
    	if (containsHexPrefix(input)) {
    	return input.substring(2);
    	} else {
    	return input;
    	}
    }

    private static String prependHexPrefix(String address) {
    	if (!containsHexPrefix(address)) {
    	return HEX_PREFIX + address;
    	} else {
    	return address;
    	}
    }

    private static boolean containsHexPrefix(String input) {
    	if (Utils.isEmpty(input)) {
    		return false;
    	}
    	if (input.length() <= 1) {
    		return false;
    	}
    	// Only a lowercase 'x' counts as a prefix.
    	if (input.charAt(0) != '0' || input.charAt(1) != 'x') {
    		return false;
    	}
    	return true;
    }
}
