/*
 * Reads and writes app preferences in one private SharedPreferences file, each setter committing
 * through an Editor. Simple values use one key each, and their getters return a default when the
 * key is absent. Each multiple-choice option (time format, temperature unit, weather service, date
 * format) is stored as one boolean per choice. Its setter writes every key of that group, and its
 * getter tests the keys in a fixed order, falling back to a default choice.
 */
package com.galrobex.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.galrobex.base.L;
import com.galrobex.themes.vo.WeatherInterval;
import com.galrobex.utils.DateHelper;

public final class Settings {

  /**
   * Every method opens this file name, so values saved under a different name would not be read
   * back here.
   */
  private static final String PREF_NAME = "pref.widget";

  private static final String APP_LAUNCHED_FIRST_TIME = "app.launched.first.time";

  private static final String WEATHER_USE_CITY = "pref.weather.use.city";

  private static final String WEATHER_SETTINGS_CITY = "pref.weather.settings.city";

  private static final String WEATHER_CITY = "pref.weather.city";

  private static final String WEATHER_UPDATE_TIME = "pref.weather.update.time";

  private static final String WEATHER_UPDATE_INTERVAL = "pref.weather.update.interval";

  private static final String TIME_12 = "pref.weather.clock.12";

  private static final String TIME_24 = "pref.weather.clock.24";

  /**
   * The two unit keys form one group that setWeatherUnit always writes together.
   */
  private static final String WEATHER_UNIT_FARENHEIT = "pref.weather.unit.farenheit";
  private static final String WEATHER_UNIT_CELSIUS = "pref.weather.unit.celsius";

  /**
   * Used only by getWeatherService and setWeatherService.
   */
  private static final String WEATHER_SERVICE_GOOGLE = "pref.weather.service.google";
  private static final String WEATHER_SERVICE_WORLD = "pref.weather.service.world";

  /**
   * Date format keys, one per SettingsDate constant, written together by setDateFormat and read by
   * getWeatherDate.
   */
  private static final String WEATHER_DATE_DD_MM_YYYY = "pref.weather.date.dd.mm.yyyy";
  private static final String WEATHER_DATE_MM_DD_YYYY = "pref.weather.date.mm.dd.yyyy";
  private static final String WEATHER_DATE_YYYY_MM_DD = "pref.weather.date.yyyy.mm.dd";

  private Settings() {
  }

  public static void setFirstLaunch(Context context, boolean isFirstLaunch) {
    final SharedPreferences setPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final Editor mEditor = setPreferences.edit();
    mEditor.putBoolean(APP_LAUNCHED_FIRST_TIME, isFirstLaunch);
    // commit writes synchronously, unlike apply; the same pattern ends every setter in this class.
    mEditor.commit();
  }

  /**
   * Returns true until setFirstLaunch stores false, because an absent key reads as true.
   */
  public static boolean isFirstLaunch(Context context) {
    return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .getBoolean(APP_LAUNCHED_FIRST_TIME, true);
  }

  public static void useCity(Context context, boolean useCity) {
    final SharedPreferences setPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final Editor mEditor = setPreferences.edit();
    mEditor.putBoolean(WEATHER_USE_CITY, useCity);
    mEditor.commit();
  }

  /**
   * Read overload of useCity; an absent key reads as true.
   */
  public static boolean useCity(Context context) {
    return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .getBoolean(WEATHER_USE_CITY, true);
  }

  public static void setSettingsCity(Context context, String city) {
    final SharedPreferences setPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final Editor mEditor = setPreferences.edit();
    mEditor.putString(WEATHER_SETTINGS_CITY, city);
    mEditor.commit();
  }

  /**
   * Returns null when no settings city was stored, whereas getWeatherCity falls back to an empty
   * string.
   */
  public static String getSettingsCity(Context context) {
    return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .getString(WEATHER_SETTINGS_CITY, null);
  }

  public static void setWeatherCity(Context context, String city) {
    final SharedPreferences setPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final Editor mEditor = setPreferences.edit();
    mEditor.putString(WEATHER_CITY, city);
    mEditor.commit();
  }

  public static String getWeatherCity(Context context) {
    return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .getString(WEATHER_CITY, "");
  }



