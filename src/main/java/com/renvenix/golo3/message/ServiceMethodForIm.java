package com.renvenix.golo3.message;

public class ServiceMethodForIm {
}
