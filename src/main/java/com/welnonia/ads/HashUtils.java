/*
 * Produces hex-encoded MD5 and SHA-256 digests of strings and files with MessageDigest and a
 * lowercase hex encoder. The MD5 methods return null on null or empty input or on any exception,
 * while sha256 returns an empty string when the algorithm or charset is unavailable.
 */
package com.welnonia.ads;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

public class HashUtils {

    public static String md5File(File file) {
        if (file != null) {
            MessageDigest digest = null;
            FileInputStream in = null;
            byte buffer[] = new byte[8192];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                // Reads in 8192-byte chunks and stops at end of file, when read returns -1.
                while ((len = in.read(buffer, 0, 8192)) > 0) {
                    digest.update(buffer, 0,
                            len);
                }
                return toHex(digest.digest());
            } catch (Exception e) {

            } finally {
                // Closes the stream on both success and failure, and swallows any close error so
                // it cannot replace the result.
                try {
                    if (in != null)
                        in.close();
                } catch (Exception e) {

                }
            }
            return null;
        }
        return null;
    }

    public static String md5(String string) {
        if (string == null) {
            return null;
        }
        try {
            // An empty string yields null rather than a digest.
            if (string.length() == 0) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes("UTF-8"));
            return toHex(digest.digest());
        } catch (Exception e) {
        }
        return null;
    }

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 获得字节数组的16进制表示的字符串
     *
     * @param bytes 字节数组，非空
     */
    public static String toHex(byte[] bytes) {
        Objects.requireNonNull(bytes, "bytes is null");
        return toHex(bytes, 0, bytes.length);
    }

    public static String toHex(byte[] bytes, int offset, int length) {
        Objects.requireNonNull(bytes, "bytes is null");
        if (offset < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] chars = new char[length * 2];
        int idx = 0;
        for (int i = 0; i < length; i++) {
            // Each byte becomes two characters. Masking to 0..255 removes sign extension, then the
            // high nibble picks the first digit and the low nibble the second, so byte -1 becomes
            // 255, then 15 and 15, giving "ff".
            int value = bytes[i + offset] & 0xFF;
            chars[idx++] = HEX_DIGITS[value >> 4];
            chars[idx++] = HEX_DIGITS[value & 0xF];
        }
        return new String(chars, 0, chars.length);
    }

    public static String sha256(String message) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.update(message.getBytes("UTF-8"));
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }
}
