/*
 * Keeps one stored operation per contact and runs it on a widget tap. Each start opens the
 * operation database, takes one of two branches by action, closes the database and stops itself
 * for that start id.
 */
package com.nortavo.contactwidget;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

/**
 * OPERATION_ADDTO_WIDGET stores the operation picked for a contact, replacing the one before. An
 * intent with just a contactId, as the widget sends on a tap, runs the stored operation.
 */
public class ContactWidgetService extends Service {
    public static final String ACTION_ADDTO_WIDGET = "com.nortavo.contactwidget.OPERATION_ADDTO_WIDGET";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long contactId = intent.getLongExtra("contactId", -1);
        OperationDBAdapter dbAdapter = new OperationDBAdapter(this).open();
        if (ACTION_ADDTO_WIDGET.equals(intent.getAction())) {
            // Delete then insert keeps a single row per contact, so a second pick replaces the
            // first.
            dbAdapter.deleteOperationInfo(contactId);
            dbAdapter.insertOperationInfo(contactId, intent.getLongExtra("operationInfoId", -1),
                    intent.getIntExtra("operationTag", 0));
        } else {
            Cursor cursor = dbAdapter.fetchOperationInfo(contactId);
            if (cursor.getCount() > 0) {
                long operationId = cursor.getLong(cursor.getColumnIndex("contact_operation_id"));
                int flag = cursor.getInt(cursor.getColumnIndex("contact_operation_flag"));
                DefaultOperation oper = OperationFactory.createOperation(this, flag, operationId);
                // The factory gives null when the stored data id has no matching row, and then the
                // tap does nothing.
                if (oper != null) {
                    oper.operation(operationId);
                }
            }
            cursor.close();
        }
        dbAdapter.close();
        stopSelf(startId);
        // Not sticky, so a killed service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
