/*
 * Builds OperationSelectionActivity for a contact URI and checks its list: two rows per number
 * then one per email, its survival of a stop and restart, the empty view for contact 8, and what a
 * row click sends and returns.
 */
package com.nortavo.contactwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OperationSelectionActivityTest extends WithContacts {

    private Activity show(Uri contact) {
        // setup takes the activity through create, start and resume, so the list is filled before
        // it returns.
        return Robolectric.buildActivity(OperationSelectionActivity.class,
                new Intent().setData(contact)).setup().get();
    }

    @Test
    public void listsCallAndMessagePerNumberThenEmail() {
        ListView list = show(CONTACT).findViewById(R.id.contact_data_list);
        String[] expected = {"Call 555-0100", "Send message 555-0100", "Call 555-0199",
            "Send message 555-0199", "Send email ann@example.com"};
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], row(list, i));
        }
    }

    @Test
    public void listStaysAfterLeavingAndReturning() {
        // Stop, restart, start, resume is the path back from another activity; the list must still
        // hold all five rows.
        ListView list = Robolectric.buildActivity(OperationSelectionActivity.class,
                new Intent().setData(CONTACT)).setup().stop().restart().start().resume().get()
                .findViewById(R.id.contact_data_list);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Send email ann@example.com", row(list, 4));
    }

    @Test
    public void contactWithoutNumberOrEmailShowsEmptyText() {
        Activity activity = show(EMPTY_CONTACT);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyOperation).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contact_data_list).getVisibility());
    }

    @Test
    public void pickSendsEntryToServiceAndReturnsIt() {
        Activity activity = show(CONTACT);
        ListView list = activity.findViewById(R.id.contact_data_list);
        // Position 3 is "Send message 555-0199": tag 2 with the second phone row.
        list.performItemClick(null, 3, 3);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(7, started.getLongExtra("contactId", 0));
        assertEquals(2, started.getIntExtra("operationTag", 0));
        assertEquals(phone2, started.getLongExtra("operationInfoId", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Intent keeps Object equality, so this passes only when the result is the very intent
        // sent to the service.
        assertEquals(started, shadowOf(activity).getResultIntent());
    }
}
