package com.renvenix.golo3.afinal.c;

// SKELETON
public class b_2 {
}
