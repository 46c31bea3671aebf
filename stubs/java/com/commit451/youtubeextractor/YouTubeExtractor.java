// Stand-in for the YouTube extractor library (it asks YouTube, which is not to be had; see README).
// It asks the video-info address infoUrl, a setting that the API stand-in answers, for an id's
// streams through retrofit, and hands the answer to the callback on the main thread.
package com.commit451.youtubeextractor;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class YouTubeExtractor {
    public static String infoUrl = "http://localhost:8080/";

    interface VideoInfo {
        @GET("get_video_info")
        Call<YouTubeExtractionResult> streams(@Query("video_id") String videoId);
    }

    private final VideoInfo info;

    private YouTubeExtractor() {
        final Handler main = new Handler(Looper.getMainLooper());
        info = new Retrofit.Builder()
                .baseUrl(infoUrl)
                .callbackExecutor(main::post)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        return body -> YouTubeExtractionResult.best(body.string());
                    }
                })
                .build()
                .create(VideoInfo.class);
    }

    public static YouTubeExtractor create() {
        return new YouTubeExtractor();
    }

    public Call<YouTubeExtractionResult> extract(String videoId) {
        return info.streams(videoId);
    }
}
