/*
 * Adjusts pages in the notes browser by URL. On the office home page it injects a script that
 * removes the traveler link's list item; on the service login page it injects one that fills in
 * the stored NID and password automatically. Any other URL is left alone.
 */
package com.syroria.fcumobile.app.myfcu;

import android.webkit.WebView;

import org.json.JSONObject;

import com.syroria.fcumobile.browser.PageCallback;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

final class NotesPageHandler implements PageCallback {
	final NotesActivity activity;

	NotesPageHandler(NotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageLoaded(WebView view, String url) {
		// The match is exact, fragment included, so the same page under another fragment or query
		// is not changed.
		if (url.equals("http://oa.campus.example/appadm.nsf/mobile#home")) {
			// 刪除旅行者功能
			view.loadUrl(
				"javascript:tag=document.getElementsByTagName('a');for(var i in tag){if(tag[i].href=='http://traveler.university.example/servlet/traveler'){tag[i].parentNode.parentNode.removeChild(tag[i].parentNode);break;}}void(0);"
			);
		} else if (url.startsWith("https://service120-sds.university.example/S6500_M/wcfLogin.aspx")) {
			// Credentials are read from preferences on each load of this page, so a changed NID is
			// used on the next visit.
			NidPreference nidPref = (NidPreference) new PreferenceFactory(activity).getPreference(PreferenceScope.NID);
			// JSONObject.quote escapes the NID and password into JavaScript string literals, so
			// their characters cannot end the string or inject script.
			view.loadUrl(
				// 頁面沒有錯誤訊息時，隱藏表單並顯示載入中，一秒後自動填入帳密登入
				"javascript:"
			  + "_G=function(id){return document.getElementById(id);};"
			    
			  + "if(!/\u932f\u8aa4/.test(_G('ctl00_ContentPlaceHolder1_lblMessage').innerHTML)){"
				  + "_G('aspnetForm').style.display='none';"
				  + "_M=document.createElement('ul');"
				  + "_M.className='ui-listview ui-listview-inset ui-corner-all ui-shadow';"
				  + "_M.innerHTML='<li style=\"text-align:center\" class=\"ui-li ui-li-static ui-body-c ui-corner-top ui-li ui-li-static ui-body-c ui-corner-top ui-corner-bottom\">\u8f09\u5165\u4e2d...</li>';"
				  + "_G('aspnetForm').parentNode.appendChild(_M);"
				  + "setTimeout(function(){"
					  + "_G('ctl00_ContentPlaceHolder1_Username').value=" + JSONObject.quote(nidPref.getNid()) + ";"
					  + "_G('ctl00_ContentPlaceHolder1_Password').value=" + JSONObject.quote(nidPref.getPassword()) + ";"
					  + "_G('ctl00_ContentPlaceHolder1_submit').click();"
				  + "},1000);"
			  + "}"
			  + "void(0);"
			);
		}
	}
}
