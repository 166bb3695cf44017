// Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal, not served by the registry): only the members this app calls.
package cn.finalteam.galleryfinal;

/** Options of one picker request: how many photos a multiple pick may return, camera button, cropping. */
public class FunctionConfig {
    private final int maxSize;
    private final boolean enableCamera;
    private final boolean enableCrop;

    private FunctionConfig(Builder builder) {
        this.maxSize = builder.maxSize;
        this.enableCamera = builder.enableCamera;
        this.enableCrop = builder.enableCrop;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEnableCamera() {
        return enableCamera;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public static class Builder {
        private int maxSize;
        private boolean enableCamera;
        private boolean enableCrop;

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            this.enableCamera = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            this.enableCrop = enable;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
