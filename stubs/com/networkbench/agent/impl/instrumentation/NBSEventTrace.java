// Stand-in for the NetworkBench agent's NBSEventTrace: click tracing, no-op.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public final class NBSEventTrace {
    private NBSEventTrace() {
    }

    public static void onClickEvent(View view) {
    }
}
