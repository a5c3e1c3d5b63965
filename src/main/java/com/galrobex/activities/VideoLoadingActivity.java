/*
 * Startup screen that either prepares settings and moves on to weather selection, or downloads
 * background videos when opened from settings with is_from_setting. On a normal launch it copies
 * the system 12/24 hour format once, starts a subscription check, records a change in device
 * locale, turns the video background off, and then leaves for SelectWeatherActivity straight away.
 * On a settings launch it checks the network, lets VideoHolder work out what is missing and
 * downloads it. Each onVideoLoaded callback then updates the progress until nothing is left.
 * afterFinishDownload is the hook that subclasses override to change where the screen goes next.
 */
package com.galrobex.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.util.MyPurchaseHelper;
import com.jd.utils.Utils;
import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsTime;
import com.galrobex.video.OnVideoLoadedListener;
import com.galrobex.weather.VideoHolder;
import com.bralarex.R;

import java.io.File;
import java.util.Locale;

public class VideoLoadingActivity extends LicenseActivity implements
		OnVideoLoadedListener {
	/**
	 * Stays false when the intent has no extras or no such key.
	 */
	private boolean is_from_setting = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_video_loading);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			is_from_setting = bundle.getBoolean("is_from_setting");
		}
		
		if(!is_from_setting){
			if(SettingsPref.isFirstLaunch(VideoLoadingActivity.this)){
				//get time format from settings first time.
				SettingsPref.setFirstLaunch(VideoLoadingActivity.this, false);
				// Stays 0 if the system setting is missing; 0 is neither 12 nor 24, so the stored
				// format is left unchanged.
				int time_format = 0;
				try {
					time_format = Settings.System.getInt(getContentResolver(), Settings.System.TIME_12_24);
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
				}
				Log.i("log_tag", "Time format: " + time_format);
				if (time_format == 12) {
					SettingsPref.setTimeFormat(getApplicationContext(), SettingsTime.TIME12);
				} else if (time_format == 24) {
					SettingsPref.setTimeFormat(getApplicationContext(), SettingsTime.TIME24);
				}
			}
			
			// The check reports through its listener later; the steps below do not wait for it.
			checkInAppSubscription();
			checkIsLangChanged();
			SettingsPref.setBackground(getApplicationContext(), false);
			// Finishes this screen at once and opens SelectWeatherActivity, since is_from_setting
			// is false here.
			afterFinishDownload();
		}else{
			startVideoDownload();
		}
	}

	private void startVideoDownload() {
		if (Utils.Network.isOn(VideoLoadingActivity.this) == true) {
			initVideoLoading();
		} else {
			changeProgressText("No internet connection");
		}
	}
	
	private void checkIsLangChanged() {
		String localeLangCode = Locale.getDefault().getLanguage();
		String countryCode = Locale.getDefault().getCountry();
		String lang = localeLangCode;
		// Builds codes such as "en_US", or just "en" when the country is empty.
		if(countryCode!=null&&!countryCode.equals("")){
			lang=localeLangCode+"_"+countryCode;
		}
		String lastLang = SettingsPref.getCurrentLangCode(getApplicationContext());
		// The comparison ignores case; on a change it stores the new code and sets a flag for
		// other code to act on.
		if (!lastLang.equalsIgnoreCase(lang)) {
			
			//change lang code
			SettingsPref.setCurrentLangCode(getApplicationContext(), lang);
			
			//notify going to change lang
			SettingsPref.updateLangChanged(getApplicationContext(), true);
			
		}
	}
	
	private void checkInAppSubscription() {
		new MyPurchaseHelper(this, new MyPurchaseHelper.OnPurchaseListener() {
			
			@Override
			public void onSuccess(String msg) {
				Log.e("log_tag", "onSucess: "+msg);
				// Only the already-purchased message sets the subscription flag; every other
				// message is just logged.
				if(msg.equals(MyPurchaseHelper.MSG_ALREADY_PURCHASED)){
					SettingsPref.updateSubscribedWUnderground(VideoLoadingActivity.this, true);
				}
			}
			
			@Override
			public void onFail(String msg) {
				Log.e("log_tag", "onFail: "+msg);
			}
		});
	}

	@Override
	public void onVideoLoaded() {
		updateProgress();
		// Called after each video; the screen finishes only once VideoHolder reports that nothing
		// more is needed.
		if (VideoHolder.INSTANCE.needUpdate() == false) {
			if(is_from_setting){	
				SettingsPref.setBackground(this, true);
				Toast.makeText(this, "Videos download succesfully!", Toast.LENGTH_SHORT).show();
			}
			afterFinishDownload();
		}
	}
	
	protected void afterFinishDownload() {
		finish();
		// The base version always finishes, and it opens SelectWeatherActivity only on a normal
		// launch.
		if(!is_from_setting){
			Intent intent = new Intent(this, SelectWeatherActivity.class);
			startActivity(intent);
		}
	}

	private void initVideoLoading() {
		// The size has to be calculated first, because needUpdate depends on it.
		VideoHolder.INSTANCE.calculateCurrentVideoSize(this);
		if (VideoHolder.INSTANCE.needUpdate()) {
			if(is_from_setting){
				changeProgressText("Start video loading");
				downloadVideo();
			}else{
				// show dialog
				new AlertDialog.Builder(this)
						.setIcon(0)
						.setTitle("Download")
						.setCancelable(false)
						.setMessage("Video Download will take some time. Are you sure you want to do it now ?")
						.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
									// Skipping fills the bar, moves on and keeps the background
									// off.
									public void onClick(DialogInterface dialog,int which) {
										changeProgressBar(100);
										afterFinishDownload();
										SettingsPref.setBackground(getApplicationContext(), false);
									}
								}
						)
						.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int which) {
										changeProgressText("Start video loading");
										downloadVideo();
									}
								}
						).show();
			}
		} else {
			// Nothing to download, so the screen moves on at once.
			changeProgressBar(100);
			afterFinishDownload();
		}

	}

	private void downloadVideo() {
		if (Utils.Network.isOn(VideoLoadingActivity.this) == true) {
			VideoHolder.INSTANCE.load(this);
		} else {
			changeProgressText("No internet connection");
		}
	}

	private void updateProgress() {
		File videoDir = VideoHolder.INSTANCE.getVideoRootPath();
		// Counts the entries in the video directory minus one, so a directory with 4 entries shows
		// as 3 loaded.
		int loadedCount = videoDir.listFiles().length-1;
		
		String text = "Video loaded " + loadedCount + "/"+ VideoHolder.INSTANCE.getVideosCount();

		changeProgressBar(loadedCount);
		changeProgressText(text);
	}
	
	private void changeProgressBar(int progress) {
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.status_progress);
		// The maximum is reset to the video count on each call, so progress is measured in videos;
		// ProgressBar clamps higher values, so 100 shows a full bar.
		progressBar.setMax(VideoHolder.INSTANCE.getVideosCount());
		progressBar.setProgress(progress);
	}
	
	private void changeProgressText(String text) {
		TextView progressLabel = (TextView) findViewById(R.id.status_text);
		progressLabel.setText(text);
	}

}
