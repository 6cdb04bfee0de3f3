/*
 * Builds one SongListFragment page for each entry of years. All pages share the same category and
 * title. The page count, each page's content and each tab label all come from the same list index.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bririlix.app.englishconversation.activity.SongListFragment;

import java.util.List;

/**
 * One SongListFragment page per year, each titled with the year itself.
 */
public class LessonPagerAdapter extends FragmentPagerAdapter {

    List<Integer> years;
    private final int category;
    private final String title;

    public LessonPagerAdapter(FragmentManager fm, List<Integer> years, int category, String title) {
        super(fm);
        this.years = years;
        this.category = category;
        this.title = title;
    }


    @Override
    public Fragment getItem(int i) {
        // Page i receives years.get(i). The last argument is always true for pages built by this
        // adapter.
        return SongListFragment.newInstance(category,title,years.get(i),true);
    }

    @Override
    public int getCount() {
        return years.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // The label is the Integer's plain toString, with no formatting.
        return years.get(i).toString();
    }
}
