/*
 * Builds the drawer menu, where every entry except feedback passes its fixed id to the host
 * activity through selectItem. setUp must run after onCreate, because it reads the learned flag
 * that onCreate loads from the default shared preferences. That flag is written once by
 * markDrawerLearned, so later launches start with the drawer closed. The host is cast to
 * OnPositionSelectedListener in onAttach and dropped in onDetach, and selections made while
 * detached are ignored.
 */
package com.bririlix.app.englishconversation.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririlix.app.englishconversation.R;

/**
 * The navigation drawer. Each entry hands its id to the host's onPositionSelected.
 */
public class NavigationNewDrawerFragment extends Fragment {
    DrawerToggle drawerToggle;
    /**
     * This is false until the drawer has been opened once, and while it is false setUp opens the
     * drawer on start.
     */
    boolean userLearnedDrawer;
    private DrawerLayout drawerLayout;
    private View fragmentContainerView;
    private OnPositionSelectedListener listener;

    public NavigationNewDrawerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here because setUp, called by the host after inflation, depends on it.
        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean("navigation_drawer_learned", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        view.findViewById(R.id.nav_item_one).setOnClickListener(new NavItemOneClickListener(this));
        view.findViewById(R.id.nav_item_ten).setOnClickListener(new NavItemTenClickListener(this));
        view.findViewById(R.id.nav_item_all).setOnClickListener(new NavItemAllClickListener(this));
        view.findViewById(R.id.nav_playlist).setOnClickListener(new NavPlaylistClickListener(this));
        view.findViewById(R.id.nav_downloaded).setOnClickListener(new NavDownloadedClickListener(this));
        view.findViewById(R.id.nav_settings).setOnClickListener(new NavSettingsClickListener(this));
        view.findViewById(R.id.nav_quiz).setOnClickListener(new NavQuizClickListener(this));
        // Feedback skips selectItem: it does not close the drawer, and it calls MainActivity
        // directly, so it works only inside that activity.
        view.findViewById(R.id.nav_feedback).setOnClickListener(new FeedbackClickListener(this));
        return view;
    }

    /**
     * Wires the drawer to its toggle. Until the user has opened the drawer once, it starts open.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        // The toggle gets this fragment, so its drawer callbacks can reach back into the fragment.
        drawerToggle = new DrawerToggle(this, getActivity(), drawerLayout, R.drawable.ic_drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        if (!userLearnedDrawer) {
            drawerLayout.openDrawer(fragmentContainerView);
        }
        // Posted to the drawer's message queue, so it runs after the current setup code has
        // finished.
        drawerLayout.post(new DrawerSyncRunnable(this));
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Same as DrawerToggle's first opening: remembered under "navigation_drawer_learned".
     */
    public void markDrawerLearned() {
        // The guard writes the preference only on the first opening; later openings leave it
        // unchanged.
        if (!userLearnedDrawer) {
            userLearnedDrawer = true;
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            edit.putBoolean("navigation_drawer_learned", true);
            // apply saves the value in the background, and the in-memory flag above already holds
            // true for this instance.
            edit.apply();
        }
    }

    final void selectItem(int id) {
        // This is null until setUp has run; in that case the selection still goes through, but no
        // drawer is closed.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        if (listener != null) {
            listener.onPositionSelected(id);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here at attach time rather than
            // on its first click.
            listener = (OnPositionSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPositionSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment does not hold on to the old activity; selectItem
        // then does nothing.
        listener = null;
    }
}
