package com.galrobex.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.galrobex.widgets.view.WidgetHolder;

/**
 * The large clock widget (theme layout 6); every update redraws it through WidgetHolder.
 */
public class ClockProvider4 extends BaseWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // appWidgetIds is not used: updateClock4 takes no ids and redraws the layout as a whole.
        WidgetHolder.INSTANCE.updateClock4();
    }
}
