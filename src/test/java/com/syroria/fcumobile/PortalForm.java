package com.syroria.fcumobile;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends the apps portal's login form to the campus servers' stand-in as the WebView does once the
 * login script clicks OK: posts it to its page, then follows the redirects with the session cookie.
 */
public final class PortalForm {

    private PortalForm() {
    }

    /** The URL of the page that the post of this NID and password ends on. */
    public static String post(String page, String user, String password) throws IOException {
        URL url = new URL(page);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("txtUserName=" + URLEncoder.encode(user, StandardCharsets.UTF_8) + "&txtPassword="
                    + URLEncoder.encode(password, StandardCharsets.UTF_8) + "&OKButton=login").getBytes(StandardCharsets.UTF_8));
        }
        String cookie = connection.getHeaderField("Set-Cookie").split(";")[0];
        while (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
            url = new URL(url, connection.getHeaderField("Location"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Cookie", cookie);
        }
        assertEquals(HttpURLConnection.HTTP_OK, connection.getResponseCode());
        return url.toString();
    }
}
