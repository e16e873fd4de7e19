/*
 * Builds a tree of menu entries from JSON, reading a required name, an optional url and a nested
 * "items" array, with each child one level deeper than its parent.
 */
package com.syroria.fcumobile.app.message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppMenuItem {

    private ArrayList<AppMenuItem> children;
    private int depth;
    private String name;
    private String url;

    public AppMenuItem(JSONObject bean,int depth) throws JSONException {
        this.name = bean.getString("name");
        this.url = bean.optString("url", null);
        this.depth = depth;


        // children stays null, not empty, when "items" is missing or null; a child whose url is
        // null is dropped along with its whole subtree.
        if (!bean.isNull("items")) {
            JSONArray arryChildren = bean.getJSONArray("items");
            this.children = new ArrayList<>();

            for (int i = 0; i < arryChildren.length(); i++) {
                AppMenuItem child=new AppMenuItem(arryChildren.getJSONObject(i), depth+1);
                if(child.url != null)
                    children.add(child);
            }
        }
    }
}
