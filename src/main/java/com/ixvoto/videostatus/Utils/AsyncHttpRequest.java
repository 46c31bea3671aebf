/*
 * Runs on a background thread: it builds the form, writes it as the request body, and returns the
 * whole response text. Callers override onPostExecute, which receives that text on the main
 * thread.
 */
package com.ixvoto.videostatus.Utils;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/**
 * Sends the fields of a CallRequest map, other than "url" and "method", as a form to the map's
 * "url" with its "method". onPostExecute gets the body, or "" when the request fails.
 */
public class AsyncHttpRequest extends AsyncTask<Map<String, String>, Void, String> {
    @Override
    protected String doInBackground(Map<String, String>... maps) {
        Map<String, String> map = maps[0];
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> field : map.entrySet()) {
                if (!field.getKey().equals("url") && !field.getKey().equals("method")) {
                    // Fields are joined in entrySet order with &, and each key and value is
                    // form-encoded. For example, {url, method, email="a b"} gives "email=a+b".
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(map.get("url")).openConnection();
            connection.setRequestMethod(map.get("method"));
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // This is required before getOutputStream, and the form is always written as a body,
            // empty when there are no fields.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // The \\A delimiter makes the whole response a single token, and an empty body has no
            // token, so it gives "". An error status makes getInputStream throw IOException, which
            // also ends in "".
            try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return body.hasNext() ? body.next() : "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
