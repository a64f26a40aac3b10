package com.renvenix.golo3.widget;

// SKELETON
public interface KJRefreshListener {
}
