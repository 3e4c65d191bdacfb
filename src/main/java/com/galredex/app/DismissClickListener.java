/*
 * Click listener that only dismisses the AlertDialog given at construction; MainActivity attaches
 * it to dialog buttons that just close.
 */
package com.galredex.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
