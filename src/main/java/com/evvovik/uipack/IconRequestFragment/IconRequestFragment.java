/*
 * Shows the icon request screen by inflating fragment_icon_request without attaching it, so the
 * fragment manager can add the returned view itself.
 */
package com.evvovik.uipack.IconRequestFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvovik.uipack.R;

public class IconRequestFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_icon_request, container, false);
    }
}
