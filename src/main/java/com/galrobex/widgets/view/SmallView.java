/*
 * Renders the small clock widget: four digit images for hours and minutes, a two-layer themed
 * background, and a weather icon with a matching effect image. It fills WidgetView's three hooks,
 * reading the time format and the active theme on each update.
 */
package com.galrobex.widgets.view;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import com.galrobex.base.App;
import com.galrobex.dao.SmallClockDAO;
import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsTime;
import com.galrobex.themes.vo.SmallClock;
import com.galrobex.weather.EffectHolder;
import com.galrobex.weather.vo.ClockHelper;
import com.galrobex.weather.vo.ClockNumbers;
import com.galrobex.weather.vo.PremiumWeather;
import com.galrobex.widget.SmallClockProvider;
import com.bralarex.R;

import java.util.Date;

public class SmallView extends WidgetView {

    public SmallView() {
        super(App.getContext(), AppWidgetManager.getInstance(App.getContext()),
                new RemoteViews(App.getContext().getPackageName(), R.layout.widget_small),
                new ComponentName(App.getContext(), SmallClockProvider.class));
    }

    @Override
    protected void updateDate() {
        // The time comes from the current moment on each update. In 12-hour mode "hh:mm" turns
        // 21:07 into "09:07", and 24-hour mode gives "21:07". If the setting matches neither, the
        // empty string goes to ClockHelper.
        Date date = new Date();
        String time = "";
        if (SettingsPref.getTimeFormat(context) == SettingsTime.TIME12) {
            time = CLOCK_12.format(date);
        } else if (SettingsPref.getTimeFormat(context) == SettingsTime.TIME24) {
            time = CLOCK_24.format(date);
        }        
        // Each of the four digit values is mapped to its drawable, then placed into its own image
        // slot.
        ClockNumbers cNums = ClockHelper.getNumbers(time);
        int hourLeft = ClockHelper.getNumberImage(cNums.getHourLeft());
        int hourRight = ClockHelper.getNumberImage(cNums.getHourRight());        
        int minuteLeft = ClockHelper.getNumberImage(cNums.getMinuteLeft());
        int minuteRight = ClockHelper.getNumberImage(cNums.getMinuteRight());
        views.setImageViewResource(R.id.imgHourLeft, hourLeft);
        views.setImageViewResource(R.id.imgHourRight, hourRight);
        views.setImageViewResource(R.id.imgMinuteLeft, minuteLeft);
        views.setImageViewResource(R.id.imgMinuteRight, minuteRight);
    }
    
    @Override
    protected void updateTheme() {
        SmallClock small = SmallClockDAO.getActive();
        views.setImageViewResource(R.id.imgBgBottom, small.getBgBottom());
        views.setImageViewResource(R.id.imgBgTop, small.getBgTop());
    }

    @Override
    protected void updateWeatherView(PremiumWeather premiumWeather, int weatherIconId) {
        // The icon id the base class computed from the current condition is used directly, and
        // EffectHolder picks the effect image for that same id.
        int effect = EffectHolder.INSTANCE.getEffectImage(weatherIconId);
        views.setImageViewResource(R.id.imgEffect, effect);
        views.setImageViewResource(R.id.imgWeatherIcon, weatherIconId);        
    }
}
