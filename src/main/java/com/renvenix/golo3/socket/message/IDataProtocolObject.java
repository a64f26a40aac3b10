package com.renvenix.golo3.socket.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A protocol object that writes itself to and reads itself from a byte stream.
 */
public interface IDataProtocolObject {

	void encode(DataOutputStream o) throws IOException;

	void decode(DataInputStream i) throws IOException;
}
