/*
 * Starts ad APK downloads through the system DownloadManager and can optionally poll their
 * progress. downloadWithProgress enqueues the request into the app's download folder and stores
 * the id in default shared preferences under "downId". It also reports the start tracking URL and
 * saves the ClickInfo keyed by the id string, which is where EvviTraReceiver later finds it. When
 * a listener is given, a Timer runs DownloadProgressTask once a second. The task queries the
 * download, maps its status to its own codes and posts each change to the listener through a
 * Handler, stopping when the download reaches a final state or a query throws.
 */
package evvitra.cn.ad.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.base.utils.ObjectSaveUtil;

/**
 * 下载
 */
public class ActionLauncher {

    /**
     * 下载，不回调进度
     */
    public static void download(final Context context, ClickInfo clickInfo) {
        downloadWithProgress(context,clickInfo,null);
    }

    public static void downloadWithProgress(final Context context, ClickInfo clickInfo, DownloadStateListener downloadStateListener) {
        // Only the URL is checked here; apkName must also be non-null, or building the destination
        // path below throws.
        if (clickInfo.getUrl()== null || clickInfo.getUrl().isEmpty()) {
            Log.d("DownloadUtils", "下载地址无效");
            return;
        }
        DownloadManager manager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(clickInfo.getUrl()==null?"":clickInfo.getUrl()));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 保存到指定位置
        request.setDestinationUri(Uri.fromFile(new File(FileUtil.getEvvitraPath(context) + clickInfo.getApkName().concat(".apk"))));
        // 设置通知栏标题
        request.setTitle("正在下载");

        // 创建下载任务, 记录下载 id
        long downloadId = 0;
        // Without the download service the id stays 0, yet the start is still reported and the
        // info is still saved under "0".
        if (manager != null) {
            downloadId = manager.enqueue(request);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("downId", downloadId).apply();
        // 上报开始下载
        EvvitraHttpUtil.submitBehavior(clickInfo.getStartTrackUrl());
        // The info can only be saved after enqueue, because its key is the id that enqueue
        // returns.
        saveAdInfo(context, String.valueOf(downloadId), clickInfo);
        if (downloadStateListener != null){
            startProgressTimer(manager, downloadId,downloadStateListener);
        }
    }

    private static void saveAdInfo(Context context, String downLoadId,ClickInfo dataInfo) {
        ObjectSaveUtil.saveObject(context,downLoadId,dataInfo);
    }
    /**
     * Polls a single download. lastPercent and lastStatus start at -1, so the first successful
     * query always posts an update.
     */
    private static class DownloadProgressTask extends TimerTask {
        private DownloadManager downloadManager;
        private long downloadId;
        private DownloadStateListener progressListener;
        private int lastPercent = -1;
        private int lastStatus = -1;
        private Timer timer;
        private Handler handler;

        public DownloadProgressTask(Timer timer, DownloadManager downloadManager, long downloadId, DownloadStateListener progressListener) {
            this.downloadManager = downloadManager;
            this.downloadId = downloadId;
            this.progressListener = progressListener;
            this.timer = timer;
            // A Handler built without a Looper binds to the constructing thread's Looper.
            // onProgress therefore runs on the thread that called downloadWithProgress, which must
            // have a Looper, while the timer thread only posts messages.
            this.handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int status = msg.arg1;
                    int percent = msg.arg2;
                    if (progressListener != null) {
                        progressListener.onProgress(status, percent);
                    }
                    return false;
                }
            });

        }

        @Override
        public void run() {
            // 查询失败时也结束定时器
            boolean finished = true;
            try {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                }
                cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                long downloadedBytes =cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long totalBytes =cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                cursor.close();
                boolean done = true;
                // Paused, pending and running keep the polling going. Successful, failed and
                // unrecognised statuses end it after one last report. Each status is replaced by a
                // fixed code before it reaches onProgress.
                switch (status) {
                    // 下载暂停
                    case DownloadManager.STATUS_PAUSED:
                        done = false;
                        status = 8200;
                        break;
                    // 等待下载
                    case DownloadManager.STATUS_PENDING:
                        done = false;
                        status = 8196;
                        break;
                    // 正在下载
                    case DownloadManager.STATUS_RUNNING:
                        done = false;
                        status = 8197;
                        break;
                    // 下载完成
                    case DownloadManager.STATUS_SUCCESSFUL:
                        status = 8199;
                        break;
                    // 下载失败
                    case DownloadManager.STATUS_FAILED:
                        status = 8198;
                        break;
                    default:
                        status = 0;
                        break;
                }
                // For example, 2,500,000 of 10,000,000 bytes gives 25. The multiplication is done
                // in long, so *100 cannot overflow an int.
                int percent = (int) (downloadedBytes * 100 / totalBytes);
                // Only changes are posted, so polling once a second does not repeat identical
                // callbacks.
                if (lastPercent != percent || lastStatus!= status) {
                    Message message = handler.obtainMessage();
                    message.arg1 = status;
                    message.arg2 = percent;
                    handler.sendMessage(message);
                    lastPercent = percent;
                    lastStatus = status;
                }
                finished = done;
            } catch (Exception e) {
            }
            // Both the Timer and the task are cancelled so the timer's background thread ends.
            if (finished) {
                timer.cancel();//结束定时器
                cancel();//停止当前任务
                timer = null;
            }
        }
    }

    private static void startProgressTimer(DownloadManager downloadManager, long downloadId, DownloadStateListener progressListener) {
        Timer timer = new Timer();
        long delay = 0;
        long period = 1000; // 每1秒查询一次
        // With a delay of 0 the first query runs at once; after that it repeats every period of
        // 1000 ms.
        timer.schedule(new ActionLauncher.DownloadProgressTask(timer, downloadManager, downloadId, progressListener), delay, period);
    }
}
