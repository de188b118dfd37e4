/*
 * Runs AES/CBC with PKCS5 padding under a fixed 16-byte IV. Encryption output is rendered as
 * lowercase hex by toHex. Decryption expects raw cipher bytes, not hex, and turns the plain bytes
 * back into a String.
 */
package ai.dordevik.anurasdk.output.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipher {
    /**
     * Sixteen ASCII characters make the 16 bytes that CBC needs as its IV.
     */
    public static final byte[] iv = "0000000000000000".getBytes();

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 makes the byte unsigned, and a single digit is padded with a zero.
            // For example, byte -1 gives "ff" and byte 10 gives "0a".
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    // Encrypts to a hex string or decrypts to plain text; returns "" on any failure.
    public static String crypt(boolean encrypt, byte[] data, String key) {
        byte[] keyBytes;
        // Uses the platform default charset. The byte length must be a valid AES key size (16, 24
        // or 32), or init throws and "" is returned.
        keyBytes = key.getBytes();

        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            if (encrypt) {
                // Mode 1 is Cipher.ENCRYPT_MODE and mode 2 is Cipher.DECRYPT_MODE.
                instance.init(1, keySpec, ivSpec);
            } else {
                instance.init(2, keySpec, ivSpec);
            }
            byte[] doFinal = instance.doFinal(data);
            String hex = encrypt ? toHex(doFinal) : new String(doFinal);
            return hex;
        } catch (Exception unused) {
            return "";
        }
    }
}
