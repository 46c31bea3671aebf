/*
 * Constructing the task shows a modal progress dialog and starts the download at once, so
 * construction must happen on the main thread. onPostExecute closes the dialog, then either toasts
 * the failure or calls onFetched. onFetched is the hook that subclasses replace to act on the
 * saved file.
 */
package com.ixvoto.videostatus.CustomUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.ixvoto.videostatus.Utils.Constant;
import com.ixvoto.videostatus.Utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Starts when constructed: fetches the video at url into Downloads/VideoStatus/name.mp4 behind a
 * progress dialog, then says where it saved it. The share tasks fetch on the same path.
 */
public class DownloadTask extends AsyncTask<String, Void, File> {
    protected final Context context;
    private final File file;
    private final ProgressDialog pd;

    public DownloadTask(Context context, String url, String name) {
        // For the name "Rainy Window" the file is Downloads/VideoStatus/Rainy Window.mp4. An
        // existing file with that name is overwritten.
        this(context, url, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus/" + name + ".mp4"));
    }

    protected DownloadTask(Context context, String url, File file) {
        this.context = context;
        this.file = file;
        pd = new ProgressDialog(context);
        pd.setMessage(Constant.pgMsg);
        pd.setCancelable(false);
        pd.show();
        execute(url);
    }

    @Override
    protected File doInBackground(String... url) {
        // Creates the VideoStatus folder when it is missing, because FileOutputStream does not
        // create parent folders.
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File saved) {
        pd.dismiss();
        if (saved == null) {
            Utils.showToast(context, "Download failed");
        } else {
            onFetched(saved);
        }
    }

    protected void onFetched(File saved) {
        Utils.showToast(context, "Saved to " + saved.getPath());
    }
}
