/*
 * Holds one selectable photo as a plain serializable bean: an int media id, an absolute path
 * string and a chosen flag; the setters store values as given, without checks.
 */
package com.renvenix.golo3.view.selectimg.selectmore;

import java.io.Serializable;

/**
 * 相册中的一张照片：媒体库 id、文件绝对路径、是否被选中
 */
public class PhotoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int image_id;
    private String path_absolute;
    /**
     * Starts unselected; setChoose(true) marks the photo as picked.
     */
    private boolean choose = false;

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getPath_absolute() {
        return path_absolute;
    }

    public void setPath_absolute(String path_absolute) {
        this.path_absolute = path_absolute;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
