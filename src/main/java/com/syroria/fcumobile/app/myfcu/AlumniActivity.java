/*
 * Scans a QR code with an external scanner activity, passes the scanned text to AlumniAuthManager
 * for authentication, and shows the result as a success or failure image. onCreate builds the
 * manager, footer and logo view, registers this activity as the manager's observer, and starts a
 * scan at once; the toolbar QR button starts later scans. onActivityResult hands the scan to the
 * manager and shows the loading state, and update() receives the authenticated name and puts the
 * footer back to idle. If no alumni account is configured, no scan starts and the footer shows the
 * no-account state.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.common.ListFooter;
import com.syroria.fcumobile.common.ToolbarButtons;
import com.syroria.fcumobile.component.base.BaseActivity;

import java.util.Observable;
import java.util.Observer;

public class AlumniActivity extends BaseActivity implements Observer {

    private AlumniAuthManager loginChecker; // 認證管理員
    private ToolbarButtons toolbar; // 工具列按鈕管理員
    ListFooter stateView; // 狀態訊息管理員
    private ImageView logoView; // 成功失敗切換View

    // Start the QRcode Scanner Intent
    final void startQrScan() {
        if (loginChecker.isAlumniConfigured()) {
            Intent intent = new Intent(
                    "com.google.zxing.client.android.SCAN_for_FCUMobile");
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
            // Request code 0 is the value onActivityResult checks, so changing it here means every
            // scan result is treated as a cancel.
            startActivityForResult(intent, 0);
        } else
            stateView.applyState(AccountState.NO_ACCOUNT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) { // QR Code掃描器回傳
        super.onActivityResult(requestCode, resultCode, intent);
        // A different request code, a cancelled scan and a failed scan all end in CANCEL; LOADING
        // is applied only after the authentication request has been issued.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String contents = intent.getStringExtra("SCAN_RESULT");
            Log.d("FCU", "QRCode contents: " + contents);
            loginChecker.authenticate(contents); // 請求認證，回傳結果交給update函式處理
            stateView.applyState(AccountState.LOADING);
        } else
            stateView.applyState(AccountState.CANCEL);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alumni_activity);
        ActivityViews.setHeaderTitle(this, getResources().getString(
                R.string.myfcu));

        loginChecker = new AlumniAuthManager(this); // Create the manager
        // Registering before startQrScan means the activity is already observing when the first
        // authentication result is reported.
        loginChecker.addObserver(this); // Activity wait for its result

        // Toolbar buttons set up
        toolbar = new ToolbarButtons(this); // Toolbar in the page

        // Status views
        stateView = new ListFooter(this, findViewById(R.id.listview_state_view))
                .findViews();

        logoView = (ImageView) findViewById(R.id.image);//切換成功失敗圖示

        // The scan starts only after stateView and logoView exist, because the no-account branch
        // of startQrScan and the later callbacks both use them.
        startQrScan(); // QR Code scanner

        // add QRcode scanner in toolbar
        toolbar.addButton(R.drawable.icon_qrcode, new AlumniClickListener(this));// Toolbar

    }

    @Override
    public void update(Observable observable, Object data) { // QR code scan 認證結果
        String name = (String) data;

        // The payload is the name produced by authentication; null and the empty string both count
        // as failure, and any other text counts as success.
        if (name == null || name.equals(""))
            logoView.setImageResource(R.drawable.alumni_login_error);
        else
            logoView.setImageResource(R.drawable.alumni_logo);

        logoView.setVisibility(View.VISIBLE);
        stateView.applyState(AccountState.IDLE); // 回覆為空閒狀態,已準備好接受掃瞄
    }
}
