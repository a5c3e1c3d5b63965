/*
 * Shows the current weather and a day-by-day hourly forecast from a PremiumWeather object. On
 * resume that object comes from PremiumWeatherDAO, or it is fetched by LoadPremiumWeatherTask2,
 * which first resolves the city through LocationUpdateHandler when SettingsPref.useCity is false.
 * initWeather fills the current-condition views, sets weatherIconId, starts the video or static
 * background chosen by that icon, and refills the hourly list. The arrows move one position held
 * in isNowWeather and curWeatherHourlyPos: the "Now" panel, then each kept day, then one step past
 * the last day, where the in-app panel appears. While isRadarImage is set, a radar image loaded on
 * request replaces the current-weather panel. A receiver registered in onCreate and removed in
 * onDestroy refreshes the clock text.
 */
package com.galrobex.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.jd.utils.Utils;
import com.polites.android.GestureImageView;
import com.galrobex.adapters.HourliesAdapter;
import com.galrobex.dao.PremiumWeatherDAO;
import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsTime;
import com.galrobex.settings.SettingsUnit;
import com.galrobex.tasks.LoadPremiumWeatherTask2;
import com.galrobex.tasks.LoadRadarImageTask;
import com.galrobex.utils.AdHelper;
import com.galrobex.utils.DialogHelper;
import com.galrobex.utils.LocationUpdateHandler;
import com.galrobex.utils.LocationUtils;
import com.galrobex.weather.IconHolder;
import com.galrobex.weather.VideoHolder;
import com.galrobex.weather.vo.PremiumWeather;
import com.bralarex.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherDetailActivity extends LicenseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, View.OnClickListener {
	
    /**
     * "hh" runs from 01 to 12 and no AM/PM marker is added, so 14:05 is shown as "02:05" in
     * 12-hour mode and as "14:05" in 24-hour mode.
     */
    protected final SimpleDateFormat CLOCK_24 = new SimpleDateFormat("HH:mm");
    protected final SimpleDateFormat CLOCK_12 = new SimpleDateFormat("hh:mm");
    
    /**
     * Static, so every instance shares it; the static block fills it once, before any instance
     * registers the receiver.
     */
    private static IntentFilter intentFilter = new IntentFilter();
    
    private TextView txtClock;
    
    private VideoView video;
    private ImageView imgBg;
    
    private ImageView imgPreviousArrow;
    private ImageView imgNextArrow;
    
    /**
     * Non-null only while a load is pending; onPostExecute sets it back to null, so the next call
     * to loadWeatherFromApi builds a fresh task.
     */
    private LoadPremiumWeatherTask2 loadWeatherTask;
    private DialogHelper dHelper;
    
    /**
     * Set by initWeather from the current condition's icon URL; the background image, the video
     * file lookup in playVideo and the reopen in onError all derive their resource from it.
     */
    private int weatherIconId;
    // Empty until the first weather arrives, so the arrows work while it loads.
    private List<PremiumWeather.Weather> weatherList = new ArrayList<PremiumWeather.Weather>();
    
    /**
     * Together these give the arrow position: isNowWeather true means the "Now" panel; otherwise
     * curWeatherHourlyPos indexes weatherList, and a value equal to its size means the in-app
     * panel.
     */
    private boolean isNowWeather = false;
    private int curWeatherHourlyPos = 0;
    
    static {
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
    }
    
    /**
     * ACTION_TIME_TICK arrives once a minute and only reaches receivers registered at runtime,
     * which is why the filter is registered in code; each of the three actions just redraws the
     * clock.
     */
    private final BroadcastReceiver timeChangedReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED) || action.equals(Intent.ACTION_TIME_TICK))
				initTime();
		}
	};
	/**
	 * True only from a successful radar load until the next closeCurWeather; openCurWeather reads
	 * it to choose between the radar view and the current-weather panel.
	 */
	private boolean isRadarImage = false;
	/**
	 * Allows one reopen per started video: playVideo clears it whenever it starts a file, and
	 * onError sets it on the first error.
	 */
	private boolean isVideoRetried = false;
	/**
	 * Shared by every dialog from showSettingsDialog; "Yes" opens the settings screen.
	 */
	private final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			startSettingsActivity();
		}
	};
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.view_weather_detail);
    	
    	// Ads are created only for non-subscribers; for subscribers, onResume empties the ad
    	// container again on every resume.
    	if(!SettingsPref.isSubscribedWUnderground(getApplicationContext())){
    	    AdHelper adHelper = new AdHelper();
    	    adHelper.createAd(this);
    	}
    	
    	video = (VideoView) findViewById(R.id.video);
    	imgBg = (ImageView) findViewById(R.id.imgBg);
    	
    	// The receiver stays registered until onDestroy, so the clock keeps updating while the
    	// activity is stopped but still alive.
    	registerReceiver(timeChangedReceiver, intentFilter);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterReceiver(timeChangedReceiver);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// This also covers a subscription made after onCreate has already built the ad.
    	if(SettingsPref.isSubscribedWUnderground(getApplicationContext())){
    	    Log.e("log_tag", "all views removed");
    	    RelativeLayout adContent = (RelativeLayout)findViewById(R.id.adContent);
    	    adContent.removeAllViews();
    	}
    	
    	initTime();
    	// initSettings assigns imgNextArrow and imgPreviousArrow. It must run before initWeather,
    	// because initHourlyListView and openCurWeather change the visibility of those arrows.
    	initSettings();
    	
    	// On every resume an open radar view is closed (its bitmap dropped) and the current-weather
    	// scroll panel shown again; with no radar image the current-weather panel is closed instead.
    	closeCurWeather();
    	
    	PremiumWeather premiumWeather = PremiumWeatherDAO.getPremiumWeather();
    	
    	boolean needAppUpdate = SettingsPref.needAppUpdateWeather(getApplicationContext());
    	
    	// Either case triggers a fetch: no stored weather, or the update flag set. Offline, only a
    	// toast is shown and the views keep their previous content.
    	if(premiumWeather == null || needAppUpdate){
    		if(Utils.Network.isOn(this)) 
    			loadWeather();
    		else 
    			Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
    	}
    	else{
    	    initWeather(premiumWeather);
    	}
    }
    
    /**
     * Opens the system location-source settings screen.
     */
    protected void showLocationOption(){
		Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(gpsOptionsIntent);
	}

	@Override
	public void onClick(View v) {
		
		// The settings icon and both bars open settings. The arrows move the position, the weather
		// icon closes the current-weather panel, and the radar icon opens it.
		switch (v.getId()) {
		case R.id.imgSettings:
		case R.id.topBar:
		case R.id.bottomBar:
			startSettingsActivity();
			break;
			
		case R.id.imgPreviousArrow:
			showPreviousWeatherData();
			break;
			
		case R.id.imgNextArrow:
			showNextWeatherData();
			break;
			
		case R.id.imgCurWeatherIcon:
			closeCurWeather();
			break;
			
		case R.id.imgRadar:
			openCurWeather();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Rebuilds the hourly list and day title for curWeatherHourlyPos, and sets the arrows for that
	 * position.
	 */
	private void initHourlyListView(){
		
		ListView listHourlies = (ListView) findViewById(R.id.listHourlies);
		PremiumWeather.Weather curWeather;
		// An index past the list gives an empty Weather in place of an exception. With 2 days and
		// position 2, size 2 >= 3 is false, so an empty Weather is used.
		if(weatherList.size() >= curWeatherHourlyPos+1)
			curWeather = weatherList.get(curWeatherHourlyPos);
		else
			curWeather = new PremiumWeather.Weather();
		HourliesAdapter hourliesAdapter = new HourliesAdapter(this, curWeather.getHourlies());
		listHourlies.setAdapter(hourliesAdapter);
		
		TextView txtWeatherDayTitle = (TextView) findViewById(R.id.txtWeatherDayTitle);
		// Positions 0 and 1 get fixed titles; any later day shows the day text from its Weather.
		if(curWeatherHourlyPos == 0)
			txtWeatherDayTitle.setText("Today");
		else if(curWeatherHourlyPos == 1)
			txtWeatherDayTitle.setText("Tomorrow");
		else
			txtWeatherDayTitle.setText(curWeather.getDay());
		
		// On the last day the next arrow is hidden only for Weather Underground or a subscriber.
		// Everyone else keeps it, so the next tap reaches the in-app panel.
		if(curWeatherHourlyPos == weatherList.size() - 1){
		    if(SettingsPref.getWeatherService(getApplicationContext()).equals(SettingsPref.WEATHER_UNDERGROUND) || SettingsPref.isSubscribedWUnderground(getApplicationContext()))
		        imgNextArrow.setVisibility(View.INVISIBLE);
		}
		else{
			imgNextArrow.setVisibility(View.VISIBLE);
			imgPreviousArrow.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * From "Now", the step goes to day 0. Otherwise the position moves forward one day, or to the
	 * in-app panel once it passes the last day.
	 */
	private void showNextWeatherData(){
		if(isNowWeather){
			ListView listHourlies = (ListView) findViewById(R.id.listHourlies);
			listHourlies.setVisibility(View.VISIBLE);
			
			ScrollView scrollCurWeatherHolder = (ScrollView) findViewById(R.id.scrollCurWeatherHolder);
			scrollCurWeatherHolder.setVisibility(View.GONE);
			
			isNowWeather = false;
			curWeatherHourlyPos = 0;
			initHourlyListView();
		}
		else{
			// Example with 2 days kept: from position 1 it becomes 2, 2 >= 2 holds, so the in-app
			// panel and "10-day forecast" replace the list and the next arrow is hidden.
			curWeatherHourlyPos ++;
			if(curWeatherHourlyPos >= weatherList.size()){
			    LinearLayout llInApp = (LinearLayout) findViewById(R.id.llInApp);
			    llInApp.setVisibility(View.VISIBLE);
				ListView listHourlies = (ListView) findViewById(R.id.listHourlies);
				listHourlies.setVisibility(View.GONE);
				ImageView imgInAppBig = (ImageView) findViewById(R.id.imgInAppBig);
				imgInAppBig.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(WeatherDetailActivity.this, WeatherInAppActivity.class);
						startActivity(intent);
					}
				});
				TextView txtWeatherDayTitle = (TextView) findViewById(R.id.txtWeatherDayTitle);
				txtWeatherDayTitle.setText("10-day forecast");
				
				imgNextArrow.setVisibility(View.INVISIBLE);
			}
			else
				initHourlyListView();
		}
	}
	
	/**
	 * Moving back from day 0 opens "Now". From a later day it steps back one. From "Now" it closes
	 * the current-weather panel.
	 */
	private void showPreviousWeatherData(){
		if(!isNowWeather){
			if(curWeatherHourlyPos == 0){
				isNowWeather = true;
				openCurWeather();
			}
			else{
				// A position equal to the list size means the in-app panel is up, so it is swapped
				// back for the hourly list before stepping to the last day.
				if(curWeatherHourlyPos >= weatherList.size()){
				    LinearLayout llInApp = (LinearLayout) findViewById(R.id.llInApp);
				    llInApp.setVisibility(View.GONE);
				    ListView listHourlies = (ListView) findViewById(R.id.listHourlies);
				    listHourlies.setVisibility(View.VISIBLE);
				}
				
				curWeatherHourlyPos--;
				initHourlyListView();
			}
		}
		else{
			closeCurWeather();
		}
	}

	/**
	 * Loops the background video and routes later player errors to onError below.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setLooping(true);
		mp.setOnErrorListener(this);
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (isVideoRetried) {
			setImageBg();
			return true;
		}
		isVideoRetried = true;
		
		// Rebuilds the same path that playVideo used from weatherIconId, so the retry reopens that
		// same file.
		String videoName = VideoHolder.INSTANCE.getVideoNameByWeatherIcon(weatherIconId);
		String videoFullName = VideoHolder.INSTANCE.getVideoFullName(videoName);
		File videoPath = VideoHolder.INSTANCE.getVideoPath(videoFullName);
		
		try {
			// reset returns the player to its idle state, which setDataSource needs. prepare
			// blocks until the player is ready, and only then can start run.
			mp.reset();
			mp.setDataSource(videoPath.getAbsolutePath());
			mp.prepare();
			mp.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			setImageBg();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			setImageBg();
		} catch (IOException e) {
			e.printStackTrace();
			setImageBg();
		}
		// Returning true marks the error as handled, so MediaPlayer does not go on to report
		// completion. The same file is retried once, and a second error falls back to the static
		// image, as does any failure while reopening.
		return true;
	}
	
	/**
	 * Wires every clickable view to this activity's onClick and caches the two arrow views. Each
	 * resume does this again.
	 */
	private void initSettings(){
    	ImageView imgSettings = (ImageView) findViewById(R.id.imgSettings);
    	imgSettings.setOnClickListener(this);
    	
    	LinearLayout topBar = (LinearLayout) findViewById(R.id.topBar);
    	topBar.setOnClickListener(this);
    	
    	LinearLayout bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
    	bottomBar.setOnClickListener(this);
    	
    	imgNextArrow = (ImageView) findViewById(R.id.imgNextArrow);
    	imgNextArrow.setOnClickListener(this);
    	
    	imgPreviousArrow = (ImageView) findViewById(R.id.imgPreviousArrow);
    	imgPreviousArrow.setOnClickListener(this);
    	
    	ImageView imgRadar = (ImageView) findViewById(R.id.imgRadar);
    	imgRadar.setOnClickListener(this);
    	
    	ImageView imgCurWeatherIcon = (ImageView) findViewById(R.id.imgCurWeatherIcon);
    	imgCurWeatherIcon.setOnClickListener(this);
    	imgCurWeatherIcon.setVisibility(View.VISIBLE);
    	
    	// The in-app purchase icon is shown only to non-subscribers; subscribers have it removed
    	// from the layout.
    	if(!SettingsPref.isSubscribedWUnderground(getApplicationContext())){    	
    	    ImageView imgInApp = (ImageView) findViewById(R.id.imgInApp);
    	    imgInApp.setVisibility(View.VISIBLE);
    	    imgInApp.setOnClickListener(new View.OnClickListener() {
    	        
    	        @Override
    	        public void onClick(View v) {
    	            Intent intent = new Intent(WeatherDetailActivity.this, WeatherInAppActivity.class);
    	            startActivity(intent);
    	        }
    	    });
    	}
    	else{
    	    ImageView imgInApp = (ImageView) findViewById(R.id.imgInApp);
    	    imgInApp.setVisibility(View.GONE);
    	}
	}
	
	/**
	 * Writes the current time to the clock text. If the stored format is neither TIME12 nor
	 * TIME24, the clock is set to an empty string.
	 */
	private void initTime(){
    	Date currentDate = new Date();
    	String formattedHour = "";
    	if(SettingsPref.getTimeFormat(this) == SettingsTime.TIME12){
    		formattedHour = CLOCK_12.format(currentDate);
    	}
    	else if(SettingsPref.getTimeFormat(this) == SettingsTime.TIME24)
    		formattedHour = CLOCK_24.format(currentDate);
    	
    	// Looked up once and reused on every later tick.
    	if(txtClock == null)
    		txtClock = (TextView) findViewById(R.id.txtClock);
    	txtClock.setText(formattedHour);
    }
    
    /**
     * Fills every current-condition view from the given weather, or from the DAO when it is null.
     * Then it picks the background and refreshes the hourly list.
     */
    private void initWeather(PremiumWeather premiumWeather){
    	
    	if(premiumWeather == null)
    		premiumWeather = PremiumWeatherDAO.getPremiumWeather();
    	
    	weatherList = premiumWeather.getWeathers();
    	Log.e("log_tag", "weatherList.size(): "+weatherList.size());
    	
    	// Without a subscription only the first two days are kept
    	if(!SettingsPref.isSubscribedWUnderground(getApplicationContext()) && weatherList.size() > 1){
    		// Removing index 2 repeatedly, (total - 2) times, keeps the first two days. Example: 5
    		// days, i = 2, 3, 4, three removals, size 2.
    		int total = weatherList.size();
    		for(int i = 2; i < total; i++)
    			weatherList.remove(2);
    	}
    	
    	Log.e("log_tag", "weatherList.size(): "+weatherList.size());
    	
    	PremiumWeather.CurrentCondition currentCondition = premiumWeather.getCurrentCondition();
    	
    	PremiumWeather.Weather curWeather;
    	// With no days, a blank Weather keeps the astronomy and min/max lookups from indexing an
    	// empty list.
    	if(weatherList.size() >= 1)
    		curWeather = weatherList.get(0);
    	else
    		curWeather = new PremiumWeather.Weather();
    	
    	PremiumWeather.Astronomy todaysAstronomy = curWeather.getAstronomy();
    	
    	TextView txtSunRise = (TextView) findViewById(R.id.txtSunRise);
    	txtSunRise.setText(todaysAstronomy.getSunrise());
    	
    	TextView txtMoonRise = (TextView) findViewById(R.id.txtMoonRise);
    	txtMoonRise.setText(todaysAstronomy.getSunset());
    	
    	TextView txtTemp = (TextView) findViewById(R.id.txtTemp);
    	TextView txtLowTemp = (TextView) findViewById(R.id.txtLowTemp);
    	TextView txtHiTemp = (TextView) findViewById(R.id.txtHiTemp);
    	TextView txtWind = (TextView) findViewById(R.id.txtWind);
    	
    	// Only FARENHEIT and CELSIUS are handled; any other unit leaves the temperature and wind
    	// fields with their previous text.
    	SettingsUnit settingsUnit = SettingsPref.getWeatherUnit(this);
    	if(settingsUnit == SettingsUnit.FARENHEIT){
    		txtTemp.setText(currentCondition.getTemp_F() + getString(R.string.sign_degree_f));
    		txtLowTemp.setText(curWeather.getMintempF() + getString(R.string.sign_degree_f));
    		txtHiTemp.setText(curWeather.getMaxtempF() + getString(R.string.sign_degree_f));
    		txtWind.setText("Wind: " + currentCondition.getWinddir16Point() + " " + currentCondition.getWindspeedMiles() + " Mph");
    	}
    	else if(settingsUnit == SettingsUnit.CELSIUS){
    		txtTemp.setText(currentCondition.getTemp_C() + getString(R.string.sign_degree_c));
    		txtLowTemp.setText(curWeather.getMintempC() + getString(R.string.sign_degree_c));
    		txtHiTemp.setText(curWeather.getMaxtempC() + getString(R.string.sign_degree_c));
    		txtWind.setText("Wind: " + currentCondition.getWinddir16Point() + " " + currentCondition.getWindspeedKmph() + " Kmh");
    	}
    	
    	// Must be set before the background choice below, since setImageBg and playVideo both read
    	// it.
    	weatherIconId = IconHolder.INSTANCE.getWeatherIcon(currentCondition.getWeatherIconUrl());
    	ImageView imgCurWeatherIcon = (ImageView) findViewById(R.id.imgCurWeatherIcon);
    	imgCurWeatherIcon.setImageResource(weatherIconId);
    	
    	TextView txtCity = (TextView) findViewById(R.id.txtCity);
    	txtCity.setText(premiumWeather.getCity());
    	
    	TextView txtCondition = (TextView) findViewById(R.id.txtCondition);
    	txtCondition.setText(currentCondition.getWeatherDesc());
    	
    	TextView txtHumidity = (TextView) findViewById(R.id.txtHumidity);
    	txtHumidity.setText(currentCondition.getHumidity() + "%");
    	
    	TextView txtVisibility = (TextView) findViewById(R.id.txtVisibility);
    	txtVisibility.setText(currentCondition.getVisibility() + "km");
    	
    	TextView txtPrecipitation = (TextView) findViewById(R.id.txtPrecipitation);
    	txtPrecipitation.setText(currentCondition.getPrecipMM() + " mm");
    	
    	TextView txtCloudCoverTitle = (TextView) findViewById(R.id.txtCloudCoverTitle);
    	TextView txtCloudCover = (TextView) findViewById(R.id.txtCloudCover);
    	
    	// Weather Underground uses the cloud-cover slot for the feels-like temperature in the chosen
    	// unit. Other services show cloud cover as a percentage.
    	if(SettingsPref.getWeatherService(getApplicationContext()).equals(SettingsPref.WEATHER_UNDERGROUND)){
    	    txtCloudCoverTitle.setText(getString(R.string.feelslike_));
    	    if(settingsUnit == SettingsUnit.FARENHEIT){
    	        txtCloudCover.setText(currentCondition.getFeelslike_f()  + getString(R.string.sign_degree_f));
    	    }
    	    else{
    	        txtCloudCover.setText(currentCondition.getFeelslike_c()  + getString(R.string.sign_degree_c));
    	    }
    	}
    	else{
    	    txtCloudCoverTitle.setText(getString(R.string.cloud_cover_));
    	    txtCloudCover.setText(currentCondition.getCloudcover() + "%");
    	}
    	
    	TextView txtPressure = (TextView) findViewById(R.id.txtPressure);
    	txtPressure.setText(currentCondition.getPressure() + "mb");
    	
    	// The radar/satellite and moon rows, with their divider lines, appear only for Weather
    	// Underground. Other services hide all four views.
    	if(SettingsPref.getWeatherService(getApplicationContext()).equals(SettingsPref.WEATHER_UNDERGROUND)){
    	    LinearLayout llRadarSatellite = (LinearLayout) findViewById(R.id.llRadarSatellite);
    	    llRadarSatellite.setVisibility(View.VISIBLE);
    	    View view = findViewById(R.id.lineRadarSatellite);
    	    view.setVisibility(View.VISIBLE);
    	    
    	    // A negative value hides the moon row and its divider; zero or above shows the row.
    	    int percentIlluminated = currentCondition.getPercentIlluminated();
    	    
    	    if(percentIlluminated >= 0){
    	        LinearLayout llMoonPhase = (LinearLayout) findViewById(R.id.llMoonPhase);
    	        llMoonPhase.setVisibility(View.VISIBLE);
    	        View moonView = findViewById(R.id.lineMoonPhase);
    	        moonView.setVisibility(View.VISIBLE);
    	        
    	        TextView txtMoonPhase = (TextView) findViewById(R.id.txtMoonPhase);
    	        txtMoonPhase.setText(percentIlluminated+"%");

    	        ImageView ivMoonPhase = (ImageView) findViewById(R.id.ivMoonPhase);
    	        
    	        // Buckets: 0–10 moon0, 11–40 moon1, 41–60 moon2, 61–90 moon3, anything above 90
    	        // moon4. For example, 55 falls in the third bucket and shows moon2.
    	        if(percentIlluminated >= 0 && percentIlluminated <= 10){
    	            ivMoonPhase.setImageResource(R.drawable.moon0);
    	        }
    	        else if(10 < percentIlluminated && percentIlluminated <= 40){
    	            ivMoonPhase.setImageResource(R.drawable.moon1);
    	        }
    	        else if(40 < percentIlluminated && percentIlluminated <= 60){
    	            ivMoonPhase.setImageResource(R.drawable.moon2);
    	        }
    	        else if(60 < percentIlluminated && percentIlluminated <= 90){
    	            ivMoonPhase.setImageResource(R.drawable.moon3);
    	        }
    	        else{
    	            ivMoonPhase.setImageResource(R.drawable.moon4);
    	        }
    	    }
    	    else{
    	        LinearLayout llMoonPhase = (LinearLayout) findViewById(R.id.llMoonPhase);
    	        llMoonPhase.setVisibility(View.GONE);
    	        View moonView = findViewById(R.id.lineMoonPhase);
    	        moonView.setVisibility(View.GONE);
    	    }
    	}
    	else{
    	    LinearLayout llMoonPhase = (LinearLayout) findViewById(R.id.llMoonPhase);
    	    llMoonPhase.setVisibility(View.GONE);
    	    LinearLayout llRadarSatellite = (LinearLayout) findViewById(R.id.llRadarSatellite);
    	    llRadarSatellite.setVisibility(View.GONE);
    	    View view = findViewById(R.id.lineMoonPhase);
    	    view.setVisibility(View.GONE);
    	    view = findViewById(R.id.lineRadarSatellite);
    	    view.setVisibility(View.GONE);
    	}
    	
    	// Video mode clears the static image first. playVideo itself falls back to the image when
    	// the file is absent.
    	if(SettingsPref.useVideoBackground(this)){
    		imgBg.setVisibility(View.GONE);
    		imgBg.setBackgroundDrawable(null);
    		playVideo();
    	}
    	else{
    		setImageBg();
    	}
    	
    	// The hourly list shows the day the arrows picked (day 0 on the first load), so it is filled
    	// from the new days; the "Now" and in-app panels keep their own view.
    	if(!isNowWeather && curWeatherHourlyPos < weatherList.size())
    		initHourlyListView();
    }
    
    /**
     * Click entry point for the radar/satellite row; it only starts the radar load.
     */
    public void onRadarSatelliteClick(View v){
        loadRadarImage();
    }
    
    /**
     * Needs a stored city; without one it offers the settings screen instead of starting the task.
     */
    private void loadRadarImage(){
    	String city = SettingsPref.getSettingsCity(getApplicationContext());
        if(city == null || city.equals(""))
        	showSettingsDialog(getString(R.string.cant_fin_your_location));
        else{
            LoadRadarImageTask loadRadarImageTask = new LoadRadarImageTask(this) {
                @Override
                protected void onPostExecute(Bitmap result) {
                    super.onPostExecute(result);
                    if(result != null){
                        // The flag must be true before openCurWeather runs, or that method would
                        // show the current-weather panel in place of the full radar view.
                        isRadarImage = true;
                        openCurWeather();
                        GestureImageView ivRadarImage = (GestureImageView) findViewById(R.id.ivRadarImage);
                        ivRadarImage.setImageBitmap(result);
                    }
                    else
                        Toast.makeText(WeatherDetailActivity.this, "Try again!", Toast.LENGTH_LONG).show();
                }
            };
            loadRadarImageTask.execute();
        }
    }
    
    /**
     * Shows the still image mapped from weatherIconId and hides the video view.
     */
    private void setImageBg(){
    	imgBg.setVisibility(View.VISIBLE);
    	video.setVisibility(View.GONE);
    	
		imgBg.setImageResource(VideoHolder.INSTANCE.getImageByWeatherIcon(weatherIconId));
    }
    
    /**
     * Drops the image drawable before showing the video. If the derived file exists, it clears the
     * retry flag and starts playback; if not, it falls back to the still image.
     */
    private void playVideo(){
    	imgBg.setVisibility(View.GONE);
    	imgBg.setImageDrawable(null);
    	video.setVisibility(View.VISIBLE);
    	
		String videoName = VideoHolder.INSTANCE.getVideoNameByWeatherIcon(weatherIconId);
		String videoFullName = VideoHolder.INSTANCE.getVideoFullName(videoName);
		File videoPath = VideoHolder.INSTANCE.getVideoPath(videoFullName);
		
		if(videoPath.exists()){
			isVideoRetried = false;
			video.setVideoPath(videoPath.getAbsolutePath());
			video.setOnPreparedListener(this);
			video.start();
		}
		else
			setImageBg();
	}
    
    /**
     * Switches to the "Now" position, hiding the hourly list and showing both arrows. Then it
     * shows either the radar view or the current-weather scroll panel, and hides the in-app panel
     * in both cases.
     */
    private void openCurWeather(){
    	isNowWeather = true;
    	ListView listHourlies = (ListView) findViewById(R.id.listHourlies);
    	listHourlies.setVisibility(View.GONE);
    	
    	TextView txtWeatherDayTitle = (TextView) findViewById(R.id.txtWeatherDayTitle);
    	txtWeatherDayTitle.setText("Now");
    	
    	imgNextArrow.setVisibility(View.VISIBLE);
    	imgPreviousArrow.setVisibility(View.VISIBLE);
    	
    	if(isRadarImage){
    	    ScrollView scrollCurWeatherHolder = (ScrollView) findViewById(R.id.scrollCurWeatherHolder);
        	scrollCurWeatherHolder.setVisibility(View.GONE);
        	
        	LinearLayout llInApp = (LinearLayout) findViewById(R.id.llInApp);
        	llInApp.setVisibility(View.GONE);
        	
        	LinearLayout llRadarSatelliteFullView = (LinearLayout) findViewById(R.id.llRadarSatelliteFullView);
        	llRadarSatelliteFullView.setVisibility(View.VISIBLE);
    	}
    	else {
    	    LinearLayout llCurWeatherHolder = (LinearLayout) findViewById(R.id.llCurWeatherHolder);
        	llCurWeatherHolder.setVisibility(View.VISIBLE);
        	
        	ScrollView scrollCurWeatherHolder = (ScrollView) findViewById(R.id.scrollCurWeatherHolder);
        	scrollCurWeatherHolder.setVisibility(View.VISIBLE);
        	
        	LinearLayout llInApp = (LinearLayout) findViewById(R.id.llInApp);
        	llInApp.setVisibility(View.GONE);
    	}
    }
    
    /**
     * With a radar image, returns to the current-weather scroll panel and releases the radar
     * bitmap from its view. Without one, hides both current-weather containers.
     */
    private void closeCurWeather(){
    	
    	if(isRadarImage){
    	    isRadarImage = false;
    	    
    	    ScrollView scrollCurWeatherHolder = (ScrollView) findViewById(R.id.scrollCurWeatherHolder);
    	    scrollCurWeatherHolder.setVisibility(View.VISIBLE);
    	    
    	    LinearLayout llRadarSatelliteFullView = (LinearLayout) findViewById(R.id.llRadarSatelliteFullView);
        	llRadarSatelliteFullView.setVisibility(View.GONE);
        	
        	GestureImageView ivRadarImage = (GestureImageView) findViewById(R.id.ivRadarImage);
        	ivRadarImage.setImageDrawable(null);
    	}
    	else{
    	    LinearLayout llCurWeatherHolder = (LinearLayout) findViewById(R.id.llCurWeatherHolder);
        	llCurWeatherHolder.setVisibility(View.GONE);
        	
        	ScrollView scrollCurWeatherHolder = (ScrollView) findViewById(R.id.scrollCurWeatherHolder);
        	scrollCurWeatherHolder.setVisibility(View.GONE);
    	}
    }
    
    /**
     * useCity true means a city is already stored, so the API is called directly; otherwise the
     * device location is resolved first.
     */
    private void loadWeather(){
    	if(SettingsPref.useCity(getApplicationContext()))
    		 loadWeatherFromApi();
    	else
    		updateLocationAndLoadWeather();
    }
    
    private void updateLocationAndLoadWeather(){
        // Created on first use and reused, so the same helper that opened the loading dialog also
        // closes it in the callbacks.
        if(dHelper == null)
        	dHelper = new DialogHelper();
        dHelper.showLoadingDialog(this, "Updating location...");
        final LocationUpdateHandler locationUpdateHandler =  new LocationUpdateHandler(this);
        locationUpdateHandler.setLocationUpdateListener(new LocationUpdateHandler.LocationUpdate() {
            
            @Override
            public void onLocationFindSuccess(Location location) {
                String city = locationUpdateHandler.getCityName(location);
                if(city == null || city.equals("")){
                    Toast.makeText(WeatherDetailActivity.this, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
                }
                else{
                    // A found city is stored with its country as the region. useCity is then set
                    // to false.
                    SettingsPref.setSettingsCity(WeatherDetailActivity.this, city);
                    SettingsPref.setSettingsRegion(WeatherDetailActivity.this, locationUpdateHandler.getCountryName(location));
                    SettingsPref.useCity(WeatherDetailActivity.this, false);
                    Toast.makeText(WeatherDetailActivity.this, city, Toast.LENGTH_SHORT).show();
                }
                // The fetch runs even when no city was found. loadWeatherFromApi then reads
                // whatever city is stored and shows the settings dialog if there is none.
                dHelper.closeLoadingDialog();
                loadWeatherFromApi();
            }
            
            @Override
            public void onLocationFindError(String msg) {
                // With no location provider, the user is sent to location settings and no weather
                // is fetched. Other errors fall back to the most accurate known location below.
                if(msg.equals(LocationUpdateHandler.ERROR_PROVIDER_NOT_FOUND)){
                	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WeatherDetailActivity.this);
                	alertDialogBuilder.setTitle("Location Settings");
                	 alertDialogBuilder.setMessage("This application requires enable network connection to work properly.please make sure you enable this in your device settings")
     				.setCancelable(false).setPositiveButton("Settings",new DialogInterface.OnClickListener() {
    						@Override
    						public void onClick(DialogInterface dialog, int id) {
    							Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    			                startActivity(intent);
    						}
    					}).setNegativeButton("Back",new DialogInterface.OnClickListener() {
    						@Override
    						public void onClick(DialogInterface dialog, int id) {
    							dialog.cancel();
    						}
    					});
                	AlertDialog alertDialog = alertDialogBuilder.create();
                	alertDialog.show();
                	
                	dHelper.closeLoadingDialog();
                }
                else{
                	Location location = LocationUtils.getAccurateLocation(getApplicationContext());
                	String city = locationUpdateHandler.getCityName(location);
                	if(city == null || city.equals("")){
                    	Toast.makeText(WeatherDetailActivity.this, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
                    }
                    else{
                        SettingsPref.setSettingsCity(WeatherDetailActivity.this, city);
                        SettingsPref.setSettingsRegion(WeatherDetailActivity.this, locationUpdateHandler.getCountryName(location));
                        SettingsPref.useCity(WeatherDetailActivity.this, false);
                        Toast.makeText(WeatherDetailActivity.this, city, Toast.LENGTH_SHORT).show();
                    }
                    dHelper.closeLoadingDialog();
                    loadWeatherFromApi();
                }
            }
        });
		locationUpdateHandler.requestForLocation();
    }
    
    private void loadWeatherFromApi(){
    	String city = SettingsPref.getSettingsCity(getApplicationContext());
        if(city == null || city.equals(""))
        	showSettingsDialog(getString(R.string.cant_fin_your_location));
        else{
        	// Starts a task only when none is pending. A task that is still running is left alone,
        	// so repeated resumes do not start parallel fetches.
        	if(loadWeatherTask == null || loadWeatherTask.getStatus() == AsyncTask.Status.FINISHED){
        		loadWeatherTask = new LoadPremiumWeatherTask2(this, true) {
        			@Override
        			protected void onPostExecute(PremiumWeather result) {
        				super.onPostExecute(result);
        				// Cleared before the result is handled, so a retry started from the
        				// failure dialog can build a new task.
        				loadWeatherTask = null;
        				if(result != null){
        					initWeather(result);
        				}
        				else{
        					showSettingsDialog(getString(R.string.weather_loading_failed_please_try_again));
        				}
        			}
        		};
        		loadWeatherTask.execute();
        	}
        }
    }
    
    /**
     * Icon 0 shows no icon. "No" has no listener and just closes the dialog.
     */
    private void showSettingsDialog(String title){
    	new AlertDialog.Builder(this).setIcon(0).setTitle(title).setMessage("Please check your location settings. Want to open settings screen now?")
		.setPositiveButton("Yes", positiveListener)
		.setNegativeButton("No", null).show();
    }
    
    /**
     * Opens the settings screen; the clock and units are read again on the next resume.
     */
    private void startSettingsActivity(){
    	Intent intent = new Intent(this, SettingsPrefActivity.class);
		startActivity(intent);
    }
    
}
