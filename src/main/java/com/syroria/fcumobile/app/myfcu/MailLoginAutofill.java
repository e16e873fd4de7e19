/*
 * Once the mail login page loads, this picks the login ID and injects script that fills USERID
 * with it and PASSWD with the stored password, then clicks the first LoginSubmit element. IDs
 * starting with T log in with an email address, read from the NID preferences or, when it is
 * missing, fetched over HTTP and cached there. Other IDs log in with the NID itself.
 */
package com.syroria.fcumobile.app.myfcu;

import android.webkit.WebView;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.syroria.fcumobile.browser.PageCallback;
import com.syroria.fcumobile.net.CampusHosts;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceKey;
import com.syroria.fcumobile.preference.PreferenceScope;

final class MailLoginAutofill implements PageCallback {
    final MyMailActivity activity;

    MailLoginAutofill(MyMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageLoaded(WebView view, String url) {
        String email = "";
        if(activity.nidPref.getNid().toUpperCase().startsWith("T")) {

            final NidPreference nidPrefs =
                    (NidPreference) (new PreferenceFactory(activity)).getPreference(PreferenceScope.NID);

            //從設定檔取得email
            if("".equals(nidPrefs.getString(PreferenceKey.MYMAIL)) || nidPrefs.getString(PreferenceKey.MYMAIL) == null || "Error".equals(nidPrefs.getString(PreferenceKey.MYMAIL))){
                //未儲存則透過網路取得
                try{
                    // CampusHosts.resolve maps the request URL before connecting; only the connect
                    // timeout of five seconds is set here.
                    HttpURLConnection connection = (HttpURLConnection) new URL(CampusHosts.resolve("https://203.0.113.20/clockin/fms/utility.aspx?program=mymail&NID=" + nidPrefs.getNid().toUpperCase())).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    connection.connect();

                    BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
                    byte[] buf = new byte[1024];

                    // A single read of at most 1024 bytes; the email is whatever that read
                    // returns, decoded with the platform default charset.
                    final int len =  in.read(buf);

                    email = new String(buf, 0, len);
                    in.close();

                    //寫入設定檔
                    nidPrefs.putString(PreferenceKey.MYMAIL, email);
                    nidPrefs.commit();
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    // Any failure stores an empty string, which the check above treats as not
                    // saved, so the next page load fetches again.
                    nidPrefs.putString(PreferenceKey.MYMAIL, "");
                    nidPrefs.commit();
                }
            }
            else{//取得
                email = nidPrefs.getString(PreferenceKey.MYMAIL);
            }
        } else {//使用 NID
            email = activity.nidPref.getNid();
        }

        // escapeJs keeps a quote or backslash in the email or password from ending the script's
        // string literals early.
        view.loadUrl("javascript:document.getElementsByName('USERID')[0].value='" + escapeJs(email)
                + "'; document.getElementsByName('PASSWD')[0].value='" + escapeJs(activity.nidPref.getPassword())
                + "'; document.getElementsByClassName('LoginSubmit')[0].click(); void(0);");
    }

    // Escapes a value for use inside a single-quoted JavaScript string.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
