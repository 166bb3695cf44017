/*
 * Builds the upload call, sending either one file or a list of files, plus image width and height,
 * as form fields. Callers set file, or a file list with an optional key list, and getBody picks
 * the path: a null or empty list sends the single file under "file", otherwise each list entry
 * goes under its own key. Width and height are added on both paths.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.UploadStoreRespons;

import java.io.File;
import java.util.List;

public class UploadStoreRequest<T extends UploadStoreRespons> extends ApiRequest<UploadStoreRespons> {

    private File file; // 上传 图片
    private List<File> fileList; //上传多文件
    private List<String> fileKeyList;
    private String tImgWight; //图片宽
    private String tImgHeight;// 图片高

    @Override
    protected String getMethod() {
        return "upload";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        if (ListUtils.isEmpty(fileList)) {
            params.addFormDataPart(BodyParamKey.FILE, file);
        } else {
            // Keys use the list index, so skipped entries leave gaps: with three files where the
            // second is missing, the parts are img0 and img2.
            for (int i = 0; i < fileList.size(); i++) {
                file = fileList.get(i);
                // Null, missing and zero-length files are skipped rather than sent.
                if (file != null && file.exists() && file.length() != 0) {
                    if (ListUtils.isEmpty(fileKeyList)) {
                        params.addFormDataPart("img" + i, file);
                    } else {
                        // The index is appended to each custom key, so a key "photo" at index 2
                        // becomes "photo2".
                        params.addFormDataPart(fileKeyList.get(i) + i, file);
                    }
                }
            }
        }

        params.addFormDataPart(BodyParamKey.TIMG_WIGHT, tImgWight);
        params.addFormDataPart(BodyParamKey.TIMG_HEIGHT, tImgHeight);
        return params;
    }

    public List<File> getFileList() {
        return fileList;
    }

    /**
     * Changes only the list; a key list set earlier through the two-argument setter stays in
     * effect.
     */
    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
    }


    /**
     * @param fileKeyList 对应key值
     */
    public void setFileList(List<File> fileList, List<String> fileKeyList) {
        this.fileList = fileList;
        this.fileKeyList = fileKeyList;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String gettImgWight() {
        return tImgWight;
    }

    public void settImgWight(String tImgWight) {
        this.tImgWight = tImgWight;
    }

    public String gettImgHeight() {
        return tImgHeight;
    }

    public void settImgHeight(String tImgHeight) {
        this.tImgHeight = tImgHeight;
    }


    public static final class BodyParamKey {
        public static final String FILE = "file";
        public static final String TIMG_WIGHT = "TImgWight";
        public static final String TIMG_HEIGHT = "TImgHeight";
    }

}
