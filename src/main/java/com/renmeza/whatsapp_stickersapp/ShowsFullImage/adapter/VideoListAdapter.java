/*
 * Binds AppEntry items into rows of d2_pager_adapter. It first asks Glide for a bitmap from the
 * item's video source and falls back to the item's still image if that load fails. Each bind also
 * sets the title text and a container click listener that logs an analytics event and opens
 * ImagePlayerHome with the title, video and image. That listener goes through
 * showInterstitialThrottled unless AdManager.adLoading is set. The constructor needs an Activity
 * context because it casts to Activity to read the display width.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.ImagePlayerHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.AppEntry;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.Refreshable;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    ArrayList<AppEntry> items;
    Context context;
    FirebaseAnalytics analytics;
    /**
     * Width of the default display, read once in the constructor.
     */
    int width;

    public VideoListAdapter(ArrayList<AppEntry> items, Context context) {
        this.items = items;
        this.context = context;
        analytics = FirebaseAnalytics.getInstance(context);
        // The cast throws ClassCastException if the given context is not an Activity.
        width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public void onViewDetachedFromWindow(VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on the row as it leaves the window, so it does not
        // carry over when the view is reused.
        holder.itemView.clearAnimation();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.d2_pager_adapter, parent, false);
        final VideoViewHolder holder = new VideoViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {

        // asBitmap on the video source asks Glide for a single frame to use as the thumbnail.
        Glide.with(context).asBitmap().load(items.get(position).getVideo()).listener(new RequestListener<Bitmap>()
        {
            // if no frame can be taken from the video, the still image is shown instead
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Glide refuses a load started inside its own callback, so the fallback is posted.
                holder.thumbnail.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context).asBitmap().load(items.get(position).getImage()).into(holder.thumbnail);
                    }
                });
                // Returning false lets Glide carry on with its normal failure handling on the
                // target while the posted fallback load is queued.
                return false;
            }
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide put the frame into the thumbnail as usual.
                return false;
            }

        }).into(holder.thumbnail);
        holder.nameView.setText(items.get(position).getTitle());
        // A new listener is set on each bind and captures that bind's position, so a tap resolves
        // its item from the position of the last bind.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Bundle params = new Bundle();
                params.putString("ButtonName", "Video_Adapter_click");
                // Taps here are logged under the "jigoAdapter" event name with their own
                // ButtonName value.
                analytics.logEvent("jigoAdapter", params);

                // While an ad is loading, the player opens immediately. Otherwise it starts only
                // from the Refreshable passed to showInterstitialThrottled.
                if (!AdManager.adLoading) {
                        AdManager.showInterstitialThrottled(context, "false", new Refreshable() {
                            @Override
                            public void refresh() {
                                Intent intent = new Intent(view.getContext(), ImagePlayerHome.class);
                                // position is the value captured at bind time, read when refresh
                                // runs after the ad step.
                                intent.putExtra("Title", items.get(position).getTitle());
                                intent.putExtra("Video", items.get(position).getVideo());
                                intent.putExtra("Image", items.get(position).getImage());
                                view.getContext().startActivity(intent);
                            }
                        });
                } else {
                    // Starts the player at once with the same three extras as the refresh path.
                    Intent intent = new Intent(view.getContext(), ImagePlayerHome.class);
                    intent.putExtra("Title", items.get(position).getTitle());
                    intent.putExtra("Video", items.get(position).getVideo());
                    intent.putExtra("Image", items.get(position).getImage());
                    view.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor, so this reports its current size.
        return items.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameView;
        RelativeLayout container;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.ImgThumb);
            container = (RelativeLayout) itemView.findViewById(R.id.videoLL);
            nameView = (TextView) itemView.findViewById(R.id.videoName);
        }
    }
}
