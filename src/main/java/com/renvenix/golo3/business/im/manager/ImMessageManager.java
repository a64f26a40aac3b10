package com.renvenix.golo3.business.im.manager;

public class ImMessageManager {
}
