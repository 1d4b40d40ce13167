/*
 * saveObject serializes an object with ObjectOutputStream, hex-encodes the bytes with
 * bytesToHexString and commits the text under the caller's key; readObject reverses this with
 * StringToBytes and ObjectInputStream. Every method opens the same preferences file, so a key
 * written by saveObject is the one readObject and removeShareName must be given.
 */
package evvitra.cn.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * Stores Java-serialized objects as uppercase hex strings in the "evvitra.cn.inter" preferences
 * file. obj must be Serializable; otherwise writeObject throws an IOException and nothing is
 * saved.
 */
public class ObjectSaveUtil {

    /**
     * 保存对象
     *
     * @param name //键
     * @param obj  //要保存的对象
     */
    public static void saveObject(Context context, String name, Object obj) {
        // A null context, empty name or null obj leaves the preferences untouched.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (obj == null) {
            return;
        }
        try {
            // Mode 0 is MODE_PRIVATE; commit writes synchronously before returning, so a
            // readObject right after sees the value.
            SharedPreferences.Editor sharedata = context.getSharedPreferences("evvitra.cn.inter", 0).edit();
            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(obj);
            // 将字节流编码成16进制字符串
            String baseData = bytesToHexString(baos.toByteArray());
            sharedata.putString(name, baseData);
            sharedata.commit();
            Log.e("ObjectSaveUtil", "保存obj成功");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("ObjectSaveUtil", "保存obj失败");
        }
    }

    /**
     * Each byte becomes two uppercase hex digits: -1 is 0xFF unsigned and gives "FF", 10 gives
     * "a", padded to "0A". Null input returns null and an empty array returns "".
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null)
            return null;
        if (src.length == 0)
            return "";
        StringBuffer stringBuffer = new StringBuffer(src.length);
        String hv;
        for (int i = 0; i < src.length; i++) {
            hv = Integer.toHexString(src[i] & 0xFF);
            if (hv.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(hv.toUpperCase()); //转成大写
        }
        return stringBuffer.toString();
    }

    /**
     * 获取保存的Object对象
     */
    public static Object readObject(Context context, String key) {
        // A null context or empty key returns "", not null, so callers expecting a stored object
        // must check its type.
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            SharedPreferences sharedata = context.getSharedPreferences("evvitra.cn.inter", 0);
            // A missing key falls through to the final return null, as does any failure caught
            // below.
            if (sharedata.contains(key)) {
                String string = sharedata.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {
                    //将16进制字符串转成bytes
                    byte[] hexBytes = StringToBytes(string);
                    ByteArrayInputStream bais = new ByteArrayInputStream(hexBytes);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    // The stored class must be loadable here, otherwise ClassNotFoundException
                    // leads to null.
                    return ois.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void removeShareName(Context context, String key) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences.Editor sharedata = context.getSharedPreferences("evvitra.cn.inter", 0).edit();
        sharedata.remove(key);
        sharedata.commit();
    }

    /**
     * 将16进制字符串转成bytes
     */
    public static byte[] StringToBytes(String str) {
        // Uppercasing accepts lowercase hex and trim drops surrounding whitespace; an odd length
        // or any non-hex character returns null.
        str = str.toUpperCase().trim();
        if (str.length() % 2 != 0) {
            return null;
        }
        byte[] b = new byte[str.length() / 2];
        // Each pass consumes two characters by advancing i once more inside the body: "0A1F" gives
        // 0*16+10=10 at i=1 and 1*16+15=31 at i=3, stored at i/2 indexes 0 and 1.
        for (int i = 0; i < str.length(); i++) {
            char c0 = str.charAt(i);
            char c1;
            if (c0 >= '0' && c0 <= '9') {
                c1 = (char) ((c0 - '0') * 16);
            } else if (c0 >= 'A' && c0 <= 'F') {
                c1 = (char) ((c0 - 'A' + 10) * 16);
            } else {
                return null;
            }
            c0 = str.charAt(++i);
            if (c0 >= '0' && c0 <= '9') {
                c1 += (c0 - '0');
            } else if (c0 >= 'A' && c0 <= 'F') {
                c1 += (c0 - 'A' + 10);
            } else {
                return null;
            }
            b[i / 2] = (byte) c1;
        }
        return b;
    }

}
