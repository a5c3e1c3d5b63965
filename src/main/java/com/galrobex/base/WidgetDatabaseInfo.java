/*
 * Supplies the DatabaseInfo description of the widget database: a fixed name and version 20, the
 * context it was built with, the table definitions, and extra queries from QueryFactory.
 * getTableList assembles seven table definitions through private helpers. The three theme tables
 * (forecast widget, small clock, premium clock) have an autoincrement _id, a name, INTEGER
 * background and preview columns and an active flag. The four weather tables hold a city weather
 * record, current conditions, and daily and hourly forecasts as TEXT, INTEGER and REAL columns.
 */
package com.galrobex.base;

import android.content.Context;

import com.galrobex.db.DatabaseInfo;
import com.galrobex.db.QueryFactory;
import com.galrobex.db.table.ColumnConstraint;
import com.jd.client.db.table.ColumnType;
import com.galrobex.db.table.Table;

import java.util.ArrayList;
import java.util.List;

public class WidgetDatabaseInfo implements DatabaseInfo {

	private final Context context;

	
	public WidgetDatabaseInfo(final Context theContext) {
		this.context = theContext;
	}

	@Override
	public int getDatabaseVersion() {
		return 20;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public String getDatabaseName() {
		return "premium.widget.db";
	}

	@Override
	public List<Table> getTableList() {
		// A new list is built on every call, with tables added in this fixed order: weather,
		// forecast widget, premium clock, small clock, current condition, forecast weather,
		// hourly.
		final List<Table> tableList = new ArrayList<Table>();
		addWeatherTable(tableList);
		addForecastTable(tableList);
		addPremiumWidgetTable(tableList);
		addSmallClockTable(tableList);

		addCurrentConditionTable(tableList);
		addForecastWeatherTable(tableList);

		addHourlyTable(tableList);

		return tableList;
	}

	@Override
	public List<String> getQueryList() {
		// Extra queries come entirely from QueryFactory; nothing is added here.
		return QueryFactory.getQueryList();
	}

	/*****************************************/
	/* P R I V A T E    M E T H O D S */
	/*****************************************/
	private void addForecastTable(final List<Table> theTableList) {
		// Each helper follows the same steps: create the table by name, declare every column, call
		// build, and only then append it to the list passed in.
		final Table table = new Table("table_forecast_widget");
		// Theme tables get an autoincrementing primary key, so inserted rows receive an _id
		// without supplying one.
		table.addColumn("_id",
				ColumnType.INTEGER,
				ColumnConstraint.PRIMARY_KEY_AUTOINCREMENT);
		table.addColumn("name", ColumnType.TEXT);
		table.addColumn("bg_bottom", ColumnType.INTEGER);
		table.addColumn("preview", ColumnType.INTEGER);
		table.addColumn("active", ColumnType.INTEGER); // 0 UnActive 1 Active
		table.build();

		theTableList.add(table);
	}

	private void addSmallClockTable(final List<Table> theTableList) {
		final Table table = new Table("table_small_clock_widget");
		table.addColumn("_id",
				ColumnType.INTEGER,
				ColumnConstraint.PRIMARY_KEY_AUTOINCREMENT);
		table.addColumn("name", ColumnType.TEXT);
		table.addColumn("bg_top", ColumnType.INTEGER);
		table.addColumn("bg_bottom", ColumnType.INTEGER);
		table.addColumn("preview", ColumnType.INTEGER);
		table.addColumn("active", ColumnType.INTEGER); // 0 UnActive 1 Active

		// Ten INTEGER columns run from zero to nine; the column after four is named fifth, and any
		// query must use that exact name.
		table.addColumn("zero", ColumnType.INTEGER);
		table.addColumn("one", ColumnType.INTEGER);
		table.addColumn("two", ColumnType.INTEGER);
		table.addColumn("three", ColumnType.INTEGER);
		table.addColumn("four", ColumnType.INTEGER);
		table.addColumn("fifth", ColumnType.INTEGER);
		table.addColumn("six", ColumnType.INTEGER);
		table.addColumn("seven", ColumnType.INTEGER);
		table.addColumn("eight", ColumnType.INTEGER);
		table.addColumn("nine", ColumnType.INTEGER);
		table.build();

		theTableList.add(table);
	}


	private void addPremiumWidgetTable(final List<Table> theTableList) {
		final Table table = new Table("table_premium_clock_widget");
		table.addColumn("_id",
				ColumnType.INTEGER,
				ColumnConstraint.PRIMARY_KEY_AUTOINCREMENT);
		table.addColumn("name", ColumnType.TEXT);
		// Beyond the small clock's columns, the premium clock table adds bg_clock, bg_center and
		// layoutId, while the forecast widget table has bg_bottom as its only background column.
		table.addColumn("bg_clock", ColumnType.INTEGER);
		table.addColumn("bg_top", ColumnType.INTEGER);
		table.addColumn("bg_center", ColumnType.INTEGER);
		table.addColumn("bg_bottom", ColumnType.INTEGER);
		table.addColumn("preview", ColumnType.INTEGER);
		table.addColumn("active", ColumnType.INTEGER); // 0 UnActive 1 Active
		table.addColumn("layoutId", ColumnType.INTEGER);

		table.addColumn("zero", ColumnType.INTEGER);
		table.addColumn("one", ColumnType.INTEGER);
		table.addColumn("two", ColumnType.INTEGER);
		table.addColumn("three", ColumnType.INTEGER);
		table.addColumn("four", ColumnType.INTEGER);
		table.addColumn("fifth", ColumnType.INTEGER);
		table.addColumn("six", ColumnType.INTEGER);
		table.addColumn("seven", ColumnType.INTEGER);
		table.addColumn("eight", ColumnType.INTEGER);
		table.addColumn("nine", ColumnType.INTEGER);
		table.build();

		theTableList.add(table);
	}


	private void addWeatherTable(final List<Table> theTableList) {
		final Table table = new Table("table_weather");
		// Unlike the theme tables, _id here is a plain INTEGER with no primary key or
		// autoincrement constraint, so rows carry whatever _id the insert supplies.
		table.addColumn("_id", ColumnType.INTEGER);
		table.addColumn("city", ColumnType.TEXT);
		table.addColumn("condition", ColumnType.TEXT);
		// date is stored as INTEGER here, while table_forecast_weather keeps its date as TEXT.
		table.addColumn("date", ColumnType.INTEGER);
		table.addColumn("tempHighF", ColumnType.INTEGER);
		table.addColumn("tempLowF", ColumnType.INTEGER);
		table.addColumn("tempHighC", ColumnType.INTEGER);
		table.addColumn("tempLowC", ColumnType.INTEGER);

		// Humidity and wind values are TEXT in this table, whereas table_current_condition and
		// table_hourly store humidity and wind speeds as INTEGER.
		table.addColumn("icon", ColumnType.TEXT);
		table.addColumn("humidity", ColumnType.TEXT);
		table.addColumn("windDirection", ColumnType.TEXT);
		table.addColumn("windMiles", ColumnType.TEXT);
		table.addColumn("wind", ColumnType.TEXT);
		table.build();

		theTableList.add(table);
	}

	private void addCurrentConditionTable(final List<Table> theTableList) {
		final Table table = new Table("table_current_condition");
		// No _id column is declared for this table, nor for the forecast weather and hourly tables
		// that follow.
		table.addColumn("type", ColumnType.TEXT);
		table.addColumn("query", ColumnType.TEXT);
		table.addColumn("observation_time", ColumnType.TEXT); // 03:09 AM
		table.addColumn("temp_C", ColumnType.INTEGER); // C
		table.addColumn("temp_F", ColumnType.INTEGER); // F
		table.addColumn("weatherCode", ColumnType.INTEGER);
		table.addColumn("weatherIconUrl", ColumnType.TEXT);
		table.addColumn("weatherDesc", ColumnType.TEXT); /* Overcast */
		table.addColumn("windspeedMiles", ColumnType.INTEGER);
		table.addColumn("windspeedKmph", ColumnType.INTEGER);
		table.addColumn("winddirDegree", ColumnType.INTEGER);
		table.addColumn("winddir16Point", ColumnType.TEXT);/* WNW */
		// precipMM is one of two REAL columns in the schema, along with the hourly table's, so
		// fractional values like 0.0 keep their decimals.
		table.addColumn("precipMM", ColumnType.REAL); /* 0.0 */
		table.addColumn("humidity", ColumnType.INTEGER); /* % */
		table.addColumn("visibility", ColumnType.INTEGER);
		table.addColumn("pressure", ColumnType.INTEGER); /* mb */
		table.addColumn("cloudcover", ColumnType.INTEGER); /* % */
		table.addColumn("percentIlluminated", ColumnType.INTEGER);
		// Feels-like temperatures are kept in both scales, like temp_C and temp_F, so either unit
		// is read without converting.
		table.addColumn("feelslike_f", ColumnType.INTEGER); /* F */
		table.addColumn("feelslike_c", ColumnType.INTEGER); /* C */
		table.build();

		theTableList.add(table);
	}

	private void addForecastWeatherTable(final List<Table> theTableList) {
		final Table table = new Table("table_forecast_weather");
		table.addColumn("date", ColumnType.TEXT);
		table.addColumn("sunrise", ColumnType.TEXT); // 07:11 AM
		table.addColumn("sunset", ColumnType.TEXT); // 04:42 PM
		table.addColumn("moonrise", ColumnType.TEXT); // 01:31 PM
		table.addColumn("moonset", ColumnType.TEXT); // 02:42 AM
		// Max and min temperatures are stored for both Celsius and Fahrenheit.
		table.addColumn("maxtempC", ColumnType.INTEGER);
		table.addColumn("maxtempF", ColumnType.INTEGER);
		table.addColumn("mintempC", ColumnType.INTEGER);
		table.addColumn("mintempF", ColumnType.INTEGER);
		table.build();

		theTableList.add(table);
	}

	private void addHourlyTable(final List<Table> theTableList) {
		final Table table = new Table("table_hourly");
		// forecast_date is TEXT like the date column of table_forecast_weather, while time is
		// INTEGER.
		table.addColumn("forecast_date", ColumnType.TEXT);
		table.addColumn("time", ColumnType.INTEGER);
		table.addColumn("tempC", ColumnType.INTEGER);
		table.addColumn("tempF", ColumnType.INTEGER);
		table.addColumn("weatherCode", ColumnType.INTEGER);
		// Icon URL and description mirror the columns of the same names in
		// table_current_condition.
		table.addColumn("weatherIconUrl", ColumnType.TEXT);
		table.addColumn("weatherDesc", ColumnType.TEXT);
		table.addColumn("windspeedMiles", ColumnType.INTEGER);
		table.addColumn("windspeedKmph", ColumnType.INTEGER);
		table.addColumn("winddirDegree", ColumnType.INTEGER);
		table.addColumn("winddir16Point", ColumnType.TEXT);
		table.addColumn("precipMM", ColumnType.REAL);
		table.addColumn("humidity", ColumnType.INTEGER);
		table.addColumn("visibility", ColumnType.INTEGER);
		table.addColumn("pressure", ColumnType.INTEGER);
		table.addColumn("cloudcover", ColumnType.INTEGER);
		table.build();

		theTableList.add(table);
	}

}
