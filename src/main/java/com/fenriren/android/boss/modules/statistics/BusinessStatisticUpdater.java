package com.fenriren.android.boss.modules.statistics;

import com.fenriren.android.boss.modules.statistics.entity.BusinessStatisticEntity;

/**
 * Fills the day, week and month sales figures; post it where the views can be touched.
 */
public final class BusinessStatisticUpdater implements Runnable {
	@Override
	public final void run() {
		/**
		 * 构造数据
		 */
		if (entity != null) {
			/******************日销售**************************/
			if(entity.day != null){
				activity.summaryText.setText(entity.day.amount);
				activity.dayText.setText(entity.day.orders);
				// The day unit goes into yearText and gets no colon, unlike the week and month
				// units.
				activity.yearText.setText(entity.day.getUnit());
			}


            /******************周销售**************************/
			if(entity.week !=null){
                activity.countText.setText(entity.week.amount);

                activity.maxText.setText(entity.week.orders);

                activity.totalText.setText(entity.week.getUnit()+ "：");
            }

			/******************月销售**************************/
			if(entity.month !=null){
				activity.rateText.setText(entity.month.amount);

				activity.payText.setText(entity.month.orders);

				activity.minText.setText(entity.month.getUnit() + "：");
			}

		}


	}

	public BusinessStatisticUpdater(StatisticsCalendarActivity activity , BusinessStatisticEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	final BusinessStatisticEntity entity;
	final StatisticsCalendarActivity activity;
}
