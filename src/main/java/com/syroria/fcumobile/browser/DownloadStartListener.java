/*
 * Catches every download the web view starts: logs its url, user agent, type, disposition and
 * length, then shows a fixed-text alert with one OK button instead of downloading anything.
 * Nothing is saved to the device.
 */
package com.syroria.fcumobile.browser;

import android.app.AlertDialog;
import android.util.Log;
import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {
	
	final BrowserLoader controller;
	
	DownloadStartListener(BrowserLoader browserLoader) {
		controller = browserLoader;
	}
	
	@Override
	public final void onDownloadStart(String url, String suerAgent, String contentDisposition, String mimetype, long contentLength) {
		Log.d("test", "File Download" +
        "\nurl:" + url + "\nsuerAgent:" + suerAgent + "\nmimetype:" + mimetype +
        "\ncontentDisposition:" + contentDisposition + "\ncontentLength:" + contentLength);

		AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
		builder.setTitle("訊息");
		builder.setMessage("行動校園無法提供下載功能，請使用其他瀏覽器進行下載");
		builder.setPositiveButton("確定", new DownloadAlertListener(this));
		builder.show();

	}

}
