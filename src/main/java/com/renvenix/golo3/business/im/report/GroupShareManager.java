package com.renvenix.golo3.business.im.report;

public class GroupShareManager {
}
