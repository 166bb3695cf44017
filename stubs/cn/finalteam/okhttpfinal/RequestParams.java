// Stand-in for okhttpfinal (not served by the registry): only the members this app calls.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The form fields (and files) of a request; sent form-encoded, or multipart once a file is added. */
public class RequestParams {

    final String httpTaskKey;
    private final List<String[]> fields = new ArrayList<String[]>();
    private final List<Object[]> files = new ArrayList<Object[]>();

    public RequestParams() {
        this(null);
    }

    /** Ties the request to a screen: HttpTaskHandler.removeTask(its key) cancels it. */
    public RequestParams(HttpCycleContext cycleContext) {
        this.httpTaskKey = cycleContext != null ? cycleContext.getHttpTaskKey() : null;
    }

    public void addFormDataPart(String key, String value) {
        if (key != null) {
            fields.add(new String[]{key, value == null ? "" : value});
        }
    }

    public void addFormDataPart(String key, int value) {
        addFormDataPart(key, String.valueOf(value));
    }

    /** A file part; a missing file is left out. */
    public void addFormDataPart(String key, File file) {
        if (key != null && file != null && file.exists()) {
            files.add(new Object[]{key, file});
        }
    }

    /**
     * This builds only a form body or a multipart body. okhttpfinal's RequestParams can also send
     * a JSON body.
     */
    RequestBody toBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] field : fields) {
                form.add(field[0], field[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] field : fields) {
            multipart.addFormDataPart(field[0], field[1]);
        }
        for (Object[] part : files) {
            File file = (File) part[1];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart((String) part[0], file.getName(), RequestBody.create(mediaType, file));
        }
        return multipart.build();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (String[] field : fields) {
            text.append(text.length() == 0 ? "" : "&").append(field[0]).append('=').append(field[1]);
        }
        for (Object[] part : files) {
            text.append(text.length() == 0 ? "" : "&").append(part[0]).append("=@").append(part[1]);
        }
        return text.toString();
    }
}
