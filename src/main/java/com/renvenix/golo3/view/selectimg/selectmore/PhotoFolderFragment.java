package com.renvenix.golo3.view.selectimg.selectmore;

// SKELETON
public class PhotoFolderFragment {
}
