package com.renvenix.golo3.view.selectimg;

import java.io.Serializable;

/**
 * 一张选中的图片：原图 img、缩略图 imgthumb（网址或本地路径），islocal 表示是否为本机文件
 */
public class ImgThumbBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String img;
    private String imgthumb;
    private boolean islocal = true;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgthumb() {
        return imgthumb;
    }

    public void setImgthumb(String imgthumb) {
        this.imgthumb = imgthumb;
    }

    public boolean isIslocal() {
        return islocal;
    }

    public void setIslocal(boolean islocal) {
        this.islocal = islocal;
    }
}
