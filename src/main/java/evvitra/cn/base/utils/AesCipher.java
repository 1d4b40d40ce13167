/*
 * Wraps AES in CBC mode with PKCS5 padding behind a lazily created singleton. encrypt returns a
 * single-line Base64 string, and decrypt reverses that and returns the UTF-8 text. Both use the
 * same IV field. When decryption fails, the exception is logged in debug mode and reported through
 * EvvitraHttpUtil.sdkErr if a context is given. It is then rethrown to the caller.
 */
package evvitra.cn.base.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.base.network.util.EvvitraHttpUtil;

/**
 * AES加解密
 */
public class AesCipher {
    private static AesCipher INSTANCE = null;
    private String IV = "1234567890123456";
    private String key;

    private AesCipher(String key) {
        this.key = key;
    }

    /**
     * Creates the shared instance on the first call only, so a key passed on any later call does
     * not replace the stored one.
     */
    public static AesCipher getInstance(String key) {
        if (INSTANCE == null) {
            INSTANCE = new AesCipher(key);
        }
        return INSTANCE;
    }

    // 加密
    public String encrypt(String sSrc, String encodingFormat) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key bytes are the default-charset bytes of encodingFormat. AES accepts only 16, 24
        // or 32 bytes, so any other length makes cipher.init throw.
        byte[] raw = encodingFormat.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        // Base64.DEFAULT inserts line breaks into long output; removing them gives a single-line
        // string.
        return Base64.encodeToString(encrypted, Base64.DEFAULT).replaceAll("\n", "");
    }

    // 解密
    public String decrypt(final Context mContext, String sSrc, String key, HttpCallBack callBack) throws Exception {
        try {
            // Here the key comes from the key argument, read as ASCII bytes.
            byte[] raw = key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);
            // A wrong key, a wrong IV or damaged input usually fails the padding check here, which
            // sends control to the catch block.
            byte[] original = cipher.doFinal(encrypted1);
            return new String(original, "utf-8");
        } catch (Exception ex) {
            if (EvvitraBaseADManager.isSDKDebug()) {
                Log.e("解密异常: ", ex.getMessage() + "");
            }
            // Thrown on, so that HttpUtils reports the failure once, on the main thread (1002).
            reportError(ex, mContext);
            throw ex;
        }
    }

    /**
     * Does nothing when the context is null. Otherwise it sends e.toString() as a one-element
     * array to EvvitraHttpUtil.sdkErr.
     */
    private void reportError(Throwable e, Context context) {
        if (context == null) {
            return;
        }
        Throwable cause = e.getCause();
        if (EvvitraBaseADManager.isSDKDebug()) {
            Log.e("updateLog: ", cause + "");
        }
        String[] s = new String[1];
        s[0] = e.toString();
        EvvitraHttpUtil.sdkErr(context, s);
        if (EvvitraBaseADManager.isSDKDebug()) {
            Log.e("updateLog: ", "s-->" + s);
        }
    }
}
