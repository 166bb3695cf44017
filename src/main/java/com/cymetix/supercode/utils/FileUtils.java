/*
 * Creates files and folders on external storage, writes bitmaps there as PNG, and keeps a map from
 * a caller-chosen key to a local file path that outlives restarts. The file helpers are static,
 * while the path map is reached through the single instance from getInstance. init loads the saved
 * JSON into the map, cacheFilePath adds an entry and saves the whole map again through
 * PersistentUtil, and getFilePath reads from it. Entries saved before init runs are still held in
 * memory, but getFilePath sees saved entries from earlier runs only after init.
 */
package com.cymetix.supercode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cymetix.supercode.MainActivity;
import com.cymetix.supercode.ui.customerSystem.CustomerListActivity;
import com.cymetix.supercode.ui.guide.GuideDataActivity;
import com.cymetix.supercode.ui.store.StoresManagerActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件工具类
 */
public class FileUtils {
	/**
	 * Public static references to screens; nothing in this file reads or writes them.
	 */
	public static MainActivity activity;
	public static StoresManagerActivity storesManagerActivity;
	public static GuideDataActivity mGuideData;
	public static CustomerListActivity customerListActivity;
	
    /**
     * Shared by every caller: filled by init and cacheFilePath, read by getFilePath.
     */
    private static final HashMap<String, String> PATH_CACHE = new HashMap<String, String>();
    
    private static final FileUtils INSTANCE = new FileUtils();
    
    /**
     * Preference key under which the whole path map is stored as one JSON array string.
     */
    private final String KEY_HTTP_FILE_PATH = "httpfilepath";
    
    /**
     * Field names inside each saved JSON object; init reads with the same names, so changing them
     * stops earlier saved data from loading.
     */
    private final String KEY = "key";
    
    private final String KEY_FILE_PATH = "path";
    
