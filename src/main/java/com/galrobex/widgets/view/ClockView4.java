/*
 * Fills the widget_clock_4 layout of the ClockProvider4 widget with a clock, a date line and a
 * detailed forecast. updateDate and updateTheme both use the active theme of layout 6, for the
 * digit images and for four backgrounds. updateWeatherView reads the current condition and the
 * list of days from a PremiumWeather model. It picks four hourly samples from today plus the three
 * following days, and writes temperature, wind and forecast texts in the unit chosen in settings.
 * Then it sets icons, humidity, the effect overlay, description and city. A missing day or hourly
 * entry is replaced by a newly constructed empty object, so the same setter calls run for short
 * lists.
 */
package com.galrobex.widgets.view;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import com.galrobex.base.App;
import com.galrobex.dao.PremiumClockDAO;
import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsTime;
import com.galrobex.settings.SettingsUnit;
import com.galrobex.themes.vo.PremiumClock;
import com.galrobex.weather.EffectHolder;
import com.galrobex.weather.IconHolder;
import com.galrobex.weather.vo.ClockHelper;
import com.galrobex.weather.vo.ClockNumbers;
import com.galrobex.weather.vo.PremiumWeather;
import com.galrobex.widget.ClockProvider4;
import com.bralarex.R;

import java.util.Date;
import java.util.List;

public class ClockView4 extends WidgetView {

	public ClockView4() {
		super(App.getContext(), AppWidgetManager.getInstance(App.getContext()),
				new RemoteViews(App.getContext().getPackageName(),
						R.layout.widget_clock_4), new ComponentName(
						App.getContext(), ClockProvider4.class));
	}

	@Override
	protected void updateDate() {
		// A single Date feeds both the digits and the date line, so they show one instant.
		Date dateNow = new Date();
		// Stays empty if the stored format is neither TIME12 nor TIME24.
		String sTime = "";
		if (SettingsPref.getTimeFormat(context) == SettingsTime.TIME12) {
			sTime = CLOCK_12.format(dateNow);
		} else if (SettingsPref.getTimeFormat(context) == SettingsTime.TIME24) {
			sTime = CLOCK_24.format(dateNow);
		}
		ClockNumbers clockNumbers = ClockHelper.getNumbers(sTime);
		// This widget is layout 6, not 4: the digits come from the active theme of layout 6, the
		// same theme updateTheme uses.
		int hourLeft = ClockHelper.getNumberImage(clockNumbers.getHourLeft(), 6);
		int hourRight = ClockHelper.getNumberImage(clockNumbers.getHourRight(), 6);
		int minuteLeft = ClockHelper.getNumberImage(clockNumbers.getMinuteLeft(), 6);
		int minuteRight = ClockHelper.getNumberImage(clockNumbers.getMinuteRight(), 6);

		views.setImageViewResource(R.id.imgHourLeft, hourLeft);
		views.setImageViewResource(R.id.imgHourRight, hourRight);
		views.setImageViewResource(R.id.imgMinuteLeft, minuteLeft);
		views.setImageViewResource(R.id.imgMinuteRight, minuteRight);
		views.setTextViewText(R.id.txtDaysMonth, getSelectedDateFormat()
				.format(dateNow));
	}

	@Override
	protected void updateTheme() {
		// Besides the three backgrounds the other clock views set, this theme also supplies
		// imgBgClock.
		PremiumClock theme = PremiumClockDAO.getActive(6);
		views.setImageViewResource(R.id.imgBgClock, theme.getBgClock());
		views.setImageViewResource(R.id.imgBgBottom, theme.getBgBottom());
		views.setImageViewResource(R.id.imgBgCenter, theme.getBgCenter());
		views.setImageViewResource(R.id.imgBgTop, theme.getBgTop());
	}

