/*
 * Builds request descriptions as string maps; SadVideoFragment passes one to
 * AsyncHttpRequest.execute. Each map holds "url" (the shared base plus one PHP script name),
 * "method" set to "POST", and that call's own parameters. Each parameter is prefixed with "" so it
 * becomes a String, which means a null argument turns into the text "null" rather than a null
 * entry. Every call returns a new HashMap, so callers may add to it.
 */
package com.ixvoto.videostatus.Utils;

import java.util.HashMap;
import java.util.Map;

public class CallRequest {
    /**
     * Public and not final, so reassigning it changes the base of every map built afterwards but
     * not of maps already built.
     */
    public static String url= "https://api.videostatus.example/VideoStatus/admin/API/";



    public Map<String, String> getSocialLogin(String email, String first_name, String last_name, String login_type) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url + "app_login.php");
        map.put("email", ""+email);
        map.put("first_name", ""+first_name);
        map.put("last_name", ""+last_name);
        map.put("login_type", ""+login_type);
        map.put("method", "POST");
        return map;
    }

    public Map<String, String> isFestival() {
        Map<String, String> map = new HashMap<>();
        map.put("url", url + "festival_api.php");
        map.put("method", "POST");
        return map;
    }

    public Map<String, String> getCategory() {
        Map<String, String> map = new HashMap<>();
        map.put("url", url + "get_cat_in.php");
        map.put("method", "POST");
        return map;
    }


    public Map<String, String> getVideoByCategory(String catId) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url + "video_by_cat_in.php");
        map.put("catId", ""+catId);
        map.put("method", "POST");
        return map;
    }

    public Map<String, String> getSimillarVideo(String catId, String vId) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url + "simillar_video.php");
        map.put("catId", ""+catId);
        map.put("vId", ""+vId);
        map.put("method", "POST");
        return map;
    }

    public Map<String, String> feedback(String email, String msg, float star_rating) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url + "feedback_in.php");
        map.put("email", ""+email);
        // Floats become text through string concatenation; for example, 4f becomes "4.0" and 4.5f
        // becomes "4.5".
        map.put("star", ""+star_rating);
        map.put("msg", ""+msg);
        map.put("method", "POST");
        return map;
    }
}
