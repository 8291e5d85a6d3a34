/*
 * RecyclerView holder that looks up the date_tip TextView once, at construction, and exposes it as
 * a public field.
 */
package com.teldato.nim.uikit.business.session.viewholder.media;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldato.nim.uikit.R;

public class DateViewHolder extends RecyclerView.ViewHolder {

    public TextView dateText;

    public DateViewHolder(View itemView) {
        super(itemView);
        dateText = (TextView)itemView.findViewById(R.id.date_tip);
    }
}
