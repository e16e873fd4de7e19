/*
 * Holds one appropriation record parsed from a JSON object and formats its amount and date for
 * display.
 */
package com.syroria.fcumobile.app.myfcu;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppropriationItem {
	private JSONObject source;
	
	private String date;
	private int amount;
	private String bank;
	private String item;
	
	public AppropriationItem(JSONObject data) throws JSONException {
		source = data;
		
		date = data.getString("date");
		// If any of the four keys is missing or cannot be converted, the constructor throws
		// JSONException.
		amount = data.getInt("money");
		bank = data.getString("bank");
		item = data.getString("item");
	}
	
	public final String getAmountText() {
		// Groups thousands with the default locale's separator, e.g. 12345 becomes "NT$ 12,345".
		return String.format("NT$ %,d", amount);
	}
	
	public final String getDateText() {
		String[] dateArray = date.split("/");
		
		// Only a value with exactly three slash-separated parts becomes "a 年 b 月 c 日"; any other
		// shape is returned unchanged.
		if (dateArray.length == 3) {
			return String.format("%s 年 %s 月 %s 日", dateArray[0], dateArray[1], dateArray[2]);
		} else {
			return date;
		}
	}
	
	public final String getItem() {
		return item;
	}
}
