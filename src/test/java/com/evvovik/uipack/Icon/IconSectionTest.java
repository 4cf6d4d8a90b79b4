/*
 * Opens the Icon section of MainActivity under Robolectric and checks each of its four tabbed
 * grids: the tab label, the item count, one sample cell's title and drawable, and that tapping a
 * cell shows a detail dialog which its negative button dismisses. Each test switches tabs through
 * showGrid, which lets the pager settle before it looks the grid up.
 */
package com.evvovik.uipack.Icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovik.uipack.MainActivity;
import com.evvovik.uipack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IconSectionTest {
    /**
     * Grid view ids in tab order, so GRIDS[i] is the grid that tab i shows.
     */
    private static final int[] GRIDS = {R.id.icons_grid_google, R.id.icons_grid_app, R.id.icons_grid_game, R.id.icons_grid_date};
    private MainActivity activity;

    @Before
    public void openIconSection() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.icon, 0);
        // Runs the posted fragment transactions so the Icon section is on screen before any test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the grid's tab, as a user's tap on it does, and returns the grid. */
    private GridView showGrid(int tab) {
        ((TabLayout) activity.findViewById(R.id.icon_tabs)).getTabAt(tab).select();
        // Lets the pager create and attach the selected page before its grid is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(GRIDS[tab]);
    }

    private static int drawableOf(View view, int id) {
        // Robolectric's shadow remembers the resource id a drawable was created from, and the
        // tests compare that id with R.drawable ids.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theFourGridsShowTheirIcons() {
        String[] tabs = {"Google", "Application", "Game", "Date"};
        int[] counts = {19, 43, 21, 155};
        // The cell checked in each grid: the first Google cell, and for Application and Date the
        // last cell. For example, Application has 43 items, so cell 42 is its last.
        int[] cells = {0, 42, 16, 154};
        String[] titles = {"Google ", "Whats App", "Fallout", "business calendar 31"};
        int[] drawables = {R.drawable.google_alt_5, R.drawable.whats__app, R.drawable.fallout_shelter, R.drawable.business_calendar_31};
        TabLayout tabLayout = activity.findViewById(R.id.icon_tabs);
        for (int i = 0; i < GRIDS.length; i++) {
            GridView grid = showGrid(i);
            assertEquals(tabs[i], tabLayout.getTabAt(i).getText().toString());
            assertEquals(counts[i], grid.getAdapter().getCount());
            // A null convertView asks for a freshly built cell, with no recycled view to reuse.
            View cell = grid.getAdapter().getView(cells[i], null, grid);
            assertEquals(titles[i], textOf(cell, R.id.icon_title));
            assertEquals(drawables[i], drawableOf(cell, R.id.icon_image));
        }
    }

    @Test
    public void tappedCellOpensItsDetailDialogWhichItsButtonCloses() {
        int[] cells = {5, 8, 16, 62};
        String[] titles = {"Maps", "Facebook", "Fallout", "calendar 1"};
        int[] drawables = {R.drawable.google_maps, R.drawable.facebook, R.drawable.fallout_shelter, R.drawable.calendar2_1};
        for (int i = 0; i < GRIDS.length; i++) {
            GridView grid = showGrid(i);
            // Position and id are passed as equal values, which matches an adapter whose item id
            // is its position.
            grid.performItemClick(null, cells[i], cells[i]);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(titles[i], textOf(dialog.getWindow().getDecorView(), R.id.text_aleart));
            assertEquals(drawables[i], drawableOf(dialog.getWindow().getDecorView(), R.id.image_aleart));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }
}
