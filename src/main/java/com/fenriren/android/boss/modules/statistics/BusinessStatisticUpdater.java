/*
 * Writes one sales summary into the statistics screen's text views. The day, week and month
 * sections are each filled from the matching part of the entity, and only when that part is
 * non-null, so a missing part leaves its views as they were. As a Runnable it holds the activity
 * and entity until run() is called.
 */
package com.fenriren.android.boss.modules.statistics;

import com.fenriren.android.boss.modules.statistics.entity.BusinessStatisticEntity;

public final class BusinessStatisticUpdater implements Runnable {
	@Override
	public final void run() {
		/**
		 * 构造数据
		 */
		if (entity != null) {
			/******************日销售**************************/
			if(entity.day != null){
				activity.daySalesText.setText(entity.day.amount);
				activity.dayOrdersText.setText(entity.day.orders);
				// The day unit goes into dayUnitText and gets no colon, unlike the week and month
				// units.
				activity.dayUnitText.setText(entity.day.getUnit());
			}


            /******************周销售**************************/
			if(entity.week !=null){
                activity.weekSalesText.setText(entity.week.amount);

                activity.weekOrdersText.setText(entity.week.orders);

                // The week and month titles get their unit followed by a full-width colon "：".
                activity.weekSalesTitle.setText(entity.week.getUnit()+ "：");
            }

			/******************月销售**************************/
			if(entity.month !=null){
				activity.monthSalesText.setText(entity.month.amount);

				activity.monthOrdersText.setText(entity.month.orders);

				activity.monthSalesTitle.setText(entity.month.getUnit() + "：");
			}

		}


	}

	public BusinessStatisticUpdater(StatisticsCalendarActivity activity , BusinessStatisticEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	/**
	 * A null entity makes run() do nothing at all.
	 */
	final BusinessStatisticEntity entity;
	final StatisticsCalendarActivity activity;
}
