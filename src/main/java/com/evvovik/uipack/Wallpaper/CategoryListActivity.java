/*
 * Shows the photos of one photoset in a two-column grid, with ad rows mixed in, and fetches
 * further pages as the adapter asks for them. Each page comes from the Flickr REST method
 * photosets.getPhotos and is parsed with Gson. The first page builds the row list, the adapter and
 * the span lookup, and registers this activity as the load-more listener. After that, onLoadMore
 * appends a null loading row and requests the next page. The response handler then swaps that row
 * for the new photos. pagecount, totalCount and newWallPaperDatas are the shared state that holds
 * this sequence together.
 */
package com.evvovik.uipack.Wallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evvovik.uipack.Constant;
import com.evvovik.uipack.R;
import com.evvovik.uipack.ToastAdListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Random;

public class CategoryListActivity extends AppCompatActivity implements OnLoadMoreListener{

    Gson gson = new Gson();

    String category,title;
    ProgressBar pb;
    NewWallPaperInfo newWallpaperInfo;
    /**
     * Rows handed to the adapter as this same list, so every change here needs a matching adapter
     * notify call; a null entry stands for the loading row at the end.
     */
    ArrayList<NewWallPaperData> newWallPaperDatas = new ArrayList<>();
    RecyclerView wallpapergrid;
    NewWallpapaerGridAdapter newWallpapaerGridAdapter;
    GridLayoutManager mLayoutManager;
    /**
     * Number of the next page to request; it is raised only after a page whose stat is "ok", so a
     * failed or rejected page is requested again with the same number.
     */
    int pagecount = 1;
    TextView tvDataConnection;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // nextInt(3) returns 0, 1 or 2, so the interstitial is requested on roughly one launch in
        // three.
        Random ran = new Random();
        int rv=ran.nextInt(3);
        if(rv==2)
            firsttimeloadad();

