package com.renvenix.golo3.afinal.utils;

// SKELETON
public class PauseOnScrollListener {
}
