/*
 * Stand-in for the Facebook SDK's share content: the fields a share carries to the dialog.
 */
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
    protected final Bundle mFields = new Bundle();

    public Bundle getFields() {
        return mFields;
    }
}
