/*
 * Called by CampusWifiTask from onPostExecute once its background step returns.
 */
package com.syroria.fcumobile.common;

public interface WifiTaskListener {

	void onLoginFinished();

}
