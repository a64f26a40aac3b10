package com.renvenix.golo3.widget;

// SKELETON
public class RoundImageView {
}
