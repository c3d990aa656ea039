/*
 * Turns a subclass's ordered parameters into a URL query string, UTF-8 form-encoding each key and
 * value.
 */
package io.presage.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a request, filled in order by the subclasses and sent as the URL's query.
 */
public abstract class BaseParams {
    protected abstract void fillParams(LinkedHashMap<String, String> map);

    /**
     * Builds a fresh map on each call, so the query reflects the current field values; an empty
     * map gives an empty string.
     */
    final String toQuery() throws UnsupportedEncodingException {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        fillParams(map);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // An ampersand goes before every pair but the first, so a=1 and b="x y" give
            // a=1&b=x+y.
            if (query.length() > 0) query.append('&');
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return query.toString();
    }
}
