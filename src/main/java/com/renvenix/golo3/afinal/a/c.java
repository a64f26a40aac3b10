package com.renvenix.golo3.afinal.a;

// SKELETON
public class c {
    public static class a_2 { public a_2(String s){} }
}