        init();
    }

    public void init() {
        // The "id" extra is used as the Flickr photoset_id in every page request, and "title"
        // becomes the toolbar title.
        category = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(title);
        // The toolbar's up arrow finishes with RESULT_OK rather than navigating up the task stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        pb = findViewById(R.id.pb);
        wallpapergrid = findViewById(R.id.wallpapergrid);
        tvDataConnection = findViewById(R.id.tvDataConnection);

        // Two columns; ad and loading rows are widened to both columns by the span lookup set once
        // the first page arrives.
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        wallpapergrid.setLayoutManager(mLayoutManager);
        cd = new ConnectionDetector(getApplicationContext());
        // Without a connection only the message view is shown and no request is made, so the list
        // and adapter stay unset.
        isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                tvDataConnection.setVisibility(View.GONE);
                getNatureWallpaper(pagecount, 10, category);
            } else {
                tvDataConnection.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Requests page pagenum of the photoset given by category; the query fixes the page size at
     * 20, and count does not enter the URL.
     */
    public void getNatureWallpaper(int pagenum,int count,String category) {
        RequestParams params = new RequestParams();
        Log.e("request params", "" + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);

        // The extras ask for tags and three image URLs per photo, and format=json with
        // nojsoncallback=1 returns plain JSON that Gson can parse without stripping a wrapper.
        client.get(Constant.flickrRest() + "?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&photoset_id=" + category + "&extras=tags%2C+url_m%2C+url_o%2C+url_l&per_page=20&page=" + pagenum + "&format=json&nojsoncallback=1", new NatureWallpaperResponseHandler());
    }

    /**
     * Callbacks for one page request; pagecount tells the first page, which builds everything,
     * apart from later pages, which append to the existing list.
     */
    public class NatureWallpaperResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            // Only the first page shows the full-screen bar; later pages show the loading row that
            // onLoadMore appends instead.
            if(pagecount==1)
                pb.setVisibility(View.VISIBLE);
            super.onStart();
        }

        @Override
        public void onFinish() {
            if(pagecount==1)
                pb.setVisibility(View.GONE);
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response = new String(responseBody);
            Log.e("category wallpaper", "" + response);
            // stat is checked before photoset is read wherever both are used, so photoset is
            // touched only when stat is "ok".
            newWallpaperInfo = gson.fromJson(response, NewWallPaperInfo.class);
            // Worked example: page 1 has 20 photos plus one ad slot, which makes 21 rows.
            // totalCount is 22, so onLoadMore sees 21 < 22 and asks for more. Each further full
            // page adds 21 rows and raises the total by 21. A page of fewer than 20 photos is the
            // last one, and a total of 0 asks for no more.
            if(pagecount==1)
                totalCount=22;
            else
                totalCount=totalCount+21;
            if(newWallpaperInfo.stat.equals("ok") && newWallpaperInfo.photoset.photolist.size() < 20)
                totalCount=0;
            // The bar is hidden here as well as in onFinish, because once this method raises
            // pagecount, a later onFinish no longer sees page 1.
            if(pagecount==1)
                pb.setVisibility(View.GONE);
            if(pagecount==1) {
                if (newWallpaperInfo.stat.equals("ok")) {
                    for (int i = 0; i < newWallpaperInfo.photoset.photolist.size(); i++) {
                        NewWallPaperData newWallPaperData = new NewWallPaperData();
                        newWallPaperData.setType(NewWallpapaerGridAdapter.VIEW_TYPE_ITEM);
                        newWallPaperData.setTitle(newWallpaperInfo.photoset.photolist.get(i).title);
                        newWallPaperData.setTag(newWallpaperInfo.photoset.photolist.get(i).tags);
                        newWallPaperData.setImagpath(newWallpaperInfo.photoset.photolist.get(i).url_o);
                        newWallPaperData.setLarge(newWallpaperInfo.photoset.photolist.get(i).url_o);
                        newWallPaperData.setBigimagepath(newWallpaperInfo.photoset.photolist.get(i).url_o);
                        if(i==0)
                            newWallPaperDatas.add(newWallPaperData);
                        else{
                            // an ad slot goes in before every 15th photo
                            if(i%45==14){
                                NewWallPaperData newWallpaperDatas1 = new NewWallPaperData();
                                newWallpaperDatas1.setType(4);
                                newWallPaperDatas.add(newWallpaperDatas1);
                            } else if(i%30==14){
                                NewWallPaperData newWallpaperDatas1 = new NewWallPaperData();
                                newWallpaperDatas1.setType(3);
                                newWallPaperDatas.add(newWallpaperDatas1);
                            }else if(i%15==14){
                                NewWallPaperData newWallpaperDatas1 = new NewWallPaperData();
                                newWallpaperDatas1.setType(2);
                                newWallPaperDatas.add(newWallpaperDatas1);
                            }
                            newWallPaperDatas.add(newWallPaperData);
                        }
                    }
                    Log.e("array size", "" + newWallPaperDatas.toString());
                    // The adapter is created only once, here, over the same list; later pages only
                    // notify it.
                    newWallpapaerGridAdapter = new NewWallpapaerGridAdapter(getApplicationContext(), newWallPaperDatas,wallpapergrid);
                    wallpapergrid.setAdapter(newWallpapaerGridAdapter);
                    pagecount = pagecount + 1;
                    // Type 2, 3 and 4 ad rows and the loading row take both columns, and photos
                    // take one, so each ad sits on its own grid line.
                    mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (newWallPaperDatas != null)
                                return (newWallpapaerGridAdapter.getItemViewType(position) == 4 || (newWallpapaerGridAdapter.getItemViewType(position) == 3) || (newWallpapaerGridAdapter.getItemViewType(position) == 2) || (newWallpapaerGridAdapter.getItemViewType(position) == NewWallpapaerGridAdapter.VIEW_TYPE_LOADING)) ? 2 : 1;
                            else
                                return newWallpapaerGridAdapter.getItemViewType(position) == NewWallpapaerGridAdapter.VIEW_TYPE_LOADING ? 2 : 1;
                        }
                    });

                    // Registered only after the adapter and the first rows exist, since onLoadMore
                    // reads the last row and calls the adapter.
                    newWallpapaerGridAdapter.setOnLoadMoreListener(CategoryListActivity.this);

                }
            }else{
                // Removes the loading placeholder before the new rows go in, and lets a rejected
                // page be asked for again. After the removal, size() equals the removed index.
                if (newWallPaperDatas.get(newWallPaperDatas.size() - 1) == null) {
                    newWallPaperDatas.remove(newWallPaperDatas.size() - 1);
                    newWallpapaerGridAdapter.notifyItemRemoved(newWallPaperDatas.size());
                    newWallpapaerGridAdapter.setLoaded();
                }
                // Later pages use the same ad-slot rule as page 1, with i counted from 0 within
                // each page, so positions repeat per page rather than across the whole list.
                if (newWallpaperInfo.stat.equals("ok")) {
                    for (int i = 0; i < newWallpaperInfo.photoset.photolist.size(); i++) {
                        NewWallPaperData newWallPaperData = new NewWallPaperData();
                        newWallPaperData.setType(NewWallpapaerGridAdapter.VIEW_TYPE_ITEM);
                        newWallPaperData.setTitle(newWallpaperInfo.photoset.photolist.get(i).title);
                        newWallPaperData.setTag(newWallpaperInfo.photoset.photolist.get(i).tags);
                        newWallPaperData.setImagpath(newWallpaperInfo.photoset.photolist.get(i).url_o);
                        newWallPaperData.setLarge(newWallpaperInfo.photoset.photolist.get(i).url_o);
                        newWallPaperData.setBigimagepath(newWallpaperInfo.photoset.photolist.get(i).url_o);
                        if(i==0)
                            newWallPaperDatas.add(newWallPaperData);
                        else{
                            if(i%45==14){
                                NewWallPaperData newWallpaperDatas1 = new NewWallPaperData();
                                newWallpaperDatas1.setType(4);
                                newWallPaperDatas.add(newWallpaperDatas1);
                            } else if(i%30==14){
                                NewWallPaperData newWallpaperDatas1 = new NewWallPaperData();
                                newWallpaperDatas1.setType(3);
                                newWallPaperDatas.add(newWallpaperDatas1);
                            }else if(i%15==14){
                                NewWallPaperData newWallpaperDatas1 = new NewWallPaperData();
                                newWallpaperDatas1.setType(2);
                                newWallPaperDatas.add(newWallpaperDatas1);
                            }
                            newWallPaperDatas.add(newWallPaperData);
                        }
                    }


                    // setLoaded comes after the rows are in, and pagecount moves on only for an
                    // "ok" page.
                    newWallpapaerGridAdapter.notifyDataSetChanged();
                    newWallpapaerGridAdapter.setLoaded();
                    pagecount = pagecount + 1;
                }
            }
        }


        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed first page leaves no list or adapter and keeps pagecount at 1; only the
            // progress bar is cleared.
            if(pagecount==1)
                pb.setVisibility(View.GONE);
            // A later page drops its loading row and can be asked for again.
            else if (newWallPaperDatas.get(newWallPaperDatas.size() - 1) == null) {
                newWallPaperDatas.remove(newWallPaperDatas.size() - 1);
                newWallpapaerGridAdapter.notifyItemRemoved(newWallPaperDatas.size());
                newWallpapaerGridAdapter.setLoaded();
            }
        }



    }
    /**
     * Row count up to which onLoadMore keeps asking for pages; it is set from each response, and 0
     * stops further requests.
     */
    private int totalCount;
    @Override
    public void onLoadMore() {
        if (newWallPaperDatas.get(newWallPaperDatas.size() - 1) != null) {
            if (newWallPaperDatas.size() < totalCount) {
                newWallPaperDatas.add(null);
                newWallpapaerGridAdapter.notifyItemInserted(newWallPaperDatas.size() - 1);
                if(pagecount!=-1) {
                    Log.e("onload more", "true");
                    getNatureWallpaper(pagecount, 10, category);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (newWallpapaerGridAdapter!=null) {
            newWallpapaerGridAdapter.notifyDataSetChanged();
        }
    }

    private InterstitialAd interstitialAds;
    /**
     * Loads one interstitial and shows it from the listener as soon as it is loaded, without
     * waiting for any user action.
     */
    public void firsttimeloadad(){
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()){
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

}
