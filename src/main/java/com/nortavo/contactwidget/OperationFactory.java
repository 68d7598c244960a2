/*
 * Turns an operation flag into an operation object: 1 builds a phone call, 2 a message, 3 an
 * email, and the result is dropped to null when its data for operation_id comes back as the empty
 * string.
 */
package com.nortavo.contactwidget;

import android.content.Context;

public class OperationFactory {
    public static DefaultOperation createOperation(Context ctx, int oper_flag, long operation_id) {
        DefaultOperation oper = null;

        // These flags match the operationTag values assigned in OperationSelectionActivity.
        switch (oper_flag) {
            case 1:
                oper = new PhoneOperation(ctx);
                break;

            case 2:
                oper = new MessageOperation(ctx);
                break;

            case 3:
                oper = new EmailOperation(ctx);
                break;

            default:
                break;
        }

        if (oper.getOperationData(operation_id) == "") {
            oper = null;
        }

        return oper;
    }
}
