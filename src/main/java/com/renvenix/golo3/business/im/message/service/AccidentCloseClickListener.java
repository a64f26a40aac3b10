package com.renvenix.golo3.business.im.message.service;

public class AccidentCloseClickListener {
}
