/*
 * Runnable that shows a short toast on the model's activity saying the payment details update is
 * done.
 */
package com.syroria.fcumobile.app.myfcu;

import android.widget.Toast;

import com.syroria.fcumobile.util.ToastHelper;

final class UpdateDoneTask implements Runnable {

    final AppropriationModel model;

	UpdateDoneTask(final AppropriationModel model) {
        this.model = model;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        ToastHelper.show(model.activity, "撥款明細更新完成", Toast.LENGTH_SHORT);
    }
}
