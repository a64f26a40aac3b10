package com.renvenix.golo3.business.im.event;

/**
 * The group-notice announcer as the car-group screens name it; one instance per class through
 * ServiceLocator, like com.renvenix.golo3.business.im.group.GroupNoticeEvent.
 */
public class GroupNoticeEvent extends com.renvenix.golo3.business.im.group.GroupNoticeEvent {
}
