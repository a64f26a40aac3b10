package com.renvenix.golo3.business.client;

/**
 * Kept by the seller's friend search screen for binding the users it finds as clients; the screen
 * itself asks nothing of it yet.
 */
public class BindManager {
}
