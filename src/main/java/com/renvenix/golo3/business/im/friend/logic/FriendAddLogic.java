package com.renvenix.golo3.business.im.friend.logic;

public class FriendAddLogic {
}
