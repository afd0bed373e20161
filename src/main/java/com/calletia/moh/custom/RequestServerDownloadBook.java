/*
 * Downloads every file of one book from the server into a folder on external storage while a
 * non-cancelable progress dialog is shown, then opens SelectBook. The background step fetches the
 * book's index, parses it as a JSON array of entries that each carry a fileName, and streams each
 * file to disk, advancing the dialog by one per entry. Any failure ends the loop, deletes the
 * partly written file, shows an error alert on the UI thread and yields null. In that case the
 * dialog is only dismissed.
 */
package com.calletia.moh.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.calletia.moh.SelectBook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestServerDownloadBook extends AsyncTask<String,String,String> {

    ProgressDialog progressDialog;
    Activity activity;
    String bookName;
    String category;
    /**
     * Spaces are encoded as %20 so the names can go into URL paths, so "My Book" becomes
     * "My%20Book".
     */
    public RequestServerDownloadBook(Activity ac,String book,String bookCategory){
        progressDialog = new ProgressDialog(ac);
        activity = ac;
        bookName = book.replace(" ","%20");
        category = bookCategory.replace(" ","%20");
    }
    protected void onPostExecute(String downloadedBook) {
        super.onPostExecute(downloadedBook);
        progressDialog.dismiss();
        // A null result means the download failed and the alert was already shown, so no
        // navigation happens.
        if (downloadedBook != null) {
            Intent fresh = new Intent(activity.getApplicationContext(),SelectBook.class);
            activity.startActivity(fresh);
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Called once per file, so the bar reaches its max, the entry count, when the last file
        // starts.
        progressDialog.incrementProgressBy(1);
        progressDialog.setMessage(values[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setTitle("Downloading Book. Please wait...");
        progressDialog.setProgress(0);
        // The max stays 0 until the index is parsed and the file count is known.
        progressDialog.setMax(0);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            RequestFolderContent requestFolderContent = new RequestFolderContent();
            String bookContentString = requestFolderContent.execute(ServerClass.path + category + "/" + bookName + "/prv/index.php");
            JSONArray array = new JSONArray(bookContentString);
            progressDialog.setMax(array.length());
            for(int i =0;i<array.length();i++) {
                publishProgress("downloading "+array.getJSONObject(i));
                JSONObject fileEntry = array.getJSONObject(i);

                URL url = new URL(ServerClass.path + category + "/" + bookName + "/" + fileEntry.getString("fileName"));

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.connect();
                // The %20 encoding is undone for the folder name, giving for example
                // /sdcard/moh/My Book.
                File bookFolder = new File("/sdcard/moh/" + bookName.replace("%20", " "));
                if(!bookFolder.exists()){
                    bookFolder.mkdirs();
                }
                File file = new File(bookFolder, fileEntry.getString("fileName"));
                // Entries whose fileName resolves outside the book folder, such as "../x", are
                // skipped. The connection is already open at this point, so it is disconnected
                // first.
                if (!isInsideFolder(bookFolder, file)) {
                    urlConnection.disconnect();
                    continue;
                }
                FileOutputStream fileOutput = new FileOutputStream(file);
                InputStream inputStream = null;
                int totalSize = urlConnection.getContentLength();
                int downloadedSize = 0;
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                try {
                    inputStream = urlConnection.getInputStream();
                    // read returns -1 at the end of the stream, which ends the loop. Each chunk of
                    // up to 1024 bytes is written as it is read.
                    while ((bufferLength = inputStream.read(buffer)) > 0) {

                        fileOutput.write(buffer, 0, bufferLength);
                        downloadedSize += bufferLength;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The partial file is removed and the exception is rethrown, so the outer
                    // catch aborts the whole book.
                    file.delete();
                    throw e;
                } finally {
                    fileOutput.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    urlConnection.disconnect();
                }
            }
            return bookName;
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                        alertDialog.setTitle("Download Error");
                        alertDialog.setMessage("Unable to download the file. Please check if you have storage space left in your device.");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.show();
                    }
                    catch (Exception e1){
                        e1.printStackTrace();
                    }
                }
            });
        }
        return null;
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // The trailing separator stops a sibling folder with a longer name from passing: for
        // folder /sdcard/moh/A, the path /sdcard/moh/AB/x does not start with /sdcard/moh/A/.
        // Canonical paths resolve .. and symbolic links before the comparison.
        String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }
}
