package com.renvenix.golo3.afinal.async;

// SKELETON
public class AsyncTask {
}
