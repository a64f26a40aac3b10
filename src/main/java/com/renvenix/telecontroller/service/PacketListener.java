package com.renvenix.telecontroller.service;

import com.renvenix.telecontroller.protocol.DataPacket;

/** Receives every frame the radio sends, on the main thread. */
public interface PacketListener {
	void onPacket(DataPacket packet);
}
