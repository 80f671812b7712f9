/*
 * Serves the activity's pageViews list to a ViewPager, using each page's View itself as the page
 * object. The count and the add and remove steps all read that list at the time of the call, so
 * the list must be filled before the pager asks for pages.
 */
package com.fenriren.android.boss.modules.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class GuidePagerAdapter extends PagerAdapter {
    final GuideActivityBase activity;

    GuidePagerAdapter(GuideActivityBase activity) {
        this.activity = activity;
    }

    /**
     * 显示指定position位置的资源
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The View added here is the same one returned, so the identity check in isViewFromObject
        // matches it.
        container.addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    /**
     * 返回指定page的数量
     */
    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the View at this position in the list. The object argument is not read.
        container.removeView(activity.pageViews.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * 此方法用来显示 Tab 上的名字
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Every position gets the same fixed title.
        return "title";
    }
}
