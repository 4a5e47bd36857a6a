// Stand-in for the NetworkBench/Tingyun agent (not served by any registry): only the members this app calls, all no-op.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
