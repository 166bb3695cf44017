/*
 * Drives in-app updates from a server version response. checkUpdate compares the latest version
 * code with the installed one, then either toasts that the app is current, goes straight to
 * install-or-download for a forced update, or offers an optional dialog. Installation prefers an
 * already downloaded APK that is newer than the installed app. Otherwise, when a network is
 * available, it queues the APK in DownloadManager, keeps the id in a static field and in
 * preferences, and updates a progress dialog from a content observer. checkUpdate must run first,
 * since it sets versionResponse, fragmentManager and activityRef, which the later steps read.
 */
package com.cymetix.supercode.tools;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cymetix.supercode.net.response.AppVersionResponse;
import com.cymetix.supercode.receiver.UpdataBroadcastReceiver;
import com.cymetix.supercode.ui.IApplication;
import com.cymetix.supercode.ui.fragment.CommonDialogUpdateFragment;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpdateTools {

    private static UpdateTools instance;
    /**
     * Context from IApplication.getContext, used for toasts, preferences, system services and
     * observer registration.
     */
    private static Context appContext;
    private AppVersionResponse versionResponse;
    private FragmentManager fragmentManager;

    /**
     * DownloadManager加入下载队列后返回的id
     */
    private static long downloadId = 0l;
    /**
     * 保存下载id的键
     */
    public static final String DOWNLOAD_ID_KEY = "download_id";

    /**
     * Root of the download provider's rows. The observer is registered here with descendants
     * included, so a change to any download's row triggers onChange.
     */
    public static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    /**
     * Weak, so the singleton does not keep the activity from being collected; enqueueDownload
     * skips creating the progress dialog once the activity is gone.
     */
    WeakReference<AppCompatActivity> activityRef;
    private MaterialDialog progressDialog;

    private UpdateTools() {
        appContext = IApplication.getContext();
    }

    public void checkUpdate(AppVersionResponse versionResponse,
                            FragmentManager fragmentManager,
                            FragmentActivity fragmentActivity,
                            boolean isToasted) {
        activityRef = new WeakReference(fragmentActivity);
        this.versionResponse = versionResponse;
        this.fragmentManager = fragmentManager;
        // Equal codes mean the app is current, and isToasted true suppresses that toast. A server
        // code below the installed one, or a forceUpdate value other than 0 or 1, leads to no
        // action.
        if (AppTools.getVersionCode(appContext) == this.versionResponse.getLastestVersionCode()) {
            //弹出提示当前已经是最新版本
            if (!isToasted) {
                ToastUtils.show(appContext, "当前已是最新版本");
            }
        } else if (this.versionResponse.getLastestVersionCode() > AppTools.getVersionCode(appContext)) {
            //强制升级
            if (this.versionResponse.getForceUpdate() == 1) {
                forceUpdate();
            } else if (this.versionResponse.getForceUpdate() == 0) {
                showOptionalUpdateDialog();
            }
        }
    }

    public static UpdateTools getInstance() {
        if (instance == null) {
            synchronized (UpdateTools.class) {
                if (instance == null) {
                    instance = new UpdateTools();
                }
            }
        }

        return instance;
    }

    /**
     * 强制升级
     */
    public void forceUpdate() {
        // A forced update skips the dialog and goes directly to install-or-download.
        installDownloadedApk();
    }

    public void showOptionalUpdateDialog() {
        //可选升级提示框
        CommonDialogUpdateFragment versionUpgradeFragment = new CommonDialogUpdateFragment();
        versionUpgradeFragment
                .setTitle("检测到新版本" + versionResponse.getLastestVersion())
                .setDetails(versionResponse.getUpdateDescription())
                .setLeftText("忽略升级")
                .setRightText("确认升级")
                .setOnButtonClickListener(new CommonDialogUpdateFragment.OnButtonClickListener() {
                    // Nothing is stored when the user ignores the update, so a later checkUpdate
                    // offers the same version again.
                    @Override
                    public void onLeftClick(View v) {
                        //忽略升级，不用提示升级了
                    }

                    @Override
                    public void onRightClick(View v) {
                        installDownloadedApk();
                    }
                });

        versionUpgradeFragment.show(fragmentManager, "检查更新");

    }

    /**
     * 获取apk包信息
     * @param context
     * @param archiveFilePath 文件路径
     * @return
     */
    public static PackageInfo getArchiveInfo(Context context, String archiveFilePath) {
        PackageManager pm = context.getPackageManager();
        // PackageManager returns null when the file cannot be parsed as a package;
        // installDownloadedApk treats that as needing a new download.
        return pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
    }

    /**
     * 安装下载完成的apk
     */
    private void installDownloadedApk() {
        //首先检查是否已经下载sd中是否存在该安装包
        File installFile = UpdataBroadcastReceiver.findDownloadedFile(appContext);
        // A found APK is installed only if its version code is strictly higher than the installed
        // one; an equal, lower or unreadable package is downloaded again. Example: with 12
        // installed, a file at 12 triggers a download and a file at 13 is installed.
        if (installFile != null && installFile.exists()) {
            //比较安装包版本号，不高于当前版本则重新下载
            PackageInfo archiveInfo = getArchiveInfo(appContext, installFile.getPath());
            int applicationVersionCode = AppTools.getVersionCode(appContext);
            if (archiveInfo == null || archiveInfo.versionCode <= applicationVersionCode) {
                downloadIfNetworkAvailable();
            } else {
                //安装apk包
                AppTools.installApk(installFile, appContext);
            }
        } else {
            //下载apk包,安装在外部应用文件夹android/data/包名/download
            downloadIfNetworkAvailable();
        }
    }

    /**
     * 检查网络是否可用，可用则进行下载，否则提示检查网络
     */
    private void downloadIfNetworkAvailable() {
        // Without a network only a toast appears and nothing is queued.
        if (NetWorkTools.isNetworkAvailable(appContext)) {
            enqueueDownload();
        } else {
            //提示网络不可用
            ToastUtils.show(appContext, "请检查网络设置");
        }
    }

    /**
     * 未在下载时加入下载队列，并监听下载进度
     */
    private void enqueueDownload() {
        // A running download with the current id blocks a second enqueue, so repeated taps do not
        // start parallel downloads.
        boolean downloading = isDownloading(appContext);
        if (!downloading) {
            final FragmentActivity activity = activityRef.get();
            if (activity != null) {
                // The dialog is created once per instance and only while the activity is alive. It
                // is determinate with a maximum of 100, matching the percentage computed in
                // onChange.
                if (progressDialog == null) {
                    progressDialog = new MaterialDialog.Builder(activity)
                            .title("版本升级")
                            .content("正在下载安装包，请稍候")
                            .progress(false, 100, false)
                            .show();
                }
            }
            DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionResponse.getUpgradeUrl()));
            // The APK is saved in the app's external files Downloads directory as SuperCode plus
            // the version name plus .apk, and may download over Wi-Fi or mobile data.
            request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, "SuperCode" + versionResponse.getLastestVersion() + ".apk");
            request.setTitle("超级码" + versionResponse.getLastestVersion());
            request.setDescription(versionResponse.getUpdateDescription());
            request.setMimeType(
                    "application/vnd.android.package-archive");
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE);
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            downloadId = downloadManager.enqueue(request);
            // The id also goes into preferences, which outlive the process, alongside the static
            // field.
            PreferencesUtils.putLong(appContext, DOWNLOAD_ID_KEY, downloadId);

            // A new observer is registered on every enqueue; unregisterObserver removes only the
            // one held in downloadObserver.
            downloadObserver = new DownloadChangeObserver(null);
            appContext.getContentResolver().registerContentObserver(DOWNLOADS_URI, true,
                    downloadObserver);
        }
    }

    /**
     * 查看是否正在下载
     */
    public boolean isDownloading(Context context) {
        boolean downloading = false;
        // Only STATUS_RUNNING rows with that id count, so pending, paused or finished downloads
        // report false, as does a null cursor.
        if (downloadId != -1) {
            DownloadManager manager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
            Cursor cur = manager.query(query);
            if (cur != null) {
                downloading = cur.moveToFirst();
                cur.close();
            } else {
                downloading = false;
            }

        }
        return downloading;
    }

    private DownloadChangeObserver downloadObserver;

    /**
     * Detaches the latest observer from the content resolver, if one exists.
     */
    public void unregisterObserver() {
        if (downloadObserver != null) {
            appContext.getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    class DownloadChangeObserver extends ContentObserver {


        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each change re-queries the current downloadId and turns the byte counts into a
            // rounded percentage: 3,500,000 of 7,000,000 bytes gives 50. Reaching 100 also
            // dismisses the dialog.
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = ((DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int totalSizeColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    int progressColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    int totalSize = cursor.getInt(totalSizeColumn);
                    int downloadedSize = cursor.getInt(progressColumn);
                    int progress = Math.round((float) downloadedSize / totalSize * 100.0f);
                    if (progress == 100) {
                        progressDialog.setProgress(progress);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.setProgress(progress);
                    }
                }
                cursor.close();
            }
        }
    }
}
