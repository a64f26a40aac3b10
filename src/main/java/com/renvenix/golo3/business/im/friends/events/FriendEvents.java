package com.renvenix.golo3.business.im.friends.events;

public class FriendEvents {
}
