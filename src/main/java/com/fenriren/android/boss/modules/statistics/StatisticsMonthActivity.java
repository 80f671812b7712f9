/*
 * Lists monthly order totals one year at a time. loadMonthOrders puts the adapter into its loading
 * state and posts the current year under requestTag, and MonthOrdersListener handles the reply.
 * The same tag is used to cancel pending requests when the activity is destroyed.
 */
package com.fenriren.android.boss.modules.statistics;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;

import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.modules.statistics.adapter.OrderMonthAdapter;
import com.fenriren.android.boss.modules.statistics.entity.OrderDataEntity;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter;

import java.util.ArrayList;

public class StatisticsMonthActivity extends BaseActivity {
	RecyclerView recyclerView;
	OrderMonthAdapter adapter;

	/**
	 * Holds the rows the adapter shows, both month entries and year headers.
	 */
	ArrayList<OrderDataEntity> orderList = new ArrayList<>();
	CalendarDay selectedDate;

	private final String requestTag = "Bll.Boss.Stasitc.Order.month";
	/**
	 * Starts at the year of AppConfig.endDate and is sent as its decimal string.
	 */
	int year = AppConfig.endDate.year;

	final void loadMonthOrders() {
		// The loading state is set before the request goes out, so the list shows progress until
		// the reply arrives.
		adapter.setState(ListRecyclerAdapter.STATE_LOADING);

		ArrayMap<String, String> params = new ArrayMap<>();
		params.put("year", year+"");

		// The reply adds this year's months and then asks for the year before.
		CommonNetListener listener = new CommonNetListener(requestTag, new MonthOrdersListener(this));
		// The request object is not kept, so it can only be cancelled through requestTag.
		new PostRequest(this, requestTag, params, listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Volley does not deliver replies for cancelled requests, so late replies for this tag
		// never reach MonthOrdersListener after the screen is gone.
		VolleyManager.getInstance().cancelAll(requestTag);
	}
}
