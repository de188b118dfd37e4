/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding and returns the ciphertext as hex
 * text, two characters per byte, taken from HexCodec.HEX_DIGITS.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.device.HexCodec;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesHexUtils {
    public static String encryptAesHex(String cleartext) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec("".getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, key);
        // The text is encoded as UTF-8 first; PKCS5 padding adds 1 to 16 bytes, so a 5-byte input
        // gives 16 bytes of ciphertext and 32 hex characters.
        byte[] encrypted = cipher.doFinal(cleartext.getBytes("utf-8"));
        char[] hexDigits = HexCodec.HEX_DIGITS;
        if (encrypted == null) {
            return null;
        }
        // Lower nibble and upper nibble of each byte mapped to hex digits
        StringBuilder builder = new StringBuilder(encrypted.length << 1);
        // Masking with 0xf0 before the shift keeps negative bytes in range: a byte of 0xAB gives
        // indices 10 and 11.
        for (byte b : encrypted) {
            builder.append(hexDigits[(b & 0xf0) >> 4]);
            builder.append(hexDigits[b & 0xf]);
        }
        return builder.toString();
    }
}
