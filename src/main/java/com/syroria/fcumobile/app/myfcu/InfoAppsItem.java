/*
 * Builds a tree of menu entries from JSON objects with name, url and items keys, recursing into
 * items with a depth one greater at each level. A child is kept only if it has a url. A nested
 * group without a link is therefore dropped together with all of its children.
 */
package com.syroria.fcumobile.app.myfcu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InfoAppsItem {

	public InfoAppsItem(JSONObject rawData, int depth) throws JSONException{
		title = rawData.getString("name");
		// A missing or null url stays null, which hasUrl and the child filter depend on.
		url = rawData.isNull("url") ? null : rawData.getString("url");
		this.depth=depth;
		
		// When there is no items key, children stays null rather than becoming an empty list.
		if(!rawData.isNull("items")){
			JSONArray children = rawData.getJSONArray("items");
			this.children = new ArrayList();
			for(int i=0; i<children.length();++i){
				InfoAppsItem child = new InfoAppsItem(children.getJSONObject(i), this.depth + 1);
				if(child.url!=null){//只有清單中有個網址的項目才要加入
				this.children.add(child);
				}
				
			}
		}
	}
		
	public final String getTitle(){
		return title;
	}
	
	public final String getUrl(){
		return url;
	}
		
	public final ArrayList getChildren(){
		return children;
	}
	
	public final boolean hasUrl(){
		return (url == null ? false : true);
	}
	
	private ArrayList children;
	private String title, url;
	
	private int depth;
	
}
