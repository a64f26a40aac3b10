package com.renvenix.golo3.business.im.message.role;

public class RosterRoleConstants {
}
