/*
 * RecyclerView holder that finds the media_image and play_image ImageViews in the item view once,
 * at construction, and keeps both in public fields so binding needs no repeated lookups.
 */
package com.teldato.nim.uikit.business.session.viewholder.media;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldato.nim.uikit.R;

public class MediaViewHolder extends RecyclerView.ViewHolder {
    public ImageView mediaImage;
    public ImageView playImage;


    public MediaViewHolder(View itemView) {
        super(itemView);
        mediaImage = (ImageView)itemView.findViewById(R.id.media_image);
        playImage = (ImageView)itemView.findViewById(R.id.play_image);
    }
}
