package com.renvenix.golo3.business.im.discover.cargroup;

public class RankListCallback {
}
