/*
 * Posts an account search under the method name Bll.Boss.Order.OrderInfo.accountSearch with
 * parameters supplied by the caller. It wraps the caller's listener in a CommonNetListener given
 * the same name. The class holds only this static entry point.
 */
package com.fenriren.android.boss.modules.paymentdays.request;

import android.content.Context;

import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;

import java.util.Map;

public final class PaymentDaysRequest {

    /** 账期搜索请求 */
    public static void accountSearch(Context context, Map<String, String> params, NetListener netListener) {
        new PostRequest(context, "Bll.Boss.Order.OrderInfo.accountSearch", params, new CommonNetListener("Bll.Boss.Order.OrderInfo.accountSearch", netListener));
    }
}
