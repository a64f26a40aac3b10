package com.renvenix.golo3.business.im.friends.logic;

public class FriendEvents {
}
