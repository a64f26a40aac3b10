// Stand-in for the NetworkBench (Tingyun) APM agent's URLConnection hook: no registry serves the
// agent. The connection is handed back as it is.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    private NBSInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
