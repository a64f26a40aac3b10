package com.renvenix.golo3.business.im.event;

public class GroupNoticeEvent {
}
