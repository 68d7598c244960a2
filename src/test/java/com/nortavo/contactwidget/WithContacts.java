/*
 * Before each test it registers ContactsProvider and inserts two phone rows and one email row, all
 * for contact 7, keeping their row ids for assertions. The helpers create a widget and launch its
 * configure activity, read a list row as text, and run ContactWidgetService synchronously.
 */
package com.nortavo.contactwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavo.contactwidget.stubs.ContactsProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Contact 7 has two numbers and one email in the Contacts stand-in; contact 8 has neither. Also
 * places a widget and runs the service as the home screen and Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithContacts {
    static final Uri CONTACT = ContentUris.withAppendedId(Contacts.CONTENT_URI, 7);
    static final Uri EMPTY_CONTACT = ContentUris.withAppendedId(Contacts.CONTENT_URI, 8);
    Application app;
    long phone1, phone2, email;
    int widgetId;

    @Before
    public void fillContacts() {
        app = RuntimeEnvironment.getApplication();
        // Phone.CONTENT_URI and Email.CONTENT_URI use this authority, so the app's resolver
        // queries reach the provider.
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        phone1 = add(Phone.CONTENT_URI, "555-0100");
        phone2 = add(Phone.CONTENT_URI, "555-0199");
        email = add(Email.CONTENT_URI, "ann@example.com");
    }

    private long add(Uri uri, String data) {
        ContentValues values = new ContentValues();
        values.put("contact_id", 7);
        // data1 is the column Phone.NUMBER and Email.DATA name.
        values.put("data1", data);
        // The returned URI ends in the new row id, for example 1 for the first phone.
        return ContentUris.parseId(app.getContentResolver().insert(uri, values));
    }

    ShadowActivity placeWidget() {
        widgetId = shadowOf(AppWidgetManager.getInstance(app))
                .createWidget(ContactWidgetProvider.class, R.layout.contact_widget);
        // setup runs onCreate, so the contact picker intent is already queued when the shadow is
        // returned.
        return shadowOf(Robolectric.buildActivity(ContactWidgetConfigure.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get());
    }

    static String row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row to read from.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.contact_operation)).getText() + " "
                + ((TextView) row.findViewById(R.id.contact_operation_info)).getText();
    }

    void runService(Intent intent) {
        // create then startCommand calls onStartCommand at once with flags 0 and startId 1, so its
        // work is done when this returns.
        Robolectric.buildService(ContactWidgetService.class, intent).create().startCommand(0, 1);
    }
}
