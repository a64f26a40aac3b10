/*
 * Read-only value holder for a favorited video, nested in FavorParent: four strings, each with a
 * getter and no setter.
 */
package com.renvenix.golo3.interfaces.favorite.model.favorite;

import java.io.Serializable;

/**
 * Fav video as the server sends it: videoPath, imgThumb, imgPath, timeLenth.
 */
public class FavVideo implements Serializable {

    /**
     * Keeping this at 1 lets serialized copies load after compatible edits.
     */
    private static final long serialVersionUID = 1L;

    private String videoPath;
    private String imgThumb;
    private String imgPath;
    private String timeLenth;

    public String getVideoPath() {
        return videoPath;
    }

    public String getImgThumb() {
        return imgThumb;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getTimeLenth() {
        return timeLenth;
    }
}
