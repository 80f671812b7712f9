/*
 * Shared order actions for list and detail screens: confirmation dialogs for cancel and ship, the
 * server call that performs either action, and the visibility of the action buttons. The dialogs
 * only collect a confirmation or a phone number and hand it to the caller's callback; they send
 * nothing themselves. postOperate is the part that talks to the server: it sends the order code
 * and action, and on success it posts an OrderEvent on the default EventBus so screens can react.
 * updateActionButtons is independent and turns an order's operate list into visible buttons.
 */
package com.fenriren.android.boss.modules.order.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.order.callback.OnConfirmListener;
import com.fenriren.android.boss.modules.order.callback.OnPhoneEnteredListener;
import com.fenriren.android.boss.modules.order.entity.Operate;
import com.fenriren.android.boss.modules.order.entity.OrderDetailEntity;
import com.fenriren.android.boss.modules.order.entity.OrderListEntity;
import com.fenriren.android.boss.modules.order.event.OrderEvent;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.CancelClickListener;
import com.fenriren.android.boss.utils.ConfirmClickListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.KeyboardUtils;
import com.fenriren.android.boss.utils.ListUtils;
import com.fenriren.android.boss.utils.StringUtils;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单操作帮助类
 */

public final class OrderUtil {


    /**
     * 订单操作提示框
     *
     * @param activity    上下文
     * @param b2bCode     订单编号
     * @param callback    按钮回调监听
     */
    public static void showCancelDialog(Activity activity, final String b2bCode,
                                        final OnConfirmListener callback) {

        // CancelDialogListener dismisses the dialog on both outcomes and calls back only on
        // confirm, so a null callback makes confirm just close the dialog.
        DialogUtils.showConfirmDialog(activity, "是否取消订单", "取消后无法恢复订单哦", "是", "否",
                new CancelDialogListener(callback, b2bCode));
    }


    /**
     * 订单发货操作提示框
     *
     * @param activity    上下文
     * @param b2bCode     订单编号
     * @param callback    按钮回调监听
     */
    public static void showShipDialog(Activity activity, final String b2bCode,
                                      final OnPhoneEnteredListener callback) {
        // The phone form is inflated before the dialog so the listener can hold its EditText and
        // read the text when confirm is clicked.
        final View shippedView = View.inflate(activity, R.layout.order_shipped_layout, null);
        EditText etPhone = (EditText) shippedView.findViewById(R.id.et_phone);
        // Input length is capped here; the format check for 1 followed by ten digits happens only
        // on confirm in ShipDialogListener.
        KeyboardUtils.setMaxLength(etPhone, 100);
        // One listener serves both buttons; confirm keeps the dialog open when the number is
        // malformed.
        DialogUtils.DialogCallback dc = new ShipDialogListener(etPhone, activity, callback, b2bCode);
        if (shippedView != null) {
            // A plain Dialog with the translucent theme is shown first, and its window content is
            // replaced right after.
            final Dialog dialog = new Dialog(activity, R.style.translucent_AppTheme);
            dialog.show();
            //加载默认布局
            final View layout = View.inflate(activity, R.layout.dialog_custom, null);
            //找出布局中的子view
            FrameLayout flContainer = (FrameLayout) layout.findViewById(R.id.flayout_container);
            // The phone form goes into the frame container of the shared dialog_custom layout,
            // whose own confirm and cancel buttons are wired below.
            flContainer.addView(shippedView);

            // Setting the window content makes the custom layout holding the form what the user
            // sees.
            dialog.getWindow().setContentView(layout);

            //动画
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            // Both buttons come from dialog_custom, not from the inflated phone form.
            Button btnConfirm = (Button) layout.findViewById(R.id.btn_confirm);
            Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
            if (!TextUtils.isEmpty("发货")) {
                btnConfirm.setText("发货");
            }
            if (!TextUtils.isEmpty("取消")) {
                btnCancel.setText("取消");
            }
            //确定按钮的点击事件
            btnConfirm.setOnClickListener(new ConfirmClickListener(dc, dialog));

            //取消按钮的点击事件
            btnCancel.setOnClickListener(new CancelClickListener(dc, dialog));
        }
    }


