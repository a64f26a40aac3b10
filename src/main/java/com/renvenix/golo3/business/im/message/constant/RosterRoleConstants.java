package com.renvenix.golo3.business.im.message.constant;

public class RosterRoleConstants {
}
