/*
 * Walks one widget from placement to tap, printing the contact rows, the widget text and the
 * started activity. Unlike ContactWidgetConfigureTest it runs each service start, so the pick is
 * stored and the tap reaches a real operation.
 */
package com.nortavo.contactwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: plays the home screen and the phone's contacts app around the widget, printing each
 * step. Run by mvn -q test -Dtest=ContactWidgetExample.
 */
public class ContactWidgetExample extends WithContacts {

    @Test
    public void run() {
        ShadowActivity configure = placeWidget();
        System.out.println("Placed widget " + widgetId + "; picking contact " + CONTACT);
        configure.receiveResult(configure.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(CONTACT));

        Intent selection = configure.getNextStartedActivity();
        Activity selectionActivity = Robolectric.buildActivity(OperationSelectionActivity.class,
                selection).setup().get();
        ListView list = selectionActivity.findViewById(R.id.contact_data_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  row " + i + ": " + row(list, i));
        }
        System.out.println("Picking row 1");
        // Row 1 is "Send message 555-0100", operation tag 2.
        list.performItemClick(null, 1, 1);
        // Stores the pick in the operation database; without it the tap below would find no row
        // and start nothing.
        runService(shadowOf(app).getNextStartedService());
        configure.receiveResult(selection, Activity.RESULT_OK,
                shadowOf(selectionActivity).getResultIntent());

        TextView widget = (TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        System.out.println("Widget shows: " + widget.getText());
        widget.performClick();
        // Runs the tap: the service reads tag 2 back and sends to the number, so this prints
        // SENDTO with smsto:555-0100.
        runService(shadowOf(app).getNextStartedService());
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("Tap started: " + started.getAction() + " " + started.getData());
    }
}
