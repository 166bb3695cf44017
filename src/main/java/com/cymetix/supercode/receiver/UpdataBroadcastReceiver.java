/*
 * Handles a DownloadManager completion broadcast. When the broadcast's download id matches the id
 * saved under the "download_id" preference, it looks up that finished download's local file. It
 * then passes the file, which may be null, to AppTools.handleDownloadedFile. findDownloadedFile is
 * public and static and reads only the preference and DownloadManager, so it needs no broadcast to
 * run.
 */
package com.cymetix.supercode.receiver;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.tools.AppTools;

import java.io.File;

public class UpdataBroadcastReceiver extends BroadcastReceiver {

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is used when the intent carries no download id.
        long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Broadcasts for other downloads are ignored; only the id saved under "download_id"
        // triggers handling.
        if (PreferencesUtils.getLong(context, "download_id") == downId) {
            // 获取已下载完成的文件
            File file = findDownloadedFile(context);
            AppTools.handleDownloadedFile(file, context);
        }
    }

    public static File findDownloadedFile(Context c) {
        DownloadManager downloadManager = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = PreferencesUtils.getLong(c, "download_id");

        if (downloadId != -1L) {
            // Filtering by status as well as id means a download that is still running or has
            // failed gives no row, and the method returns null.
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId)
                    .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloadManager.query(query);
            if (cur != null) {
                File file = null;
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        // COLUMN_LOCAL_URI holds a URI string; getPath drops the scheme and leaves
                        // a file system path.
                        file = new File(Uri.parse(uriString).getPath());
                    }
                }
                // The cursor is closed whether or not a row or path was found, before the result
                // is returned.
                cur.close();
                return file;
            }
        }

        // Reached when the stored id is -1 or the query gives no cursor.
        return null;
    }
}