	@Override
	protected void updateWeatherView(PremiumWeather predictionsModel,
			int weatherIcon) {
		// A null model returns before any weather view is touched, so nothing is queued in views
		// for this pass.
		if (predictionsModel == null) {
			return;
		}

		PremiumWeather.CurrentCondition currentCondition = predictionsModel.getCurrentCondition();
		List<PremiumWeather.Weather> weatherData = predictionsModel.getWeathers();
		// With no days at all nothing is written; past this check index 0 exists, so currentDay is
		// always the first entry.
		if (weatherData.size() == 0) {
			return;
		}

		PremiumWeather.Weather currentDay;
		if (weatherData.size() >= 1) {
			currentDay = weatherData.get(0);
		} else {
			currentDay = new PremiumWeather.Weather();
		}

		// Days 1 to 3 are the entries after today, and a shorter list gets a newly constructed
		// Weather instead. For example, with two days day1 is entry 1 while day2 and day3 are new
		// empty objects.
		PremiumWeather.Weather day1;
		if (weatherData.size() >= 2) {
			day1 = weatherData.get(1);
		} else {
			day1 = new PremiumWeather.Weather();
		}

		PremiumWeather.Weather day2;
		if (weatherData.size() >= 3) {
			day2 = weatherData.get(2);
		} else {
			day2 = new PremiumWeather.Weather();
		}

		PremiumWeather.Weather day3;
		if (weatherData.size() >= 4) {
			day3 = weatherData.get(3);
		} else {
			day3 = new PremiumWeather.Weather();
		}

		List<PremiumWeather.Hourly> currentDayhourlies = currentDay.getHourlies();
		
		// The four hourly slots take today's entries at indexes 2, 4, 6 and 7. With five hourly
		// entries, slots 1 and 2 get entries 2 and 4, while slots 3 and 4 get new empty Hourly
		// objects.
		PremiumWeather.Hourly hourly1;
		if (currentDayhourlies.size() >= 3) {
			hourly1 = currentDayhourlies.get(2);
		} else {
			hourly1 = new PremiumWeather.Hourly();
		}

		PremiumWeather.Hourly hourly2;
		if (currentDayhourlies.size() >= 5) {
			hourly2 = currentDayhourlies.get(4);
		} else {
			hourly2 = new PremiumWeather.Hourly();
		}

		PremiumWeather.Hourly hourly3;
		if (currentDayhourlies.size() >= 7) {
			hourly3 = currentDayhourlies.get(6);
		} else {
			hourly3 = new PremiumWeather.Hourly();
		}
		
		PremiumWeather.Hourly hourly4;
		if (currentDayhourlies.size() >= 8) {
			hourly4 = currentDayhourlies.get(7);
		} else {
			hourly4 = new PremiumWeather.Hourly();
		}
		
		// Only FARENHEIT and CELSIUS write the temperature, wind and forecast texts; any other
		// unit leaves them unset, while the icons below are set either way.
		SettingsUnit tempUnit = SettingsPref.getWeatherUnit(context);
		if (tempUnit == SettingsUnit.FARENHEIT) {
			views.setTextViewText(R.id.txtTemp, currentCondition.getTemp_F()
					+ context.getString(R.string.sign_degree_f));
			// Produces text such as "Wind: 12 Mph NW": the speed in miles per hour, then the
			// 16-point direction.
			views.setTextViewText(R.id.txtWind, "Wind: " + currentCondition.getWindspeedMiles() + " Mph " + currentCondition.getWinddir16Point());

			// Each day text puts the day label on its own line, then min and max joined by a
			// slash, each followed by the degree sign string.
			views.setTextViewText(R.id.txtTempDay1, day1.getDay() + "\n" + day1.getMintempF() + context.getString(R.string.sign_degree_f) + "/" + day1.getMaxtempF() + context.getString(R.string.sign_degree_f));
			views.setTextViewText(R.id.txtTempDay2, day2.getDay() + "\n" + day2.getMintempF() + context.getString(R.string.sign_degree_f) + "/" + day2.getMaxtempF() + context.getString(R.string.sign_degree_f));
			views.setTextViewText(R.id.txtTempDay3, day3.getDay() + "\n" + day3.getMintempF()+ context.getString(R.string.sign_degree_f) + "/" + day3.getMaxtempF() + context.getString(R.string.sign_degree_f));
			
			// The hourly temperatures use the same four samples whose icons and times are set
			// after the unit branch.
			views.setTextViewText(R.id.txtHourly1, hourly1.getTemp_F() + context.getString(R.string.sign_degree_f));
			views.setTextViewText(R.id.txtHourly2, hourly2.getTemp_F() + context.getString(R.string.sign_degree_f));
			views.setTextViewText(R.id.txtHourly3, hourly3.getTemp_F() + context.getString(R.string.sign_degree_f));
			views.setTextViewText(R.id.txtHourly4, hourly4.getTemp_F() + context.getString(R.string.sign_degree_f));
	
		}
		else if (tempUnit == SettingsUnit.CELSIUS) {
			views.setTextViewText(R.id.txtTemp, currentCondition.getTemp_C()
					+ context.getString(R.string.sign_degree_c));
			// Same pattern as the Fahrenheit text, with the speed in km/h and the unit written as
			// Kmh.
			views.setTextViewText(R.id.txtWind, "Wind: " + currentCondition.getWindspeedKmph() + " Kmh " + currentCondition.getWinddir16Point());
			
			views.setTextViewText(R.id.txtTempDay1, day1.getDay() + "\n" + day1.getMintempC() + context.getString(R.string.sign_degree_c) + "/" + day1.getMaxtempC() + context.getString(R.string.sign_degree_c));
			views.setTextViewText(R.id.txtTempDay2, day2.getDay() + "\n" + day2.getMintempC() + context.getString(R.string.sign_degree_c) + "/" + day2.getMaxtempC() + context.getString(R.string.sign_degree_c));
			views.setTextViewText(R.id.txtTempDay3, day3.getDay() + "\n" + day3.getMintempC()+ context.getString(R.string.sign_degree_c) + "/" + day3.getMaxtempC() + context.getString(R.string.sign_degree_c));
			
			views.setTextViewText(R.id.txtHourly1, hourly1.getTemp_C() + context.getString(R.string.sign_degree_c));
			views.setTextViewText(R.id.txtHourly2, hourly2.getTemp_C() + context.getString(R.string.sign_degree_c));
			views.setTextViewText(R.id.txtHourly3, hourly3.getTemp_C() + context.getString(R.string.sign_degree_c));
			views.setTextViewText(R.id.txtHourly4, hourly4.getTemp_C() + context.getString(R.string.sign_degree_c));
			
		}
		
		// Hourly images
		int rId = IconHolder.INSTANCE.getWeatherIcon(hourly1
				.getWeatherIconUrl());
		// The icon id comes from IconHolder by the hourly entry's icon URL; rId is reused for each
		// later lookup.
		views.setImageViewResource(R.id.imgHourly1Icon, rId);
		String formattedHour = hourly1.getFormattedTime();
		// The txtTempHourly views get the hourly time text; the hourly temperatures went to the
		// txtHourly views above.
		views.setTextViewText(R.id.txtTempHourly1, formattedHour);
		
		rId = IconHolder.INSTANCE.getWeatherIcon(hourly2.getWeatherIconUrl());
		views.setImageViewResource(R.id.imgHourly2Icon, rId);
		formattedHour = hourly2.getFormattedTime();
		views.setTextViewText(R.id.txtTempHourly2, formattedHour);
		
		rId = IconHolder.INSTANCE.getWeatherIcon(hourly3.getWeatherIconUrl());
		views.setImageViewResource(R.id.imgHourly3Icon, rId);
		formattedHour = hourly3.getFormattedTime();
		views.setTextViewText(R.id.txtTempHourly3, formattedHour);
		
		rId = IconHolder.INSTANCE.getWeatherIcon(hourly4.getWeatherIconUrl());
		views.setImageViewResource(R.id.imgHourly4Icon, rId);
		formattedHour = hourly4.getFormattedTime();
		views.setTextViewText(R.id.txtTempHourly4, formattedHour);

		// Humidity comes already formatted from the current condition and is set whatever the
		// unit.
		views.setTextViewText(R.id.txtHumidity, currentCondition.getFormattedHumidity());
		
		List<PremiumWeather.Hourly> day1hourlies = day1.getHourlies();
		
		// A day's icon comes from its middle hourly entry at index size/2: with 8 entries that is
		// entry 4, and with 1 entry it is entry 0. An empty list sets no icon for that day.
		if (day1hourlies.size() != 0) {
			PremiumWeather.Hourly weekDay1 = day1hourlies.get(day1hourlies.size() / 2);
			rId = IconHolder.INSTANCE.getWeatherIcon(weekDay1.getWeatherIconUrl());
			views.setImageViewResource(R.id.imgDay1Icon, rId);
		}
		
		List<PremiumWeather.Hourly> day2hourlies = day2.getHourlies();
		if (day2hourlies.size() != 0) {
			PremiumWeather.Hourly weekDay2 = day2hourlies.get(day2hourlies.size() / 2);
			rId = IconHolder.INSTANCE.getWeatherIcon(weekDay2.getWeatherIconUrl());
			views.setImageViewResource(R.id.imgDay2Icon, rId);
		}
		
		List<PremiumWeather.Hourly> day3hourlies = day3.getHourlies();
		if (day3hourlies.size() != 0) {
			PremiumWeather.Hourly weekDay3 = day3hourlies.get(day3hourlies.size() / 2);
			rId = IconHolder.INSTANCE.getWeatherIcon(weekDay3.getWeatherIconUrl());
			views.setImageViewResource(R.id.imgDay3Icon, rId);
		}
		
		// The effect overlay follows the passed weatherIcon id, not the icon URLs in the model.
		int effect = EffectHolder.INSTANCE.getEffectImage(weatherIcon);
		views.setImageViewResource(R.id.imgEffect, effect);
		
		// Description
		views.setTextViewText(R.id.txtDesc, currentCondition.getWeatherDesc());
		// City and main icon come last, and the passed weatherIcon is shown as given.
		views.setTextViewText(R.id.txtCity, predictionsModel.getCity());
		views.setImageViewResource(R.id.imgWeatherIcon, weatherIcon);
	}

}