    private FileUtils() {
    	
    }
    /**
     * 生成目标文件
     *
     * @param file:指定path只有路径或path+文件名称
     *          <p/>
     *          为正常的文件路径一定要带文件名称.比如/mnt/sdcard/downloadfile/filename.xxx
     */
    public static File createFile(String file) {

        File targetFile = null;

        if (StringUtils.isNull(file)) {

            //不做处理
            return null;
        }

        // Any dot in the string selects the file branch, so "/sdcard/a.b/dir" is created as a file
        // named dir inside folder "/sdcard/a.b".
        if (file.lastIndexOf(".") != -1) {

            //如果是检测到文件后缀，那么看目标文件夹是否存在.不存在就创建.存在就不管.
            String dir = file.substring(0, Math.max(file.lastIndexOf("/"), 0));

            File folder = new File(dir);

            if (!folder.exists()) {

                folder.mkdirs();
            }

            targetFile = new File(file);

            if (!targetFile.exists()) {

                try {

                    // createNewFile returns false when the file appeared meanwhile; the File is
                    // returned either way, even after an IOException.
                    if (targetFile.createNewFile()) {

                        Log.v("FileUtils", "create successfully");
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
            }

        } else {

            //没有文件后缀,那么目标文件就是指定路径
            targetFile = new File(file);
            //如果不存在，那么就建文件夹.
            if (!targetFile.exists()) {

                // A path with no dot is treated as a folder, and all missing parent folders are
                // created with it.
                if (targetFile.mkdirs()) {

                    Log.v("FileUtils", "create successfully");
                }

            }
        }

        return targetFile;
    }
    /**
     * 生成目标文件
     *
     * @param folderPath 文件夹路径
     * @param fileName   文件名称
     */
    public static File createFile(String folderPath, String fileName) {

        File targetFile = null;

        if (StringUtils.isNull(folderPath) || StringUtils.isNull(fileName)) {

            return null;
        }

        // The folder must exist before createNewFile, which does not create parent directories.
        File folder = new File(folderPath);//记得要判断不存在就要创建

        if (!folder.exists()) {

            folder.mkdirs();
        }

        targetFile = new File(folder, fileName);

        if (!targetFile.exists()) {

            try {

                targetFile.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        return targetFile;
    }

    /**
     * 创建图片缓存文件
     */
    public static File createImageCacheFile() {

        String picName = "";

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            return null;
        }

        String imageCacheFolder = getExternalStoragePath() + "/supercode/img";

        //随机生成数字，并添加到名称， 防止文件名重复，引起文件覆盖。
        picName =  (int)(Math.random()*10000) + ".png";

        return createFile(imageCacheFolder, picName);
    }

    /**
     * 创建文件
     */
    public static File createImageFile(String path) {

        // Unlike createImageCacheFile, this does not check that external storage is mounted.
        String picName =  (int)(Math.random()*10000) + ".png";

        return createFile(path, picName);
    }
    /**
     * 获取外部存储器地址
     */
    public static String getExternalStoragePath() {

        // Callers get null when storage is not mounted, so the mount check must come before
        // appending subfolders to the result.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            return null;
        }

        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static FileUtils getInstance() {
		return INSTANCE;
	}
    /**
     * 判断File是否存在
     *
     * @return 文件存在返回true , 否则返回false;
     */
    public static boolean exists(File file) {

        boolean exists = false;

        // A null file counts as not existing instead of throwing.
        if (null == file) {

            exists = false;

        } else {

            exists = file.exists();
        }

        return exists;
    }
    /**
     * 保存图片到SD卡指定位置
     *
     * @param myCaptureFile 指定位置
     * @param bitmap        当前图片
     */
    public static void storeImage(File myCaptureFile, Bitmap bitmap) {

        if (myCaptureFile == null || bitmap == null) {

            return;
        }

        FileOutputStream fos;

        try {

            fos = new FileOutputStream(myCaptureFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    //缓存http文件对应的路径
    public synchronized void cacheFilePath(Context context, String key, String path) {

        if (context == null || PATH_CACHE == null) {

            return;
        }

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(path)) {

            return;
        }

        // A repeated key replaces the old path; the whole map is then written out, so the stored
        // string always mirrors every entry in memory.
        PATH_CACHE.put(key, path);

        //存
        JSONArray jsonArray = new JSONArray();

        JSONObject jsonObject = null;

        try {

            for (String cacheKey : PATH_CACHE.keySet()) {

                if (!TextUtils.isEmpty(cacheKey)) {

                    String cachedPath = PATH_CACHE.get(cacheKey);

                    if (!TextUtils.isEmpty(cachedPath)) {

                        jsonObject = new JSONObject();

                        jsonObject.put(KEY, cacheKey);

                        jsonObject.put(KEY_FILE_PATH, cachedPath);

                        jsonArray.put(jsonObject);
                    }
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        // Runs even after a JSONException, saving the entries added before the failure.
        PersistentUtil.getInstance().write(context, KEY_HTTP_FILE_PATH, jsonArray.toString());
    }

    //根据key获取对应的路径
    public String getFilePath(String key) {

        // Returns an empty string for an empty key but null for a key that is not in the map.
        if (PATH_CACHE == null || TextUtils.isEmpty(key)) {

            return "";
        }

        return PATH_CACHE.get(key);
    }

    /**
     * 得到图片的绝对路径
     */
    public synchronized String getImgAbsolutePath() {

        // Millisecond timestamp names differ between calls made in different milliseconds;
        // synchronized keeps calls from overlapping.
        return getImgFileDir() + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 得到图片缓存地址
     */
    public String getImgFileDir() {

        // Ends with a slash so getImgAbsolutePath can append a file name directly.
        return Environment.getExternalStorageDirectory() + "/supercode" + "/img/";
    }

    /**
     * Call early, before getFilePath, to restore paths saved in earlier runs; entries already in
     * the map stay unless a loaded entry has the same key.
     */
    public synchronized void init(Context context) {

        String files = PersistentUtil.getInstance().readString(context, KEY_HTTP_FILE_PATH, "");

        if (TextUtils.isEmpty(files)) {

            Log.i("FileUtils", "file path is empty");

        } else {

            JSONArray jsonArray;
            try {

                // Malformed text throws here before any entry is added, so nothing is loaded.
                jsonArray = new JSONArray(files);

                JSONObject jsonObject = null;

                String key = "";

                String path = "";

                File file = null;

                if (jsonArray != null && jsonArray.length() != 0) {

                    for (int index = 0; index < jsonArray.length(); index++) {

                        jsonObject = jsonArray.optJSONObject(index);

                        if (jsonObject == null) {

                            continue;
                        }

                        key = jsonObject.optString(KEY);

                        path = jsonObject.optString(KEY_FILE_PATH);

                        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(path)) {

                            continue;
                        }

                        file = new File(path);

                        // Drops entries whose file was deleted or is a folder, so the map only
                        // gains paths that were regular files at load time.
                        if (!file.exists() || file.isDirectory()) {

                            continue;
                        }

                        PATH_CACHE.put(key, path);
                    }
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
    }
}
