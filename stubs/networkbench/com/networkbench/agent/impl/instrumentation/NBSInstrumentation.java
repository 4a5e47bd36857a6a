// Stand-in for the NetworkBench/Tingyun agent (not served by any registry): only the members this app calls, passing through.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
