package com.renvenix.golo3.afinal.download;

// SKELETON
public class BitmapDownloader {
}
