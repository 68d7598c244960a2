package com.nortavo.contactwidget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * One thing a widget tap can do with a contact entry. The id is a phone or email data row _ID.
 */
public abstract class DefaultOperation {
    protected Context mContext;

    DefaultOperation(Context ctx) {
        mContext = ctx;
    }

    /** The number or address behind the id, "" when no row matches. */
    public abstract String getOperationData(long id);

    public abstract void operation(long id);

    /** Starts ACTION_SENDTO to the entry's number or address, with PhoneOperation's flags. */
    protected void sendTo(String scheme, long id) {
        Intent intentSend = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts(scheme, getOperationData(id), null));
        intentSend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivity(intentSend);
    }
}
