/*
 * Runs ContactWidgetService directly for contact 7: pick sends the store action, tap sends the
 * bare contact id and returns the activity it started, or null.
 */
package com.nortavo.contactwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;

public class ContactWidgetServiceTest extends WithContacts {

    private void pick(int tag, long infoId) {
        runService(new Intent(ContactWidgetService.ACTION_ADDTO_WIDGET).putExtra("contactId", 7L)
                .putExtra("operationTag", tag).putExtra("operationInfoId", infoId));
    }

    private Intent tap() {
        runService(new Intent(app, ContactWidgetService.class).putExtra("contactId", 7L));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void secondPickReplacesFirstAndTapRunsIt() {
        pick(1, phone1);
        // Each ContactsProvider table counts from 1, so email equals phone1 and only the stored
        // flag tells mail from call.
        pick(3, email);

        OperationDBAdapter db = new OperationDBAdapter(app).open();
        Cursor stored = db.fetchOperationInfo(7);
        assertEquals(1, stored.getCount());
        // Column 2 is the flag in the adapter's cursor, so 3 means the email pick won.
        assertEquals(3, stored.getInt(2));
        stored.close();
        db.close();

        assertEquals("ann@example.com", tap().getData().getSchemeSpecificPart());
    }

    @Test
    public void tapOnPickWithoutPhoneRowStartsNothing() {
        pick(1, 99);
        assertNull(tap());
    }
}
