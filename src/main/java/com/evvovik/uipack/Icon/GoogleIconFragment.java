/*
 * Builds a grid of icons from two arrays, a title array and a drawable-id array that are paired by
 * index, and opens a dialog with the title and picture of the tapped icon. onCreateView inflates
 * the layout, fills the list through getDataInList, hands that list to the grid's adapter and then
 * installs the click listener. The click handler reads the two arrays directly by position, so the
 * arrays and the list must keep the same order and length.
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

import com.evvovik.uipack.R;

import java.util.ArrayList;

public class GoogleIconFragment extends Fragment {
    GridView lvDetail;
    /**
     * Holds one ListData per array index; only getDataInList fills it.
     */
    ArrayList myList_google = new ArrayList();
    /**
     * Titles, where index i pairs with imageId[i]; trailing spaces in some entries appear as is in
     * the dialog text.
     */
    String[] web = {"Google ",
            "Analytics",
            "Authenticator",
            "Camera",
            "Goggles",
            "Maps",
            "Plus",
            "Settings",
            "Street",
            "Translate",
            "Wallet",
            "Hangouts",
            "Cardboard ",
            "My racks ",
            "Firefox",
            "Flashify",
            "docs",
            "fit",
            "social"
    };
    /**
     * Drawable ids in the same order as web; each array has 19 entries.
     */
    int[] imageId = {
            R.drawable.google_alt_5,
            R.drawable.google_analytics_alt,
            R.drawable.google_authenticator,
            R.drawable.google_camera_alt,
            R.drawable.google_goggles,
            R.drawable.google_maps,
            R.drawable.google_plus_alt_2,
            R.drawable.google_settings,
            R.drawable.google_street_view,
            R.drawable.google_translate_alt,
            R.drawable.google_wallet,
            R.drawable.hangouts,
            R.drawable.cardboard_alt,
            R.drawable.my__tracks_alt,
            R.drawable.firefox_alt,
            R.drawable.flashify,
            R.drawable.google_docs,
            R.drawable.google_fit,
            R.drawable.google_social
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_one, container, false);
        lvDetail = view.findViewById(R.id.icons_grid_google);
        // Runs before setAdapter so the adapter receives the complete list.
        getDataInList();
        lvDetail.setAdapter(new GoogleAdepter(getContext(), myList_google));

        lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // The parent is null because the builder attaches the view through setView.
                View dialogView = inflater.inflate(R.layout.alert_label_editor, null);
                builder.setView(dialogView);

                TextView Tvalue = dialogView.findViewById(R.id.text_aleart);
                Tvalue.setText(web[position]);

                ImageView imageView = dialogView.findViewById(R.id.image_aleart);
                imageView.setImageResource(imageId[position]);

                builder.create();

                // The empty handler leaves the default behaviour, in which a button click
                // dismisses the dialog; show() builds and displays it.
                builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });

        return view;

    }

    private void getDataInList()
    {
        // Clearing first keeps a repeated onCreateView from appending a second copy of every
        // entry.
        myList_google.clear();
        // The bound is web.length, so imageId must be at least as long or imageId[i] throws.
        for (int i = 0; i < web.length; i++)
        {
            ListData ld = new ListData();
            ld.setTitle( web[i]);
            ld.setImgResId( imageId[i]);
            myList_google.add(ld);
        }
    }
}
