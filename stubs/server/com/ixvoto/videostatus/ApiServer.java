// Stand-in for the app's HTTP API (its real server is not to be had; see README), and for the
// video-info address that the YouTube extractor stand-in asks. It answers each request from
// data.json beside it, and serves sample.mp4 as the bytes of every known video.
// Alone: see README. In-process: ApiServer.start() in the tests and the start.
package com.ixvoto.videostatus;

import com.commit451.youtubeextractor.YouTubeExtractor;
import com.ixvoto.videostatus.Utils.CallRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private static final Path DIR = Paths.get("stubs", "server");
    /** Each feedback received, as its form (email, star, msg). */
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final JSONObject data;
    private final byte[] sample;
    private final HttpServer server;

    public ApiServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8));
        sample = Files.readAllBytes(DIR.resolve("sample.mp4"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free loopback port and points the app's settings here. */
    public static ApiServer start() throws IOException, JSONException {
        ApiServer api = new ApiServer(0);
        CallRequest.url = api.url() + "VideoStatus/admin/API/";
        YouTubeExtractor.infoUrl = api.url();
        return api;
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws Exception {
        ApiServer api = new ApiServer(8080);
        System.out.println("API at " + api.url() + "VideoStatus/admin/API/, video info at " + api.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
        form.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] answer = null;
        try {
            if (path.startsWith("/video/")) {
                answer = known(path.substring("/video/".length())) ? sample : null;
            } else {
                JSONObject reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
                answer = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        exchange.sendResponseHeaders(answer == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, answer == null ? -1 : answer.length);
        if (answer != null) {
            exchange.getResponseBody().write(answer);
        }
        exchange.close();
    }

    private JSONObject answer(String endpoint, Map<String, String> form) throws JSONException {
        JSONObject reply = new JSONObject();
        JSONArray details = new JSONArray();
        switch (endpoint) {
            case "get_cat_in.php":
                details = data.getJSONArray("categories");
                break;
            case "video_by_cat_in.php":
            case "simillar_video.php":
                JSONArray videos = data.getJSONArray("videos");
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject video = videos.getJSONObject(i);
                    if (video.getString("cat_id").equals(form.get("catId")) && !video.getString("id").equals(form.get("vId"))) {
                        details.put(video);
                    }
                }
                break;
            case "feedback_in.php":
                if (form.getOrDefault("email", "").isEmpty() || form.getOrDefault("msg", "").isEmpty()) {
                    return reply.put("success", "false").put("message", "Email and message are needed");
                }
                feedback.add(form);
                System.out.println("feedback: " + form);
                return reply.put("success", "true");
            case "get_video_info":
                String id = form.get("video_id");
                JSONObject streams = new JSONObject();
                if (known(id)) {
                    streams.put("360", url() + "video/" + id + "?q=360").put("720", url() + "video/" + id + "?q=720");
                }
                return reply.put("streams", streams);
            default:
                return null;
        }
        if (details.length() == 0) {
            return reply.put("success", "false").put("message", "No videos found");
        }
        return reply.put("success", "true").put("details", details);
    }

    /** A video id that a youtube_url of the data holds. */
    private boolean known(String id) throws JSONException {
        JSONArray videos = data.getJSONArray("videos");
        for (int i = 0; id != null && !id.isEmpty() && i < videos.length(); i++) {
            if (videos.getJSONObject(i).getString("youtube_url").contains(id)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
