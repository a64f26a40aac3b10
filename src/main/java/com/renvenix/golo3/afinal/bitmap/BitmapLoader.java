package com.renvenix.golo3.afinal.bitmap;

// SKELETON
public class BitmapLoader {
}
