/*
 * Holds the image picker's settings as a read-only object that only the nested Builder can create:
 * chained setters collect values and build() passes the Builder to the private constructor. Every
 * field is final, but the selection list is the same ArrayList the Builder holds, so changes made
 * to it through getPathList() are seen by every reader. The crop ratio and output size have no
 * setter and stay fixed.
 */
package com.mirito.activity.custom.upload;

import java.util.ArrayList;

/**
 * 图片选择的配置：由 Builder 生成，交给 ImageSelectorLauncher.start
 */
public class ImageConfig {

    private final ImageLoader imageLoader;
    private final int steepToolBarColor;
    private final int titleBgColor;
    private final int titleSubmitTextColor;
    private final int titleTextColor;
    private final boolean mutiSelect;
    private final int maxSize;
    private final boolean crop;
    /**
     * Fixed at a 1:1 crop ratio and a 500 by 500 output, because the constructor never assigns
     * these fields.
     */
    private final int aspectX = 1;
    private final int aspectY = 1;
    private final int outputX = 500;
    private final int outputY = 500;
    private final boolean showCamera;
    private final ArrayList<String> pathList;
    private final String filePath;
    private final int requestCode;

    /**
     * Copies each Builder field by hand, so a field added to both classes must also be copied here
     * or it keeps Java's default value.
     */
    private ImageConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        steepToolBarColor = builder.steepToolBarColor;
        titleBgColor = builder.titleBgColor;
        titleSubmitTextColor = builder.titleSubmitTextColor;
        titleTextColor = builder.titleTextColor;
        mutiSelect = builder.mutiSelect;
        maxSize = builder.maxSize;
        crop = builder.crop;
        showCamera = builder.showCamera;
        pathList = builder.pathList;
        filePath = builder.filePath;
        requestCode = builder.requestCode;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * 状态栏颜色
     */
    public int getLayoutStyle() {
        // Returns the colour set through Builder.steepToolBarColor, or 0 when it was never set.
        return steepToolBarColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleSubmitTextColor() {
        return titleSubmitTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public ArrayList<String> getPathList() {
        // Returns the live list rather than a copy; ImageGridFragment reads its contains() and
        // size() to decide taps and check marks.
        return pathList;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {

        /**
         * The loader is the only value given up front, in the constructor; every other setting has
         * a default.
         */
        private final ImageLoader imageLoader;
        private int steepToolBarColor;
        private int titleBgColor;
        private int titleSubmitTextColor;
        private int titleTextColor;
        /**
         * Defaults are multi-select with a limit of 9 images, no crop, no camera cell, an empty
         * selection and request code 0.
         */
        private boolean mutiSelect = true;
        private int maxSize = 9;
        private boolean crop;
        private boolean showCamera;
        private ArrayList<String> pathList = new ArrayList<>();
        private String filePath = "";
        private int requestCode;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        /**
         * 单选：点一张即返回
         */
        public Builder singleSelect() {
            mutiSelect = false;
            return this;
        }

        /**
         * 选中后先剪切，返回剪切后的图片
         */
        public Builder crop() {
            crop = true;
            return this;
        }

        /**
         * No range check is made; the grid only adds while size() is below this value, so 0 or a
         * negative limit lets nothing new be picked.
         */
        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * 已选图片；为 null 时从空列表开始
         */
        public Builder pathList(ArrayList<String> pathList) {
            // Stores the caller's own list, so the caller and the config share it; null becomes a
            // fresh empty list, so getPathList() never returns null.
            this.pathList = pathList != null ? pathList : new ArrayList<String>();
            return this;
        }

        /**
         * 拍照、剪切图片存放的目录（外部存储下）
         */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            // Each call makes a new ImageConfig, but configs built from one Builder share its
            // pathList object.
            return new ImageConfig(this);
        }
    }
}
