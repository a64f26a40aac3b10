package com.renvenix.golo3.view.selectimg;

import android.os.Environment;

import java.io.File;

/**
 * 选图、拍照用到的目录
 */
public class FileConstant {

    /**
     * 拍照和选中图片的存放目录（外部存储上）
     */
    public static final String SELECT_IMG_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "golo3" + File.separator + "selectimg" + File.separator;
}
