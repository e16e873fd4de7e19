/*
 * Downloads one radio's icon over HTTP on a background thread and stores it on the radio. It then
 * fires the radio's callback whether or not the download worked.
 */
package com.syroria.fcumobile.app.radio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class RadioIconLoadTask implements Runnable {

	final RadioListModel model;
	
	private Radio radio;

	public RadioIconLoadTask(RadioListModel model, Radio radio) {
		this.model = model;
		this.radio = radio;
	}

	@Override
	public final void run() {
		HttpURLConnection connection = null;
		try {
			// Uses the radio's small image URL when it has one, otherwise an address built from
			// its user name.
			String iconUrl = RadioListModel.getImageUrl ( radio );
			connection = (HttpURLConnection) new URL ( iconUrl ).openConnection ();
			connection.connect ();
			InputStream inputStream = connection.getInputStream ();
			Bitmap bitmap = BitmapFactory.decodeStream ( inputStream );
			inputStream.close ();
			connection.disconnect ();
			// A stream that cannot be decoded gives a null bitmap, which is still stored here.
			radio.setImage ( bitmap );
		} catch (Exception e) {
			// 忽略載入失敗
		} finally {
			// A failed request is released too.
			if (connection != null) {
				connection.disconnect ();
			}
			// Runs on success and on failure, so callbacks fire even when the radio keeps its
			// earlier image.
			radio.runCallback ();
		}
	}

}
