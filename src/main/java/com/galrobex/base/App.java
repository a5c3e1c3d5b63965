/*
 * At startup builds all themes, opens and closes the database once, and keeps the application in a
 * static field for getContext.
 */
package com.galrobex.base;

import android.app.Application;
import android.content.Context;

import com.galrobex.db.DatabaseFacade;
import com.galrobex.themes.ThemeCreator;

public class App extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		this.initModel();
		// Assigned after initModel, so getContext returns null while that setup runs.
		App.context = this;
	}

	public static Context getContext() {
		return App.context;
	}

	private void initModel() {
		ThemeCreator.initAllThemes();

		DatabaseFacade db = DatabaseFacade.instance(this);
		db.open();
		db.close();
	}
}
