package com.galrobex.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.galrobex.widgets.view.WidgetHolder;

/**
 * The small clock widget; every update redraws it through WidgetHolder.
 */
public class SmallClockProvider extends BaseWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // appWidgetIds is not used: updateSmallClock takes no ids and redraws the widget as a
        // whole.
        WidgetHolder.INSTANCE.updateSmallClock();
    }
}
