/*
 * Hosts the main transit screen: a toolbar with a search action, a navigation drawer, a four-tab
 * pager and a fragment container below it. Tab changes and drawer clicks either swap a fragment
 * into main_fragment_container or start the map, alert, store, share and mail screens. Each swap
 * writes a current_fragment code, is_stop and sometimes route into PreferenceClass, and onResume
 * reads the code back to rebuild the matching fragment and title. Search clicks go out as a local
 * "search_notify" broadcast, and an incoming "search_icon_notify" broadcast flips the search icon
 * according to the shared search_visible flag. A weather request started in onCreate fills the
 * drawer header when its response arrives.
 */
package com.syvilix.miamimetro_app.dashboard;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.ads.AdView;
import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.constant.Constant;
import com.syvilix.miamimetro_app.dashboard.alert.service.AlertActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.bus.BusFragment;
import com.syvilix.miamimetro_app.dashboard.fragment.bus.adapter.TabPager;
import com.syvilix.miamimetro_app.dashboard.fragment.favourite.FavouriteFragment;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.fragment.StopFragment;
import com.syvilix.miamimetro_app.dashboard.fragment.stop.number.StopNumberFragment;
import com.syvilix.miamimetro_app.dashboard.fragment.train.TrainStationFragment;
import com.syvilix.miamimetro_app.dashboard.offlinemap.MapActivity;
import com.syvilix.miamimetro_app.dashboard.server.WeatherRequest;
import com.syvilix.miamimetro_app.utils.CustomTabLayout;
import com.syvilix.miamimetro_app.utils.CustomTypefaceSpan;
import com.syvilix.miamimetro_app.utils.DevicePermission;
import com.syvilix.miamimetro_app.utils.PreferenceClass;
import com.syvilix.miamimetro_app.utils.Utility;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * Acts as its own drawer listener, so every drawer click arrives in onNavigationItemSelected.
 */
