package com.renvenix.golo3.business.im.group;

public class GroupShareManager {
}
