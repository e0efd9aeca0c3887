package com.calnovo.gongju;

import android.content.Context;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

/**
 * Downloads one lesson file over HTTP to <external storage>/<dirPath>/<fileName>, showing the
 * progress (0..100) on the given bar. It starts as soon as it is made.
 */
public class ToUpdate {
    private long mDownloadId;

    public ToUpdate(final Context context, String fileName, final ProgressBar progressBar, String dirPath, String url) {
        // The start time in milliseconds, so two downloads started in the same millisecond share
        // an id.
        mDownloadId = System.currentTimeMillis();
        final File dir = new File(Environment.getExternalStorageDirectory(), dirPath);
        final File file = new File(dir, fileName);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // The callback writes to dir/fileName, the same path as file, so onError deletes exactly
        // what this download wrote.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(dir.getAbsolutePath(), fileName) {
            @Override
            public void inProgress(float progress) {
                // Progress comes as a fraction on a 0..100 bar, e.g. 0.42 → 42.
                progressBar.setProgress((int) (progress * 100));
            }

            @Override
            public void onError(Request request, Exception e) {
                // A partial file is removed so that fileIsExists does not report an unfinished
                // download as present.
                file.delete();
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File response) {
                // Fills the bar even if the last progress report stopped below 1.
                progressBar.setProgress(100);
                Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The id of this download (the time it started, in milliseconds). */
    public long getMDownloadId() {
        return mDownloadId;
    }

    /** Whether the file exists; a relative path is taken from the external storage root, as downloads are. */
    public static boolean fileIsExists(String path) {
        File file = new File(path);
        // A relative path such as "lessons/a.mp4" is resolved against the external storage root,
        // where the constructor saves downloads.
        if (!file.isAbsolute()) {
            file = new File(Environment.getExternalStorageDirectory(), path);
        }
        return file.exists();
    }
}
