/*
 * Handles two broadcasts for ad-driven APK downloads. On download completion it looks up the
 * ClickInfo saved under the download id and renames the finished APK after its real package name.
 * It records that name under the "data" key, launches the system installer and reports the
 * completion tracking URL. On package install it compares the installed package with the "data"
 * entry and reports the install tracking URL on a match, then removes the saved entries. The
 * "data" entry written by resolveApkFile is the only link between the two broadcasts, so the
 * completion step must run before an install can be matched.
 */
package evvitra.cn.ad.core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

import evvitra.cn.ad.download.ClickInfo;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.base.utils.ObjectSaveUtil;

/**
 * 下载广播接收器
 * 下载完成后安装apk并上报，安装成功后上报
 * 下载信息以downloadid为key进行存储
 */
public class EvviTraReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        // This is read before the action is checked so that both branches see it; it is null when
        // nothing was saved under this id, for example under "-1".
        ClickInfo dataInfo = (ClickInfo) ObjectSaveUtil.readObject(context,String.valueOf(downId));
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            if (downId == -1) {
                return;
            }
            // An empty path means there is no file to install, so neither the installer nor the
            // completion report runs.
            String apkPath = resolveApkFile(context, dataInfo);
            if (TextUtils.isEmpty(apkPath)) {
                return;
            }
            installApk(context, apkPath);
            if (dataInfo != null && dataInfo.getCompleteTrackUrl()!= null) {
                EvvitraHttpUtil.submitBehavior(dataInfo.getCompleteTrackUrl());
            }
        }
        // 判断是否安装
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            dataInfo = (ClickInfo) ObjectSaveUtil.readObject(context,"data");

            if (ObjectSaveUtil.readObject(context,"data") == null){
                return;
            }
            // The package name here was filled in by resolveApkFile; while it is still ClickInfo's
            // default "", it never matches a real installed package.
            if (dataInfo.getPackageName().equals(intent.getData().getSchemeSpecificPart()) ){
                if (dataInfo.getInstallTrackUrl()!= null){
                    EvvitraHttpUtil.submitBehavior(dataInfo.getInstallTrackUrl());
                }
            }
            ObjectSaveUtil.removeShareName(context,String.valueOf(downId));
            ObjectSaveUtil.removeShareName(context,"data");
        }
    }

    /**
     * 将下载的apk文件按包名重命名
     * @return 待安装的apk路径，无可安装文件时为空串
     */
    private String resolveApkFile(Context context ,ClickInfo dataInfo) {
        // The downloaded file is expected at evvitraPath + apkName + ".apk", the same destination
        // ActionLauncher gives DownloadManager. For example, apkName "game" becomes
        // ".../game.apk", which is then renamed to ".../com.x.y.apk" after the package it
        // contains.
        String evvitraPath = FileUtil.getEvvitraPath(context);
        if (dataInfo != null && context.getPackageName() != null) {
            String id = dataInfo.getApkName();
            File apk = new File(evvitraPath + id.concat(".apk"));
            String newApk;//改变后的文件
            String apkFile=evvitraPath + id.concat(".apk");//改变前文件
            try {
                if (apk.exists()&&apk.isFile()) {
                    // 获取应用包名
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
                    // If the archive cannot be parsed, the file is installed under its original
                    // name and no package name is saved, so the later install report cannot match.
                    if (packageInfo == null) {
                        return apkFile;
                    }
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    String packageName = appInfo.packageName;
                    dataInfo.setPackageName(packageName);
                    // Persisting here is what lets the later ACTION_PACKAGE_ADDED broadcast find
                    // which package to compare against.
                    ObjectSaveUtil.saveObject(context,"data",dataInfo);
                    newApk = evvitraPath.concat(packageName).concat(".apk");
                    File newFile = new File(newApk);
                    // A leftover file already holding the target name is removed first. If that
                    // deletion fails, the new download is discarded and nothing is installed.
                    if (newFile.exists() && newFile.isFile()) {
                        if (!newFile.delete()) {
                            apk.delete();
                            return "";
                        }
                    }
                    apk.renameTo(new File(newApk));
                } else {
                    return "";
                }
            } catch (Exception e) {
                // Any exception while inspecting or renaming falls back to installing the file
                // under its original name.
                return apkFile;
            }
            return newApk;
        }
        return "";
    }

    /**
     * 安装apk
     */
    private void installApk(Context context, String apkFile) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT > 23) {//7.0后需使用 content:// 并授予读权限
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkFile));
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.fromFile(new File(apkFile)), "application/vnd.android.package-archive");
        }
        // FLAG_ACTIVITY_NEW_TASK is set on both branches because a receiver's context is not an
        // Activity.
        context.startActivity(install);
    }
}
