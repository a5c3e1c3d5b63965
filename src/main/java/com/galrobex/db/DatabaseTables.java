/*
 * Holds table and column names as string constants, with one nested holder per table, so SQL text
 * can refer to them by field. Each holder is a plain namespace with no behavior. Names differ
 * between holders even for similar data, so a constant from one holder cannot stand in for
 * another.
 */
package com.galrobex.db;

/**
 * Column and table name constants. Only the Widget.TABLE_NAME_* ones are used, by QueryFactory's
 * seed inserts; the table definitions and DAOs spell the same names as literals.
 */
public class DatabaseTables {

    /**
     * Shared by the three widget theme tables, whose seed rows in QueryFactory carry 19, 16 and 5
     * values for the premium clock, small clock and forecast tables.
     */
    public static final class Widget {

        /**
         * "_id" is the key column name that Android's CursorAdapter requires.
         */
        public static final String ID = "_id";
        public static final String BG_BOTTOM = "bg_bottom";
        public static final String BG_CENTER = "bg_center";
        public static final String BG_TOP = "bg_top";
        public static final String NAME = "name";
        public static final String PREVIEW = "preview";
        /**
         * QueryFactory fills layoutId with 1, 2, 3 or 6 in the premium clock table.
         */
        public static final String LAYOUT_ID = "layoutId";
        /**
         * QueryFactory writes this as an int; SQLiteHelper.boolToInt maps booleans to 1 or 0, and
         * intToBool reads any non-zero value as true.
         */
        public static final String ACTIVE = "active";
        public static final String BG_CLOCK = "bg_clock";

        /**
         * There is one column per digit, filled in order from ZERO to NINE; the column for 5 is
         * spelled "fifth", unlike the other number words.
         */
        public static final String ZERO = "zero";
        public static final String ONE = "one";
        public static final String TWO = "two";
        public static final String THREE = "three";
        public static final String FOUR = "four";
        public static final String FIFTH = "fifth";
        public static final String SIX = "six";
        public static final String SEVEN = "seven";
        public static final String EIGHT = "eight";
        public static final String NINE = "nine";

        /**
         * QueryFactory builds its INSERT INTO text from these; a rename must match the name the
         * table is created under, or the seed inserts fail.
         */
        public static final String TABLE_NAME_PREMIUM_CLOCK = "table_premium_clock_widget";
        public static final String TABLE_NAME_SMALL_CLOCK = "table_small_clock_widget";
        public static final String TABLE_NAME_FORECAST = "table_forecast_widget";
    }

    /**
     * Highs and lows have separate Fahrenheit and Celsius columns.
     */
    public static final class Weather {

        public static final String ID = "_id";
        public static final String CITY = "city";
        public static final String DATE = "date";
        public static final String TEMP_HIGH_F = "tempHighF";
        public static final String TEMP_LOW_F = "tempLowF";
        public static final String TEMP_HIGH_C = "tempHighC";
        public static final String TEMP_LOW_C = "tempLowC";
        public static final String WINDDIRECTION = "windDirection";
        public static final String CONDITION = "condition";
        public static final String WIND = "wind";
        public static final String WINDMILES = "windMiles";
        public static final String HUMIDITY = "humidity";
        public static final String ICON = "icon";
        public static final String TABLE_NAME = "table_weather";
    }

    /**
     * Has no ID constant, unlike Widget and Weather.
     */
    public static final class CurrentCondition {

        public static final String OBSERVATION_TIME = "observation_time";
        /**
         * Spelled "temp_C" and "temp_F" here but "tempC" and "tempF" in Hourly, so the two holders
         * cannot share temperature names.
         */
        public static final String TEMP_C = "temp_C";
        public static final String TEMP_F = "temp_F";
        public static final String WEATHER_CODE = "weatherCode";
        public static final String WEATHER_ICON_URL = "weatherIconUrl";
        public static final String WEATHER_DESC = "weatherDesc";
        public static final String WINDSPEED_MILES = "windspeedMiles";
        public static final String WINDSPEED_KMPH = "windspeedKmph";
        public static final String WINDDIR_DEGREE = "winddirDegree";
        public static final String WINDDIR_16_POINT = "winddir16Point";
        public static final String PRECIP_MM = "precipMM";
        public static final String HUMIDITY = "humidity";
        public static final String VISIBILITY = "visibility";
        public static final String PRESSURE = "pressure";
        public static final String CLOUD_COVER = "cloudcover";
        public static final String FEELSLIKE_F = "feelslike_f";
        public static final String FEELSLIKE_C = "feelslike_c";
        public static final String QUERY = "query";
        public static final String TYPE = "type";
        public static final String PERCENT_ILLUMINATED = "percentIlluminated";
        public static final String TABLE_NAME = "table_current_condition";
    }

    /**
     * Daily forecast columns; DATE holds the same "date" text as Weather.DATE.
     */
    public static final class Forecast {

        public static final String TABLE_NAME = "table_forecast_weather";

        public static final String DATE = "date";
        public static final String MAX_TEMP_F = "maxtempF";
        public static final String MAX_TEMP_C = "maxtempC";
        public static final String MIN_TEMP_F = "mintempF";
        public static final String MIN_TEMP_C = "mintempC";
        public static final String SUNRISE = "sunrise";
        public static final String SUNSET = "sunset";
        public static final String MOONRISE = "moonrise";
        public static final String MOONSET = "moonset";
    }

    /**
     * Hourly rows hold a FORECAST_DATE next to their own TIME, with no ID constant.
     */
    public static final class Hourly {

        public static final String TABLE_NAME = "table_hourly";

        public static final String FORECAST_DATE = "forecast_date";

        public static final String TIME = "time";
        public static final String TEMP_C = "tempC";
        public static final String WEATHER_CODE = "weatherCode";
        public static final String WEATHER_ICON_URL = "weatherIconUrl";
        public static final String WEATHER_DESC = "weatherDesc";
        public static final String WINDSPEED_MILES = "windspeedMiles";
        public static final String WINDSPEED_KMPH = "windspeedKmph";
        public static final String WINDDIR_DEGREE = "winddirDegree";
        public static final String WINDDIR_16_POINT = "winddir16Point";
        public static final String PRECIP_MM = "precipMM";
        /**
         * "humidity" is the same column text in Weather, CurrentCondition and Hourly.
         */
        public static final String HUMIDITY = "humidity";
        public static final String VISIBILITY = "visibility";
        public static final String PRESSURE = "pressure";
        public static final String CLOUD_COVER = "cloudcover";
        public static final String TEMP_F = "tempF";
    }
}
