/*
 * Shows one category's songs for a given year in a pull-to-refresh list. newInstance stores the
 * arguments, onCreate reads them, and onCreateView builds the views and posts LoadSongsTask, which
 * shows the cache or starts a network load. Network results come back through SongsLoadListener
 * and SongsErrorListener, which stop the spinner and call showSongs. showSongs pairs the songs
 * with an optional native ad, or shows the error box. The package-private fields are state shared
 * with those helper classes. Song selections are forwarded to the host, which onAttach requires to
 * implement OnSongsChangedListener.
 */
package com.bririlix.app.englishconversation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.adapter.SongAdapter;
import com.bririlix.app.englishconversation.activity.adapter.SongSelectionListener;
import com.bririlix.app.englishconversation.activity.network.SongsLoader;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.appconfig.AppConfigManager;
import com.bririlix.app.englishconversation.appconfig.ads.AdsManager;
import com.bririlix.app.englishconversation.appconfig.ads.HomeAdsManager;
import com.bririlix.app.englishconversation.appconfig.model.HomeAdsNative;
import com.bririlix.app.englishconversation.utils.AppLog;
import com.bririlix.app.englishconversation.view.ListSwipeRefreshLayout;

public class SongListFragment extends Fragment implements OnRefreshListener, SongSelectionListener {
    private static final String ARG_PARAM_YEAR = "ARG_PARAM_YEAR";
    private static final String ARG_PARAM_CATEGORY_NAME = "ARG_PARAM_CATEGORY_NAME";
    private static final String ARG_PARAM_CATEGORY_ID = "ARG_PARAM_CATEGORY_ID";
    private static final String ARG_PARAM_IS_INSUB = "ARG_PARAM_IS_INSUB";
    /**
     * categoryId and year key both the song cache and the network request.
     */
    int categoryId;
    /**
     * Set from the cache by LoadSongsTask and replaced by SongsLoadListener on a non-empty
     * response; null or empty means there is nothing to list.
     */
    Song[] songs;
    SongAdapter adapter;
    ListSwipeRefreshLayout swipeRefreshLayout;
    int year;
    private String categoryName;
    private OnSongsChangedListener listener;
    private LayoutManager layoutManager;
    private View errorBox;
    private View rootLayout;
    private boolean inSubCategory;
    RecyclerView recyclerView;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SongListFragment.
     */
    public static SongListFragment newInstance(int categoryId, String categoryName, int year, boolean inSubCategory) {
        // The arguments travel in a Bundle so they come back when the system recreates the
        // fragment; onCreate reads them under the same keys.
        SongListFragment fragment = new SongListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_YEAR, year);
        args.putInt(ARG_PARAM_CATEGORY_ID, categoryId);
        args.putString(ARG_PARAM_CATEGORY_NAME, categoryName);
        args.putBoolean(ARG_PARAM_IS_INSUB, inSubCategory);
        Log.d("debug", "SongInstance " + categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: id and year 0, a null name and not in
        // a sub category.
        if (getArguments() != null) {
            categoryId = getArguments().getInt(ARG_PARAM_CATEGORY_ID);
            categoryName = getArguments().getString(ARG_PARAM_CATEGORY_NAME);
            year = getArguments().getInt(ARG_PARAM_YEAR);
            inSubCategory = getArguments().getBoolean(ARG_PARAM_IS_INSUB);
            Log.d("debug", "Song create " + categoryId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_song, container, false);
        swipeRefreshLayout = (ListSwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_blue_dark,
                R.color.holo_orange_light);
        recyclerView = (RecyclerView) view.findViewById(R.id.listView);
        swipeRefreshLayout.setRecyclerView(recyclerView);
        rootLayout = view.findViewById(R.id.layout_root);
        // The layout manager is whatever the layout attached to the RecyclerView; none is set
        // here.
        layoutManager = recyclerView.getLayoutManager();
        errorBox = view.findViewById(R.id.box_error_load_data);
        // The error box starts hidden; showSongs reveals it only when there are no songs.
        errorBox.setVisibility(View.GONE);
        ((Button) errorBox.findViewById(R.id.btn_refresh)).setOnClickListener(new RefreshClickListener(this));
        //load tasks
        Handler handler = new Handler();
        // Posting with zero delay defers LoadSongsTask until this method has returned. It then
        // runs after the view fields assigned here are set.
        handler.postDelayed(new LoadSongsTask(this), 0);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // On a sub category page the toolbar is hidden. Otherwise it is wired to the drawer and the
        // content is padded down by toolbar_padding. This branch requires the host to be a
        // MainActivity.
        if (inSubCategory) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).setupDrawerToggle(toolbar);
            toolbar.setTitle(categoryName);
            rootLayout.setPadding(0, (int) getResources().getDimension(R.dimen.toolbar_padding), 0, 0);
        }
        return view;
    }

    final void loadSongs(final boolean showToast) {
        // A new SongsLoader is built for each load. showToast goes to both listeners, so the
        // refresh paths report the outcome while the first automatic load stays silent.
        SongsLoader loader = new SongsLoader(getContext(), categoryId, year);
        loader.load(new SongsLoadListener(this, showToast), new SongsErrorListener(this, showToast));
    }

    final void showSongs() {

        // Stays null when native ads are disabled or any step of the ads lookup throws; the
        // adapter then gets null.
        HomeAdsNative nativeAd = null;
        try {
            AppConfigManager appConfigManager = AppConfigManager.getInstance(getContext());
            AdsManager adsManager = AdsManager.getInstance(getContext());
            // The ads manager is given the current config's ads settings on every call, before the
            // home ads manager is consulted.
            adsManager.setAdsSetting(appConfigManager.getConfig().getAdsSetting());

            HomeAdsManager homeAdsManager = adsManager.getHomeAdsManager();
            if (homeAdsManager.isNativeAdEnabled()) {
                nativeAd = homeAdsManager.getNextNativeAd();
                // This log reads fields of the returned ad. If it is null, the exception lands in
                // the catch below and nativeAd remains null.
                AppLog.debug("ListSongFragment", "nativeAds: " + nativeAd.title + " pos:" + nativeAd.position);
            }

        } catch (Exception exx) {
            exx.printStackTrace();
        }

        // With no songs, the error box shows, but the adapter keeps whatever data it had before.
        if (songs == null || songs.length == 0) {
            errorBox.setVisibility(View.VISIBLE);
        } else {
            errorBox.setVisibility(View.GONE);
            adapter.setData(songs, nativeAd);
            recyclerView.invalidate();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast makes attachment fail at once if the host doesn't implement
            // OnSongsChangedListener.
            listener = (OnSongsChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onSongsSelected drops any selection made after detach.
        listener = null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads with toasts on; both result listeners stop the spinner when the
        // request ends.
        loadSongs(true);
    }

    @Override
    public void onSongsSelected(Song[] songs, int selectionIndex) {
        if (listener != null) {
            listener.onSongSelected(songs, selectionIndex);
        }
    }
}
