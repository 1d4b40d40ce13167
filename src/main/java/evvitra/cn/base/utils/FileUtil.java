/*
 * Manages a per-app cache directory under the external Movies files dir, built by getEvvitraPath
 * as <movies>/<package>/apk/ with an "evvitra" subfolder from getExternalStorageDirctory.
 * writeResponseBodyToDisk clears that subfolder, streams an OkHttp body into <key>.mp4 on a worker
 * thread, and reports the result through a Handler bound to the calling thread. deleteFile removes
 * one such file, while deleteApk and delAllFile clear plain files from a directory on a background
 * thread.
 */
package evvitra.cn.base.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtil {
    /**
     * 获取内置SD卡路径
     */
    public static String getExternalStorageDirctory(Context context, String type) {
        if (context == null) {
            return "";
        }
        // The base path already ends with a separator, so type is appended straight after it: base
        // "/x/apk/" and type "evvitra" give "/x/apk/evvitra/".
        String path = getEvvitraPath(context);
        File file = new File(path + type + File.separator);
        // The directory is created here as a side effect, so later writes into the returned path
        // find it in place.
        if (!file.exists()) {
            file.mkdirs();
        }

        return path + type + File.separator;
    }

    /**
     * 下载文件并保存
     *
     */
    public static void writeResponseBodyToDisk(final Context context, final ResponseBody body, final String key, WriteToSdcardCallBack callBack) {
        if (context == null) {
            return;
        }
        // Handler's no-arg constructor binds to the current thread's Looper, so this must be
        // called on a thread that has one, and writeFinish later runs on that same thread.
        final WriteResultHandler writeResultHandler = new WriteResultHandler(callBack);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //先删除目录中的文件 (and wait, so the delete can't take the new file too)
                    delAllFile(getExternalStorageDirctory(context, "evvitra")).join();
                    // 本地文件 路径 + 名字
                    String path = getExternalStorageDirctory(context, "evvitra") + key.concat(".mp4");
                    File file = new File(path);
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    try {
                        // The body is copied in 4096-byte chunks; contentLength is -1 when the
                        // size is unknown, which only affects the progress log.
                        byte[] fileReader = new byte[4096];

                        long fileSize = body.contentLength();
                        long fileSizeDownloaded = 0;

                        inputStream = body.byteStream();
                        outputStream = new FileOutputStream(file);

                        while (true) {
                            int read = inputStream.read(fileReader);

                            // read returns -1 at end of stream; a zero-byte body still creates an
                            // empty file and reports success.
                            if (read == -1) {
                                break;
                            }

                            outputStream.write(fileReader, 0, read);

                            fileSizeDownloaded += read;

                            Log.d("FileUtil", "file download: " + fileSizeDownloaded + " of " + fileSize);
                        }

                        outputStream.flush();

                        // 4097 marks success and 4098 failure; WriteResultHandler maps them to
                        // writeFinish(true) and writeFinish(false).
                        writeResultHandler.sendEmptyMessage(4097);
                    } catch (IOException e) {
                        Log.d("FileUtil", "file download: ", e);
                        writeResultHandler.sendEmptyMessage(4098);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }

                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    Log.d("FileUtil", "file download: ", e);
                    writeResultHandler.sendEmptyMessage(4098);
                }
            }
        }).start();

    }

    /**
     * Receives result codes from the download thread and hands them to the callback on the
     * Handler's thread; a null callback drops the result.
     */
    private static class WriteResultHandler extends Handler {
        private WriteToSdcardCallBack callBack;

        public WriteResultHandler(WriteToSdcardCallBack writeToSdcardCallBack) {
            this.callBack = writeToSdcardCallBack;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any code other than 4097 is reported as failure.
            if (msg.what == 4097) {
                if (callBack != null) {
                    callBack.writeFinish(true);
                }
            } else {
                if (callBack != null) {
                    callBack.writeFinish(false);
                }
            }
        }
    }

    /**
     * Callback for writeResponseBodyToDisk, called once for each result message the download
     * thread posts.
     */
    public interface WriteToSdcardCallBack {
        public void writeFinish(boolean success);
    }

    public static void deleteFile(Context context, String key) {
        if (context == null) {
            return;
        }
        // Builds the same <evvitra>/<key>.mp4 path the download writes, so passing the download
        // key removes that file synchronously.
        String path = getExternalStorageDirctory(context, "evvitra") + key.concat(".mp4");
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Clears every plain file directly in the base directory, not only APKs. Subdirectories such
     * as "evvitra" and their contents are left in place.
     */
    public static void deleteApk(Context context) {
        if (context == null) {
            return;
        }
        String path = getEvvitraPath(context);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Returns at once; deletion runs on the thread delAllFile starts, which this method does
        // not wait for.
        delAllFile(path);
    }

    /**
     * 删除指定目录下的所有文件
     */
    public static Thread delAllFile(final String path) {
        // Runs on a new thread, returned for a caller that must wait. Only direct children that are regular
        // files are removed. A missing path, a non-directory, or a null listing makes this a
        // no-op.
        Thread delThread = new Thread() {
            @Override
            public void run() {
                super.run();
                File file = new File(path);
                if (!file.exists()) {
                    return;
                }
                if (!file.isDirectory()) {
                    return;
                }
                String[] tempList = file.list();
                File temp = null;
                if (tempList == null) {
                    return;
                }
                for (int i = 0; i < tempList.length; i++) {
                    // Paths from getEvvitraPath and getExternalStorageDirctory already end with a
                    // separator, so this branch avoids doubling it.
                    if (path.endsWith(File.separator)) {
                        temp = new File(path + tempList[i]);
                    } else {
                        temp = new File(path + File.separator + tempList[i]);
                    }
                    // Subdirectories are skipped, not recursed into.
                    if (temp.isFile()) {
                        temp.delete();
                    }
                }
            }
        };
        delThread.start();
        return delThread;
    }

    public static String getEvvitraPath(Context context) {
        if (context == null) {
            return "";
        }
        // getExternalFilesDir gives the app-specific external directory for movies.
        File file = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        try {
            // getCanonicalPath collapses the doubled separator from "/" plus File.separator; a
            // trailing separator is added back so callers can append names directly.
            String canonicalPath = new File(file + "/" + File.separator + context.getPackageName() + File.separator + "apk" + File.separator).getCanonicalPath();
            return canonicalPath + File.separator;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("FileUtil", "getEvvitraPath IOException" + e.toString());
        }
        // On IOException the path is empty, and deleteApk then does nothing.
        return "";
    }
}
