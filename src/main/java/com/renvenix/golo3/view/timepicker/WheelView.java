package com.renvenix.golo3.view.timepicker;

// SKELETON
public class WheelView {
}
