/*
 * Three helpers turn a string into a 32-character lowercase hex MD5 digest, each zero-padding
 * bytes below 0x10 so 0x05 prints "05". They differ in how characters become bytes and in what
 * happens when the MD5 algorithm is missing.
 */
package evvitra.cn.base.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    /**
     * str must not be null; it is hashed as its UTF-8 bytes.
     */
    public static String getMD5Code(String str) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 algorithm ends the process instead of returning.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = md5 != null ? md5.digest() : new byte[0];
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }


    public static String encode(String str) {

        try {
            // Algorithm names match case-insensitively, so "md5" finds MD5; input is encoded with
            // the platform default charset, and "" is returned if MD5 is missing.
            MessageDigest md5 = MessageDigest.getInstance("md5");
            byte[] digest = md5.digest(str.getBytes());

            StringBuilder sBuilder = new StringBuilder();
            for (byte b : digest) {

                int i = b & 0xff;

                String s = Integer.toHexString(i);

                if (s.length() == 1) {
                    sBuilder.append("0" + s);
                } else {
                    sBuilder.append(s);
                }


            }
            return sBuilder.toString();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }

        return "";
    }

    /**
     * Instance method: each char is cast to a byte, keeping only its low 8 bits, so the result
     * equals getMD5Code only for ASCII input; with MD5 missing it returns "".
     */
    public String md5(String object) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.i("info","异常"+e.toString());
            e.printStackTrace();
        }
        char[] strs = object.toCharArray();
        byte[] b = new byte[strs.length];
        for (int i=0;i<strs.length;i++){
            b[i] = (byte) strs[i];
        }
        byte[] byteArray = messageDigest != null ? messageDigest.digest(b) : new byte[0];
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            int i1 = 0xFF & byteArray[i];
            if (i1 < 0x10) {
                md5StrBuff.append("0");
            }
            md5StrBuff.append(Integer.toHexString(i1));
        }
        return md5StrBuff.toString();
    }

}
