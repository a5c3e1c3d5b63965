package com.galrobex;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The phone's widget service part that Robolectric's widget manager lacks: an update sent for a
 * provider reaches every widget of that provider, as on a phone. Registered in
 * robolectric.properties.
 */
@Implements(AppWidgetManager.class)
public class WidgetServiceShadow extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		// Routes to the per-id update, so every widget of the provider gets the views; with no
		// widgets nothing is updated.
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
