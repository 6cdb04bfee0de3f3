package com.bririlix.app.englishconversation.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bririlix.app.englishconversation.activity.SongListFragment;

import java.util.List;

/**
 * One SongListFragment page per lesson id, each titled with the id itself.
 */
public class LessonPagerAdapter extends FragmentPagerAdapter {

    List<Integer> lessonIds;
    private final int category;
    private final String title;

    public LessonPagerAdapter(FragmentManager fm, List<Integer> lessonIds, int category, String title) {
        super(fm);
        this.lessonIds = lessonIds;
        this.category = category;
        this.title = title;
    }


    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that page, so a
        // new instance is returned each time.
        return SongListFragment.newInstance(category,title,lessonIds.get(i),true);
    }

    @Override
    public int getCount() {
        return lessonIds.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return lessonIds.get(i).toString();
    }
}
