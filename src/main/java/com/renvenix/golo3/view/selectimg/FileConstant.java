package com.renvenix.golo3.view.selectimg;

// SKELETON
public class FileConstant {
}
