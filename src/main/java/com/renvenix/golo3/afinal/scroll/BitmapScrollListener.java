package com.renvenix.golo3.afinal.scroll;

// SKELETON
public class BitmapScrollListener {
}
