// Stand-in for GalleryFinal's PhotoInfo (cn.finalteam.galleryfinal, not served by the registry): only the members this app calls.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

/** One picked photo: its id, its file path and its size in pixels (0 when unknown). */
public class PhotoInfo implements Serializable {
    private final int photoId;
    private final String photoPath;
    private final int width;
    private final int height;

    public PhotoInfo(int photoId, String photoPath, int width, int height) {
        this.photoId = photoId;
        this.photoPath = photoPath;
        this.width = width;
        this.height = height;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
