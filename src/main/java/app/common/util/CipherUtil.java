/*
 * Encrypts and decrypts byte arrays with AES/CBC/PKCS7Padding, using a key and IV that are
 * themselves kept encrypted in this class. Unlocking them takes two stages. First, seedHash goes
 * through AesCipher.deriveKeyMaterial, is lowercased and split into a key and IV, which decrypt
 * the two Base64 fields. The resulting strings are then Base64-decoded into the key and IV that
 * encrypt and decrypt use. Nothing is cached, so every call repeats both stages.
 */
package app.common.util;

import android.util.Base64;

import ad.config.SdkConstants;

import java.nio.charset.Charset;

public class CipherUtil {

    public static String seedHash = "3f1f907ed758a6de9f8f6b7138ceb686";
    public static String encryptedIvKey = "2R80Ng7GethyP9JAFNGAWZGz4JSQ74YQGlpJlTDJJ1I=";
    public static String encryptedDataKey = "rqSk2ku6MW2myv8E0ZlHu2k1g32406PnTIQEWkj9Qec=";
    public static String cipherTransformation = "AES/CBC/PKCS7Padding";

    public static String decryptIvKey() {
        // the first 16 characters of the derived string are the key, the rest the IV
        String seedKey = AesCipher.deriveKeyMaterial(seedHash).toLowerCase();
        // substring(0, 16) throws if the derived string has fewer than 16 characters, and
        // substring(16) takes whatever is left, so the IV length depends on how long the derived
        // string is.
        String encryptionKey = seedKey.substring(0, 16);
        String encryptionIvKey = seedKey.substring(16);

        // A flag of 0 is the same as Base64.DEFAULT.
        byte[] encrypted = Base64.decode(encryptedIvKey, 0);
        byte[] key = encryptionKey.getBytes(Charset.forName(SdkConstants.CHARSET));
        byte[] iv = encryptionIvKey.getBytes(Charset.forName(SdkConstants.CHARSET));
        byte[] decrypted = AesCipher.decryptBytes(encrypted, key, cipherTransformation, iv);
        // The plaintext is turned into a String with the platform default charset, not
        // SdkConstants.CHARSET.
        return new String(decrypted);
    }

    public static String decryptDataKey() {
        String seedKey = AesCipher.deriveKeyMaterial(seedHash).toLowerCase();
        String encryptionKey = seedKey.substring(0, 16);
        String encryptionIvKey = seedKey.substring(16);

        byte[] encrypted = Base64.decode(encryptedDataKey, 0);
        byte[] key = encryptionKey.getBytes(Charset.forName(SdkConstants.CHARSET));
        byte[] iv = encryptionIvKey.getBytes(Charset.forName(SdkConstants.CHARSET));
        byte[] decrypted = AesCipher.decryptBytes(encrypted, key, cipherTransformation, iv);
        return new String(decrypted);
    }


    public static byte[] encrypt(byte[] message) {
        // The string from decryptIvKey is decoded as the AES key and the one from decryptDataKey
        // as the IV; swapping these two calls would change every ciphertext.
        byte[] key = Base64.decode(decryptIvKey(), Base64.DEFAULT);
        byte[] iv = Base64.decode(decryptDataKey(), Base64.DEFAULT);
        byte[] bytesEncrypted = AesCipher.encrypt(message, key, cipherTransformation, iv);

        return bytesEncrypted;
    }

    /**
     * Uses the same key and IV derivation as encrypt, so it reverses encrypt's output.
     */
    public static byte[] decrypt(byte[] message) {
        byte[] key = Base64.decode(decryptIvKey(), Base64.DEFAULT);
        byte[] iv = Base64.decode(decryptDataKey(), Base64.DEFAULT);
        byte[] bytesDecrypted = AesCipher.decrypt(message, key, cipherTransformation, iv);

        return bytesDecrypted;
    }
}
