/*
 * Shows a two-column staggered grid of tattoos read from the Firebase path Categories/Woman and
 * pages more in as the user scrolls. loadCategories fills appState.recentItems with every entry in
 * reverse snapshot order and copies the first 20 into appState.imageItems, the list the
 * CategoryAdapter draws. loadedCount tracks how many recentItems have been copied. When the scroll
 * view reaches its bottom with items left, a thread waits three seconds and then LoadMoreTask
 * appends up to 20 more on the main thread. The lists live on the shared application object, so a
 * later fragment reuses them; a banner ad is loaded at most once per 10 seconds across instances.
 */
package com.almenix.womantattoosnew.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.BaseClasses.BaseClass;
import com.almenix.womantattoosnew.BaseClasses.BaseFragment;
import com.almenix.womantattoosnew.Utils.AppConstants;
import com.almenix.womantattoosnew.Utils.PreferenceHelper;
import com.almenix.womantattoosnew.NewVersion.CategoryAdapter;
import com.almenix.womantattoosnew.model.FavoriteTattoo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Collections;
import java.util.Map;

public class CategoryItemsFragment extends BaseFragment {
    /**
     * Replaced on every newInstance call, so it always refers to the newest fragment.
     */
    public static CategoryItemsFragment instance;

    private AdView adView;
    private double scrollOffset = 0;

    private TextView loadMsgView;
    private LinearLayout loadingLayout;
    private NestedScrollView scrollView;
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * Index in recentItems of the next item to copy, which equals the number already copied when
     * imageItems is a prefix of recentItems.
     */
    private int loadedCount = 0;
    private PreferenceHelper prefs;
    private ProgressDialog progressDialog;
    private DatabaseReference categoryRef;
    private RecyclerView itemsList;
    private View rootView;
    private BaseClass appState;
    private LinearLayout bannerContainer;

    /**
     * Static, so it is shared by all instances of this fragment. Set when a banner is loaded.
     */
    private static long lastLoadTime;
    private CategoryAdapter adapter;

    private void loadBannerAd() {

        adView = new AdView(getActivity(), "YOUR_PLACEMENT_ID", AdSize.c);
        // The view is added before loadAd, so a banner that loads appears inside bannerContainer.
        bannerContainer.addView(adView);
        adView.setAdListener((new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures are only logged, and the empty ad view stays in the container.
                Log.e("BannerAds Error", adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }));
        adView.loadAd();
    }


    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");
            Log.d("receiver", "Got message: " + message);

