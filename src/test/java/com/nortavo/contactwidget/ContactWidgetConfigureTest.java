/*
 * Drives ContactWidgetConfigure as the home screen and pickers would, feeding results back by hand
 * through its shadow. One test cancels the contact pick; the other walks contact 7 through the
 * operation list to a filled widget and taps it.
 */
package com.nortavo.contactwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ContactWidgetConfigureTest extends WithContacts {

    @Test
    public void cancelledContactPickCancels() {
        ShadowActivity configure = placeWidget();
        configure.receiveResult(configure.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, configure.getResultCode());
        // Nothing further started means the operation list was never opened.
        assertNull(configure.getNextStartedActivity());
    }

    @Test
    public void wholeRunShowsNumberAndTapStartsService() {
        ShadowActivity configure = placeWidget();
        configure.receiveResult(configure.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(CONTACT));
        Intent selection = configure.getNextStartedActivity();
        Activity selectionActivity = Robolectric.buildActivity(OperationSelectionActivity.class,
                selection).setup().get();
        ((ListView) selectionActivity.findViewById(R.id.contact_data_list))
                .performItemClick(null, 0, 0);
        // Row 0 is "Call 555-0100", so the selection result carries that phone row and the widget
        // should show its number.
        configure.receiveResult(selection, Activity.RESULT_OK,
                shadowOf(selectionActivity).getResultIntent());

        assertEquals(Activity.RESULT_OK, configure.getResultCode());
        assertEquals(widgetId, configure.getResultIntent()
                .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // The cast relies on the widget layout's root being a TextView.
        TextView widget = (TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        assertEquals("555-0100", widget.getText().toString());

        // Drops the service start the row click issued, so the next one taken is the widget tap.
        shadowOf(app).getNextStartedService();
        widget.performClick();
        Intent tap = shadowOf(app).getNextStartedService();
        assertEquals(ContactWidgetService.class.getName(), tap.getComponent().getClassName());
        assertEquals(7, tap.getLongExtra("contactId", 0));
    }
}
