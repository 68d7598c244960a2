/*
 * Checks that operation flags 1, 2 and 3 build call, message and mail operations that start the
 * expected activity, and that a data id with no row gives no operation.
 */
package com.nortavo.contactwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class OperationFactoryTest extends WithContacts {

    private Intent run(int flag, long id) {
        OperationFactory.createOperation(app, flag, id).operation(id);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void flagsStartCallMessageAndMail() {
        Intent call = run(1, phone1);
        // Compared as a string because Intent has no public constant for this action.
        assertEquals("android.intent.action.CALL_PRIVILEGED", call.getAction());
        assertEquals("tel:555-0100", call.getData().toString());

        Intent message = run(2, phone2);
        assertEquals(Intent.ACTION_SENDTO, message.getAction());
        assertEquals("smsto:555-0199", message.getData().toString());

        Intent mail = run(3, email);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Scheme and decoded part are compared since the string form of this URI may
        // percent-encode the '@'.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("ann@example.com", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void idWithoutRowGivesNoOperation() {
        assertNull(OperationFactory.createOperation(app, 1, 99));
        assertNull(OperationFactory.createOperation(app, 3, 99));
    }
}