  /**
   * Stores the millisecond time unchanged; the DateHelper-formatted text is only passed to L.i and
   * is not saved.
   */
  public static void setWeatherUpdateTime(Context context, long timeMillis) {
    final SharedPreferences setPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final Editor mEditor = setPreferences.edit();
    L.i(DateHelper.getFormattedDate(timeMillis));
    mEditor.putLong(WEATHER_UPDATE_TIME, timeMillis);
    mEditor.commit();
  }

  /**
   * Returns 0 when no update time has been stored.
   */
  public static long getWeatherUpdateTime(Context context) {
    return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .getLong(WEATHER_UPDATE_TIME, 0);
  }

  /**
   * Only the interval's id is saved, so a null interval throws NullPointerException at getId.
   */
  public static void setWeatherInterval(Context context, WeatherInterval interval) {
    final SharedPreferences setPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final Editor mEditor = setPreferences.edit();
    mEditor.putInt(WEATHER_UPDATE_INTERVAL, interval.getId());
    mEditor.commit();
  }

  /**
   * The stored id, or WeatherIntervalHolder.ID_1HOUR when absent, is turned back into an object by
   * WeatherIntervalHolder.INSTANCE.getInterval.
   */
  public static WeatherInterval getWeatherInterval(Context context) {
    final int id = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .getInt(WEATHER_UPDATE_INTERVAL, WeatherIntervalHolder.ID_1HOUR);
    return WeatherIntervalHolder.INSTANCE.getInterval(id);
  }

  /**
   * TIME12 and TIME24 each set their own flag true and the other false; any other argument,
   * including null, leaves both flags as they were but still commits.
   */
  public static void setTimeFormat(Context context, SettingsTime settings) {
    final SharedPreferences setPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final Editor mEditor = setPreferences.edit();
    if (settings == SettingsTime.TIME12) {
      mEditor.putBoolean(TIME_12, true);
      mEditor.putBoolean(TIME_24, false);
    } else if (settings == SettingsTime.TIME24) {
      mEditor.putBoolean(TIME_12, false);
      mEditor.putBoolean(TIME_24, true);
    }

    mEditor.commit();
  }

  /**
   * TIME_24 is tested first, so it wins if both flags are true. With neither key stored, TIME_24
   * defaults to true and the result is TIME24; both flags stored false also give TIME24, from the
   * initial value.
   */
  public static SettingsTime getTimeFormat(Context context) {
    final SharedPreferences getPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final boolean hour12 = getPreferences.getBoolean(TIME_12, false);
    final boolean hour24 = getPreferences.getBoolean(TIME_24, true);

    SettingsTime defaultSetting = SettingsTime.TIME24;
    if (hour24) {
      defaultSetting = SettingsTime.TIME24;
    } else if (hour12) {
      defaultSetting = SettingsTime.TIME12;
    }
    return defaultSetting;
  }

  /**
   * Same scheme as setTimeFormat: FARENHEIT or CELSIUS sets both unit flags, and any other value
   * changes nothing.
   */
  public static void setWeatherUnit(Context context, SettingsUnit settings) {
    final SharedPreferences setPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final Editor mEditor = setPreferences.edit();
    if (settings == SettingsUnit.FARENHEIT) {
      mEditor.putBoolean(WEATHER_UNIT_FARENHEIT, true);
      mEditor.putBoolean(WEATHER_UNIT_CELSIUS, false);
    } else if (settings == SettingsUnit.CELSIUS) {
      mEditor.putBoolean(WEATHER_UNIT_FARENHEIT, false);
      mEditor.putBoolean(WEATHER_UNIT_CELSIUS, true);
    }

    mEditor.commit();
  }

  /**
   * The Celsius flag defaults to true and is tested first, so FARENHEIT is returned only when
   * Celsius is stored false and Fahrenheit true.
   */
  public static SettingsUnit getWeatherUnit(Context context) {
    final SharedPreferences getPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final boolean weatherUnitFarenheit = getPreferences.getBoolean(WEATHER_UNIT_FARENHEIT, false);
    final boolean weatherUnitCelsius = getPreferences.getBoolean(WEATHER_UNIT_CELSIUS, true);

    SettingsUnit defaultSetting = SettingsUnit.CELSIUS;
    if (weatherUnitCelsius) {
      defaultSetting = SettingsUnit.CELSIUS;
    } else if (weatherUnitFarenheit) {
      defaultSetting = SettingsUnit.FARENHEIT;
    }
    return defaultSetting;
  }

