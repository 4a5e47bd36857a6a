// Stand-in for GalleryPick (not served by any registry): only the members this app calls.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {

    final IHandlerCallBack callBack;
    final List<String> pathList;
    final boolean multiSelect;
    final int maxSize;

    private GalleryConfig(Builder builder) {
        callBack = builder.callBack;
        pathList = builder.pathList;
        multiSelect = builder.multiSelect;
        maxSize = builder.maxSize;
    }

    /** The picker shows no own gallery grid, camera or crop screen, so those settings are taken and not used. */
    public static class Builder {
        private IHandlerCallBack callBack;
        private List<String> pathList = new ArrayList<>();
        private boolean multiSelect;
        private int maxSize = 9;

        public Builder imageLoader(ImageLoader imageLoader) {
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder provider(String provider) {
            return this;
        }

        public Builder pathList(List<String> pathList) {
            this.pathList = pathList != null ? pathList : new ArrayList<String>();
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            this.multiSelect = multiSelect;
            this.maxSize = maxSize;
            return this;
        }

        public Builder crop(boolean crop) {
            return this;
        }

        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            return this;
        }

        public Builder isShowCamera(boolean showCamera) {
            return this;
        }

        public Builder filePath(String filePath) {
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
