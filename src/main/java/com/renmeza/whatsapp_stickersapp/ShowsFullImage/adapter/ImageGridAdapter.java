/*
 * Shows a grid of media paths, with each cell loading its path through Glide and offering two
 * actions. Tapping the image stores the path in AppConfig.selectedVideoPath and opens
 * SocialFullPlayHome with the path as the "video" extra. The share button sends the path as a
 * stream through a chooser, together with a text that includes AppConfig.playStoreUrl. Cells reuse
 * a ViewHolder kept in the view's tag, so the views are looked up only when a new cell is
 * inflated.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.SocialFullPlayHome;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Static, so every ImageGridAdapter instance reads the list passed to the most recent
     * constructor call.
     */
    private static ArrayList<String> imagePaths;

    public ImageGridAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        ImageGridAdapter.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the path, the same as getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder view;

        // Only a new cell is inflated and searched; a reused convertView brings its ViewHolder
        // back through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.gridphoto, parent, false);
            view =new ViewHolder();
            view.imageView = (ImageView) convertView.findViewById(R.id.imgIcon);

            // setClipToOutline exists only from API 21, so older devices skip the clipping.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                view.imageView.setClipToOutline(true);
            }
            view.shareButton = (LinearLayout) convertView.findViewById(R.id.imgShare);
            convertView.setTag(view);
        } else {
            view= (ViewHolder) convertView.getTag();
        }

        Glide.with(activity).load(imagePaths.get(position))
                .apply(new RequestOptions().placeholder(R.color.cardview_dark_background).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view.imageView);

        // Both listeners are set again on every getView call, so a reused cell acts on the final
        // position it now shows.
        view.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,SocialFullPlayHome.class);
                intent.putExtra("video", imagePaths.get(position));
                // Playback uses AppConfig.selectedVideoPath, so it must be set before startActivity.
                AppConfig.selectedVideoPath=imagePaths.get(position);
                activity.startActivity(intent);
            }
        });

        view.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path string is parsed as it stands into the Uri sent as EXTRA_STREAM.
                Uri imageUri = Uri.parse(imagePaths.get(position));
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The wildcard type lets receivers of any MIME type accept the share.
                intent.setType("*/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
                intent.putExtra(Intent.EXTRA_TEXT, "All Video Status\n"+ AppConfig.playStoreUrl);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                activity.startActivity(Intent.createChooser(intent, "Share Image using"));
            }
        });
        System.gc();
        return convertView;
    }

    /**
     * Holds one cell's two views and is stored as that cell's tag.
     */
    private static class  ViewHolder{
        ImageView imageView;
        LinearLayout shareButton;
    }
}
