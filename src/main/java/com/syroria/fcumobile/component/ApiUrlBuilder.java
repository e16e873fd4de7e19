package com.syroria.fcumobile.component;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Forms an endpoint's URL with its query. Parameters keep the order they were added in and a key
 * may repeat (user_id), so they are a list of pairs, not a map. Values are URL-encoded.
 */
public class ApiUrlBuilder {
    static final String BASE_URL = "https://203.0.113.10/1.0/";

    private final ApiEndpoint endpoint;
    private final List<String[]> params = new ArrayList<String[]>();

    public ApiUrlBuilder(ApiEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public ApiUrlBuilder clearQuery() {
        params.clear();
        return this;
    }

    public final ApiUrlBuilder addParam(String key, String value) {
        params.add(new String[] { key, value });
        return this;
    }

    public final ApiUrlBuilder addIntParam(String key, int value) {
        return addParam(key, String.valueOf(value));
    }

    public final String buildUrl() {
        StringBuilder url = new StringBuilder(BASE_URL).append(endpoint.path);
        for (int i = 0; i < params.size(); i++) {
            String[] param = params.get(i);
            url.append(i == 0 ? '?' : '&').append(param[0]).append('=')
                    .append(URLEncoder.encode(param[1], StandardCharsets.UTF_8));
        }
        return url.toString();
    }
}
