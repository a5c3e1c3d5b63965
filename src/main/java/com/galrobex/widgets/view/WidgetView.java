/*
 * Base for every home-screen widget view: it owns one RemoteViews for one provider and runs a
 * fixed pass of theme, date, stored weather and a possible weather fetch, then pushes the result.
 * Subclasses supply only the three abstract hooks. Fetch state is static and shared by all
 * instances, so only one fetch starts until the running one completes or is abandoned. A fetch
 * with a non-null result redraws all widgets through WidgetHolder.
 */
package com.galrobex.widgets.view;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.widget.RemoteViews;

import com.galrobex.activities.WeatherDetailActivity;
import com.galrobex.base.App;
import com.galrobex.base.L;
import com.galrobex.dao.PremiumWeatherDAO;
import com.galrobex.settings.SettingsDate;
import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsUnit;
import com.galrobex.tasks.LoadPremiumWeatherTask2;
import com.galrobex.utils.LocationUpdateHandler;
import com.galrobex.utils.LocationUtils;
import com.galrobex.weather.IconHolder;
import com.galrobex.weather.vo.PremiumWeather;
import com.bralarex.R;

import java.text.SimpleDateFormat;

import junit.framework.Assert;

public abstract class WidgetView {
    
    // Flag to check if already load weather from api.
    private static boolean isLoadingWeatherStart = false;
    
    /**
     * Holds the running fetch task; it is set when a fetch starts and cleared in the task's
     * completion callback.
     */
    private static LoadPremiumWeatherTask2 loadWeatherTask;
    
    protected final SimpleDateFormat CLOCK_24 = new SimpleDateFormat("HH:mm");
    /**
     * "hh" is the hour from 01 to 12 with no marker; isAmFormat supplies the marker separately for
     * subclasses that show it.
     */
    protected final SimpleDateFormat CLOCK_12 = new SimpleDateFormat("hh:mm");
    protected final SimpleDateFormat isAmFormat = new SimpleDateFormat("aa");
    protected final SimpleDateFormat DD_MM_YYYY = new SimpleDateFormat("dd MMM yyyy");
    protected final SimpleDateFormat MM_DD_YYYY = new SimpleDateFormat("MMM dd yyyy");
    protected final SimpleDateFormat YYYY_MM_DD = new SimpleDateFormat("yyyy MMM dd");
    
    /**
     * Starts as day-month-year. getSelectedDateFormat keeps the last match when the setting
     * matches none of the three.
     */
    protected SimpleDateFormat selectedDateFormat = DD_MM_YYYY;
    
    protected final Context context;
    protected final AppWidgetManager appWidgetManager;
    protected final RemoteViews views;
    protected final ComponentName componentName;
    
    /**
     * All four arguments must be non-null, or the JUnit assertion throws. The click targets are
     * attached once here, so they go along with every later push of these views.
     */
    public WidgetView(Context context, AppWidgetManager appWidgetManager, RemoteViews views, ComponentName componentName) {
        Assert.assertNotNull(context);
        Assert.assertNotNull(appWidgetManager);
        Assert.assertNotNull(views);
        Assert.assertNotNull(componentName);
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.views = views;
        this.componentName = componentName;  
        initDateSettingsListener();
        initWeathericonClickListener();
    }
    
    protected SimpleDateFormat getSelectedDateFormat() {
        SettingsDate sd = SettingsPref.getWeatherDate(context);
        if (sd == SettingsDate.DD_MM_YYYY) {
            selectedDateFormat = DD_MM_YYYY;
        } else if (sd == SettingsDate.MM_DD_YYYY) {
            selectedDateFormat = MM_DD_YYYY;
        } else if (sd == SettingsDate.YYYY_MM_DD) {
            selectedDateFormat = YYYY_MM_DD;
        }
        return selectedDateFormat;
    }
    
    /**
     * The order matters: theme and date are set first, updateWeather then lets the subclass
     * overwrite shared fields, and the push comes last so it carries every action.
     */
    public void update() {
        updateTheme();
        updateDate();
        updateWeather();
        checkWeatherUpdate();
        // Sending by ComponentName updates every placed instance of this provider with the same
        // views.
        appWidgetManager.updateAppWidget(componentName, views);
    }        
    
    private void initWeathericonClickListener() {        
        Intent intent = new Intent(App.getContext(), WeatherDetailActivity.class);
        // Both click intents use request code 0, but they differ in action or target component, so
        // they resolve to separate PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.imgWeatherIcon, pendingIntent);
    }

