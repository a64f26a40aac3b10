// Stand-in for kSOAP2 (org.ksoap2, ksoap2-android): no registry serves it.
// One HTTP connection a transport sends a SOAP request over.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ServiceConnection {
    void connect() throws IOException;

    void disconnect() throws IOException;

    void setRequestProperty(String key, String value) throws IOException;

    void setRequestMethod(String method) throws IOException;

    void setFixedLengthStreamingMode(int contentLength);

    int getResponseCode() throws IOException;

    OutputStream openOutputStream() throws IOException;

    InputStream openInputStream() throws IOException;

    InputStream getErrorStream();
}
