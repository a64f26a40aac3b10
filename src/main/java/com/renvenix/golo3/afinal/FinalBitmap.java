package com.renvenix.golo3.afinal;

// SKELETON
public class FinalBitmap {
}
