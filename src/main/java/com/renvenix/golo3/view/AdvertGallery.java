package com.renvenix.golo3.view;

// SKELETON
public class AdvertGallery {
}
