/*
 * Binds a list of MediaItemCopy entries into rows of the hindivido layout, loading each item's
 * image with Glide into the thumbnail and showing its name. bindHolder is the one bind routine;
 * onBindViewHolder calls it, and so do the attach, recycle and detach callbacks, passing the
 * holder's layout position. A row tap logs an analytics event and then opens ImagePlayerHome with
 * the row's video, title and image. The tap goes through AdManager.showInterstitialThrottled when
 * AdManager.adLoading is false and opens the player directly otherwise. The holder's title field
 * carries the name set at bind time into the click handler.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.ImagePlayerHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.MediaItemCopy;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.Refreshable;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class HindiVideoAdapter extends RecyclerView.Adapter<HindiVideoAdapter.HindiViewHolder> {
    private Context context;
    private List<MediaItemCopy> videos;
    /**
     * Created once in the constructor from the given context and shared by every row's click
     * listener.
     */
    FirebaseAnalytics analytics;

    public HindiVideoAdapter(List<MediaItemCopy> videos,Context context) {
        this.videos = videos;
        this.context=context;
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void onViewAttachedToWindow(HindiViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Rebinds with the position the holder has in the current layout, not with a position
        // handed in by the RecyclerView.
        bindHolder(holder, holder.getLayoutPosition());

    }
    @Override
    public void onViewRecycled(HindiViewHolder holder) {
        super.onViewRecycled(holder);
        bindHolder(holder, holder.getLayoutPosition());
    }
    @Override
    public void onViewDetachedFromWindow(HindiViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        bindHolder(holder, holder.getLayoutPosition());
    }

    @Override
    public HindiViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        // The holder looks up its views once, so R.layout.hindivido must provide lovevideo,
        // lprogress, lplay, dl and playH views of the types they are cast to.
        return new HindiViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hindivido, parent, false));
    }

    @Override
    public void onBindViewHolder(HindiViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        bindHolder(holder, position);
    }

    /**
     * Every bind path comes through here. The loader's start() runs and the loader is hidden again
     * before the call returns.
     */
    public void bindHolder(HindiViewHolder holder, @SuppressLint("RecyclerView") int position){

        holder.loader.start();
        // The placeholder and the error image are both the launcher icon, so a missing or failed
        // image still leaves the thumbnail filled.
        Glide.with(context).asBitmap().load(videos.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher))
                .into(holder.thumbnail);
        holder.loader.setVisibility(View.GONE);
        holder.playIcon.setImageResource(R.drawable.play_icon);
        // Kept on the holder because its click listener, built once per holder, reads title for
        // the "Title" extra instead of looking it up in the list again.
        holder.title = videos.get(position).getName();
        holder.titleView.setText(holder.title); }



    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor, so this reports its current size.
        return videos.size();
    }

    class HindiViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleView;
        RotateLoading loader;
        android.widget.RelativeLayout downloadLayout;
        ImageView playIcon;
        String title;

        HindiViewHolder(final View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.lovevideo);
            loader = (RotateLoading) itemView.findViewById(R.id.lprogress);
            titleView = (TextView) itemView.findViewById(R.id.lplay);
            downloadLayout = (RelativeLayout) itemView.findViewById(R.id.dl);
            playIcon = (ImageView) itemView.findViewById(R.id.playH);
            // One listener is set per holder, and it resolves the item through getLayoutPosition
            // when it runs, so a reused holder opens whichever item it shows at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    Bundle params = new Bundle();
                    // This event name and ButtonName value keep these taps apart from
                    // ItemListAdapter's "EnglishAdepter" and "english_Adapter_click" events.
                    params.putString("ButtonName", "hindi_Adapter_click");
                    analytics.logEvent("HindiAdepter", params);

                    if (!AdManager.adLoading) {
                            // Unlike ItemListAdapter, showInterstitialThrottled receives the
                            // tapped view's context rather than the adapter's stored one.
                            AdManager.showInterstitialThrottled(v.getContext(), "false", new Refreshable() {
                                @Override
                                public void refresh() {
                                    Intent intent = new Intent(v.getContext(), ImagePlayerHome.class);
                                    // getLayoutPosition is read when refresh runs after the ad
                                    // step, not at the moment of the tap.
                                    intent.putExtra("Video", videos.get(getLayoutPosition()).getVideo());
                                    intent.putExtra("Title", title);
                                    intent.putExtra("Image", videos.get(getLayoutPosition()).getImage());
                                    v.getContext().startActivity(intent);
                                }
                            });
                    } else {

                        // Builds the same three extras as the refresh path, but starts the player
                        // at once.
                        Intent intent = new Intent(v.getContext(), ImagePlayerHome.class);
                        intent.putExtra("Video", videos.get(getLayoutPosition()).getVideo());
                        intent.putExtra("Title", title);
                        intent.putExtra("Image", videos.get(getLayoutPosition()).getImage());
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}
