/*
 * Shows a grid of 155 calendar icons, five runs of 31 day numbers each, and opens a dialog with
 * the tapped icon's title and image. Titles in web and drawables in imageId are parallel arrays
 * read at the same index. onCreateView builds myList_date from them through getDataInList and
 * hands it to the grid adapter. The click handler reads the arrays again by grid position. With
 * odds of one in three, it also loads an interstitial that firsttimeloadad shows as soon as
 * loading finishes.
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

public class DateFragment extends Fragment {
    GridView lvDetail;
    /**
     * Holds the ListData entries for the grid adapter. It is kept between views and emptied by
     * getDataInList before refilling.
     */
    ArrayList myList_date = new ArrayList();
    private InterstitialAd interstitialAds;

    /**
     * The 155 titles fall into five blocks of 31 in this order: indices 0-30 calendar, 31-61 today
     * calendar, 62-92 calendar again, 93-123 sunrisecal, 124-154 business calendar. Titles in the
     * first and third blocks are identical, so a title alone does not identify an icon; only the
     * index does. For example, index 62 is "calendar 1", the same text as index 0.
     */
    String[] web = {
    "calendar 1", "calendar 2","calendar 3",
    "calendar 4", "calendar 5","calendar 6",
    "calendar 7","calendar 8","calendar 9",
    "calendar 10", "calendar 11","calendar 12",
    "calendar 13", "calendar 14","calendar 15",
    "calendar 16", "calendar 17","calendar 18",
    "calendar 19", "calendar 20","calendar 21",
    "calendar 22", "calendar 23","calendar 24",
    "calendar 25", "calendar 26","calendar 27",
    "calendar 28", "calendar 29","calendar 30",
    "calendar 31","today calendar 1","today calendar 2",
    "today calendar 3","today calendar 4","today calendar 5",
    "today calendar 6","today calendar 7", "today calendar 8",
    "today calendar 9","today calendar 10", "today calendar 11",
    "today calendar 12","today calendar 13","today calendar 14",
    "today calendar 15","today calendar 16", "today calendar 17",
    "today calendar 18","today calendar 19","today calendar 20",
    "today calendar 21","today calendar 22","today calendar 23","today calendar 24","today calendar 25","today calendar 26",
    "today calendar 27","today calendar 28","today calendar 29","today calendar 30","today calendar 31",
    "calendar 1", "calendar 2","calendar 3",
    "calendar 4", "calendar 5","calendar 6",
    "calendar 7","calendar 8","calendar 9",
    "calendar 10", "calendar 11","calendar 12",
    "calendar 13", "calendar 14","calendar 15",
    "calendar 16", "calendar 17","calendar 18",
    "calendar 19", "calendar 20","calendar 21",
    "calendar 22", "calendar 23","calendar 24",
    "calendar 25", "calendar 26","calendar 27",
    "calendar 28", "calendar 29","calendar 30",
    "calendar 31",
    "sunrisecal 1", "sunrisecal 2","sunrisecal 3",
    "sunrisecal 4", "sunrisecal 5","sunrisecal 6",
    "sunrisecal 7","sunrisecal 8","sunrisecal 9",
    "sunrisecal 10", "sunrisecal 11","sunrisecal 12",
    "sunrisecal 13", "sunrisecal 14","sunrisecal 15",
    "sunrisecal 16", "sunrisecal 17","sunrisecal 18",
    "sunrisecal 19", "sunrisecal 20","sunrisecal 21",
    "sunrisecal 22", "sunrisecal 23","sunrisecal 24",
    "sunrisecal 25", "sunrisecal 26","sunrisecal 27",
    "sunrisecal 28", "sunrisecal 29","sunrisecal 30",
    "sunrisecal 31",
    "business calendar 1", "business calendar 2","business calendar 3",
    "business calendar 4", "business calendar 5","business calendar 6",
    "business calendar 7","business calendar 8","business calendar 9",
    "business calendar 10", "business calendar 11","business calendar 12",
    "business calendar 13", "business calendar 14","business calendar 15",
    "business calendar 16", "business calendar 17","business calendar 18",
    "business calendar 19", "business calendar 20","business calendar 21",
    "business calendar 22", "business calendar 23","business calendar 24",
    "business calendar 25", "business calendar 26","business calendar 27",
    "business calendar 28", "business calendar 29","business calendar 30",
    "business calendar 31"

    };


    /**
     * Follows the same five blocks as web, so each drawable sits at its title's index. Index 31
     * pairs "today calendar 1" with today_calendar2_1, and index 62 pairs "calendar 1" with
     * calendar2_1, not calendar_1. Both arrays must stay 155 long and be edited in step, because
     * one index is used for both.
     */
    private int[] imageId = {
            R.drawable.calendar_1,
            R.drawable.calendar_2,
            R.drawable.calendar_3,
            R.drawable.calendar_4,
            R.drawable.calendar_5,
            R.drawable.calendar_6,
            R.drawable.calendar_7,
            R.drawable.calendar_8,
            R.drawable.calendar_9,
            R.drawable.calendar_10,
            R.drawable.calendar_11,
            R.drawable.calendar_12,
            R.drawable.calendar_13,
            R.drawable.calendar_14,
            R.drawable.calendar_15,
            R.drawable.calendar_16,
            R.drawable.calendar_17,
            R.drawable.calendar_18,
            R.drawable.calendar_19,
            R.drawable.calendar_20,
            R.drawable.calendar_21,
            R.drawable.calendar_22,
            R.drawable.calendar_23,
            R.drawable.calendar_24,
            R.drawable.calendar_25,
            R.drawable.calendar_26,
            R.drawable.calendar_27,
            R.drawable.calendar_28,
            R.drawable.calendar_29,
            R.drawable.calendar_30,
            R.drawable.calendar_31,
            R.drawable.today_calendar2_1,
            R.drawable.today_calendar2_2,
            R.drawable.today_calendar2_3,
            R.drawable.today_calendar2_4,
            R.drawable.today_calendar2_5,
            R.drawable.today_calendar2_6,
            R.drawable.today_calendar2_7,
            R.drawable.today_calendar2_8,
            R.drawable.today_calendar2_9,
            R.drawable.today_calendar2_10,
            R.drawable.today_calendar2_11,
            R.drawable.today_calendar2_12,
            R.drawable.today_calendar2_13,
            R.drawable.today_calendar2_14,
            R.drawable.today_calendar2_15,
            R.drawable.today_calendar2_16,
            R.drawable.today_calendar2_17,
            R.drawable.today_calendar2_18,
            R.drawable.today_calendar2_19,
            R.drawable.today_calendar2_20,
            R.drawable.today_calendar2_21,
            R.drawable.today_calendar2_22,
            R.drawable.today_calendar2_23,
            R.drawable.today_calendar2_24,
            R.drawable.today_calendar2_25,
            R.drawable.today_calendar2_26,
            R.drawable.today_calendar2_27,
            R.drawable.today_calendar2_28,
            R.drawable.today_calendar2_29,
            R.drawable.today_calendar2_30,
            R.drawable.today_calendar2_31,
            R.drawable.calendar2_1,
            R.drawable.calendar2_2,
            R.drawable.calendar2_3,
            R.drawable.calendar2_4,
            R.drawable.calendar2_5,
            R.drawable.calendar2_6,
            R.drawable.calendar2_7,
            R.drawable.calendar2_8,
            R.drawable.calendar2_9,
            R.drawable.calendar2_10,
            R.drawable.calendar2_11,
            R.drawable.calendar2_12,
            R.drawable.calendar2_13,
            R.drawable.calendar2_14,
            R.drawable.calendar2_15,
            R.drawable.calendar2_16,
            R.drawable.calendar2_17,
            R.drawable.calendar2_18,
            R.drawable.calendar2_19,
            R.drawable.calendar2_20,
            R.drawable.calendar2_21,
            R.drawable.calendar2_22,
            R.drawable.calendar2_23,
            R.drawable.calendar2_24,
            R.drawable.calendar2_25,
            R.drawable.calendar2_26,
            R.drawable.calendar2_27,
            R.drawable.calendar2_28,
            R.drawable.calendar2_29,
            R.drawable.calendar2_30,
            R.drawable.calendar2_31,
            R.drawable.sunrisecal_1,
            R.drawable.sunrisecal_2,
            R.drawable.sunrisecal_3,
            R.drawable.sunrisecal_4,
            R.drawable.sunrisecal_5,
            R.drawable.sunrisecal_6,
            R.drawable.sunrisecal_7,
            R.drawable.sunrisecal_8,
            R.drawable.sunrisecal_9,
            R.drawable.sunrisecal_10,
            R.drawable.sunrisecal_11,
            R.drawable.sunrisecal_12,
            R.drawable.sunrisecal_13,
            R.drawable.sunrisecal_14,
            R.drawable.sunrisecal_15,
            R.drawable.sunrisecal_16,
            R.drawable.sunrisecal_17,
            R.drawable.sunrisecal_18,
            R.drawable.sunrisecal_19,
            R.drawable.sunrisecal_20,
            R.drawable.sunrisecal_21,
            R.drawable.sunrisecal_22,
            R.drawable.sunrisecal_23,
            R.drawable.sunrisecal_24,
            R.drawable.sunrisecal_25,
            R.drawable.sunrisecal_26,
            R.drawable.sunrisecal_27,
            R.drawable.sunrisecal_28,
            R.drawable.sunrisecal_29,
            R.drawable.sunrisecal_30,
            R.drawable.sunrisecal_31,
            R.drawable.business_calendar_1,
            R.drawable.business_calendar_2,
            R.drawable.business_calendar_3,
            R.drawable.business_calendar_4,
            R.drawable.business_calendar_5,
            R.drawable.business_calendar_6,
            R.drawable.business_calendar_7,
            R.drawable.business_calendar_8,
            R.drawable.business_calendar_9,
            R.drawable.business_calendar_10,
            R.drawable.business_calendar_11,
            R.drawable.business_calendar_12,
            R.drawable.business_calendar_13,
            R.drawable.business_calendar_14,
            R.drawable.business_calendar_15,
            R.drawable.business_calendar_16,
            R.drawable.business_calendar_17,
            R.drawable.business_calendar_18,
            R.drawable.business_calendar_19,
            R.drawable.business_calendar_20,
            R.drawable.business_calendar_21,
            R.drawable.business_calendar_22,
            R.drawable.business_calendar_23,
            R.drawable.business_calendar_24,
            R.drawable.business_calendar_25,
            R.drawable.business_calendar_26,
            R.drawable.business_calendar_27,
            R.drawable.business_calendar_28,
            R.drawable.business_calendar_29,
            R.drawable.business_calendar_30,
            R.drawable.business_calendar_31
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves attaching the view to the fragment manager;
        // container still supplies the layout params.
        View view = inflater.inflate(R.layout.fragment_date, container, false);
        lvDetail = view.findViewById(R.id.icons_grid_date);

        // Fills myList_date before the adapter is created from it, so the grid has all 155 entries
        // from its first layout.
        getDataInList();
        lvDetail.setAdapter(new DateIcon(getContext(), myList_date));

        lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater lInflater = getActivity().getLayoutInflater();
                // Inflated with no parent because the dialog becomes the view's container once
                // setView attaches it.
                View dialogView = lInflater.inflate(R.layout.alert_label_editor,null);
                dialogBuilder.setView(dialogView);
                TextView text = dialogView.findViewById(R.id.text_aleart);
                text.setText(web[position]);
                ImageView img = dialogView.findViewById(R.id.image_aleart);
                img.setImageResource(imageId[position]);
                dialogBuilder.create();
                // The listener is empty; pressing the button closes the dialog on its own, so it
                // acts as a close button. show() builds a dialog from the builder and displays it,
                // separately from the create() call above.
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
        // Values 0 and 1 skip the ad and only 2 triggers it. The roll is new on each onCreateView,
        // so returning to the fragment can show another ad.
        int randomNum = rand.nextInt(3);
        if (randomNum == 2) {
            firsttimeloadad();
        }

        return view;
    }
    private void getDataInList() {
        // Because myList_date is a field, clearing it stops a rebuilt view from showing 310
        // entries instead of 155.
        myList_date.clear();
        // The loop is bounded by web.length and also reads imageId[i], so imageId must have at
        // least as many entries as web. Otherwise the call throws ArrayIndexOutOfBoundsException
        // before the grid is set up.
        for(int i=0;i<web.length;i++){
            ListData ld=new ListData();
            ld.setTitle(web[i]);
            ld.setImgResId(imageId[i]);
            myList_date.add(ld);
        }
        // Writes the title count to standard output; with the current arrays it prints
        // "===Date===155".
        System.out.println("===Date==="+web.length);
    }


    public void firsttimeloadad() {
        // Each call makes a new ad object on the application context and drops any previous one
        // held in the field. The ad unit id is read from the string resource intersial_id.
        interstitialAds = new InterstitialAd(getActivity().getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());


        interstitialAds.setAdListener(new ToastAdListener(getActivity().getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                // Calls the parent handling first, then shows the ad only if it reports itself
                // loaded.
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure, nothing is shown and only the parent listener's handling runs with
                // the error code.
                super.onAdFailedToLoad(errorCode);
            }
        });

    }
}
