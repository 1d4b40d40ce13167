/*
 * Replaces the process-wide uncaught-exception handler. On a crash, uncaughtException calls
 * handleException, which writes the error to a timestamped text file and then, if a network is
 * connected, reports it through EvvitraHttpUtil.sdkErr; after that the process is killed. init
 * must run first, because it stores the Context that saving and reporting use and remembers the
 * handler it replaced.
 */
package evvitra.cn.base.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.FileUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private String logDir = "/ErrorLog/";
    private Map<String, String> extraInfo = new HashMap<>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.getDefault());


    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Used for the log path and the network check, so a crash before init would run with a
        // null context.
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.d("CauchExceptionHandler", String.valueOf(ex.getMessage()));
        // handleException returns true whenever it returns, so control goes to the one-second
        // sleep and not to the previous handler.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                Log.e("uncaughtException: ", String.valueOf(e.getMessage()));
            }
        }
        // The process is killed whichever branch ran, so no crash lets the app continue.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            // A null throwable counts as handled, and nothing is saved or reported for it.
            return true;
        }
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();
        // The log is saved before the network check, so it is kept even when offline.
        saveCrashLog(ex);
        //把错误日志上传到服务器
        if (isNetworkAvailable(context)) {
            reportError(ex);
            AppUtil.log("doException: ", ex + "");
        }
        return true;
    }

    private void reportError(Throwable ex) {
        // Only the top throwable's toString is sent. The cause walk below only logs each cause,
        // and it ends with sdkErrr null.
        String[] s = {ex.toString()};
        Throwable sdkErrr;
        sdkErrr = ex.getCause();
        while (sdkErrr != null) {
            sdkErrr = sdkErrr.getCause();
            AppUtil.log("while--->updateLog: ", sdkErrr + "");
        }
        AppUtil.log("updateLog: ", sdkErrr + "");
        EvvitraHttpUtil.sdkErr(context, s);
        AppUtil.log("updateLog: ", "s-------->" + s);
    }

    private void saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        // Each extraInfo entry becomes a key=value line placed ahead of the stack traces.
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        // Any failure while writing the file is swallowed, so the handler still reaches the kill.
        try {
            // File names carry the time to the second, in the pattern yyyyMMddHHmmss plus .txt.
            // Two crashes in the same second write the same file name, and the later one replaces
            // the earlier.
            String time = dateFormat.format(new Date());
            String fileName = time + ".txt";
            String fullFileName = FileUtil.getEvvitraPath(context) +
                    logDir;
            File dir = new File(fullFileName);
            if (!dir.exists()) dir.mkdirs();
            FileOutputStream fos = new FileOutputStream(fullFileName + fileName);
            fos.write(sb.toString().getBytes());
            fos.close();
        } catch (Exception e) {

        }
    }

    /**
     * Returns true as soon as any reported network is CONNECTED. A missing ConnectivityManager
     * gives an empty array, so the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info;
        if (mgr != null) {
            info = mgr.getAllNetworkInfo();
        } else {
            info = new NetworkInfo[0];
        }
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {//如果网络已连接则返回true
                    return true;
                }
            }
        }
        return false;
    }
}
