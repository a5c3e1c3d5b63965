package com.galrobex.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.galrobex.widgets.view.WidgetHolder;

/**
 * The six widget providers share one inexact minute alarm: while any widget of the app is on the
 * home screen, it redraws them all, so the clocks keep the time and the weather reloads when due.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    private static final String ACTION_MINUTE = "com.bralarex.action.WIDGETS_MINUTE";

    private static final Class<?>[] PROVIDERS = { ClockProvider1.class, ClockProvider2.class,
            ClockProvider3.class, ClockProvider4.class, SmallClockProvider.class, ForecastsProvider.class };

    @Override
    public void onReceive(Context context, Intent intent) {
        // The minute alarm redraws the widgets of every provider, not only this one's; other
        // actions keep the usual AppWidgetProvider dispatch.
        if (ACTION_MINUTE.equals(intent.getAction())) {
            WidgetHolder.INSTANCE.updateAllWidgets();
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Rounds up to the next whole minute: at 125,000 ms the first alarm is due at (2 + 1) *
        // 60,000 = 180,000 ms.
        long nextMinute = (System.currentTimeMillis() / DateUtils.MINUTE_IN_MILLIS + 1) * DateUtils.MINUTE_IN_MILLIS;
        // RTC does not wake the device. A later onEnabled from another provider replaces this
        // alarm, since its PendingIntent is equal.
        alarmManager(context).setInexactRepeating(AlarmManager.RTC, nextMinute, DateUtils.MINUTE_IN_MILLIS, minuteIntent(context));
    }

    /**
     * Called when the last widget of this provider is gone; the alarm stops once no provider of
     * the app has a widget left.
     */
    @Override
    public void onDisabled(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (Class<?> provider : PROVIDERS) {
            // Skips its own class, whose last widget is gone; one widget of any other provider
            // keeps the alarm.
            if (provider != getClass() && manager.getAppWidgetIds(new ComponentName(context, provider)).length > 0) {
                return;
            }
        }
        alarmManager(context).cancel(minuteIntent(context));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent minuteIntent(Context context) {
        // Always aimed at ClockProvider1 so every provider builds an equal PendingIntent, and
        // cancel matches the alarm whichever provider set it.
        Intent intent = new Intent(context, ClockProvider1.class).setAction(ACTION_MINUTE);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
