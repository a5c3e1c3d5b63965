package com.galrobex.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.galrobex.widgets.view.WidgetHolder;

/**
 * The clock widget of layout 1; every update redraws it through WidgetHolder.
 */
public class ClockProvider1 extends BaseWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // appWidgetIds is not used: updateClock1 takes no ids and redraws the layout as a whole.
        WidgetHolder.INSTANCE.updateClock1();
    }
}
