/*
 * Shows one category as tabs of pages, one set per year that YearRangeManager returns for the
 * category id. The id and title come from the arguments in onCreate. onCreateView loads the years,
 * builds the pager and tabs, reports the years to the host through OnSongsChangedListener and sets
 * up the toolbar. onAttach sets the host listener and onDetach clears it, so reports only reach a
 * host while the fragment is attached.
 */
package com.bririlix.app.englishconversation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.adapter.LessonPagerAdapter;
import com.bririlix.app.englishconversation.activity.data.YearRangeManager;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SubCategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SubCategoryFragment extends Fragment {
    private TabLayout tabLayout;
    private OnSongsChangedListener listener;
    /**
     * Stays 0, and title stays null, if the fragment was created without arguments.
     */
    private int category;
    private List<Integer> years;
    private String title;
    /**
     * Takes the category id and the toolbar title.
     */
    public static SubCategoryFragment newInstance(int categoryId, String title) {
        SubCategoryFragment fragment = new SubCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("param1", categoryId);
        args.putString("param2", title);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults, and the years are looked up for id 0.
        if (getArguments() != null) {
            category = getArguments().getInt("param1");
            title = getArguments().getString("param2");
            Log.d("debug","SubCat "+category+"  "+title);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(getLayoutId(),container,false);
        // The years are loaded on each view creation and passed to both the pager and the host.
        years = YearRangeManager.getInstance(getContext()).getYearsForId(category);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager makes the page fragments belong to this fragment, not to the
        // activity.
        LessonPagerAdapter pagerAdapter = new LessonPagerAdapter(getChildFragmentManager(), this.years,category,title);
        viewPager.setAdapter(pagerAdapter);
        Log.d("debug", "SubCategory onCreateView "+title);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // The tabs mirror the adapter's pages and follow the pager's position.
        tabLayout.setupWithViewPager(viewPager);
        // listener is set in onAttach, which runs before onCreateView, so it is non-null here.
        notifyListener();
        // Set up toolbar
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        MainActivity act = (MainActivity) getActivity();
        act.setupDrawerToggle(toolbar);

        return view;
    }
    /**
     * Public and non-final, so a subclass can swap the layout; any replacement must still contain
     * pager, tabs and toolbar views.
     */
    public int getLayoutId()
    {
        return R.layout.fragment_sub_category;
    }

    public void notifyListener()
    {
        listener.onYearsChanged(years);
    }


    /**
     * The host must implement OnSongsChangedListener; if it does not, the attach fails with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnSongsChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
