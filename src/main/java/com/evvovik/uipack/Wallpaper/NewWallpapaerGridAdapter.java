/*
 * Drives a RecyclerView of wallpapers in which each entry of the shared list picks its own row
 * kind. A null entry shows a spinner, type 1 a thumbnail that opens BackGroundViewActivity, types
 * 2–4 a native express ad and type 5 a header. For paging, the constructor may attach a scroll
 * listener that calls OnLoadMoreListener near the end of the list and then blocks further calls
 * until the caller invokes setLoaded. getNatureWallpaper fetches a photo set as JSON and parses it
 * into the newWallpaperInfo field.
 */
package com.evvovik.uipack.Wallpaper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evvovik.uipack.Constant;
import com.evvovik.uipack.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class NewWallpapaerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own list, stored by reference; adapter positions index it directly, so the
     * caller mutates it and then notifies the adapter.
     */
    ArrayList<NewWallPaperData> mList;
    Context mContext;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set after each load-more trigger and cleared only by setLoaded, so one scroll burst fires
     * the listener at most once.
     */
    private boolean isLoading;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    NewWallPaperInfo newWallpaperInfo;
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    ArrayList<String> id;

    public NewWallpapaerGridAdapter(Context context, ArrayList<NewWallPaperData> list,RecyclerView recyclerView) {
        this.mContext = context;
        this.mList = list;
        id = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.id)));
        Collections.shuffle(id);
        isLoading=false;
        cd = new ConnectionDetector(mContext);
        // Connectivity is checked once, here; if it is offline now, no scroll listener is ever
        // attached to this adapter.
        isInternetPresent = cd.isConnectingToInternet();
        if(isInternetPresent) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // With 20 items and last visible position 18, 20 <= 18 + 2 triggers a
                        // load; at position 17 it is 20 <= 19, so nothing happens.
                        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            // End has been reached
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                                Log.e("loaded data","true");

                            }
                            // Set even when no listener is registered, so a listener added later
                            // stays silent until setLoaded runs.
                            isLoading = true;
                        }
                    }
                });
            }
        }
    }
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 through 5.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Loading rows are handled before the switch because VIEW_TYPE_LOADING is 0 and
        // getItemViewType returns it for null entries.
        if (viewType == VIEW_TYPE_LOADING) {
            View v = inflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(v);
        } else
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View v = inflater.inflate(R.layout.grid_item_newwallpaper, parent, false);
                viewHolder = new ViewHolder(v);
                break;
                // Types 2, 3 and 4 inflate the same ad layout and differ only in the type passed
                // to ViewHolderAdMob.
                case 2:
                View v5 = inflater.inflate(R.layout.lout_native_ad, parent, false);
                viewHolder = new ViewHolderAdMob(v5,mContext,2);
                break;
                case 3:
                View v6 = inflater.inflate(R.layout.lout_native_ad, parent, false);
                viewHolder = new ViewHolderAdMob(v6,mContext,3);
                break;
                case 4:
                View v7 = inflater.inflate(R.layout.lout_native_ad, parent, false);
                viewHolder = new ViewHolderAdMob(v7,mContext,4);
                break;
                case 5:
                View v1 = inflater.inflate(R.layout.lout_header, parent, false);
                viewHolder = new ViewHolderHeader(v1);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Only spinner and wallpaper rows are bound here; ad and header rows are fully set up in
        // their holders' constructors.
        if (viewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        } else {
            switch (viewHolder.getItemViewType()) {
                case VIEW_TYPE_ITEM:
                    try {
                        ViewHolder holder = (ViewHolder) viewHolder;
                        // Caches both the source and the transformed image on disk, and asks for
                        // this thumbnail ahead of lower-priority loads.
                        Glide.with(mContext)
                                .load(mList.get(position).getImagpath())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.IMMEDIATE)
                                .into(holder.ivwallpaper);

                        holder.lout_main.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, BackGroundViewActivity.class);
                                // Each extra is prefixed with "" so that a null field arrives as
                                // the string "null" rather than a missing value.
                                intent.putExtra("image", "" + mList.get(position).getImagpath());
                                intent.putExtra("large", "" + mList.get(position).getLarge());
                                intent.putExtra("bigpath", "" + mList.get(position).getBigimagepath());
                                intent.putExtra("title", "" + mList.get(position).getTitle());
                                intent.putExtra("tag", "" + mList.get(position).getTag());
                                // Needed because mContext may not be an Activity, and starting an
                                // activity from another context requires a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                    }
                    break;

            }
        }
    }


    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the null loading placeholders as rows too.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Non-null entries must report a type from 1 to 5 to get a holder from onCreateViewHolder.
        return mList.get(position) == null?  VIEW_TYPE_LOADING : mList.get(position).getType();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivwallpaper;
        RelativeLayout lout_main;

        public ViewHolder(View v) {
            super(v);
            // Skips the view lookups when the inflated root is itself an AdView.
            if (!(itemView instanceof AdView)) {
                ivwallpaper = v.findViewById(R.id.ivwallpaper);
                lout_main = v.findViewById(R.id.lout_main);
            }
        }
    }

    /**
     * The caller invokes this after appending a page, which lets the next scroll near the end call
     * onLoadMore again.
     */
    public void setLoaded() {
        isLoading = false;
    }


    /**
     * The category string is sent as the photo set id; pb and pager are passed to the response
     * handler.
     */
    public void getNatureWallpaper(String category,ProgressBar pb,ViewPager pager) {
        RequestParams parms = new RequestParams();
        Log.e("request params", "" + parms.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        // Sixty seconds, in milliseconds.
        client.setTimeout(60000);
        // Asks for page 1 with 4 photos, including tags and the medium and original URLs, as plain
        // JSON without a callback wrapper.
        client.get(Constant.flickrRest() + "?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&photoset_id="+category+"&extras=tags%2C+url_m%2C+url_o&per_page=4&page=1&format=json&nojsoncallback=1", new NatureWallpaperResponseHandler(pb,pager));
    }

    public class NatureWallpaperResponseHandler extends AsyncHttpResponseHandler {
        ProgressBar pb;ViewPager pager;
        public NatureWallpaperResponseHandler(ProgressBar pb,ViewPager pager) {
            this.pb = pb;this.pager = pager;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decodes the bytes with the platform default charset.
            String response = new String(responseBody);
            Log.e("category wallpaper", "" + response);
            Gson gson = new Gson();
            // Replaces the adapter-wide field on every successful reply.
            newWallpaperInfo = gson.fromJson(response, NewWallPaperInfo.class);
            // Hidden on any successful HTTP reply, including one whose stat is not "ok", and by
            // onFailure.
            pb.setVisibility(View.GONE);
            if (newWallpaperInfo.stat.equals("ok")) {
                ArrayList<String> list = new ArrayList<>();
                for(int i=0;i<newWallpaperInfo.photoset.photolist.size();i++) {
                    list.add(newWallpaperInfo.photoset.photolist.get(i).url_o);
                }
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Keeps the spinner from showing forever when the request fails or times out.
            pb.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the header's pager, four image slots and progress bar.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        ImageView iv1,iv2,iv3,iv4;
        ProgressBar pb;
        ViewPager pager;

        public ViewHolderHeader(View view) {
            super(view);
            pager = view.findViewById(R.id.pager);
            iv1 = view.findViewById(R.id.iv1);
            iv2 = view.findViewById(R.id.iv2);
            iv3 = view.findViewById(R.id.iv3);
            iv4 = view.findViewById(R.id.iv4);
            pb = view.findViewById(R.id.pb);
        }
    }

    /**
     * The ad is created and loaded once per holder, so recycled holders keep showing the ad they
     * already loaded.
     */
    public class ViewHolderAdMob extends RecyclerView.ViewHolder{
        public FrameLayout frameLayout;
        NativeExpressAdView nativeExpressAdView;
        AdView adView;

        public ViewHolderAdMob(View view,Context context,int type){
            super(view);
            frameLayout = view.findViewById(R.id.nativeframe);

            try {
                // The view is built with the adapter's context, while resources are read from the
                // context argument; onCreateViewHolder passes the same object for both.
                nativeExpressAdView = new NativeExpressAdView(mContext);
                if(type == 2){
                    Log.e("load ad","true");
                    // Every ad type uses the same small native unit, full width and 100 dp high.
                    nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.native_small));
                    // Full width, 100 dp high.
                    nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
                    frameLayout.addView(nativeExpressAdView);
                    nativeExpressAdView.loadAd(new AdRequest.Builder().build());
                }
                else if(type == 3){
                    nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.native_small));
                    nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
                    frameLayout.addView(nativeExpressAdView);
                    nativeExpressAdView.loadAd(new AdRequest.Builder().build());
                }
                else if(type == 4){
                    nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.native_small));
                    nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
                    frameLayout.addView(nativeExpressAdView);
                    nativeExpressAdView.loadAd(new AdRequest.Builder().build());
                }

            } catch (Exception e) {

            }
        }
    }
}
