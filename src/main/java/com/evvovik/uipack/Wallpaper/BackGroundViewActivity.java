/*
 * Shows one wallpaper whose URL comes in the launching intent, lets the user download it into a
 * folder on external storage, and then offers a "Set As" chooser for the saved file. onCreate
 * reads the extras and wires three click listeners, creates the folder, and then Init loads the
 * image with Glide; on about one launch in three it also loads an interstitial ad. The inner
 * AsyncTask does the download through the activity's shared fields (url, streams, buffer,
 * totalSize, FileSize, pDialog). The saved path is built from ts, so doInBackground and
 * onPostExecute must build the same string. Every back press reports RESULT_OK to the caller.
 */
package com.evvovik.uipack.Wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvovik.uipack.R;
import com.evvovik.uipack.ToastAdListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class BackGroundViewActivity extends Activity {

    ImageView ivset, iv_back;
    Context mContext;
    private InterstitialAd interstitialAds;
    String image = "";
    String imgTital = "";
    SquareImageView ivBackground;
    ImageView set_wallpaper;
    ProgressDialog pDialog;
    URL url;
    URLConnection urlconnection;
    InputStream inputstream;
    OutputStream outputstream;
    /**
     * A 1 KB read buffer that the download loop reuses for every chunk.
     */
    byte dataArray[] = new byte[1024];
    /**
     * Running byte count; onPreExecute resets it so each download starts at zero.
     */
    long totalSize = 0;
    int FileSize;
    public ProgressDialog progressDialog;
    ImageView ivdownload;
    File file;
    String large;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;

    /**
     * Seconds since the epoch, taken once per activity instance; it names the file Img_<ts>.jpg,
     * so every download from this instance writes to the same path.
     */
    Long tsLong = System.currentTimeMillis() / 1000;
    String ts = tsLong.toString();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_ground_view);
        mContext = this;
        image = getIntent().getStringExtra("image");

        imgTital = getIntent().getStringExtra("title");

        ivdownload = findViewById(R.id.btn_download);
        iv_back = findViewById(R.id.iv_back);

        ivBackground = findViewById(R.id.ivbackground);
        // A tap hides the back and download buttons and shows them again after 2000 ms. Each tap
        // posts its own runnable, so after rapid taps the buttons return 2 s after the first tap.
        ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_back.setVisibility(View.GONE);
                ivdownload.setVisibility(View.GONE);
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        iv_back.setVisibility(View.VISIBLE);
                        ivdownload.setVisibility(View.VISIBLE);
                    }
                };

                handler.postDelayed(runnable, 2000);
            }
        });
        ivdownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The argument is the click listener itself, and the matching constructor ignores
                // it; a new task is made for each click because an AsyncTask instance can execute
                // only once.
                ImageDownloadWithProgressDialog download = new ImageDownloadWithProgressDialog(this);
                download.execute(image);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The folder is made before any download so that FileOutputStream can open a file inside
        // it.
        CreateDir();
        Init();
        Random rn = new Random();
        // nextInt(3) returns 0, 1 or 2, so the ad path runs on about one launch in three.
        int answer = rn.nextInt(3);
        if (answer == 2) {
            firsttimeloadad();
        }
    }

    /**
     * Makes a new interstitial on each call, starts loading it, and shows it as soon as the load
     * callback reports it loaded.
     */
    public void firsttimeloadad() {
        interstitialAds = new InterstitialAd(getApplicationContext());

        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    private void CreateDir() {
        // mkdir returns false both when the folder exists and when it cannot be made; both cases
        // only print, and a missing folder makes the later write fail inside doInBackground, which
        // shows the "Download failed" toast.
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        try {
            if (dir.mkdir()) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void Init() {

        ivBackground = findViewById(R.id.ivbackground);
        ivdownload = findViewById(R.id.btn_download);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        large = getIntent().getStringExtra("large");
        new File(large);

        // DiskCacheStrategy.ALL makes Glide keep both the source image and the resized image in
        // its disk cache.
        Glide.with(mContext).load(image)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBackground);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a child activity started with request code 111 returns
        // RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 111)
            onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller gets RESULT_OK whenever this screen closes through back.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Takes the image URL as its only parameter and returns null on success or the exception's
     * text on failure, which onPostExecute uses to choose between a toast and the chooser.
     */
    public class ImageDownloadWithProgressDialog extends AsyncTask<String, Integer, String> {
        public ImageDownloadWithProgressDialog(View.OnClickListener onClickListener) {
        }

        public ImageDownloadWithProgressDialog() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(BackGroundViewActivity.this);
            pDialog.setMessage("Downloading wallpaper ....");
            pDialog.setProgress(0);
            totalSize = 0;
            // The horizontal style shows a bar from 0 to 100 that onProgressUpdate moves.
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {

                // Only the first argument is used.
                url = new URL(aurl[0]);

                File file = new File(String.valueOf(url));
                Log.e("filename", file.getName());
                // This first connection only supplies the content length; the bytes come from a
                // second request opened through openStream.
                urlconnection = url.openConnection();
                urlconnection.connect();
                FileSize = urlconnection.getContentLength();

                inputstream = new BufferedInputStream(url.openStream());

                outputstream = new FileOutputStream(Environment.getExternalStorageDirectory()
                        + "/" + getResources().getString(R.string.app_name) + "/Img_" + ts + ".jpg");
                while ((count = inputstream.read(dataArray)) != -1) {

                    totalSize += count;
                    // content length is unknown (-1) or zero for some responses
                    if (FileSize > 0) {
                        // The product is computed in long before the cast, which avoids overflow
                        // on large files; 512000 of 1024000 bytes gives 50.
                        publishProgress((int) (totalSize * 100 / FileSize));
                    }

                    // Writes only count bytes, because the last read may fill just part of the
                    // buffer.
                    outputstream.write(dataArray, 0, count);
                }
                // The streams close here only on the success path; the catch block closes them on
                // failure.
                outputstream.flush();
                outputstream.close();
                inputstream.close();

                // From KitKat on, a scan request covers the saved image; older versions get
                // MEDIA_MOUNTED for the storage root instead.
                if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory()
                            + "/" + getResources().getString(R.string.app_name) + "/Img_" + ts + ".jpg");
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                } else {
                    sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            } catch (Exception e) {
                try {
                    // Closes whichever streams were opened before the failure; a close error is
                    // dropped so the original exception's text is still returned.
                    if (inputstream != null) inputstream.close();
                    if (outputstream != null) outputstream.close();
                } catch (IOException ignored) {
                }
                return e.toString();
            }

            // null means the image was saved; a failure returns its error, and onPostExecute then
            // opens no chooser.
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {

            // progress[0] is the percentage from 0 to 100 that doInBackground published.
            pDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String error) {
            // The dialog is dismissed before either outcome.
            pDialog.dismiss();
            if (error != null) {
                Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Rebuilds the same path doInBackground wrote to, using the same ts value.
            File Imagefile = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/Img_" + ts + ".jpg");
            Uri sendUri = Uri.fromFile(Imagefile);
            // ACTION_ATTACH_DATA with an image URI lists apps that can use the picture, for
            // example as wallpaper; the result returns with request code 200, which
            // onActivityResult does not handle.
            Intent chooserIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            chooserIntent.setDataAndType(sendUri, "image/jpg");
            chooserIntent.putExtra("mimeType", "image/jpg");
            startActivityForResult(Intent.createChooser(chooserIntent, "Set As"), 200);

        }

    }

}
