/*
 * Supplies a two-page pager in which each page is a plain Fragment built from a layout resource,
 * so the pages carry no code of their own.
 */
package com.app.EdugorillaTest1.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.EdugorillaTest1.R;

/**
 * Page 0 lists popular exams, page 1 all exam categories; each page shows its title.
 */
public class AllExamsAdapter extends FragmentPagerAdapter {

    public AllExamsAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the category layout.
        return new Fragment(position == 0 ? R.layout.page_popular_exam : R.layout.page_all_exams_category);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
