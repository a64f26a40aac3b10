package com.renvenix.golo3.afinal.c;

import com.renvenix.golo3.afinal.download.BitmapDownloader;

/**
 * 读取图片字节，见 com.renvenix.golo3.afinal.download.BitmapDownloader
 */
public class b_2 extends BitmapDownloader {
}
