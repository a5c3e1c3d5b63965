/*
 * Fills the widget_clock_3 layout of the ClockProvider3 widget through the inherited views.
 * updateDate renders the current time as four digit images from the active layout 3 theme and
 * writes the date line with the selected date format. updateTheme sets the bottom, centre and top
 * backgrounds of that theme. updateWeatherView sets the effect overlay, condition text, city and
 * weather icon. Each method only changes the views object; none of them sends it to the widget
 * manager.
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
import com.galrobex.widget.ClockProvider3;
import com.bralarex.R;

import java.util.Date;

public class ClockView3 extends WidgetView {

	public ClockView3() {
		super(App.getContext(), AppWidgetManager.getInstance(App.getContext()),
				new RemoteViews(App.getContext().getPackageName(),
						R.layout.widget_clock_3), new ComponentName(
						App.getContext(), ClockProvider3.class));
	}

	@Override
	protected void updateDate() {
		// The same Date drives both the digits and the date line, so both describe one instant
		// even across midnight.
		Date dateNow = new Date();
		// Left empty when the time-format setting is neither TIME12 nor TIME24; the log line then
		// shows no time.
		String sTime = "";
		if (SettingsPref.getTimeFormat(context) == SettingsTime.TIME12) {
			sTime = CLOCK_12.format(dateNow);
		} else if (SettingsPref.getTimeFormat(context) == SettingsTime.TIME24) {
			sTime = CLOCK_24.format(dateNow);
		}
		Log.i("log_tag", "updateDate: ClockView3: " + sTime);
		ClockNumbers clockNumbers = ClockHelper.getNumbers(sTime);
		// The digit images come from the active theme of layout 3.
		int hourLeft = ClockHelper.getNumberImage(clockNumbers.getHourLeft(), 3);
		int hourRight = ClockHelper.getNumberImage(clockNumbers.getHourRight(), 3);
		int minuteLeft = ClockHelper.getNumberImage(clockNumbers.getMinuteLeft(), 3);
		int minuteRight = ClockHelper.getNumberImage(clockNumbers.getMinuteRight(), 3);
	
		views.setImageViewResource(R.id.imgHourLeft, hourLeft);
		views.setImageViewResource(R.id.imgHourRight, hourRight);
		views.setImageViewResource(R.id.imgMinuteLeft, minuteLeft);
		views.setImageViewResource(R.id.imgMinuteRight, minuteRight);
		views.setTextViewText(R.id.txtDaysMonth, getSelectedDateFormat()
				.format(dateNow));
	}

	@Override
	protected void updateTheme() {
		// The active theme is read again on every call, so a newly chosen theme for layout 3
		// appears at the next update.
		PremiumClock theme = PremiumClockDAO.getActive(3);
		views.setImageViewResource(R.id.imgBgBottom, theme.getBgBottom());
		views.setImageViewResource(R.id.imgBgCenter, theme.getBgCenter());
		views.setImageViewResource(R.id.imgBgTop, theme.getBgTop());
	}

	@Override
	protected void updateWeatherView(PremiumWeather predictionsModel,
			int weatherIcon) {
		PremiumWeather.CurrentCondition currentCondition = predictionsModel.getCurrentCondition();
		// The overlay follows the same icon id that is later set on imgWeatherIcon.
		int effect = EffectHolder.INSTANCE.getEffectImage(weatherIcon);
		views.setImageViewResource(R.id.imgEffect, effect);
		views.setTextViewText(R.id.txtCondition,
				currentCondition.getWeatherDesc());
		views.setTextViewText(R.id.txtCity, predictionsModel.getCity());
		views.setImageViewResource(R.id.imgWeatherIcon, weatherIcon);
	}

}
