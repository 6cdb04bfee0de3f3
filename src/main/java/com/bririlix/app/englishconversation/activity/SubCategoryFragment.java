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
    /**
     * Shows one tab per entry returned for this category by YearRangeManager.
     */
    private TabLayout tabLayout;
    private OnSongsChangedListener listener;
    private int category;
    private List<Integer> songIds;
    private String title;
    /**
     * param1 is the category id and param2 is the toolbar title.
     */
    public static SubCategoryFragment newInstance(int param1, String param2) {
        SubCategoryFragment fragment = new SubCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, category stays 0 and title stays null.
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
        // The ids are loaded on each view creation and passed to both the pager and the host.
        songIds = YearRangeManager.getInstance(getContext()).getYearsForId(category);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        LessonPagerAdapter pagerAdapter = new LessonPagerAdapter(getChildFragmentManager(), this.songIds,category,title);
        viewPager.setAdapter(pagerAdapter);
        Log.d("debug", "SubCategory onCreateView "+title);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // The tabs take their labels from the adapter, so the adapter is set first.
        tabLayout.setupWithViewPager(viewPager);
        // onAttach has already set the listener by the time onCreateView runs, so it is non-null
        // here.
        notifyListener();
        // Set up toolbar
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        // The host must be MainActivity, or this cast throws.
        MainActivity act = (MainActivity) getActivity();
        act.setupDrawerToggle(toolbar);

        return view;
    }
    /**
     * Subclasses may override this to supply a different layout. That layout must still contain
     * pager, tabs and toolbar.
     */
    public int getLayoutId()
    {
        return R.layout.fragment_sub_category;
    }

    public void notifyListener()
    {
        listener.onIdsChanged(songIds);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnSongsChangedListener) activity;
        } catch (ClassCastException e) {
            // Throws if the host does not implement OnSongsChangedListener.
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
