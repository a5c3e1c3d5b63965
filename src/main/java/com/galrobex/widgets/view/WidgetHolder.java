/*
 * Keeps one set of all six widget views and starts their updates, either all together or one kind
 * at a time. Each single-widget method builds a new view instance, so every refresh starts from a
 * fresh RemoteViews.
 */
package com.galrobex.widgets.view;

import java.util.ArrayList;
import java.util.List;

public enum WidgetHolder {
    
    INSTANCE;
    
    private final List<WidgetView> widgetViewList = new ArrayList<WidgetView>();
    
    private WidgetHolder() {
        widgetViewList.add(new ClockView1());
        widgetViewList.add(new ClockView2());
        widgetViewList.add(new ClockView3());
        widgetViewList.add(new ClockView4());
        widgetViewList.add(new ForecastsView());
        widgetViewList.add(new SmallView());
    }
    
    public void updateAllWidgets() {
        // Rebuilding gives each view a new RemoteViews, so only actions from this pass are sent.
        // The views made by the constructor are discarded here.
        widgetViewList.clear();
        widgetViewList.add(new ClockView1());
        widgetViewList.add(new ClockView2());
        widgetViewList.add(new ClockView3());
        widgetViewList.add(new ClockView4());
        widgetViewList.add(new ForecastsView());
        widgetViewList.add(new SmallView());
        for (WidgetView wv : widgetViewList) {
            wv.update();
        }
    }
    
    public void updateClock1() {
        new ClockView1().update();
    }
    
    public void updateClock2() {
        new ClockView2().update();
    }
    
    public void updateClock3() {
        new ClockView3().update();
    }
    
    public void updateClock4() {
        new ClockView4().update();
    }
    
    public void updateSmallClock() {
        new SmallView().update();
    }
    
    public void updateForecasts() {
        new ForecastsView().update();
    }
}
