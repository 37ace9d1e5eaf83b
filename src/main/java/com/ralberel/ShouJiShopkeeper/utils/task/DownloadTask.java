/*
 * Downloads a file in an AsyncTask and hands it to the package installer. onPreExecute shows the
 * dialog on the UI thread. doInBackground then streams the URL's body into update.apk in the app's
 * files dir and publishes whole percents, which onProgressUpdate writes into the dialog.
 * onPostExecute dismisses the dialog, then either shows a failure toast or starts an ACTION_VIEW
 * intent on the file. doInBackground returns null for every failure: an HTTP status other than
 * 200, any exception, or cancellation.
 */
package com.ralberel.ShouJiShopkeeper.utils.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK at the given URL into the app's own files, showing the progress in the
 * dialog, then opens the package installer on it.
 */
public class DownloadTask extends AsyncTask<String, Integer, File> {

    /**
     * This context is used for the files dir, the toast, the FileProvider URI and for starting the
     * installer.
     */
    private Context context;
    private ProgressDialog progressDialog;

    public DownloadTask(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected File doInBackground(String... urls) {
        // The name is fixed, so each download truncates and overwrites the previous update.apk.
        File file = new File(context.getFilesDir(), "update.apk");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            // getResponseCode performs the request; any status other than 200 ends the download
            // with null, which shows the failure toast.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // This is -1 when the server sends no length; no progress is published then, and the
            // dialog keeps its initial look.
            long length = conn.getContentLength();
            try (InputStream input = conn.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(buffer)) != -1) {
                    // Cancellation is checked once per read of up to 4096 bytes; returning null
                    // leaves the partial file on disk.
                    if (isCancelled()) {
                        return null;
                    }
                    total += count;
                    if (length > 0) {
                        // Multiplying before dividing keeps precision: with 2048 of 8192 bytes
                        // read, 204800 / 8192 gives 25.
                        publishProgress((int) (total * 100 / length));
                    }
                    output.write(buffer, 0, count);
                }
            }
            // This is reached only after the whole body is copied and try-with-resources has
            // closed both streams.
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The first update turns the dialog from indeterminate into a 0 to 100 bar.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        progressDialog.dismiss();
        if (file == null) {
            ToastUtils.showToast(context, "下载失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // from N on, the app (targeting 34) may hand out no file:// URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider that the app declares; otherwise
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // Without this grant the installer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // The APK MIME type is what routes the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
