package com.renvenix.golo3.afinal.d;

// SKELETON
public class a_2 {
}
