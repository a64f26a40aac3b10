package com.renvenix.golo3.business.im.friend.event;

public class FriendEvents {
}
