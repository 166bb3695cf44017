// Stand-in for GalleryFinal (cn.finalteam.galleryfinal, not served by the registry): only the members this app calls.
// The real library opens a picker screen (device gallery or camera) and hears back through an Activity result; a stand-in
// without an Activity-result hook cannot start and receive that, so this is the simplest working one: each open* call keeps
// its callback (and the config's limits) registered under its request code, and deliverResult / deliverFailure answer it
// with a list of photo paths the way a device's picker would.
package cn.finalteam.galleryfinal;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /** A picker request waiting for its answer. */
    private static final class PendingRequest {
        final int maxPhotos;
        final OnHanlderResultCallback callback;

        PendingRequest(int maxPhotos, OnHanlderResultCallback callback) {
            this.maxPhotos = maxPhotos;
            this.callback = callback;
        }
    }

    private static final Map<Integer, PendingRequest> PENDING = new HashMap<Integer, PendingRequest>();
    private static int nextPhotoId = 1;

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        openGallerySingle(requestCode, null, callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        register(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        int max = config != null && config.getMaxSize() > 0 ? config.getMaxSize() : Integer.MAX_VALUE;
        register(requestCode, max, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        openCamera(requestCode, null, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        register(requestCode, 1, callback);
    }

    private static synchronized void register(int requestCode, int maxPhotos, OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        PENDING.put(requestCode, new PendingRequest(maxPhotos, callback));
    }

    /**
     * Answers the picker request with this code with the chosen photos' paths (cut to the request's limit: one for
     * single picks and the camera, the config's maximum for multiple picks). An empty list answers with a failure.
     * Returns false when no request with this code is waiting.
     */
    public static boolean deliverResult(int requestCode, List<String> photoPaths) {
        PendingRequest request;
        synchronized (GalleryFinal.class) {
            request = PENDING.remove(requestCode);
        }
        if (request == null) {
            return false;
        }
        if (photoPaths == null || photoPaths.isEmpty()) {
            request.callback.onHanlderFailure(requestCode, "no photo selected");
            return true;
        }
        List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        for (String path : photoPaths) {
            if (photos.size() >= request.maxPhotos) {
                break;
            }
            photos.add(describe(path));
        }
        request.callback.onHanlderSuccess(requestCode, photos);
        return true;
    }

    /** Answers the picker request with this code with a failure. Returns false when none is waiting. */
    public static boolean deliverFailure(int requestCode, String errorMsg) {
        PendingRequest request;
        synchronized (GalleryFinal.class) {
            request = PENDING.remove(requestCode);
        }
        if (request == null) {
            return false;
        }
        request.callback.onHanlderFailure(requestCode, errorMsg);
        return true;
    }

    private static PhotoInfo describe(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (path != null && new File(path).isFile()) {
            BitmapFactory.decodeFile(path, bounds);
        }
        int id;
        synchronized (GalleryFinal.class) {
            id = nextPhotoId++;
        }
        return new PhotoInfo(id, path, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0));
    }
}
