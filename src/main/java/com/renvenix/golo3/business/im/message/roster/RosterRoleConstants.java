package com.renvenix.golo3.business.im.message.roster;

public class RosterRoleConstants {
}
