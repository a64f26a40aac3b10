package com.renvenix.golo3.business.im.logic;

public class ImMessageManager {
}
