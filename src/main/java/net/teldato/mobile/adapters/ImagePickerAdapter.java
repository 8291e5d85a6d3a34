/*
 * A RecyclerView adapter for the picked-image grid. It builds every cell in code as a picture
 * stacked with a "+" label, and each bind shows exactly one of the two. The adapter keeps its own
 * copy of the image list, and the owner learns about taps through OnRecyclerViewItemClickListener.
 */
package net.teldato.mobile.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures followed by an "add" cell while fewer than maxImgCount are picked. A
 * tap reports the picture's position, or -1 for the add cell.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageHolder> {

    /**
     * Reported as the position when the add cell is tapped.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    private Activity activity;
    private List<ImageItem> images = new ArrayList<>();
    /**
     * Once this many images are held, the add cell is no longer counted.
     */
    private int maxImgCount;
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Activity activity, List<ImageItem> images, int maxImgCount) {
        this.activity = activity;
        this.maxImgCount = maxImgCount;
        setImages(images);
    }

    public void setImages(List<ImageItem> data) {
        // A null list becomes empty, and the list is copied, so later changes to the caller's list
        // don't reach the adapter; getImages returns this internal copy.
        images = new ArrayList<>(data == null ? new ArrayList<ImageItem>() : data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9, three images give four cells, the last one the add cell, while nine
        // images give exactly nine.
        return images.size() < maxImgCount ? images.size() + 1 : images.size();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Aims for three columns: with the parent 900px wide each cell is 300px minus 8dp, which
        // the 4dp margins on each side take back. Before layout the width is 0, so 100dp is used
        // instead.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 - ConvertUtils.dp2px(8) : ConvertUtils.dp2px(100);
        FrameLayout cell = new FrameLayout(activity);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), ConvertUtils.dp2px(4));
        cell.setLayoutParams(params);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView add = new TextView(activity);
        add.setText("+");
        add.setGravity(Gravity.CENTER);
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        add.setTextColor(Color.GRAY);
        add.setBackgroundColor(0xfff2f2f2);
        cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageHolder(cell, image, add);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
        // Positions past the last image can only be the add cell, since getItemCount adds at most
        // one extra cell.
        final boolean isAdd = position >= images.size();
        holder.add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.image.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (!isAdd) {
            Glide.with(activity).load(images.get(position).path).into(holder.image);
        }
        // isAdd is fixed when the cell is bound, but a picture's position is read when it is
        // tapped, so it stays correct after items move.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, isAdd ? IMAGE_ITEM_ADD : holder.getAdapterPosition());
            }
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView add;

        ImageHolder(View itemView, ImageView image, TextView add) {
            super(itemView);
            this.image = image;
            this.add = add;
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
