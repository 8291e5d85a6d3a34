/*
 * A RecyclerView adapter for a tool grid whose cells are built in code as a 40dp icon above a
 * name. icons and texts are parallel arrays of drawable and string resource ids matched by index.
 * A tap passes the cell's position to the listener set through setOnItemLisener.
 */
package net.teldato.mobile.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import net.teldato.mobile.R;

/**
 * Grid of tools: icon above its name (icons[i], texts[i] string ids); a tap reports the position.
 */
public class ToolsApplyAdapter extends RecyclerView.Adapter<ToolsApplyAdapter.ToolHolder> {

    private Context context;
    private int[] icons;
    private int[] texts;
    /**
     * Optional; while it is null, taps are ignored.
     */
    private ItemClickLisener itemClickLisener;

    public ToolsApplyAdapter(Context context, int[] icons, int[] texts) {
        this.context = context;
        this.icons = icons;
        this.texts = texts;
    }

    public void setOnItemLisener(ItemClickLisener itemClickLisener) {
        this.itemClickLisener = itemClickLisener;
    }

    @NonNull
    @Override
    public ToolHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(0, ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10));
        // Match-parent width lets each cell fill its grid column, and wrap-content height fits the
        // icon, the label and the padding.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        item.addView(icon, new LinearLayout.LayoutParams(ConvertUtils.dp2px(40), ConvertUtils.dp2px(40)));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setTextColor(context.getResources().getColor(R.color.color_tittle));
        name.setPadding(0, ConvertUtils.dp2px(6), 0, 0);
        item.addView(name);
        return new ToolHolder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(@NonNull final ToolHolder holder, int position) {
        holder.icon.setImageResource(icons[position]);
        // setText with an int treats it as a string resource id, so texts must hold ids, not
        // numbers to display.
        holder.name.setText(texts[position]);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickLisener != null) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it follows items that moved after binding.
                itemClickLisener.onItemLiener(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the shorter array so neither index goes out of range, for example 8 icons and 6
        // texts give 6 cells.
        return Math.min(icons.length, texts.length);
    }

    static class ToolHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ToolHolder(LinearLayout itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }

    public interface ItemClickLisener {
        void onItemLiener(int position);
    }
}
