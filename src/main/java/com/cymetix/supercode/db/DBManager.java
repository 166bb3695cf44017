/*
 * Opens a bundled SQLite database of city and region names, copying it out of the app's raw
 * resources when the target file is missing. Both public open methods pass a file name to one
 * private opener that sets the shared database field, which getDatabase returns and closeDatabase
 * releases, so an open call must come first.
 */
package com.cymetix.supercode.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.cymetix.supercode.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @describe 城市名、区域 本地数据库操作
 */
public class DBManager {

    public static final String DB_NAME = "china_city_name.db";
    public static final String DB_PRONAME = "city.s3db";

    private static final String PACKAGE_NAME = "com.cymetix.supercode";

    /**
     * Built once at class load; with the usual /data data directory this gives
     * /data/data/com.cymetix.supercode.
     */
    public final static String DB_PATH = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/"
            + PACKAGE_NAME;

    private final int BUFFER_SIZE = 400000;

    private SQLiteDatabase database;

    private Context mContext;

    public DBManager(Context context) {

        this.mContext = context;
    }

    private SQLiteDatabase openDateBase(String dbfile) {

        File file = new File(dbfile);

        if (file.exists()) {
            database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        } else {
            // copy the bundled database out of the raw resources on first use
            InputStream is = mContext.getResources().openRawResource(
                    R.raw.china_city_name);
            try {
                FileOutputStream fos = new FileOutputStream(dbfile);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
                database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
                return database;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached after a copy failure too, returning whatever the field already held, which is
        // null if nothing was opened before.
        return database;
    }

    /**
     * @describe 关闭本地数据库
     */
    public void closeDatabase() {
        if (null != database && database.isOpen()) {
            database.close();
        }
    }


    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void openDataBasePro() {
        // If city.s3db is missing, it is filled from the same raw resource as china_city_name.db.
        database = openDateBase(DB_PATH + "/" + DB_PRONAME);
    }

    public void openDateBase() {
        database = openDateBase(DB_PATH + "/" + DB_NAME);
    }
}
