/*
 * Shows a grid of 43 app icons and, when one is tapped, opens a dialog with its title and image.
 * Each title in web is paired by index with a drawable in imageId. onCreateView fills myList_app
 * through getDataInList, gives that list to the grid adapter and sets up the click handler. On
 * about a third of calls it also starts an interstitial ad through firsttimeloadad, which shows
 * the ad once it has loaded.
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

public class ApplicationFragment extends Fragment {
    GridView lvDetail;
    /**
     * This is a field, so it outlives a single view and is cleared before each rebuild.
     */
    ArrayList myList_app = new ArrayList();
    private InterstitialAd interstitialAds;

     /**
      * Entry i here is the label for drawable i in imageId, so both arrays must keep the same
      * order and length (43 each). getDataInList and the click handler both read the two arrays at
      * the same index.
      */
     String[] web = {
            "AA", "Adaway", "AdReader",
            "Ally", "Drawer", "Setting",
            "Buzzfeed", "Dropbox", "Facebook",
            "Messenger", "Hexlock","Hot or Not",
            "I Flix","Ingress","Journey",
            "Messaging","Metro bank","Nova launcher",
            "One plus two","Pandora","Retrica",
            "Screen rec","Search","Security bank",
            "Skwash","Sync me","Taggr",
            "Terminal","Tinder","Verizon voicemai",
            "Wallsplash","Wattpad","Calculator",
            "Cleaner","Cam Scanner","Dialer",
            "File Manager","Instagram","Skype",
            "Settings","Snapchat","Twitter",
            "Whats App"
    } ;
    /**
     * To add an icon, append its drawable here and its title to web at the same position.
     */
    int[] imageId = {
            R.drawable._aa,
            R.drawable.adaway,
            R.drawable.adobe_reader,
            R.drawable.ally,
            R.drawable.app_drawer,
            R.drawable.app_settings,
            R.drawable.buzzfeed,
            R.drawable.dropbox,
            R.drawable.facebook,
            R.drawable.facebook_messenger,
            R.drawable.hexlock,
            R.drawable.hot_or_not,
            R.drawable.i__flix_alt,
            R.drawable.ingress,
            R.drawable.journey,
            R.drawable.messaging,
            R.drawable.metro_bank,
            R.drawable.nova_launcher,
            R.drawable.one__plus_two,
            R.drawable.pandora,
            R.drawable.retrica,
            R.drawable.screen_recorder,
            R.drawable.search,
            R.drawable.security_bank,
            R.drawable.skwash,
            R.drawable.sync__me,
            R.drawable.taggr,
            R.drawable.terminal,
            R.drawable.tinder,
            R.drawable.verizon_voicemail,
            R.drawable.wallsplash,
            R.drawable.wattpad,
            R.drawable.calculator,
            R.drawable.c__cleaner,
            R.drawable.cam__scanner,
            R.drawable.dialer,
            R.drawable.file_manager_orange,
            R.drawable.instagram,
            R.drawable.skype,
            R.drawable.settings,
            R.drawable.snapchat_alt,
            R.drawable.twitter,
            R.drawable.whats__app
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with attachToRoot false gives the root its layout params and leaves
        // attaching to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_app, container, false);
        lvDetail = view.findViewById(R.id.icons_grid_app);
        getDataInList();
        lvDetail.setAdapter(new ApplicationIcon(getContext(), myList_app));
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
                // The listener is empty because an AlertDialog closes itself when one of its
                // buttons is pressed. show() then builds a dialog from the builder and displays
                // it.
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
        // The roll happens on every onCreateView, so each time the view is recreated the ad gets
        // another one-in-three chance.
        int randomNum = rand.nextInt(3);
        if (randomNum == 2) {
            firsttimeloadad();
        }
        return view;
    }

    private void getDataInList() {
        // Without the clear, a second onCreateView would append another 43 entries to the list it
        // keeps.
        myList_app.clear();
        // The loop runs to web.length but also reads imageId[i], so a shorter imageId would throw
        // ArrayIndexOutOfBoundsException.
        for(int i=0;i<web.length;i++){
            ListData ld=new ListData();
            ld.setTitle(web[i]);
            ld.setImgResId(imageId[i]);
            myList_app.add(ld);
        }
    }


    public void firsttimeloadad() {
        // Each call replaces the field with a new ad object bound to the application context. The
        // unit id comes from the string resource intersial_id.
        interstitialAds = new InterstitialAd(getActivity().getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());


        interstitialAds.setAdListener(new ToastAdListener(getActivity().getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown from the loaded callback, so it appears only after a successful
                // load. If loading fails, only the parent listener's handling runs.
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
