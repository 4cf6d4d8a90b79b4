package com.evvovik.uipack;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host: launches MainActivity under Robolectric and prints what is on the
 * screen. Run it with `mvn -q test -Dtest=Launch` (README); no test run picks it up by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.tv_tital)).getText());
        for (Fragment section : activity.getSupportFragmentManager().getFragments()) {
            if (!section.isHidden()) {
                System.out.println("On screen: " + section.getClass().getSimpleName() + " \""
                        + ((TextView) section.getView()).getText() + "\"");
            }
        }
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navigation)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer: " + drawer.getItem(i).getTitle());
        }
    }
}
