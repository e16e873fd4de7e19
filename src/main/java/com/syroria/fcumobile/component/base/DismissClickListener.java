/*
 * Click handler that closes its dialog; BaseDialog uses it when a button is added without a
 * listener.
 */
package com.syroria.fcumobile.component.base;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final BaseDialog dialog;

    DismissClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
