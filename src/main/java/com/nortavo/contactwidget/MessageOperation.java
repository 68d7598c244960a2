package com.nortavo.contactwidget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Sends a text message to the number of one Phone data row _ID, looked up as PhoneOperation does. */
class MessageOperation extends PhoneOperation {

    MessageOperation(Context ctx) {
        super(ctx);
    }

    public void operation(long id) {
        Intent intentMessage = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("smsto", getOperationData(id), null));
        intentMessage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivity(intentMessage);
    }
}
