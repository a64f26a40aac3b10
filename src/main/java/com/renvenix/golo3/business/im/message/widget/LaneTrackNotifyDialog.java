package com.renvenix.golo3.business.im.message.widget;

public class LaneTrackNotifyDialog {
}
