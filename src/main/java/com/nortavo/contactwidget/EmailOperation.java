/*
 * Reads the address stored in one Email data row and, in operation, hands it to sendTo with the
 * mailto scheme.
 */
package com.nortavo.contactwidget;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

class EmailOperation extends DefaultOperation {

    EmailOperation(Context ctx) {
        super(ctx);
    }

    /**
     * Looks up the address for one Email data row _ID. Returns "" when no row matches. The cursor
     * is always closed.
     */
    public String getOperationData(long id) {
        // Selects by _ID with a bound argument, so at most one row matches; the projection's only
        // column is Email.DATA.
        Cursor emailCursor = mContext.getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[] {
                    ContactsContract.CommonDataKinds.Email.DATA
                },
                ContactsContract.CommonDataKinds.Email._ID + " = ?",
                new String[] {
                    String.valueOf(id)
                },
                null);
        String emailAddress = "";
        // query can return null, for instance when no provider serves the URI, and then the
        // default "" stands.
        if (emailCursor != null) {
            if (emailCursor.moveToFirst()) {
                emailAddress = emailCursor.getString(0);
            }
            emailCursor.close();
        }
        return emailAddress;
    }

    public void operation(long id) {
        sendTo("mailto", id);
    }
}
