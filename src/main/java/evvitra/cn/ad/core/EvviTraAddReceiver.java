/*
 * Handles a package-install broadcast. If the installed package matches the one saved under the
 * "data" key, it reports the install tracking URL. In every case it then clears the saved click
 * info and deletes the downloaded APK.
 */
package evvitra.cn.ad.core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import evvitra.cn.ad.download.ClickInfo;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.base.utils.ObjectSaveUtil;

/**
 * 包安装的广播接收
 * 用于安装成功后调用安装接口
 */
public class EvviTraAddReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An install broadcast from the system carries no download id, so downId falls back to -1
        // here and the first removal targets the key "-1".
        long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        // 判断是否安装
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            ClickInfo dataInfo = (ClickInfo) ObjectSaveUtil.readObject(context,"data");

            if (ObjectSaveUtil.readObject(context,"data") == null){
                return;
            }
            if (dataInfo.getPackageName().equals(intent.getData().getSchemeSpecificPart()) ){
                if (dataInfo.getInstallTrackUrl() != null){
                    EvvitraHttpUtil.submitBehavior(dataInfo.getInstallTrackUrl());
                }
            }
            ObjectSaveUtil.removeShareName(context,String.valueOf(downId));
            ObjectSaveUtil.removeShareName(context,"data");
            FileUtil.deleteApk(context);
        }
    }
}
