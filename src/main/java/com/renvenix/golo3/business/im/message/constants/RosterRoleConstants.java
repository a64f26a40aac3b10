package com.renvenix.golo3.business.im.message.constants;

public class RosterRoleConstants {
}
