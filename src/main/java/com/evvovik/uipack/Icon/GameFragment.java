/*
 * Shows a grid of 21 game icons and, on a tap, a dialog with that icon's title and image. The
 * titles come from web and the images from imageId, which are paired by index. onCreateView fills
 * myList_game from them through getDataInList, attaches it to the grid through the adapter and
 * sets the click handler. On roughly a third of views, firsttimeloadad requests an interstitial
 * that is shown from its loaded callback.
 */
package com.evvovik.uipack.Icon;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvovik.uipack.R;
import com.evvovik.uipack.ToastAdListener;

import java.util.ArrayList;
import java.util.Random;

public class GameFragment extends Fragment {

    GridView lvDetail;
    GridView grid;
    /**
     * Filled only by getDataInList, which clears it first; it is kept across views as a field.
     */
    ArrayList myList_game = new ArrayList();
    private InterstitialAd interstitialAds;

    /**
     * Titles matching imageId position for position (21 each). Reordering or inserting in one
     * array without the other shifts every later pairing by one.
     */
    String[] web = {
            "Angrybirds rio", "Angrybirds stella", "Boom beach", "Candy crush",
            "Candy crush soda", "Clumsy bird","Cut the rope", "Flixster",
            "Flixster digital","Hayday","Hill climb racing", "Line pongpongpong",
            "Momentcam", "Temple run", "Bad Piggies","Bumbee","Fallout", "Fruit ninja",
            "media monkey","Soccer","Terraria"
    };
    /**
     * Drawables read at the same index as web, both in getDataInList and in the click dialog.
     */
    private int[] imageId = {
            R.drawable.angrybirds_rio,
            R.drawable.angrybirds_stella,
            R.drawable.boom_beach,
            R.drawable.candy_crush,
            R.drawable.candy_crush_soda,
            R.drawable.clumsy_bird,
            R.drawable.cut_the_rope,
            R.drawable.flixster,
            R.drawable.flow_frenzy_bridges,
            R.drawable.hayday,
            R.drawable.hill_climb_racing,
            R.drawable.line_pongpongpong,
            R.drawable.momentcam,
            R.drawable.temple_run,
            R.drawable.bad_piggies,
            R.drawable.bumbee,
            R.drawable.fallout_shelter,
            R.drawable.fruit_ninja,
            R.drawable.media__monkey,
            R.drawable.soccer,
            R.drawable.terraria
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        lvDetail = view.findViewById(R.id.icons_grid_game);
        getDataInList();
        lvDetail.setAdapter(new GameIcon(getContext(), myList_game));
        lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater lInflater = getActivity().getLayoutInflater();
                View dialogView = lInflater.inflate(R.layout.alert_label_editor,null);
                dialogBuilder.setView(dialogView);
                TextView text = dialogView.findViewById(R.id.text_aleart);
                text.setText(web[position]);
                ImageView img = dialogView.findViewById(R.id.image_aleart);
                img.setImageResource(imageId[position]);
                dialogBuilder.create();
                // The empty listener is enough, since the dialog dismisses itself on a button
                // press. show() creates a dialog from the builder and displays it.
                dialogBuilder.setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
            }
        });
        // show an interstitial roughly one time in three
        Random rand = new Random();
        // A new roll on each onCreateView: 0 or 1 skips the ad and 2 requests one.
        int randomNum = rand.nextInt(3);
        if (randomNum == 2 ) {
            firsttimeloadad();
        }


        return view;
    }
    private void getDataInList() {
        // Clearing prevents a recreated view from appending a second set of 21 entries to the list
        // it keeps.
        myList_game.clear();
        // Bounded by web.length while also reading imageId[i], so imageId must be at least as long
        // as web.
        for(int i=0;i<web.length;i++){
            ListData ld=new ListData();
            ld.setTitle(web[i]);
            ld.setImgResId(imageId[i]);
            myList_game.add(ld);
        }
    }

    public void firsttimeloadad() {
        // Replaces any earlier ad object in the field and loads a new one with the unit id from
        // the string resource intersial_id.
        interstitialAds = new InterstitialAd(getActivity().getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());


        interstitialAds.setAdListener(new ToastAdListener(getActivity().getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad appears only from this callback after a successful load; if loading
                // fails, only the parent listener's handling runs.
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
