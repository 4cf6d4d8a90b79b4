/*
 * Drives MainActivity under Robolectric through its drawer, toolbar, back dialog and recreation,
 * and checks which of its nine section fragments is visible and what the toolbar title says. The
 * pick and idle helpers imitate user taps and the passing of time, since Robolectric neither
 * animates nor draws. assertShownAlone is the shared check that exactly one section shows while
 * all of them stay added.
 */
package com.evvovik.uipack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so its sections exist before
        // each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks a drawer item the way a user's tap on it does. */
    private void pick(int id) {
        // Opening the drawer first and asserting that it is open lets a caller's later closed
        // check prove that the pick itself closed it.
        activity.layout.openDrawer(GravityCompat.START);
        idle();
        assertTrue(activity.layout.isDrawerOpen(GravityCompat.START));
        NavigationView navigation = activity.findViewById(R.id.navigation);
        // Runs the item's selection handling as a tap would.
        navigation.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Runs the main thread for a second of frames. Robolectric draws nothing, so each frame runs the
     * drawer's scroll step as drawing it would.
     */
    private void idle() {
        // 60 steps of 16 ms make 960 ms. Calling computeScroll after each step advances the
        // drawer's settle animation, which otherwise never moves.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.layout.computeScroll();
        }
    }

    /** The toolbar's navigation (home) button. */
    public static View navigationButton(Toolbar toolbar) {
        // Takes the first ImageButton child as the navigation button and fails the test if there
        // is none. It is public so WallpaperTest can reuse it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private String toolbarText() {
        return ((TextView) activity.findViewById(R.id.tv_tital)).getText().toString();
    }

    private void assertShownAlone(Fragment shown) {
        // All nine sections: each must stay added, and only the one passed in may be visible.
        Fragment[] sections = {activity.apply, activity.icon, activity.iconreq, activity.wallpaper, activity.setting,
                activity.faqs, activity.social, activity.about, activity.rateit};
        for (Fragment section : sections) {
            assertTrue(section.isAdded());
            // The class name is the failure message, so a failing assertion names the section that
            // is wrong.
            assertEquals(section.getClass().getSimpleName(), section == shown, !section.isHidden());
        }
    }

    @Test
    public void startsOnApplyUnderLauncher() {
        assertEquals("Launcher", toolbarText());
        assertShownAlone(activity.apply);
    }

    @Test
    public void drawerItemShowsItsSectionAloneAndClosesTheDrawer() {
        // Apply comes last, so the loop leaves the start section and ends by returning to it. ids,
        // sections and titles are matched by index.
        int[] ids = {R.id.icon, R.id.icon_request, R.id.wallpaper, R.id.setting, R.id.faqs, R.id.social, R.id.about, R.id.apply};
        Fragment[] sections = {activity.icon, activity.iconreq, activity.wallpaper, activity.setting, activity.faqs,
                activity.social, activity.about, activity.apply};
        int[] titles = {R.string.title_icon, R.string.title_icon_request, R.string.title_wallpaper, R.string.title_setting,
                R.string.title_faqs, R.string.title_social, R.string.title_about, R.string.title_apply};
        NavigationView navigation = activity.findViewById(R.id.navigation);
        for (int i = 0; i < ids.length; i++) {
            pick(ids[i]);
            assertShownAlone(sections[i]);
            assertEquals(activity.getString(titles[i]), toolbarText());
            // The picked item must also become the checked drawer entry.
            assertTrue(navigation.getMenu().findItem(ids[i]).isChecked());
            assertFalse(activity.layout.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void otherSectionsShowTheirOwnScreens() {
        // Each listed section's root view is expected to be a TextView that shows its title
        // string.
        Fragment[] sections = {activity.apply, activity.iconreq, activity.setting, activity.faqs, activity.social,
                activity.about, activity.rateit};
        int[] texts = {R.string.title_apply, R.string.title_icon_request, R.string.title_setting, R.string.title_faqs,
                R.string.title_social, R.string.title_about, R.string.title_rate};
        for (int i = 0; i < sections.length; i++) {
            assertEquals(activity.getString(texts[i]), ((TextView) sections[i].getView()).getText().toString());
        }
    }

    @Test
    public void recreatedActivityHoldsOneSetOfSections() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Recreation must not add a second set of restored sections beside the first nine.
        assertEquals(9, activity.getSupportFragmentManager().getFragments().size());
        pick(R.id.icon);
        assertShownAlone(activity.icon);
    }

    @Test
    public void rateOpensTheStoreAndKeepsTheSection() {
        pick(R.id.icon);
        // Rate it is picked while the icon section is showing. This shows that it starts a view
        // intent for the store page instead of switching the section or the title.
        pick(R.id.rateit);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store?hl=en", store.getDataString());
        assertShownAlone(activity.icon);
        assertEquals(activity.getString(R.string.title_icon), toolbarText());
        assertFalse(activity.layout.isDrawerOpen(GravityCompat.START));
    }

    private AlertDialog pressBack() {
        // Back must open the exit confirmation rather than finish the activity, so the dialog is
        // fetched and its message checked.
        activity.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Exit?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void backAsksAndYesGoesHome() {
        pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Using assertEquals on the flags means new-task must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksAndNoStays() {
        AlertDialog dialog = pressBack();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // On No, nothing is started, the activity is not finishing, and the start section is still
        // shown alone.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertShownAlone(activity.apply);
    }

    @Test
    public void optionsApplyOpensTheDrawerAndHomeTogglesIt() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The options item with the apply id must report that it was handled and must open the
        // drawer.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.apply, 0));
        idle();
        assertTrue(activity.layout.isDrawerOpen(GravityCompat.START));
        View home = navigationButton(toolbar);
        // The home button toggles the drawer: the first click closes the drawer the options item
        // opened, and the second click opens it again.
        home.performClick();
        idle();
        assertFalse(activity.layout.isDrawerOpen(GravityCompat.START));
        home.performClick();
        idle();
        assertTrue(activity.layout.isDrawerOpen(GravityCompat.START));
    }
}
