/*
 * Fills the widget_clock_2 layout of the ClockProvider2 widget through the inherited views.
 * updateDate sets four digit images for the current time. updateTheme sets the bottom and centre
 * backgrounds from the active layout 2 theme. updateWeatherView sets the effect, condition text,
 * city and weather icon. Unlike the other clock views in this package, this class sets no date
 * text and no top background for its layout.
 */
package com.galrobex.widgets.view;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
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
import com.galrobex.widget.ClockProvider2;
import com.bralarex.R;

import java.util.Date;

public class ClockView2 extends WidgetView {

	public ClockView2() {
		super(App.getContext(), AppWidgetManager.getInstance(App.getContext()),
				new RemoteViews(App.getContext().getPackageName(),
						R.layout.widget_clock_2), new ComponentName(
						App.getContext(), ClockProvider2.class));
	}

	@Override
	protected void updateDate() {
		// One Date instance feeds the formatter, so all four digits come from a single reading of
		// the clock.
		Date dateNow = new Date();
		// Stays empty when the stored format matches neither TIME12 nor TIME24.
		String sTime = "";
		if (SettingsPref.getTimeFormat(context) == SettingsTime.TIME12) {
			sTime = CLOCK_12.format(dateNow);
		} else if (SettingsPref.getTimeFormat(context) == SettingsTime.TIME24) {
			sTime = CLOCK_24.format(dateNow);
		}

		ClockNumbers clockNumbers = ClockHelper.getNumbers(sTime);
		// The digit images come from the active theme of layout 2.
		int hourLeft = ClockHelper.getNumberImage(clockNumbers.getHourLeft(), 2);
		int hourRight = ClockHelper.getNumberImage(clockNumbers.getHourRight(), 2);
		int minuteLeft = ClockHelper.getNumberImage(clockNumbers.getMinuteLeft(), 2);
		int minuteRight = ClockHelper.getNumberImage(clockNumbers.getMinuteRight(), 2);

		views.setImageViewResource(R.id.imgHourLeft, hourLeft);
		views.setImageViewResource(R.id.imgHourRight, hourRight);
		views.setImageViewResource(R.id.imgMinuteLeft, minuteLeft);
		views.setImageViewResource(R.id.imgMinuteRight, minuteRight);
	}

	@Override
	protected void updateTheme() {
		// Only two backgrounds are set for layout 2; the theme's top and clock backgrounds are not
		// read here.
		PremiumClock theme = PremiumClockDAO.getActive(2);
		views.setImageViewResource(R.id.imgBgBottom, theme.getBgBottom());
		views.setImageViewResource(R.id.imgBgCenter, theme.getBgCenter());
	}

	@Override
	protected void updateWeatherView(PremiumWeather predictionsModel,
			int weatherIcon) {
		PremiumWeather.CurrentCondition currentCondition = predictionsModel.getCurrentCondition();
		// The effect overlay is chosen by the weather icon resource id, which is also set on
		// imgWeatherIcon below.
		int effect = EffectHolder.INSTANCE.getEffectImage(weatherIcon);
		views.setImageViewResource(R.id.imgEffect, effect);
		views.setTextViewText(R.id.txtCondition,
				currentCondition.getWeatherDesc());
		views.setTextViewText(R.id.txtCity, predictionsModel.getCity());
		views.setImageViewResource(R.id.imgWeatherIcon, weatherIcon);
	}

}
