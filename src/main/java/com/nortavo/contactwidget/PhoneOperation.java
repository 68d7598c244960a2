/*
 * Resolves a phone data row id to its number and places a call to it. getOperationData looks up
 * the Phone row by _ID and returns the empty string when no row matches; operation feeds that
 * number into a tel URI and starts a privileged-call activity in a new task kept out of the recent
 * apps list.
 */
package com.nortavo.contactwidget;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

class PhoneOperation extends DefaultOperation {

    PhoneOperation(Context ctx) {
        super(ctx);
    }

    public String getOperationData(long id) {
        Cursor phoneCursor = null;
        String phoneNumber = "";
        // The finally block closes the cursor even when the query or the read throws.
        try {
            phoneCursor = mContext.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    },
                    ContactsContract.CommonDataKinds.Phone._ID + " = " + id,
                    null,
                    null);

            // A missing row or a null cursor leaves phoneNumber as the empty string.
            if (phoneCursor != null && phoneCursor.moveToFirst()) {
                phoneNumber = phoneCursor.getString(phoneCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }

        return phoneNumber;
    }

    public void operation(long id) {
        String phoneNumber = getOperationData(id);

        Intent intentPhone = new Intent("android.intent.action.CALL_PRIVILEGED",
                Uri.fromParts("tel", phoneNumber, null));
        // FLAG_ACTIVITY_NEW_TASK lets the call start from a non-Activity context such as a
        // service.
        intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivity(intentPhone);
    }

}
