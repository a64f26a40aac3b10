package com.renvenix.golo3.afinal.listener;

// SKELETON
public class BitmapScrollListener {
}
