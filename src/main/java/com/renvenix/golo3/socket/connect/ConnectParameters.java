package com.renvenix.golo3.socket.connect;

/**
 * Host, port and timeouts (ms) of a socket connection. Two parameter sets are equal when host and
 * port are the same.
 */
public class ConnectParameters {
    private String host;
    private int port;
    /** Socket read timeout; 0 waits without limit. */
    private int readTimeout = 0;
    /** TCP connect timeout; 0 waits without limit. */
    private int connectTimeout = 10 * 1000;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectParameters)) {
            return false;
        }
        ConnectParameters other = (ConnectParameters) o;
        return port == other.port && (host == null ? other.host == null : host.equals(other.host));
    }

    @Override
    public int hashCode() {
        return (host == null ? 0 : host.hashCode()) * 31 + port;
    }

    @Override
    public String toString() {
        return "ConnectParameters[host=" + host + ", port=" + port + ", readTimeout=" + readTimeout
                + ", connectTimeout=" + connectTimeout + "]";
    }
}
