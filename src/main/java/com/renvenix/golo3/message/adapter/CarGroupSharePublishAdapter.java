package com.renvenix.golo3.message.adapter;

public class CarGroupSharePublishAdapter {
}
