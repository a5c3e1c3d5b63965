/*
 * Renders the forecast widget: the current temperature, condition text and icon, plus three later
 * days, each with a min/max range, a day label and an icon. It fills WidgetView's update hooks,
 * writing into one shared RemoteViews that the base class then pushes to every ForecastsProvider
 * instance. Each temperature is built in the unit read from settings at render time. Nothing in
 * the weather part is drawn when no forecast is stored.
 */
package com.galrobex.widgets.view;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import com.galrobex.base.App;
import com.galrobex.dao.ForecastsDAO;
import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsUnit;
import com.galrobex.themes.vo.Forecasts;
import com.galrobex.weather.IconHolder;
import com.galrobex.weather.vo.PremiumWeather;
import com.galrobex.widget.ForecastsProvider;
import com.bralarex.R;

import java.util.List;

public class ForecastsView extends WidgetView {

    /**
     * Each construction builds a fresh RemoteViews from the widget_forecasts layout, so only what
     * this update sets reaches the widget.
     */
    public ForecastsView() {
        super(App.getContext(), AppWidgetManager.getInstance(App.getContext()),
                new RemoteViews(App.getContext().getPackageName(), R.layout.widget_forecasts),
                new ComponentName(App.getContext(), ForecastsProvider.class));
    }  

    @Override
    protected void updateTheme() {
        // Only the bottom background follows the active forecasts theme; the other images come
        // from the layout or from weather data.
        Forecasts fore = ForecastsDAO.getActive();        
        views.setImageViewResource(R.id.imgBgBottom, fore.getBgBottom());        
    }
    
    /**
     * Nothing is drawn for the time or date in this widget.
     */
    @Override
    protected void updateDate() {
        
    }

    @Override
    protected void updateWeatherView(PremiumWeather premiumWeather, int weatherIconId) {
        // A null forecast leaves the weather fields as the layout defines them. The base class
        // already skips this call in that case, so this check only matters for other callers.
        if (premiumWeather != null) {
            PremiumWeather.CurrentCondition currentCondition = premiumWeather.getCurrentCondition();
            List<PremiumWeather.Weather> weatherList = premiumWeather.getWeathers();
            // Entries 1 to 3 feed the three day slots, and entry 0 is not shown. A missing entry
            // becomes an empty Weather, so the calls below still have an object. For example, with
            // a list of three entries, day1 is get(1), day2 is get(2) and day3 is a new empty
            // Weather.
            PremiumWeather.Weather day1 = weatherList.size() >= 2 ? weatherList.get(1) : new PremiumWeather.Weather();
            PremiumWeather.Weather day2 = weatherList.size() >= 3 ? weatherList.get(2) : new PremiumWeather.Weather();
            PremiumWeather.Weather day3 = weatherList.size() >= 4 ? weatherList.get(3) : new PremiumWeather.Weather();
            
            // A unit other than Fahrenheit or Celsius sets none of the four temperature texts.
            SettingsUnit selUnit = SettingsPref.getWeatherUnit(context);
            if (selUnit == SettingsUnit.FARENHEIT) {
                // Overwrites the txtTemp text that the base class set just before; both use the
                // same unit setting.
                views.setTextViewText(R.id.txtTemp, new StringBuilder().append(currentCondition.getTemp_F())
                        .append(context.getString(R.string.sign_degree_f)).toString());
                // Each day reads minimum, degree sign, slash, maximum, degree sign. For example, a
                // minimum of 41 and a maximum of 55 give 41, the sign, "/55" and the sign.
                views.setTextViewText(R.id.txtTempDay1, new StringBuilder().append(day1.getMintempF())
                        .append(context.getString(R.string.sign_degree_f)).append("/")
                        .append(day1.getMaxtempF()).append(context.getString(R.string.sign_degree_f)).toString());
                views.setTextViewText(R.id.txtTempDay2, new StringBuilder().append(day2.getMintempF())
                        .append(context.getString(R.string.sign_degree_f)).append("/")
                        .append(day2.getMaxtempF()).append(context.getString(R.string.sign_degree_f)).toString());
                views.setTextViewText(R.id.txtTempDay3, new StringBuilder().append(day3.getMintempF())
                        .append(context.getString(R.string.sign_degree_f)).append("/")
                        .append(day3.getMaxtempF()).append(context.getString(R.string.sign_degree_f)).toString());
                
            } else if (selUnit == SettingsUnit.CELSIUS) {
                views.setTextViewText(R.id.txtTemp, new StringBuilder().append(currentCondition.getTemp_C())
                        .append(context.getString(R.string.sign_degree_c)).toString());
                views.setTextViewText(R.id.txtTempDay1, new StringBuilder().append(day1.getMintempC())
                        .append(context.getString(R.string.sign_degree_c)).append("/")
                        .append(day1.getMaxtempC()).append(context.getString(R.string.sign_degree_c)).toString());
                views.setTextViewText(R.id.txtTempDay2, new StringBuilder().append(day2.getMintempC())
                        .append(context.getString(R.string.sign_degree_c)).append("/")
                        .append(day2.getMaxtempC()).append(context.getString(R.string.sign_degree_c)).toString());
                views.setTextViewText(R.id.txtTempDay3, new StringBuilder().append(day3.getMintempC())
                        .append(context.getString(R.string.sign_degree_c)).append("/")
                        .append(day3.getMaxtempC()).append(context.getString(R.string.sign_degree_c)).toString());
            }
            views.setTextViewText(R.id.txtCondition, currentCondition.getWeatherDesc());
            
            views.setTextViewText(R.id.txtDay1, day1.getDay());
            views.setTextViewText(R.id.txtDay2, day2.getDay());
            views.setTextViewText(R.id.txtDay3, day3.getDay());
            
            // The main icon is looked up from the current condition's icon URL and applied last,
            // after the day icons.
            int weatherIcon = IconHolder.INSTANCE.getWeatherIcon(currentCondition.getWeatherIconUrl());
            
            // Each day's icon comes from its first hourly entry. A day with no hourly entries gets
            // no icon call, so its image stays as the layout defines it.
            List<PremiumWeather.Hourly> hourlyList = day1.getHourlies();
            if (hourlyList.size() != 0) {
                int imgIconId = IconHolder.INSTANCE.getWeatherIcon(hourlyList.get(0).getWeatherIconUrl());
                views.setImageViewResource(R.id.imgDay1Icon, imgIconId);
            }            
            hourlyList = day2.getHourlies();
            if (hourlyList.size() != 0) {
                int imgIconId = IconHolder.INSTANCE.getWeatherIcon(hourlyList.get(0).getWeatherIconUrl());
                views.setImageViewResource(R.id.imgDay2Icon, imgIconId);
            }            
            hourlyList = day3.getHourlies();            
            if (hourlyList.size() != 0) {
                int imgIconId = IconHolder.INSTANCE.getWeatherIcon(hourlyList.get(0).getWeatherIconUrl());
                views.setImageViewResource(R.id.imgDay3Icon, imgIconId);
            }
            
            views.setImageViewResource(R.id.imgWeatherIcon, weatherIcon);
        }
    }
}