public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	/**
	 * Holds the activity itself, set early in onCreate; preference, broadcast, toast and resource
	 * calls all go through it.
	 */
	private Context mContext;
	private NavigationView navigationView;
	/**
	 * Assigned in onCreateOptionsMenu; goBusRoute, goTrainRoutes, onNavigationItemSelected and the
	 * search receiver change its icon or visibility, so they rely on the options menu already
	 * existing.
	 */
	private MenuItem item_search;
	AdView mAdView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.e("METHOD","OnCreate");
		mContext = this;

		// Advertisement
		// StartApp Initialize
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

		// This class for Device Permission
		new DevicePermission(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The toolbar becomes the action bar before tabLayout runs, so goFavorite's title call
		// finds a non-null action bar.
		setSupportActionBar(toolbar);


		//***Tab Layout
		tabLayout();

		if (getSupportActionBar() != null) {
			// Replaces the styled title goFavorite just set with a plain string of the same text.
			getSupportActionBar().setTitle("Miami Transit");
		}

		// Navigation Drawer
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The toggle links the drawer to the toolbar's navigation button; syncState makes the
		// indicator match the drawer's current open or closed state.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();
		navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		// Notify Search Icon
		IntentFilter searchIcon = new IntentFilter("search_icon_notify");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mHandleSearch, searchIcon);

		// Get Weather
		getWeather("Miami,FL,US", getResources().getString(R.string.WEATHER_API_KEY));
	}
	// Tab Layout
	public void tabLayout(){
		// ViewPager does not call onPageSelected for its first page, so favourites are put into
		// the container directly to match tab 0.
		goFavorite();
		TabPager adapter = new TabPager(getSupportFragmentManager());
		adapter.add(FavouriteFragment.newInstance(1),Utility.getCustomStyleString(mContext,"Favorite"));
		adapter.add(StopFragment.newInstance(2),Utility.getCustomStyleString(mContext,"Bus"));
		adapter.add(TrainStationFragment.newInstance(3),Utility.getCustomStyleString(mContext,"MetroRail"));
		adapter.add(TrainStationFragment.newInstance(3),Utility.getCustomStyleString(mContext,"Transit Stop"));
		// These tab numbers differ from the current_fragment codes the go methods write (bus 1,
		// train 2, favourites 3, stop 4), so the two sets of keys are not interchangeable.
		PreferenceClass.setIntegerPreference(mContext,"FAVORITE",1);
		PreferenceClass.setIntegerPreference(mContext,"BUS",2);
		PreferenceClass.setIntegerPreference(mContext,"TRAIN",3);
		PreferenceClass.setIntegerPreference(mContext,"STOP",4);

		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Position 0 gives favourites, 1 bus, 2 train, and any other position, in practice
				// 3, gives the stop number screen.
				if(position == 0){
					goFavorite();
				}else if(position == 1) {
					goBusRoute();
				}else if(position == 2){
					goTrainRoutes();
				}else{
					goStopNumber();
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		CustomTabLayout tabLayout = (CustomTabLayout)findViewById(R.id.tab);
		tabLayout.setupWithViewPager(viewPager);

		//Added icon here

		for (int i = 0; i < tabLayout.getTabCount(); i++) {

			// In TabLayout the first child is the strip that holds the tab views, so child i of it
			// is the view for tab i.
			View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
			tab.requestLayout();

			// Tab 0 gets the selected favourites icon because it is the starting page; these four
			// calls assume four tabs, so adding a tab needs another icon line here.
			tabLayout.getTabAt(0).setIcon(R.drawable.favorite_selected_icon);
			tabLayout.getTabAt(1).setIcon(R.drawable.bus_white);
			tabLayout.getTabAt(2).setIcon(R.drawable.train_white);
			tabLayout.getTabAt(3).setIcon(R.drawable.stop_icon_white);
		}
	}

	// ********BusRoute Fragment
	public void goBusRoute() {
		FragmentManager fragmentManager = getSupportFragmentManager();

		// The shared state written here, is_stop false, current_fragment 1 and route "BUS", is
		// what onResume and other screens read to know the bus list is showing.
		PreferenceClass.setBooleanPreference(mContext, "is_stop", false);
		PreferenceClass.setIntegerPreference(mContext,"current_fragment", 1);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext, "Miami Transit"));
		}

		// The search action is shown again with its normal icon, undoing the hide done by
		// onNavigationItemSelected.
		item_search.setIcon(getResources().getDrawable(R.drawable.search_icon));
		item_search.setVisible(true);
		BusFragment busFragment = new BusFragment();
		PreferenceClass.setStringPreference(mContext,"route","BUS");
		// replace removes whatever fragment the container held, so only one screen is attached at
		// a time.
		fragmentManager.beginTransaction().replace(R.id.main_fragment_container,busFragment).commit();
	}

	// ****************TrainStation Fragment
	public void goTrainRoutes(){
		FragmentManager fragmentManager = getSupportFragmentManager();

		PreferenceClass.setBooleanPreference(mContext,"is_stop",false);
		PreferenceClass.setIntegerPreference(mContext,"current_fragment",2);

		if(getSupportActionBar() != null){
			getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext,"Miami Transit"));
		}

		// Resets the shared static bus colour to empty before the train screen appears; onResume
		// does the same for code 2.
		Constant.BUSCOLOR = "";
		item_search.setIcon(getResources().getDrawable(R.drawable.search_icon));
		item_search.setVisible(true);
		TrainStationFragment trainStationFragment = new TrainStationFragment();
		PreferenceClass.setStringPreference(mContext,"route","TRAIN");

		fragmentManager.beginTransaction().replace(R.id.main_fragment_container, trainStationFragment).commit();

	}

	// ****************Favourite Fragment
	public void goFavorite(){
		FragmentManager fragmentManager = getSupportFragmentManager();

		PreferenceClass.setBooleanPreference(mContext,"is_stop",false);
		// Code 3 makes onResume rebuild the favourites screen with the Favourites title.
		PreferenceClass.setIntegerPreference(mContext,"current_fragment", 3);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext, "Miami Transit"));
		}

		FavouriteFragment favouriteFragment = new FavouriteFragment();
		fragmentManager.beginTransaction().replace(R.id.main_fragment_container,favouriteFragment).commit();
	}

	// ***************StopNumber Fragment
	public void goStopNumber(){

		FragmentManager fragmentManager = getSupportFragmentManager();

		// Code 4 is restored by onResume only as title and is_stop; no fragment is replaced for it
		// there.
		PreferenceClass.setIntegerPreference(mContext,"current_fragment", 4);

		if (getSupportActionBar() != null) {
			PreferenceClass.setBooleanPreference(mContext,"is_stop",true);
			getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext, "Miami Transit"));
		}

		StopNumberFragment stopNumberFragment = new StopNumberFragment();
		fragmentManager.beginTransaction().replace(R.id.main_fragment_container,stopNumberFragment).commit();
	}

	// Search Option
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search_menu, menu);

		// The first item of search_menu is kept as the search action toggled elsewhere in this
		// class.
		item_search = menu.getItem(0);
		return true;
	}

	// Handle Search Options
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id){
			case R.id.action_search:
				// Returning true consumes the click; fragments registered for "search_notify"
				// handle the actual search.
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("search_notify"));
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Back first closes an open drawer and only leaves the screen when the drawer is already
		// shut.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("METHOD","OnResume");
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Navigation font style
		Menu m = navigationView.getMenu();
		for (int i=0;i<m.size();i++) {
			MenuItem mi = m.getItem(i);

			//for applying a font to subMenu ...
			SubMenu subMenu = mi.getSubMenu();
			if (subMenu!=null && subMenu.size() >0 ) {
				for (int j=0; j <subMenu.size();j++) {
					MenuItem subMenuItem = subMenu.getItem(j);
					applyFontToMenuItem(subMenuItem);
				}
			}

			applyFontToMenuItem(mi);
		}

		// current_fragment is read back here as 1 for bus, 2 for train, 3 for favourites and 4 for
		// stop number. Values matching none of these leave the container as it is, and the value 4
		// only updates the title and is_stop without replacing the fragment.
		if (PreferenceClass.getIntegerPreferences(mContext,"current_fragment") == 1) {

			// Marks the second drawer entry as checked when the bus screen is restored.
			navigationView.getMenu().getItem(1).setChecked(true);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext,mContext.getString(R.string.Bus_Routes)));
			}

			PreferenceClass.setBooleanPreference(mContext, "is_stop", false);
			BusFragment busFragment = new BusFragment();
			PreferenceClass.setStringPreference(mContext,"route","BUS");
			fragmentManager.beginTransaction().replace(R.id.main_fragment_container, busFragment).commit();

		} else if (PreferenceClass.getIntegerPreferences(mContext,"current_fragment") == 2) {
			if (getSupportActionBar() != null) {
				getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext,mContext.getString(R.string.Train_Routes)));
			}
			PreferenceClass.setBooleanPreference(mContext,"is_stop",false);
			Constant.BUSCOLOR = "";
			TrainStationFragment trainStationFragment = new TrainStationFragment();
			fragmentManager.beginTransaction().replace(R.id.main_fragment_container, trainStationFragment).commit();
		} else if (PreferenceClass.getIntegerPreferences(mContext,"current_fragment") == 3) {
			if (getSupportActionBar() != null) {
				getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext,mContext.getString(R.string.Favourites)));
			}
			PreferenceClass.setBooleanPreference(mContext,"is_stop",false);
			FavouriteFragment favouriteFragment = new FavouriteFragment();
			fragmentManager.beginTransaction().replace(R.id.main_fragment_container, favouriteFragment).commit();
		} else if (PreferenceClass.getIntegerPreferences(mContext,"current_fragment") == 4) {
			if (getSupportActionBar() != null) {
				getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext,mContext.getString(R.string.Stop_Number)));
			}
			PreferenceClass.setBooleanPreference(mContext,"is_stop",true);
		}
	}

	// Navigation Drawer Item Click
	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Any drawer click hides the search action and clears search_visible, so the close-search
		// icon does not persist.
		item_search.setVisible(false);

		// Navigation font style
		applyFontToMenuItem(item);

		// Hide close search icon
		PreferenceClass.setBooleanPreference(mContext, "search_visible", false);

		// The four map entries each open MapActivity with a "map" extra naming the map to show.
		if (id == R.id.transit) {
			Intent i = new Intent(mContext, MapActivity.class);
			i.putExtra("map","transit");
			startActivity(i);

		} else if (id == R.id.metroMover) {
			Intent i = new Intent(mContext, MapActivity.class);
			i.putExtra("map","metroMover");
			startActivity(i);
		} else if (id == R.id.metroRail){
			Intent i = new Intent(mContext, MapActivity.class);
			i.putExtra("map","metroRail");
			startActivity(i);
		} else if (id == R.id.metroSubway){
			Intent i = new Intent(mContext, MapActivity.class);
			i.putExtra("map","metroSubway");
			startActivity(i);
		} else if (id == R.id.busAlert) {
			// Both alert entries open AlertActivity, choosing the list with the "alert" extra,
			// "bus" or "train".
			Intent i = new Intent(mContext, AlertActivity.class);
			i.putExtra("alert","bus");
			startActivity(i);
		} else if (id == R.id.trainAlert) {
			Intent i = new Intent(mContext, AlertActivity.class);
			i.putExtra("alert","train");
			startActivity(i);
		} else if (id == R.id.giveIdeas) {
			giveIdeas();
		} else if (id == R.id.navLikeApp) {
			try {
				// The market scheme opens the store app; NO_HISTORY drops the page once left, and
				// NEW_DOCUMENT with MULTIPLE_TASK start it in its own task.
				Uri marketUri = Uri.parse("market://details?id=" + mContext.getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
				startActivity(intent);
			}
		} else if (id == R.id.navShare) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			// The shared text is the store web link built from this app's package name.
			String sAux = "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
			shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
			startActivity(Intent.createChooser(shareIntent, "Share " + mContext.getString(R.string.app_name)));
		} else if (id == R.id.privacy) {
			// Opens the page in a viewer, then also offers the same link through a share chooser.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://appmaker.example/")));

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			String sAux = "https://appmaker.example/";
			shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
			startActivity(Intent.createChooser(shareIntent, "Share " + mContext.getString(R.string.app_name)));
		} else if (id == R.id.contactUs) {
			try {
				// Launch failures from contactUs fall back to the store page; giveIdeas has no
				// such catch around it.
				contactUs();
			} catch (ActivityNotFoundException e) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
				startActivity(intent);
			}
		}
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The drawer closes after every item, including those that start other activities;
		// returning true shows the item as selected.
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	// Setting Font Style to Navigation Drawer Items
	private void  applyFontToMenuItem(MenuItem mi) {
		// Builds a semi-bold typeface and applies it as one span over the whole current title.
		Typeface font = Utility.setFontStyle(mContext,"semi_bold");
		SpannableString mNewTitle = new SpannableString(mi.getTitle());
		// The span runs from 0 to the title length; the inclusive flags extend it to text later
		// inserted at either end.
		mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mi.setTitle(mNewTitle);
	}

	// Broad-cast receiver for Notify Search Icon
	private final BroadcastReceiver mHandleSearch = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// search_visible is written by other components and cleared by
			// onNavigationItemSelected; true shows the close icon, false the normal search icon.
			if(PreferenceClass.getBooleanPreferences(mContext,"search_visible")) {
				item_search.setIcon(getResources().getDrawable(R.drawable.close_search_icon));
			}else{
				item_search.setIcon(getResources().getDrawable(R.drawable.search_icon));
			}

		}
	};

	// Contact Us
	public void contactUs(){
		Intent intent =
				new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		// setPackage limits the send to the Gmail app, and the chooser wraps that one target.
		intent.setPackage("com.google.android.gm");

		// EXTRA_EMAIL takes a String array of recipients, here a single address.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "contact@appmaker.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, "Miami Transit, Contact");
		startActivity(Intent.createChooser(intent, "Contact Us (Support)"));
	}

	// Give Ideas
	public void giveIdeas(){
		Intent intent =
				new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.setPackage("com.google.android.gm");

		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "contact@appmaker.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, "Miami Transit, Give Ideas");
		startActivity(Intent.createChooser(intent, "Contact Us (Support)"));
	}

	// Get Weather
	private void getWeather(String city, String apiKey) {
		// The callback runs after the request finishes, possibly after the drawer header has been
		// shown empty.
		new WeatherRequest(mContext, city, apiKey, new WeatherRequest.WeatherGETRequestCallback() {
			@Override
			public void OnCompleteCallback(JSONObject response, AjaxStatus status) {
				try {
					if (status.getCode() == HttpURLConnection.HTTP_OK) {
						// main.temp is read as a string and parsed, then converted from kelvin
						// using 273; for 300 K: 300 - 273 = 27, 27 * 9 = 243, 243 / 5 = 48.6, 48.6
						// + 32 = 80.6 °F.
						float kelvin_temprature = Float.parseFloat(response.getJSONObject("main").getString("temp"));
						double fahrenheit_temprature = (((kelvin_temprature - 273) * 9) / 5) + 32;

						// Header view 0 is the drawer header that holds the four weather text
						// views.
						View headerView = navigationView.getHeaderView(0);
						TextView cityName = (TextView) headerView.findViewById(R.id.txtCityName);
						TextView windSpeed = (TextView) headerView.findViewById(R.id.txtWindSpeed);
						TextView atmosphereType = (TextView) headerView.findViewById(R.id.txtAtmosphereType);
						TextView temprature = (TextView) headerView.findViewById(R.id.txtTemprature);

						cityName.setTypeface(Utility.setFontStyle(mContext,"regular"));
						windSpeed.setTypeface(Utility.setFontStyle(mContext,"regular"));
						atmosphereType.setTypeface(Utility.setFontStyle(mContext,"regular"));
						temprature.setTypeface(Utility.setFontStyle(mContext,"regular"));


						windSpeed.setText(response.getJSONObject("wind").getDouble("speed") + " m/s");
						// Only the first entry of the weather array supplies the description.
						atmosphereType.setText(response.getJSONArray("weather").getJSONObject(0).getString("description"));
						// The value is formatted to two decimals, so 80.6 is shown as "80.60 °F".
						temprature.setText(String.format("%.2f", fahrenheit_temprature) + " °F");

					} else {
						// Any status other than 200 shows the generic error toast and leaves the
						// header untouched.
						Toast.makeText(mContext,"" + mContext.getString(R.string.Something_wrong), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A missing key or unparsable number ends here, leaving whatever the header
					// showed before.
					e.printStackTrace();
				}
			}
		});
	}

	// Get Route for Mileage
	private void getRoute() {
		// Logs the raw response and status code, then picks one of two toasts by whether the
		// status is 200.
		new CountryGetRequest(mContext, "", new CountryGetRequest.ServiceGETRequestCallback() {
			@Override
			public void OnCompleteCallback(JSONArray response, AjaxStatus status) {
				try {
					Log.e("cfgfg cfg ",""+response);
					Log.e("cfgfg codeee ",""+status.getCode());

					if (status.getCode() == HttpURLConnection.HTTP_OK) {
						Toast.makeText(mContext, "" + mContext.getString(R.string.No_route_found) , Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext,"" + mContext.getString(R.string.Something_wrong), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// Disable transition animations
	@Override
	public void onPause() {
		// Zero enter and exit animations are set before the pause proceeds, so leaving this screen
		// has no transition.
		overridePendingTransition(0, 0);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate with the same manager.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mHandleSearch);
		super.onDestroy();
	}

	private void showadd() {
	}
}
