/*
 * Builds a menu tree from JSON recursively, with each child one level deeper than its parent.
 */
package com.syroria.fcumobile.app.myfcu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MenuNode {
	private String name;
	private String url;
	
	private int depth;
	
	private ArrayList items;

	public MenuNode(JSONObject entry, int depth) throws JSONException {
		name = entry.getString("name");
		url = entry.optString("url", null);
		this.depth = depth;
		// items stays null when the key is absent or JSON null, and is an empty list when every
		// child lacks a URL.
		if (!entry.isNull("items")) {
			JSONArray list = entry.getJSONArray("items");
			items = new ArrayList();
			for (int i = 0; i < list.length(); i++) {
				MenuNode item = new MenuNode(list.getJSONObject(i), depth + 1);
				// 顯示有連結的就好了
				if (item.url == null) continue;
				items.add(item);
			}
		}
	} 
}