    private void initDateSettingsListener() {
        Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.imgBgCenter, pendingIntent);
    }
    
    private void updateWeather() {
        // Reads only the stored forecast. With nothing stored, no weather field is touched and the
        // subclass hook is not called.
        PremiumWeather premiumWeather = PremiumWeatherDAO.getPremiumWeather();
        if (premiumWeather != null) {
            PremiumWeather.CurrentCondition cc = premiumWeather.getCurrentCondition();
            SettingsUnit unit = SettingsPref.getWeatherUnit(context);
            if (unit == SettingsUnit.FARENHEIT) {
                views.setTextViewText(R.id.txtTemp, new StringBuilder().append(cc.getTemp_F()).append(context.getString(R.string.sign_degree_f)).toString());    
            } else if (unit == SettingsUnit.CELSIUS) {
                views.setTextViewText(R.id.txtTemp, new StringBuilder().append(cc.getTemp_C()).append(context.getString(R.string.sign_degree_c)).toString());
            }
            
            // The icon id is resolved here once and handed to the subclass hook.
            int weatherIcon = IconHolder.INSTANCE.getWeatherIcon(cc.getWeatherIconUrl());
            L.i(cc.getWeatherIconUrl());
            updateWeatherView(premiumWeather, weatherIcon);
        }
    }
    
    private void checkWeatherUpdate() {
        // The static flag is checked and set before any loading. So when several views update in
        // one pass, such as the six in updateAllWidgets, only the first one that sees the need
        // starts a load.
        if (SettingsPref.needWidgetUpdateWeather(context) && !isLoadingWeatherStart) {
            isLoadingWeatherStart = true;
            loadWeather();
        }
    }
    
    private void loadWeather() {
        // When useCity reports true, the stored city is fetched directly; otherwise the device
        // location is resolved to a city first.
        if (SettingsPref.useCity(context)) {
            loadWeatherFromApi();
        } else {
            updateLocationAndLoadWeather();            
        }
    }
    
    private void updateLocationAndLoadWeather() {
        final LocationUpdateHandler locationUpdateHandler = new LocationUpdateHandler(context);
        locationUpdateHandler.setLocationUpdateListener(new LocationUpdateHandler.LocationUpdate() {
            @Override
            public void onLocationFindSuccess(Location location) {
                // A found, non-empty city replaces the stored city and region and turns the city
                // setting off. The fetch then runs with whatever city is stored, so an unresolved
                // location falls back to the previous city.
                String city = locationUpdateHandler.getCityName(location);
                if (city != null && !city.equals("")) {
                    SettingsPref.setSettingsCity(context, city);
                    SettingsPref.setSettingsRegion(context, locationUpdateHandler.getCountryName(location));
                    SettingsPref.useCity(context, false);
                }
                loadWeatherFromApi();
            }
            @Override
            public void onLocationFindError(String error) {
                Log.e("log_tag", "Error: " + error);
                // On error the code falls back to LocationUtils' location and applies the same
                // city rule as the success path.
                Location location = LocationUtils.getAccurateLocation(context);
                String city = locationUpdateHandler.getCityName(location);
                if (city != null && !city.equals("")) {
                    SettingsPref.setSettingsCity(context, city);
                    SettingsPref.setSettingsRegion(context, locationUpdateHandler.getCountryName(location));
                    SettingsPref.useCity(context, false);
                }
                loadWeatherFromApi();
            }
        });
        locationUpdateHandler.requestForLocation();
    }
    
    private void loadWeatherFromApi() {
        String city = SettingsPref.getSettingsCity(context);
        // Without a stored city, no task is started and the flag is cleared, so a later update
        // can load once a city is stored.
        if (city != null && !city.equals("")) {
            loadWeatherTask = new LoadPremiumWeatherTask2(context, false) {
                @Override
                protected void onPostExecute(PremiumWeather result) {
                    // The static task and flag are cleared before the redraw, so the updates that
                    // updateAllWidgets triggers can start a new load if one is still needed. A
                    // null result only clears the flag.
                    super.onPostExecute(result);
                    loadWeatherTask = null;
                    isLoadingWeatherStart = false;
                    if (result != null) {
                        WidgetHolder.INSTANCE.updateAllWidgets();
                    }
                }
            };
            loadWeatherTask.execute();
        } else {
            isLoadingWeatherStart = false;
        }
    }
    
    protected abstract void updateTheme();    
    protected abstract void updateDate();    
    protected abstract void updateWeatherView(PremiumWeather premiumWeather, int weatherIconId);
    
}
