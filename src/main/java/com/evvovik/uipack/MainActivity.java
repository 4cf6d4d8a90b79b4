/*
 * Runs a screen with a navigation drawer whose sections are nine fragments sharing one container.
 * onCreate builds the toolbar and drawer, then adds every fragment in a single transaction,
 * hidden, and shows the apply section first. Each later drawer pick goes through showFragment,
 * which hides all nine, shows one and sets the toolbar title, while the rate item instead opens a
 * store page in another app. On about one start in three an interstitial ad is requested and shown
 * as soon as it arrives, and the back key asks before sending the user to the home screen.
 */
package com.evvovik.uipack;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvovik.uipack.Fragment.AboutFragment;
import com.evvovik.uipack.Fragment.ApplyFragment;
import com.evvovik.uipack.Fragment.FAQsFragment;
import com.evvovik.uipack.Fragment.IconFragment;
import com.evvovik.uipack.Fragment.RateIt;
import com.evvovik.uipack.Fragment.SetttingFragment;
import com.evvovik.uipack.Fragment.SocialFragment;
import com.evvovik.uipack.IconRequestFragment.IconRequestFragment;
import com.evvovik.uipack.Wallpaper.CategoryFragment;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

	/**
	 * The drawer and its toggle are assigned in setupNavigationView and used later by the item
	 * listener and onOptionsItemSelected to open or close the drawer.
	 */
	DrawerLayout layout;
	NavigationView view;
	ActionBarDrawerToggle toggle;
	/**
	 * Title view inside the toolbar, assigned by setupToolbar and rewritten by showFragment, so
	 * setupToolbar must run before any section is switched.
	 */
	TextView textView;
	private InterstitialAd interstitialAds;
	/**
	 * Each section is created once in onCreate and then reused; showFragment hides all of these
	 * references, so every one must be non-null and already added before a switch.
	 */
	ApplyFragment apply;
	IconFragment icon;
	IconRequestFragment iconreq;
	CategoryFragment wallpaper;
	SetttingFragment setting;
	FAQsFragment faqs;
	SocialFragment social;
	AboutFragment about;
	RateIt rateit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setTheme(R.style.AppTheme_PopupOverlay);
		Intent i = getIntent();
		i.getStringExtra("phone");

		Random random = new Random();
		// nextInt(3) yields 0, 1 or 2 with equal chance, so only a draw of 2 loads the ad, which
		// is roughly one launch in three.
		int ran = random.nextInt(3);

		if (ran == 2) {
			firsttimeloadad();
		}

		// The toolbar becomes the support action bar here, before setupActionToggle calls
		// getSupportActionBar to enable the home button, so these two calls must stay in this
		// order.
		setupToolbar();
		setupNavigationView();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		apply = new ApplyFragment();
		icon = new IconFragment();
		iconreq = new IconRequestFragment();
		wallpaper = new CategoryFragment();
		setting = new SetttingFragment();
		faqs = new FAQsFragment();
		social = new SocialFragment();
		about = new AboutFragment();
		rateit = new RateIt();

		// Each fragment is added exactly once here; showFragment only hides and shows them, so all
		// nine must be added before any menu item is picked. Sections restored from saved state are
		// removed, so a recreated activity holds only these nine.
		for (Fragment restored : fragmentManager.getFragments())
			fragmentTransaction.remove(restored);
		fragmentTransaction.add(R.id.container_body, apply);
		fragmentTransaction.add(R.id.container_body, icon);
		fragmentTransaction.add(R.id.container_body, iconreq);
		fragmentTransaction.add(R.id.container_body, wallpaper);
		fragmentTransaction.add(R.id.container_body, setting);
		fragmentTransaction.add(R.id.container_body, faqs);
		fragmentTransaction.add(R.id.container_body, social);
		fragmentTransaction.add(R.id.container_body, about);
		fragmentTransaction.add(R.id.container_body, rateit);

		// Every section is hidden and then apply is shown in the same transaction; the show comes
		// after apply's hide, so apply is the only visible section at start.
		fragmentTransaction.hide(apply);
		fragmentTransaction.hide(icon);
		fragmentTransaction.hide(iconreq);
		fragmentTransaction.hide(wallpaper);
		fragmentTransaction.hide(setting);
		fragmentTransaction.hide(faqs);
		fragmentTransaction.hide(social);
		fragmentTransaction.hide(about);
		fragmentTransaction.hide(rateit);
		fragmentTransaction.show(apply);

		// Allowing state loss lets the commit go through even after state was saved, at the cost
		// that such a change may not be kept if the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();

	}

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		textView = toolbar.findViewById(R.id.tv_tital);
		textView.setText("Launcher");
		setSupportActionBar(toolbar);
		// The built-in title is turned off so only the custom text view in the toolbar shows a
		// title.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	private void setupNavigationView() {
		layout = findViewById(R.id.drawer_layout);
		view = findViewById(R.id.navigation);

		setupActionToggle();

		// Item picks are only handled when the layout contains a navigation view; without one no
		// listener is set.
		if (view != null) {
			setupNavigatonItemList(view);
		}
	}

	private void setupActionToggle() {
		// Ties the drawer to the action bar's home button, and syncState afterwards draws the
		// indicator to match the drawer's current open or closed state.
		toggle = new ActionBarDrawerToggle(this, layout, R.string.open_drawer,
				R.string.close_drawer) {

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}

		};
		layout.setDrawerListener(toggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toggle.syncState();
	}

	/**
	 * Hiding all nine first means the visible section need not be tracked: picking icon while faqs
	 * shows hides both, then the show call leaves icon alone visible.
	 */
	private void showFragment(Fragment fragment, String titale) {

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		fragmentTransaction.hide(apply);
		fragmentTransaction.hide(icon);
		fragmentTransaction.hide(iconreq);
		fragmentTransaction.hide(wallpaper);
		fragmentTransaction.hide(setting);
		fragmentTransaction.hide(faqs);
		fragmentTransaction.hide(social);
		fragmentTransaction.hide(about);
		fragmentTransaction.hide(rateit);
		fragmentTransaction.show(fragment);

		textView.setText(titale);
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void setupNavigatonItemList(NavigationView view) {

		view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

			@Override
			public boolean onNavigationItemSelected(MenuItem menu) {

				// The picked item is checked so the drawer highlights it, and titale is filled in
				// per case before being passed to showFragment.
				menu.setChecked(true);
				String titale = "";

				switch (menu.getItemId()) {
				case R.id.apply:
					titale = getString(R.string.title_apply);
					showFragment(apply, titale);
					break;
				case R.id.icon:
					titale = getString(R.string.title_icon);
					showFragment(icon, titale);
					break;
				case R.id.icon_request:
					titale = getString(R.string.title_icon_request);
					showFragment(iconreq, titale);
					break;
				case R.id.wallpaper:
					titale = getString(R.string.title_wallpaper);
					showFragment(wallpaper, titale);
					break;

				case R.id.setting:
					titale = getString(R.string.title_setting);
					showFragment(setting, titale);
					break;
				case R.id.faqs:
					titale = getString(R.string.title_faqs);
					showFragment(faqs, titale);
					break;
				case R.id.social:
					titale = getString(R.string.title_social);
					showFragment(social, titale);
					break;
				case R.id.about:
					titale = getString(R.string.title_about);
					showFragment(about, titale);
					break;
				// The rate item shows no fragment; it starts a view intent so whatever app handles
				// the store address opens it.
				case R.id.rateit:
					titale = getString(R.string.title_rate);
					String url = "https://play.google.com/store?hl=en";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
					break;
				}
				// Every pick, including an id that matches no case, closes the drawer and reports
				// the event as handled.
				layout.closeDrawers();
				return true;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back opens a yes or no prompt; it is cancelable, so tapping outside dismisses it, and No
		// has no listener, so it only closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage("Are you sure you want to Exit?")
				.setCancelable(true)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									final DialogInterface dialog,
									final int id) {

								// Yes brings up the home screen as a new task and finishes this
								// activity, so the app leaves the foreground.
								Intent i = new Intent(Intent.ACTION_MAIN);
								i.addCategory(Intent.CATEGORY_HOME);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
								finish();
							}
						}).setNegativeButton("No", null).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// The apply id opens the drawer and returns true; any other item is checked, given the
		// activity title, closes the drawer and returns what the toggle reports for it, which is
		// how the home button is handled.
		boolean toggleSelected = true;

		switch (id) {
		case R.id.apply:
			layout.openDrawer(GravityCompat.START);
			break;
		default:
			item.setChecked(true);
			item.setTitle(getTitle());
			layout.closeDrawers();
			toggleSelected = toggle.onOptionsItemSelected(item);
			break;
		}
		return toggleSelected;

	}

	/**
	 * Builds an interstitial with the ad unit id from resources and requests it; the listener
	 * shows it the moment it loads, whatever screen is showing then.
	 */
	public void firsttimeloadad() {
		interstitialAds = new InterstitialAd(getApplicationContext());
		interstitialAds.setAdUnitId(getResources().getString(
				R.string.intersial_id));
		interstitialAds.loadAd(new AdRequest.Builder().build());
		interstitialAds.setAdListener(new ToastAdListener(
				getApplicationContext()) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// show is called only once isLoaded confirms an ad is ready.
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
