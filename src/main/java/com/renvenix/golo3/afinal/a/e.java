package com.renvenix.golo3.afinal.a;

// SKELETON
public class e {
}
