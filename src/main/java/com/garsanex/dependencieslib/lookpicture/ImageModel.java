/*
 * One picture to show: a uri string plus width and height, which ImageAdapter turns into an aspect
 * ratio only when both are positive.
 */
package com.garsanex.dependencieslib.lookpicture;

/**
 * 查看大图的一张图片：地址和显示尺寸
 */
public class ImageModel {
    private String uri;
    private int width;
    private int height;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
