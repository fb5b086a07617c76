/*
 * Binds MediaItem entries into rows of the same hindivido layout and view ids that
 * HindiVideoAdapter uses, though this holder does not look up the dl view. bindHolder loads the
 * image into the thumbnail, sets the play icon and shows the name. It runs from onBindViewHolder
 * and also from the attach, recycle and detach callbacks at the holder's layout position. Each tap
 * logs an "EnglishAdepter" analytics event before choosing the ad path or the direct path. The
 * name stored on the holder at bind time becomes the "Title" extra.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.ImagePlayerHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.MediaItem;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.Refreshable;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

/**
 * Lists MediaItem entries. A tap opens ImagePlayerHome with the item's video, title and image,
 * going through AdManager.showInterstitialThrottled first unless AdManager.adLoading is set.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.EnglishViewHolder> {
    /**
     * Used for Glide loads and passed to showInterstitialThrottled, while the intents are built
     * from the tapped view's context.
     */
    private Context context;
    private List<MediaItem> videos;
    FirebaseAnalytics analytics;

    public ItemListAdapter(List<MediaItem> videos,Context context) {
        this.videos = videos;
        this.context=context;
        // Obtained once here and shared by the click listener of every holder.
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void onViewAttachedToWindow(EnglishViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Rebinds with the holder's current layout position; the recycle and detach callbacks
        // below do the same.
        bindHolder(holder, holder.getLayoutPosition());

    }
    @Override
    public void onViewRecycled(EnglishViewHolder holder) {
        super.onViewRecycled(holder);
        bindHolder(holder, holder.getLayoutPosition());
    }
    @Override
    public void onViewDetachedFromWindow(EnglishViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        bindHolder(holder, holder.getLayoutPosition());
    }

    @Override
    public EnglishViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        // The holder looks up lovevideo, lprogress, lplay and playH once, so the layout must
        // contain them with the types they are cast to.
        return new EnglishViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hindivido, parent, false));
    }

    @Override
    public void onBindViewHolder(EnglishViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        bindHolder(holder, position);
    }

    /**
     * Every bind path comes through here. The loader's start() is called and the loader is then hidden
     * within the same call.
     */
    public void bindHolder(EnglishViewHolder holder, @SuppressLint("RecyclerView") int position){

        holder.loader.start();
        // The launcher icon serves as both the placeholder and the error image, so the thumbnail
        // is never left empty by a failed load.
        Glide.with(context).asBitmap().load(videos.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher))
                .into(holder.thumbnail);
        holder.loader.setVisibility(View.GONE);
        holder.playIcon.setImageResource(R.drawable.play_icon);
        // Stored on the holder because the listener, created once per holder, reads title instead
        // of looking up the list.
        holder.title = videos.get(position).getName();
        holder.titleView.setText(holder.title); }



    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor, so this reports its current size.
        return videos.size();
    }

    class EnglishViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleView;
        RotateLoading loader;

        ImageView playIcon;
        String title;

        /**
         * Sets one click listener per holder, which finds its item through getLayoutPosition when
         * a tap is handled.
         */
        EnglishViewHolder(final View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.lovevideo);
            loader = (RotateLoading) itemView.findViewById(R.id.lprogress);
            titleView = (TextView) itemView.findViewById(R.id.lplay);
            playIcon = (ImageView) itemView.findViewById(R.id.playH);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    Bundle params = new Bundle();
                    // Separates these taps from HindiVideoAdapter's "hindi_Adapter_click" events
                    // under a different event name.
                    params.putString("ButtonName", "english_Adapter_click");
                    analytics.logEvent("EnglishAdepter", params);

                    // While an ad is loading, the player opens at once. Otherwise it starts only
                    // from the Refreshable handed to showInterstitialThrottled.
                    if (!AdManager.adLoading)
                    {
                        AdManager.showInterstitialThrottled(context, "false", new Refreshable() {
                            @Override
                            public void refresh() {
                                Intent intent = new Intent(v.getContext(), ImagePlayerHome.class);
                                // The position is read when refresh is called after the ad step,
                                // not when the row was tapped.
                                intent.putExtra("Video", videos.get(getLayoutPosition()).getVideo());
                                intent.putExtra("Title", title);
                                intent.putExtra("Image", videos.get(getLayoutPosition()).getImage());
                                v.getContext().startActivity(intent);
                            }
                        });
                    }else{

                    // The same three extras as the refresh path, sent without going through the ad
                    // step.
                    Intent intent = new Intent(v.getContext(), ImagePlayerHome.class);
                    intent.putExtra("Video", videos.get(getLayoutPosition()).getVideo());
                    intent.putExtra("Title", title);
                    intent.putExtra("Image", videos.get(getLayoutPosition()).getImage());
                    v.getContext().startActivity(intent);
                }}
            });
        }
    }
}