  /**
   * GOOGLE defaults to true and is tested first, so WORLD is returned only after
   * setWeatherService(WORLD) has stored GOOGLE false and WORLD true.
   */
  public static SettingsWS getWeatherService(Context context) {
    final SharedPreferences getPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final boolean weatherServiceGoogle = getPreferences.getBoolean(WEATHER_SERVICE_GOOGLE, true);
    final boolean weatherServiceWorld = getPreferences.getBoolean(WEATHER_SERVICE_WORLD, false);

    SettingsWS defaultSetting = SettingsWS.GOOGLE;
    if (weatherServiceGoogle) {
      defaultSetting = SettingsWS.GOOGLE;
    } else if (weatherServiceWorld) {
      defaultSetting = SettingsWS.WORLD;
    }
    return defaultSetting;
  }

  /**
   * Writes both service flags for GOOGLE or WORLD; any other value leaves them unchanged.
   */
  public static void setWeatherService(Context context, SettingsWS settings) {
    final SharedPreferences setPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final Editor mEditor = setPreferences.edit();
    if (settings == SettingsWS.GOOGLE) {
      mEditor.putBoolean(WEATHER_SERVICE_GOOGLE, true);
      mEditor.putBoolean(WEATHER_SERVICE_WORLD, false);
    } else if (settings == SettingsWS.WORLD) {
      mEditor.putBoolean(WEATHER_SERVICE_GOOGLE, false);
      mEditor.putBoolean(WEATHER_SERVICE_WORLD, true);
    }

    mEditor.commit();
  }

  /**
   * Tests MM_DD_YYYY first, then DD_MM_YYYY, then YYYY_MM_DD. With no keys stored, the DD_MM_YYYY
   * flag defaults to true and is returned; if all three flags are stored false, the initial value
   * gives DD_MM_YYYY as well.
   */
  public static SettingsDate getWeatherDate(Context context) {
    final SharedPreferences getPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final boolean weatherDateMMDDYYYY = getPreferences.getBoolean(WEATHER_DATE_MM_DD_YYYY, false);
    final boolean weatherDateDDMMYYYY = getPreferences.getBoolean(WEATHER_DATE_DD_MM_YYYY, true);
    final boolean weatherDateYYYYMMDD = getPreferences.getBoolean(WEATHER_DATE_YYYY_MM_DD, false);

    SettingsDate defaultSetting = SettingsDate.DD_MM_YYYY;
    if (weatherDateMMDDYYYY) {
      defaultSetting = SettingsDate.MM_DD_YYYY;
    } else if (weatherDateDDMMYYYY) {
      defaultSetting = SettingsDate.DD_MM_YYYY;
    } else if (weatherDateYYYYMMDD) {
      defaultSetting = SettingsDate.YYYY_MM_DD;
    }
    return defaultSetting;
  }

  /**
   * Each of the three enum constants writes all three flags with exactly one true, so only null
   * leaves the flags unchanged.
   */
  public static void setDateFormat(Context context, SettingsDate settings) {
    final SharedPreferences setPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    final Editor mEditor = setPreferences.edit();
    if (settings == SettingsDate.DD_MM_YYYY) {
      mEditor.putBoolean(WEATHER_DATE_DD_MM_YYYY, true);
      mEditor.putBoolean(WEATHER_DATE_MM_DD_YYYY, false);
      mEditor.putBoolean(WEATHER_DATE_YYYY_MM_DD, false);
    } else if (settings == SettingsDate.MM_DD_YYYY) {
      mEditor.putBoolean(WEATHER_DATE_DD_MM_YYYY, false);
      mEditor.putBoolean(WEATHER_DATE_MM_DD_YYYY, true);
      mEditor.putBoolean(WEATHER_DATE_YYYY_MM_DD, false);
    } else if (settings == SettingsDate.YYYY_MM_DD) {
      mEditor.putBoolean(WEATHER_DATE_DD_MM_YYYY, false);
      mEditor.putBoolean(WEATHER_DATE_MM_DD_YYYY, false);
      mEditor.putBoolean(WEATHER_DATE_YYYY_MM_DD, true);
    }

    mEditor.commit();
  }

}
