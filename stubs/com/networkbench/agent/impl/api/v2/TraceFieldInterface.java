// Stand-in for the NetworkBench agent's TraceFieldInterface (not served): an empty marker.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
