// Stand-in for Luban's OnCompressListener (top.zibin.luban, not served by the registry): only the members this app calls.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Called on the main thread before compression starts. */
    void onStart();

    /** Called on the main thread once for each image, with the compressed (or untouched small) file. */
    void onSuccess(File file);

    /** Called on the main thread when an image cannot be read or written. */
    void onError(Throwable e);
}
