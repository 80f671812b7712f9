/*
 * Base fragment that shows toasts and a loading dialog through its host activity. It keeps an
 * EventBus subscription between onActivityCreated and onDestroyView, and reports start and stop to
 * the application state monitor under the class's simple name.
 */
package com.fenriren.android.boss.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ToastUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

@NBSInstrumented
public class BaseFragment extends Fragment implements TraceFieldInterface {

    public final void showToast(String message) {
        // Uses the host activity, which is null before the fragment is attached and after it is
        // detached.
        ToastUtils.show(this.getActivity(), message, Toast.LENGTH_SHORT);
    }

    public final void showLoading(String message) {
        // Shows a loading dialog with the message.
        DialogUtils.showLoadingWithMessage(this.getActivity(), message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so a fragment whose view is rebuilt from
        // the back stack registers again without being registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(EventMessage msg) {
    }

    @Override
    public void onStart() {
        super.onStart();
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
    }
}
