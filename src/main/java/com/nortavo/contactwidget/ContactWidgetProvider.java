package com.nortavo.contactwidget;

import android.appwidget.AppWidgetProvider;

/** The widget itself: ContactWidgetConfigure fills each one once it is placed. */
public class ContactWidgetProvider extends AppWidgetProvider {
}
