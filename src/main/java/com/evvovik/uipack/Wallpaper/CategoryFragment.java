/*
 * Shows wallpaper categories in a two-column grid and, on about one view creation in three, loads
 * and shows an interstitial ad. onCreateView inflates the layout into the view field, and init
 * needs that field to find its children, so init must run after inflation. Category names and
 * their ids come from two string-array resources that are paired by index and handed to
 * CategoryGridAdapter.
 */
package com.evvovik.uipack.Wallpaper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvovik.uipack.R;
import com.evvovik.uipack.ToastAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class CategoryFragment extends Fragment {
    View view;
    RecyclerView wallpapergrid;
    CategoryGridAdapter categoryGridAdapter;
    GridLayoutManager mLayoutManager;
    ProgressBar pb;
    private InterstitialAd interstitialAds;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category, container, false);
        // Must follow inflation, because init finds its children through the view field.
        init();
        Random rn = new Random();
        // nextInt(3) gives 0, 1 or 2, so only a 2 (about one time in three) loads an ad.
        int answer = rn.nextInt(3);
        if(answer==2){
            firsttimeloadad();
        }
        return view;
    }

    public void init() {
        pb = view.findViewById(R.id.pb);
        wallpapergrid = view.findViewById(R.id.wallpapergrid);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The spacing dimension is converted to pixels and passed to DividerItemDecoration to
        // space the cells.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.space);
        wallpapergrid.addItemDecoration(new DividerItemDecoration(spacingInPixels));
        wallpapergrid.setLayoutManager(mLayoutManager);

        ArrayList<String> category = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.category)));
        // The id array must be at least as long as the category array, because the adapter reads
        // id.get(position) for each tapped category.
        ArrayList<String> id = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.id)));
        categoryGridAdapter = new CategoryGridAdapter(getActivity(), category, wallpapergrid, id);
        wallpapergrid.setAdapter(categoryGridAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers an onResume that runs before init; the refresh rebinds the rows
        // against the same lists.
        if (null != categoryGridAdapter) categoryGridAdapter.notifyDataSetChanged();

    }
    public void firsttimeloadad() {
        // Needs the fragment to be attached, since the application context comes through
        // getActivity(); the ad is shown as soon as it loads.
        interstitialAds = new InterstitialAd(getActivity().getApplicationContext());

        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getActivity().getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
}
