package com.renvenix.golo3.message.view;

public class SimpleResponseHandler {
}
