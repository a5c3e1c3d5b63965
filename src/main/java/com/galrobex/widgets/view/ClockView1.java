/*
 * Drives the remote views of the widget_clock_1 layout for the ClockProvider1 widget. The
 * constructor binds a RemoteViews for that layout to the provider's component, and each of the
 * three overrides writes into the inherited views object. updateDate shows the current time as
 * four digit images plus a date line, and updateTheme sets three backgrounds from the active theme
 * of layout 1. updateWeatherView sets the effect image, condition text, city name and weather
 * icon. None of these methods sends the views to the widget manager itself.
 */
package com.galrobex.widgets.view;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.util.Log;
import android.widget.RemoteViews;

import com.galrobex.base.App;
import com.galrobex.dao.PremiumClockDAO;
import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsTime;
import com.galrobex.themes.vo.PremiumClock;
import com.galrobex.weather.EffectHolder;
import com.galrobex.weather.vo.ClockHelper;
import com.galrobex.weather.vo.ClockNumbers;
import com.galrobex.weather.vo.PremiumWeather;
import com.galrobex.widget.ClockProvider1;
import com.bralarex.R;

import java.util.Calendar;
import java.util.TimeZone;

public class ClockView1 extends WidgetView {

	public ClockView1() {
		// Every argument is built from App.getContext(), so the application context must already
		// exist when a view is constructed.
		super(App.getContext(), AppWidgetManager.getInstance(App.getContext()),
				new RemoteViews(App.getContext().getPackageName(),
						R.layout.widget_clock_1), new ComponentName(
						App.getContext(), ClockProvider1.class));
	}

	@Override
	protected void updateDate() {
		// Calendar.getInstance already uses the default zone, and the formatters decide the zone of
		// the text shown, so setting the calendar's zone does not change the output.
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getDefault());
		// If the stored format is neither TIME12 nor TIME24, sTime stays empty and is still passed
		// on to ClockHelper.
		String sTime = "";
		if (SettingsPref.getTimeFormat(context) == SettingsTime.TIME12) {
			sTime = CLOCK_12.format(c.getTime());
		} else if (SettingsPref.getTimeFormat(context) == SettingsTime.TIME24) {
			sTime = CLOCK_24.format(c.getTime());
		}
		Log.i("log_tag", "updateDate: ClockView1: " + sTime);
		// Splits the formatted time into its hour and minute digits; the digit images come from the
		// active theme of layout 1.
		ClockNumbers clockNumbers = ClockHelper.getNumbers(sTime);
		int hourLeft = ClockHelper.getNumberImage(clockNumbers.getHourLeft(), 1);
		int hourRight = ClockHelper.getNumberImage(clockNumbers.getHourRight(), 1);
		int minuteLeft = ClockHelper.getNumberImage(clockNumbers.getMinuteLeft(), 1);
		int minuteRight = ClockHelper.getNumberImage(clockNumbers.getMinuteRight(), 1);
	
		views.setImageViewResource(R.id.imgHourLeft, hourLeft);
		views.setImageViewResource(R.id.imgHourRight, hourRight);
		views.setImageViewResource(R.id.imgMinuteLeft, minuteLeft);
		views.setImageViewResource(R.id.imgMinuteRight, minuteRight);
		// The date text is formatted from the same Calendar instant as the digits, so time and
		// date cannot disagree across midnight.
		views.setTextViewText(R.id.txtDaysMonth, getSelectedDateFormat()
				.format(c.getTime()));
	}

	@Override
	protected void updateTheme() {
		PremiumClock theme = PremiumClockDAO.getActive(1);
		views.setImageViewResource(R.id.imgBgBottom, theme.getBgBottom());
		views.setImageViewResource(R.id.imgBgCenter, theme.getBgCenter());
		views.setImageViewResource(R.id.imgBgTop, theme.getBgTop());
	}

	@Override
	protected void updateWeatherView(PremiumWeather predictionsModel,
			int weatherIcon) {
		PremiumWeather.CurrentCondition currentCondition = predictionsModel.getCurrentCondition();
		// The overlay effect is looked up from the same weatherIcon resource id that is shown in
		// imgWeatherIcon.
		int effect = EffectHolder.INSTANCE.getEffectImage(weatherIcon);
		views.setImageViewResource(R.id.imgEffect, effect);
		views.setTextViewText(R.id.txtCondition,
				currentCondition.getWeatherDesc());
		views.setTextViewText(R.id.txtCity, predictionsModel.getCity());
		views.setImageViewResource(R.id.imgWeatherIcon, weatherIcon);
	}

}
