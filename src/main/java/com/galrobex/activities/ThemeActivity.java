/*
 * Lets the user page through theme previews for one widget type, and saves each page the user
 * lands on as that widget's active theme. onCreate reads the widget type from the launching intent
 * and turns the matching DAO entries into a list of Displayable items. It then finds the active
 * item's index and opens a ViewPager at that index. The arrow buttons and swipes move the pager,
 * and each page change writes the choice back through saveTheme, so Add and Cancel only set the
 * result and close. On resume, if settings ask for a weather refresh, it loads weather for the
 * saved city, or first resolves the device location to a city and then loads.
 */
package com.galrobex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galrobex.adapters.ViewThemeAdapter;
import com.galrobex.dao.ForecastsDAO;
import com.galrobex.dao.PremiumClockDAO;
import com.galrobex.dao.SmallClockDAO;
import com.galrobex.settings.SettingsPref;
import com.galrobex.tasks.LoadPremiumWeatherTask2;
import com.galrobex.themes.vo.Forecasts;
import com.galrobex.themes.vo.PremiumClock;
import com.galrobex.themes.vo.SmallClock;
import com.galrobex.utils.AdHelper;
import com.galrobex.utils.DialogHelper;
import com.galrobex.utils.LocationUpdateHandler;
import com.galrobex.utils.LocationUtils;
import com.galrobex.weather.vo.Displayable;
import com.galrobex.weather.vo.PremiumWeather;
import com.bralarex.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends LicenseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	
	/**
	 * Value of widgetType when the intent carries no type; it matches no case in loadThemes or
	 * saveTheme.
	 */
	public static final int UNDEFINED = -1;
	
	/**
	 * Set once in loadThemes and read again by saveTheme, so both methods pick the same DAO.
	 */
	private int widgetType = UNDEFINED;
	private DialogHelper dHelper;
	/**
	 * Built in loadThemes and handed to the adapter as the same reference; pager positions are
	 * indexes into this list.
	 */
	private List<Displayable> themes;
	public static final String WIDGET_ID = "ThemeSelectorActivity.WIDGTE_ID";
	/**
	 * Extra key that open writes and loadThemes reads.
	 */
	public static final String WIDGET_TYPE = "ThemeSelectorActivity.WIDGTE_TYPE";
	
	private static final int DEFAULT_REQUEST = 0;
	/**
	 * Index into themes where the pager starts; stays 0 when no item is active, so the first page
	 * is shown.
	 */
	private int selectedTheme = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_theme_selector);
		Log.e("log_tag", "ThemeActivity");

		// Ads are created only for users without the Weather Underground subscription.
		if(!(SettingsPref.isSubscribedWUnderground(getApplicationContext()))){
			AdHelper adHelper=new AdHelper();
			adHelper.createAd(ThemeActivity.this);			
		}
		
		// Order matters: loadThemes fills themes, selectActiveTheme searches it for the start index,
		// and initWidgets builds the pager and jumps to that index.
		loadThemes();
		selectActiveTheme();
		initWidgets();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		boolean needUpdate = SettingsPref.needWidgetUpdateWeather(getApplicationContext());
		// The refresh runs only when settings flag it, not on every resume.
		if(needUpdate){
			loadWeather();
		}
		
	}
	
	private void loadWeather(){
		
		// When useCity is true, weather is fetched for the saved city; otherwise the location is
		// resolved first.
		if(SettingsPref.useCity(getApplicationContext() )){
			loadWeatherFromApi();
		}else{
			updateLocationAndLoadWeather();
		}
	}
	
	private void updateLocationAndLoadWeather(){
		
		// Created on first use and kept, so the location callbacks below can close the same
		// loading dialog.
		if(dHelper==null){
			dHelper = new DialogHelper();
		}
		dHelper.showLoadingDialog(this, "Updating location...");
		
		final LocationUpdateHandler locationUpdateHandler = new LocationUpdateHandler(this);
		locationUpdateHandler.setLocationUpdateListener(new LocationUpdateHandler.LocationUpdate() {
			
			@Override
			public void onLocationFindSuccess(Location location) {	
				String cityName = locationUpdateHandler.getCityName(location);
				// The city is stored only when a name is found. Either way the dialog closes and
				// loadWeatherFromApi runs, which then uses whatever city was saved before.
				if(cityName!=null&&!cityName.equals("")){
					SettingsPref.setSettingsCity(ThemeActivity.this, cityName);
					SettingsPref.setSettingsRegion(ThemeActivity.this, locationUpdateHandler.getCountryName(location));
					// Clearing useCity keeps later refreshes on the location path.
					SettingsPref.useCity(ThemeActivity.this, false);
					Toast.makeText(ThemeActivity.this, cityName, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(ThemeActivity.this, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
				}
				dHelper.closeLoadingDialog();
				loadWeatherFromApi();
			}
			
			@Override
			public void onLocationFindError(String msg) {
				// When no provider is found, a dialog offers the location settings, and this
				// branch loads no weather.
				if (msg.equals(LocationUpdateHandler.ERROR_PROVIDER_NOT_FOUND)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ThemeActivity.this);
		 
					// set title
					alertDialogBuilder.setTitle("Location Settings");
		 
					// set dialog message
					alertDialogBuilder
						.setMessage("This application requires enable network connection to work properly.please make sure you enable this in your device settings")
						.setCancelable(false)
						.setPositiveButton("Settings",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						  })
						.setNegativeButton("Back",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						});
		 
						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
		 
						// show it
						alertDialog.show();
						dHelper.closeLoadingDialog();
				}else{
					// Any other error falls back to LocationUtils.getAccurateLocation, then takes
					// the same steps as the success callback.
					Location location = LocationUtils.getAccurateLocation(getApplicationContext());
					String cityName = locationUpdateHandler.getCityName(location);
					if(cityName!=null&&!cityName.equals("")){
						SettingsPref.setSettingsCity(ThemeActivity.this, cityName);
						SettingsPref.setSettingsRegion(ThemeActivity.this, locationUpdateHandler.getCountryName(location));
						SettingsPref.useCity(ThemeActivity.this, false);
						Toast.makeText(ThemeActivity.this, cityName, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(ThemeActivity.this, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
					}
					dHelper.closeLoadingDialog();
					loadWeatherFromApi();
				}
			}
		});
		// The request starts only after the listener is attached, so both callbacks can reach it.
		locationUpdateHandler.requestForLocation();
	}
	
	private void loadWeatherFromApi(){
		Log.e("log_tag", "loadWeather");
		String city = SettingsPref.getSettingsCity(this);
		// With no saved city, a toast is shown and no task starts.
		if (city==null||city.equals("")) {
			Toast.makeText(this, getString(R.string.cant_fin_your_location), Toast.LENGTH_SHORT).show();
		} else {
			// The anonymous subclass keeps the base onPostExecute and adds a toast; a null result
			// counts as a failed load.
			LoadPremiumWeatherTask2 loadWeatherTask = new LoadPremiumWeatherTask2(ThemeActivity.this, true) {
				@Override
				protected void onPostExecute(PremiumWeather result) {
					super.onPostExecute(result);
					if (result != null) {
						Toast.makeText(ThemeActivity.this, getString(R.string.weather_loaded_successfully), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ThemeActivity.this, getString(R.string.weather_loading_failed_please_try_again), Toast.LENGTH_SHORT).show();
					}
				}
			};
			loadWeatherTask.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtnleftArrow:
			dec();
			break;
		case R.id.imgBtnRightArrow:
			inc();
			break;
		case R.id.btnAdd:
			add();
			break;
		case R.id.btnCancel:
			cancel();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * The position indexes themes, the same list the adapter shows, so the pages and ids line up.
	 */
	@Override
	public void onPageSelected(int position) {

		// Every page change saves, so swiping across three pages makes each of those themes active
		// in turn, ending with the last.
		selectedTheme = position;
		saveTheme(themes.get(position).getId());
	}
	
	private void initWidgets(){
		
		ViewThemeAdapter adapter = new ViewThemeAdapter(this, themes);
		
		ViewPager skinViewer = (ViewPager)findViewById(R.id.skinViewer);
		skinViewer.setAdapter(adapter);
		skinViewer.setOnPageChangeListener(this);
		// Opens at the index selectActiveTheme found.
		skinViewer.setCurrentItem(selectedTheme);
		
		findViewById(R.id.btnAdd).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		
		findViewById(R.id.imgBtnleftArrow).setOnClickListener(this);
		findViewById(R.id.imgBtnRightArrow).setOnClickListener(this);
	}
	
	private void dec() {

		ViewPager skinViewer = (ViewPager) findViewById(R.id.skinViewer);

		// Reads the pager's own position rather than selectedTheme; at position 0 nothing happens.
		int selected = skinViewer.getCurrentItem();

		if (selected > 0) {
			selected--;
			skinViewer.setCurrentItem(selected);
		}
	}

	private void inc() {

		ViewPager skinViewer = (ViewPager) findViewById(R.id.skinViewer);
		ViewThemeAdapter adapter = (ViewThemeAdapter) skinViewer.getAdapter();

		int count = adapter.getCount();
		int selected = skinViewer.getCurrentItem();

		// With 5 pages (positions 0 to 4), a press at position 4 does nothing.
		if (selected < count - 1) {
			selected++;
			skinViewer.setCurrentItem(selected);
		}
	}

	private void selectActiveTheme() {
		// The first active item wins: if items 2 and 4 are both active, selectedTheme becomes 2.
		int cnt = 0;
		for (Displayable item : themes) {
			if (item.isActive()) {
				selectedTheme = cnt;
				break;
			}
			cnt++;
		}
	}

	private void loadThemes() {

		Intent intent = getIntent();
		// A missing extra gives UNDEFINED, which matches no case, so themes stays empty and the
		// pager has no pages.
		widgetType = intent.getIntExtra(WIDGET_TYPE, UNDEFINED);
		
		// A fresh list each call, which the switch below then fills.
		themes = new ArrayList<Displayable>();
		// widget types 1, 2, 3 and 6 are clock layouts with the same id
		switch (widgetType) {
		case 1:
			addClockThemes(1);
			break;
		case 2:
			addClockThemes(2);
			break;
		case 3:
			addClockThemes(3);
			break;
		case 4:
			addSmallThemes();
			break;
		case 5:
			addForecastsThemes();
			break;
		case 6:
			addClockThemes(6);
			break;
		}
	}
	
	private void addForecastsThemes(){
		
		List<Forecasts> list = ForecastsDAO.get();
		// Null entries are skipped, so an index in themes can differ from the index in the DAO
		// list.
		for (Forecasts forecasts : list) {
			if(forecasts != null){
				Displayable item = new Displayable();
				item.setId(forecasts.getId());
				item.setPreview(forecasts.getPreview());
				item.setActive(forecasts.isActive());
				
				themes.add(item);
			}
		}
	}
	
	private void addSmallThemes(){
		
		List<SmallClock> list = SmallClockDAO.get();
		// Same mapping as the forecasts case: null entries are skipped and id, preview and active
		// flag are copied.
		for (SmallClock smallClock : list) {
			if(smallClock != null){
				Displayable item = new Displayable();
				item.setId(smallClock.getId());
				item.setPreview(smallClock.getPreview());
				item.setActive(smallClock.isActive());
				
				themes.add(item);
			}
		}
		
	}
	
	private void addClockThemes(int layoutId){
		
		// The widget type is passed to the DAO as the layout id, so each clock type gets its own
		// list.
		List<PremiumClock> list = PremiumClockDAO.get(layoutId);
		for (PremiumClock premiumClock : list) {
			if(premiumClock != null){
				Displayable item = new Displayable();
				item.setId(premiumClock.getId());
				item.setPreview(premiumClock.getPreview());
				item.setActive(premiumClock.isActive());
				
				themes.add(item);
			}
		}
	}
	
	private void add() {
		
		// No data is attached, because the chosen theme was already saved on page change.
		setResult(RESULT_OK);
		finish();
	}
	
	private void cancel() {
		
		// Themes saved while paging stay saved; cancelling does not restore the earlier one.
		setResult(RESULT_CANCELED);
		finish();
	}
	
	/**
	 * This uses the same type-to-DAO mapping as loadThemes, so both switches must change together.
	 * An UNDEFINED type saves nothing.
	 */
	private void saveTheme(long id){
		
		switch(widgetType){
		case 1:
			PremiumClockDAO.setActive(id, 1);
			break;
		case 2:
			PremiumClockDAO.setActive(id, 2);
			break;
		case 3:
			PremiumClockDAO.setActive(id, 3);
			break;
		case 4:
			SmallClockDAO.setActive(id);
			break;
		case 5:
			ForecastsDAO.setActive(id);
			break;
		case 6:
			PremiumClockDAO.setActive(id, 6);
			break;
		}
	}
	
	/**
	 * The type should be one of the values 1 to 6 handled by loadThemes. The result comes back with
	 * DEFAULT_REQUEST.
	 */
	public static void open(Activity activity, int type) {

		Intent intent = new Intent(activity, ThemeActivity.class);
		// Only the type is sent; loadThemes reads it back.
		intent.putExtra(WIDGET_TYPE, type);

		activity.startActivityForResult(intent, DEFAULT_REQUEST);
		Log.e("log_tag", "open theme");
	}
}
