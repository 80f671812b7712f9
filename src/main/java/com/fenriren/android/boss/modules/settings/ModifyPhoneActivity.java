/*
 * Hosts the phone-change flow in one container, swapping between CheckPhoneFragment and
 * ModifyPhoneFragment. It implements both fragments' callbacks: a verified phone brings in
 * ModifyPhoneFragment, cancelling from it returns to the check step, and onClose exits. container
 * and phone must be set before either swap runs.
 */
package com.fenriren.android.boss.modules.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;

public class ModifyPhoneActivity extends BaseActivity implements ModifyPhoneFragment.FragmentInteractionListener, CheckPhoneFragment.CheckPhoneListener {
    FrameLayout container;

    String phone;


    public final void showCheckPhoneFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // replace without addToBackStack leaves nothing on the back stack, so Back leaves the
        // activity instead of stepping between the two steps.
        transaction.replace(container.getId(), CheckPhoneFragment.newInstance(phone, ""));
        transaction.commit();
    }


    @Override
    public final void onPhoneVerified() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The same phone passed to CheckPhoneFragment becomes ModifyPhoneFragment's original
        // number, which GetCodeClickListener compares against.
        transaction.replace(container.getId(), ModifyPhoneFragment.newInstance(phone, ""));
        transaction.commit();
    }

    @Override
    public final void onClose() {
        ActivityExitUtils.exit(this);
    }

    @Override
    public final void onSwitchToCheckPhone() {
        showCheckPhoneFragment();
    }
}
