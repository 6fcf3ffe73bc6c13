/*
 * Performs one HTTP request and returns the response body decoded as UTF-8. When params is
 * non-null it is written as the request body, which makes HttpURLConnection send a POST.
 */
package com.melvabex.ad.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetWorkRequestUtils {

    public static String performRequest(Context context, String url, String params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each fail with an IOException after 10 seconds.
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(10 * 1000);
        if (params != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes("UTF-8"));
            }
        }
        // getInputStream throws IOException on an error status, so failures reach the caller, and
        // the finally still disconnects.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