            // Triggered by favTattooDeletedAction so the grid redraws after a favorite is removed
            // elsewhere. There is no grid before the data has arrived.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    };
    private void attachScrollListener() {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

               // Distance in pixels from the bottom of the scroll content to the bottom of the
               // visible area. For example, content bottom 2400, height 1800 and scrollY 600 give
               // 0, which means the view is scrolled to the very end.
               int diff = (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
                if (diff == 0) {
                    Log.e("Nested Scroll", "Difference " + diff);
                    // Equal sizes mean every item in recentItems is already in the grid, so
                    // nothing more is loaded.
                    if (appState.imageItems.size() != appState.recentItems.size()) {
                       loadingLayout.setVisibility(View.VISIBLE);

                        Thread t = new Thread()
                        {
                            int elapsed=0;
                            @Override
                            public void run() {
                                try {
                                    super.run();

                                    // Sleeps in 100 ms steps until 3000 ms have passed, which is
                                    // 30 steps.
                                    while (elapsed<3000)
                                    {
                                        sleep(100);
                                        elapsed=elapsed+100;

                                    }
                                } catch  (Exception e) {
                                    //do nothing
                                }
                                finally{
                                    // Started on the main thread, where onPreExecute shows the dialog.
                                    scrollView.post(() -> new LoadMoreTask().execute());
                                }
                            }
                        };
                        t.start();
                    }
                }
            }
        });
    }

    /**
     * doInBackground does nothing. The dialog is shown in onPreExecute, and the items are copied
     * in onPostExecute, both on the main thread.
     */
    public class LoadMoreTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any exception from show is printed, and the load still goes ahead.
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs from onPostExecute on the main thread, because imageItems is the adapter's list.
        protected Void loadMoreItems(Void... voids) {

            try {

                // Number of items not yet copied. Example: 45 in recentItems and 20 shown gives
                // 25, so indexes 20 to 39 are copied and loadedCount becomes 40. Next time it is
                // 5, so indexes 40 to 44 are copied and the sizes are equal.
                int item_size_mod = appState.recentItems.size() - appState.imageItems.size();
                Log.e("lMod", " " + item_size_mod + " " + appState.imageItems.size());
                // More than 20 left copies exactly 20. Exactly 20 or fewer goes to the else branch
                // and copies all that remain.
                if (item_size_mod > 20) {
                    Log.e("list size MT", " " + appState.recentItems.size());
                    int d = loadedCount + 20;
                    for (int k = loadedCount; k < d; k++) {
                        Log.e("value k", " " + k);
                        appState.imageItems.add(appState.recentItems.get(k));
                        loadedCount++;
                    }
                } else {
                    Log.e("list size MF", " " + appState.recentItems.size());
                    for (int k = 0; k < item_size_mod; k++)
                        appState.imageItems.add(appState.recentItems.get(loadedCount++));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {

                // Runs on the main thread, so the adapter, its list and the views are only touched
                // here, not in doInBackground.
                loadMoreItems();
                // The adapter shares imageItems, so this redraw shows the items appended just
                // before.
                adapter.notifyDataSetChanged();


                Log.e("final list", " size " + loadedCount);

                progressDialog.dismiss();

                loadingLayout.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static CategoryItemsFragment newInstance(){
        instance = new CategoryItemsFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_category_items_list, container, false);

        // The dialog is shown at once. It is closed right away when cached items exist, and
        // otherwise after 5 seconds whether or not the data has arrived.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.loading);
        progressDialog.show();

        bannerContainer = (LinearLayout)rootView.findViewById(R.id.banner_container);

        // The matching unregisterReceiver is in onDestroyView().
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver,
                new IntentFilter(AppConstants.favTattooDeletedAction));

        prefs = new PreferenceHelper(getActivity());

        loadingIndicator=(AVLoadingIndicatorView)rootView.findViewById(R.id.avInd);
        loadingLayout=(LinearLayout)rootView.findViewById(R.id.llIndicator);

        // The application object holds the item lists and flags shared by the fragments.
        appState=(BaseClass)getActivity().getApplicationContext();


        itemsList = (RecyclerView) rootView.findViewById(R.id.rvCategoryItems);

        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        itemsList.setLayoutManager(layoutManager);
        // With nested scrolling off, the grid scrolls with the NestedScrollView, whose scroll
        // events drive the paging.
        itemsList.setNestedScrollingEnabled(false);

        loadMsgView = (TextView)rootView.findViewById(R.id.tvLoadMsg);
        loadMsgView.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        // The load message stays visible until the preference loadMsgKey is true, and a missing
        // value counts as false.
        if(prefs.getBoolean(AppConstants.loadMsgKey, false))
            loadMsgView.setVisibility(View.GONE);
        else
            loadMsgView.setVisibility(View.VISIBLE);


        scrollView=(NestedScrollView)rootView.findViewById(R.id.nvMain);

        // Items from an earlier load are reused without a Firebase call; paging goes on after them.
        if(appState.imageItems.size()!=0)
        {
            // The next page starts right after the items already shown.
            loadedCount = appState.imageItems.size();
            adapter = new CategoryAdapter(this,appState.imageItems,appState);
            itemsList.setAdapter(adapter);
            progressDialog.dismiss();
        }
        else{
            loadCategories();

            new Handler().postDelayed(() -> progressDialog.dismiss(), 5000);
        }

        attachScrollListener();

        // Runs on every view creation, but loadBannerAd only runs when the 10 second gate allows.
        reloadIfStale();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void loadCategories(){
        // Both lists are filled afresh each time the data arrives.
        appState.imageItems.clear();
        categoryRef = FirebaseDatabase.getInstance().getReference().child("Categories").child("Woman");

        // A value listener fires for the first data and again on every later change at this path,
        // and each time it rebuilds both lists and sets a new adapter.
        categoryRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e("List size", " " + dataSnapshot.getChildrenCount());
                appState.recentItems.clear();
                appState.imageItems.clear();

                for (DataSnapshot cat : dataSnapshot.getChildren()) {
                    Log.e("Categories", " " + cat.getKey() + " " + cat.getValue());
                    // Each child is read as a map, and toString throws a NullPointerException if
                    // any of the five keys is missing.
                    Map<String, Object> map = (Map<String, Object>) cat.getValue();
                    FavoriteTattoo favItems = new FavoriteTattoo();
                    favItems.setName(map.get("artistName").toString());
                    favItems.setUrl(map.get("imageUrl").toString());
                    favItems.setCategory(map.get("category").toString());
                    favItems.setLink(map.get("tattooLink").toString());
                    favItems.setDownloads(map.get("downloads").toString());
                    // Every item starts with its favorite flag set to "NO".
                    favItems.setFavorite("NO");
                    appState.recentItems.add(favItems);
                }
                // Reversed so that the last child of the snapshot comes first in the grid.
                Collections.reverse(appState.recentItems);

                Log.e("list size", " " + appState.recentItems.size());

                // The first batch is at most 20, and loadedCount counts the items copied.
                for (int k = 0; k < 20 && k < appState.recentItems.size(); k++) {
                    // Example: 45 items copy indexes 0 to 19 and set loadedCount to 20, while 7
                    // items copy 0 to 6 and set it to 7. An empty snapshot leaves both lists
                    // empty.
                    appState.imageItems.add(appState.recentItems.get(k));
                    loadedCount = k + 1;
                }
                // specify an adapter

                adapter = new CategoryAdapter(CategoryItemsFragment.this, appState.imageItems, appState);
                itemsList.setAdapter(adapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    // Loads the banner ad once the interval since the last load has passed
    public void reloadIfStale() {
        // lastLoadTime starts at 0, so the first call in the process always loads. Any later call,
        // from any instance, within 10 000 ms of the last load is skipped.
        long seconds = 10 ;

        if (System.currentTimeMillis() - lastLoadTime > (seconds * 1000)) {
            lastLoadTime = System.currentTimeMillis();
            loadBannerAd();
        }
    }

    // Refreshes the adapter when the shared flag is set
    @Override
    public void onResume() {
        super.onResume();
        Log.e("resume", "called");

        // isAdsEnabled works as a one-shot flag: one resume redraws the grid and clears it.
        if(appState.isAdsEnabled)
        {
            adapter.notifyDataSetChanged();
            appState.isAdsEnabled=false;
        }
    }

    @Override
    public void onDestroyView() {
        // adView stays null when reloadIfStale skipped the load for this instance.
        if (adView != null) {
            adView.destroy();
        }

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }
}