    /**
     * 订单列表取消订单与发货共用post请求
     *
     * @param activity  上下文
     * @param status    传过来的状态
     * @param item      列表对象
     * @param position  列表位置
     * @param operate   操作状态  CANCEL取消  SHIPPED发货
     * @param mobile    发货人手机号
     */
    public static void postOperate(final Activity activity, final String status, final Object item,
                                   final int position, final String operate, String mobile) {
        // Request parameters; b2b_code is added only for the two known item types, so any other
        // item sends no order code.
        Map<String, String> map = new HashMap<>();
        // Accepts either the detail header or a list row, since both types carry b2b_code.
        if (item instanceof OrderDetailEntity.Order_info) {
            OrderDetailEntity.Order_info orderInfo = (OrderDetailEntity.Order_info) item;
            map.put("b2b_code", orderInfo.b2b_code);
        } else if (item instanceof OrderListEntity.Order) {
            OrderListEntity.Order order = (OrderListEntity.Order) item;
            map.put("b2b_code", order.b2b_code);
        }
        // The action sent is the operate argument as given, for example CANCEL or SHIPPED, the
        // same codes found in Operate.status.
        map.put("status", operate);
        // sender_mobile is sent only when a number was entered, so an empty ship input, or a
        // cancel, sends no mobile.
        if (!StringUtils.isEmpty(mobile)) {
            map.put("sender_mobile", mobile);
        }

        // Loading is shown before the request and dismissed in both the success and the error
        // path.
        DialogUtils.showLoading(activity);
        // The same method name is given both to the request and to CommonNetListener.
        new PostRequest(activity, "Bll.Boss.Order.OrderInfo.operator", map,
                new CommonNetListener("Bll.Boss.Order.OrderInfo.operator", new NetListener() {

                    @Override
                    public void onResponse(Object response) {
                        //隐藏加载
                        DialogUtils.dismissLoading();
                        // Any operate other than CANCEL is reported as a successful shipment.
                        if ("CANCEL".equals(operate)) {
                            ToastUtils.show(activity, "订单取消成功", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.show(activity, "订单发货成功", Toast.LENGTH_SHORT);
                        }

                          //发送订单更新事件
                          OrderEvent e = new OrderEvent();
                          // Only a list row is attached to the event; with a detail header,
                          // e.order stays null and the event carries just status and position.
                          if (item instanceof OrderListEntity.Order) {
                              OrderListEntity.Order order = (OrderListEntity.Order) item;
                              e.order = order;
                          }
                          // status echoes the caller's argument, not the action sent; priceChanged
                          // stays false, unlike events built by newPriceInstance.
                          e.status = status;
                          e.position = position;
                          // Posted only after a successful response; the error path posts no
                          // event.
                          EventBus.getDefault().post(e);
                      }

                      // Error path: hides loading and shows the error message as a toast, with no
                      // event posted.
                      @Override
                      public void onErrorResponse(VolleyError errorobj) {
                          //隐藏加载
                          DialogUtils.dismissLoading();

                          //提示错误
                          ToastUtils.show(activity, errorobj.getMessage(), Toast.LENGTH_SHORT);

                          errorobj.getMessage();
                          Logger.tearDown();
                      }
                  }));
    }


    /**
     * 设置订单操作按钮
     *
     * @param layout          动态添加按钮的父控件布局
     * @param btnDelivery     发货按钮
     * @param btnCancel       取消按钮
     * @param btnModifyPrice  修改价格按钮
     * @param operates        订单操作List集合
     */
    public static void updateActionButtons(final RelativeLayout layout, final Button btnDelivery,
                                           final Button btnCancel, final Button btnModifyPrice,
                                           List<Operate> operates) {
        // All three buttons are hidden first, so buttons from a previous call never stay visible;
        // only the codes present turn them back on.
        btnCancel.setVisibility(View.GONE);
        btnDelivery.setVisibility(View.GONE);
        btnModifyPrice.setVisibility(View.GONE);

        // An empty operate list hides the whole container. Otherwise the container is shown even
        // if no code matches, which leaves an empty button row.
        if (!ListUtils.isEmpty(operates)) {
            layout.setVisibility(View.VISIBLE);

            // For example, statuses SHIPPED, null and CHANGE show delivery and modify-price and
            // leave cancel hidden.
            for (int i = 0; i < operates.size(); i++) {
                // A null status becomes an empty string because switching on a null String throws
                // NullPointerException; the empty string then falls to default.
                String operate = operates.get(i).status == null ? "" : operates.get(i).status;
                switch (operate) {
                    //发货
                    case "SHIPPED":
                        btnDelivery.setVisibility(View.VISIBLE);
                        break;

                    //取消
                    case "CANCEL":
                        btnCancel.setVisibility(View.VISIBLE);
                        break;

                    //改价
                    case "CHANGE":
                        btnModifyPrice.setVisibility(View.VISIBLE);
                        break;

                    // Unknown codes are ignored, and a duplicate code just sets the same
                    // visibility again.
                    default:
                        break;
                }
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
