// Stand-in for kSOAP2 (org.ksoap2, ksoap2-android): no registry serves it.
// Posts a SOAP request to the service URL over the connection getServiceConnection() gives.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpTransportSE {
    protected String url;
    protected int timeout = 20000;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public String getUrl() {
        return url;
    }

    /** A new connection to the service URL. */
    public ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnectionSE(url, timeout);
    }

    /**
     * Posts the serialized SOAP envelope (XML, UTF-8) with the SOAPAction header and returns the
     * body of the answer; a SOAP fault comes back in the body of a 500 answer.
     */
    public byte[] call(String soapAction, byte[] requestData) throws IOException {
        if (soapAction == null) {
            soapAction = "\"\"";
        }
        if (debug) {
            requestDump = new String(requestData, "UTF-8");
        }
        ServiceConnection connection = getServiceConnection();
        try {
            connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("Content-Length", String.valueOf(requestData.length));
            connection.setFixedLengthStreamingMode(requestData.length);
            connection.setRequestMethod("POST");
            OutputStream os = connection.openOutputStream();
            os.write(requestData);
            os.flush();
            os.close();
            int status = connection.getResponseCode();
            InputStream is;
            if (status >= 400) {
                is = connection.getErrorStream();
                if (is == null || status != 500) {
                    throw new IOException("HTTP request failed, HTTP status: " + status);
                }
            } else {
                is = connection.openInputStream();
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            is.close();
            byte[] response = body.toByteArray();
            if (debug) {
                responseDump = new String(response, "UTF-8");
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
