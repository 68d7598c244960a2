/*
 * Fills a newly placed widget through two picker rounds. onCreate keeps the widget id from the
 * host and opens the system contact picker. onActivityResult then opens OperationSelectionActivity
 * for the picked contact, whose result carries the contact id, operation tag and data row id. From
 * these the widget text and tap intent are built and pushed through AppWidgetManager, and the
 * widget id goes back as the OK result.
 */
package com.nortavo.contactwidget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.RemoteViews;

/**
 * Runs when a widget is placed: picks a contact, then one of its operations, and shows that
 * operation's number or address on the widget. A tap on the widget runs it through
 * ContactWidgetService.
 */
public class ContactWidgetConfigure extends Activity {
    private static final int PICK_CONTACT = 1;
    private static final int PICK_OPERATION = 2;
    private int mAppWidgetId;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mAppWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        // Preset so that backing out of either picker reports cancellation, which tells the host
        // not to keep the widget.
        setResult(RESULT_CANCELED);
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == PICK_CONTACT) {
            startActivityForResult(new Intent(this, OperationSelectionActivity.class)
                    .setData(data.getData()), PICK_OPERATION);
        } else {
            long contactId = data.getLongExtra("contactId", -1);
            long operationInfoId = data.getLongExtra("operationInfoId", -1);
            DefaultOperation oper = OperationFactory.createOperation(this,
                    data.getIntExtra("operationTag", 0), operationInfoId);

            RemoteViews views = new RemoteViews(getPackageName(), R.layout.contact_widget);
            views.setTextViewText(R.id.contact_widget_text, oper.getOperationData(operationInfoId));
            // No action is set, so the service takes its branch that runs the stored operation for
            // this contact.
            Intent tap = new Intent(this, ContactWidgetService.class).putExtra("contactId", contactId);
            // The widget id as request code gives each widget its own PendingIntent, since extras
            // alone don't make intents differ and FLAG_UPDATE_CURRENT would overwrite a shared
            // one.
            views.setOnClickPendingIntent(R.id.contact_widget_text, PendingIntent.getService(this,
                    mAppWidgetId, tap, PendingIntent.FLAG_UPDATE_CURRENT));
            AppWidgetManager.getInstance(this).updateAppWidget(mAppWidgetId, views);

            setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    mAppWidgetId));
            finish();
        }
    }
}
