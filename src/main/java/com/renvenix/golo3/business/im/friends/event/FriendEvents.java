package com.renvenix.golo3.business.im.friends.event;

public class FriendEvents {
}
