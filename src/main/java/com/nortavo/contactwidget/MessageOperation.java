package com.nortavo.contactwidget;

import android.content.Context;

/** Sends a text message to the number of one Phone data row _ID, looked up as PhoneOperation does. */
class MessageOperation extends PhoneOperation {

    MessageOperation(Context ctx) {
        super(ctx);
    }

    public void operation(long id) {
        sendTo("smsto", id);
    }
}
