package app.common.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for CipherUtil: transformations such as "AES/CBC/PKCS7Padding" with a raw key and IV.
 */
public class AesCipher {

    /**
     * The step that turns CipherUtil's seed into its key material is not part of this build (the
     * key material stays hidden), so this throws; a config response then can't be decoded and
     * AdConfigProvider's default config stays in use.
     */
    public static String deriveKeyMaterial(String seed) {
        throw new UnsupportedOperationException("key material derivation is not available");
    }

    public static byte[] encrypt(byte[] data, byte[] key, String transformation, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, key, transformation, iv);
    }

    public static byte[] decrypt(byte[] data, byte[] key, String transformation, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, data, key, transformation, iv);
    }

    public static byte[] decryptBytes(byte[] data, byte[] key, String transformation, byte[] iv) {
        return decrypt(data, key, transformation, iv);
    }

    /**
     * PKCS7 and PKCS5 padding are the same for AES's 16-byte blocks; the JVM's provider knows only
     * the PKCS5 name.
     */
    private static byte[] run(int mode, byte[] data, byte[] key, String transformation, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(transformation.replace("PKCS7Padding", "PKCS5Padding"));
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("AES failed: " + e.getMessage(), e);
        }
    }
}
