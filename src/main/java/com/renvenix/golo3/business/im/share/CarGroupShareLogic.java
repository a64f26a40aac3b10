package com.renvenix.golo3.business.im.share;

public class CarGroupShareLogic {
}
