/*
 * Binds a list of NewWallPaperData to a RecyclerView. A null entry becomes a spinner row, type 1 a
 * photo tile that opens a new activity when tapped, and types 2 to 4 a native ad row. When the
 * list uses a LinearLayoutManager, a scroll listener calls the registered OnLoadMoreListener near
 * the end of the list. It then stays silent until the caller calls setLoaded, so a caller must
 * call setLoaded after every load attempt or paging stops.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.evvovik.uipack.R;

import java.util.ArrayList;

public class CategoryListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<NewWallPaperData> mList;
    public final static int VIEW_TYPE_LOADING = 0;
    public final static int VIEW_TYPE_ITEM = 1;

    /**
     * True from the moment a load is triggered until setLoaded; it keeps the scroll listener from
     * firing repeatedly during one fetch.
     */
    private boolean isLoading;
    /**
     * How many rows from the end the last visible row may be before more data is requested.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;

    private OnLoadMoreListener mOnLoadMoreListener;

    public CategoryListAdapter(Context mContext, ArrayList<NewWallPaperData> lst, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.mList = lst;
        isLoading = false;
        // GridLayoutManager extends LinearLayoutManager, so grids get the listener too; any other
        // manager gets no scroll listener and never triggers a load.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 21 rows and last visible position 19, 21 <= 19 + 2 holds, so a
                    // load starts; at position 18 it would not.
                    if (!isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                            Log.e("loaded data", "true");
                        }
                        // The flag is set even when no listener is registered, so scrolling stays
                        // quiet until setLoaded is called.
                        isLoading = true;
                    }
                }
            });
        }

    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to the loading type; an entry whose type was never set also reads 0
        // and is treated as a loading row.
        return mList.get(position) == null ? VIEW_TYPE_LOADING : mList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Loading rows are chosen before the switch, so type 0 never reaches it.
        if (viewType == VIEW_TYPE_LOADING) {
            view = inflater.inflate(R.layout.layout_loading_item, parent, false);
            holder = new LoadingViewHolder(view);
        } else {
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    view = inflater.inflate(R.layout.grid_item_newwallpaper, parent, false);
                    holder= new ViewHolder(view);
                    break;
                // All three ad types inflate the same frame layout and differ only in the type
                // passed to the holder.
                case 2:
                    view = inflater.inflate(R.layout.lout_native_ad, parent, false);
                    holder = new ViewHolderAdMob(view, mContext, 2);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.lout_native_ad, parent, false);

                    holder = new ViewHolderAdMob(view, mContext, 3);
                    break;
                case 4:
                    view = inflater.inflate(R.layout.lout_native_ad, parent, false);
                    holder = new ViewHolderAdMob(view, mContext, 4);
                    break;
            }
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // Ad rows need nothing here, because their ad view is created and loaded in the holder
        // constructor, and a recycled ad holder keeps the ad it already has.
        if (viewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        } else {
            switch (viewHolder.getItemViewType()) {
                case VIEW_TYPE_ITEM:
                    try {
                        ViewHolder holder = (ViewHolder) viewHolder;
                        // Glide loads the photo's imagpath, and DiskCacheStrategy.ALL caches both
                        // the original and the resized image on disk.
                        Glide.with(mContext).load(mList.get(position).getImagpath()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivwallpaper);
                        Log.e("path", "" + mList.get(position).getImagpath());
                        // The listener captures the bind-time position and reads the row again on
                        // click, so the list must not shift before the tap.
                        holder.lout_main.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, NewWallpapaerGridAdapter.class);
                                intent.putExtra("image", "" + mList.get(position).getImagpath());
                                intent.putExtra("large", "" + mList.get(position).getLarge());
                                intent.putExtra("bigpath", "" + mList.get(position).getBigimagepath());
                                intent.putExtra("title", "" + mList.get(position).getTitle());
                                intent.putExtra("tag", "" + mList.get(position).getTag());
                                // FLAG_ACTIVITY_NEW_TASK is required because mContext may be an
                                // application context, which cannot start an activity otherwise.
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

    public class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public FrameLayout frameLayout;
        NativeExpressAdView nativeExpressAdView;
        AdView adView;


        /**
         * Each type gets a full-width, 100 dp tall native express ad from the same ad unit, added
         * to the frame and requested at once; errors during setup are swallowed, leaving an empty
         * frame.
         */
        public ViewHolderAdMob(View view, Context context, int type) {
            super(view);
            frameLayout = view.findViewById(R.id.nativeframe);

            try {
                nativeExpressAdView = new NativeExpressAdView(mContext);
                if (type == 2) {
                    nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.native_small));
                    nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
                    frameLayout.addView(nativeExpressAdView);
                    nativeExpressAdView.loadAd(new AdRequest.Builder().build());
                } else if (type == 3) {
                    nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.native_small));
                    nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
                    frameLayout.addView(nativeExpressAdView);
                    nativeExpressAdView.loadAd(new AdRequest.Builder().build());
                } else if (type == 4) {
                    nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.native_small));
                    nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
                    frameLayout.addView(nativeExpressAdView);
                    nativeExpressAdView.loadAd(new AdRequest.Builder().build());
                }
            } catch (Exception ex)
            {
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count includes the null loading row and the ad rows, not only photos.
        return mList.size();
    }


    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Re-arms the scroll trigger; the activity calls it after each page arrives or fails.
     */
    public void setLoaded() {
        isLoading = false;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivwallpaper;
        RelativeLayout lout_main;

        /**
         * Looks up the image view and the clickable root that onBindViewHolder fills for photo
         * rows.
         */
        public ViewHolder(View v) {
            super(v);
            if (!(itemView instanceof AdView)) {
                 ivwallpaper = v.findViewById(R.id.ivwallpaper);
                lout_main = v.findViewById(R.id.lout_main);
            }

        }
    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        ViewPager pager;
        ImageView iv1, iv2, iv3, iv4;
        public ViewHolderHeader(View view) {
            super(view);
            pager = view.findViewById(R.id.pager);
            iv1 = view.findViewById(R.id.iv1);
            iv2 = view.findViewById(R.id.iv2);
            iv3 = view.findViewById(R.id.iv3);
            iv4 = view.findViewById(R.id.iv4);
        }

    }
}
