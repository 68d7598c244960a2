package com.nortavo.contactwidget;

import android.content.Context;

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
}
