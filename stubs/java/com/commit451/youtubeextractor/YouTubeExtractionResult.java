// Stand-in for the YouTube extractor library's result (see YouTubeExtractor and README).
package com.commit451.youtubeextractor;

import android.net.Uri;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeExtractionResult {
    private final Uri best;

    private YouTubeExtractionResult(Uri best) {
        this.best = best;
    }

    /**
     * The only accessor in this stub; the real result also exposes other URIs, such as per-quality
     * videos and thumbnails.
     */
    public Uri getBestAvailableQualityVideoUri() {
        return best;
    }

    /** Picks the highest quality of the answer's streams ({"streams": {"360": url, ...}}). */
    static YouTubeExtractionResult best(String answer) throws IOException {
        try {
            JSONObject streams = new JSONObject(answer).getJSONObject("streams");
            String best = null;
            for (Iterator<String> it = streams.keys(); it.hasNext(); ) {
                String quality = it.next();
                if (best == null || Integer.parseInt(quality) > Integer.parseInt(best)) {
                    best = quality;
                }
            }
            if (best == null) {
                throw new IOException("no stream for this video");
            }
            return new YouTubeExtractionResult(Uri.parse(streams.getString(best)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
