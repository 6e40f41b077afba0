/*
 * Shows a product's colour swatches, loading each image from the colour array at 40 by 40 pixels,
 * with a check mark only on the selected position. Tapping a swatch marks it, then opens the
 * details screen for the same product. That screen receives the tapped position plus the quantity
 * and name of the first option's value at that position, and the current activity finishes. The
 * colour array and the first option's value list are indexed by the same position.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartator.app.R;
import com.gartator.app.pojo.DetailedItem;
import com.gartator.app.view.activity.DetailsActivity;

public class ProductColorAdapter extends RecyclerView.Adapter<ProductColorAdapter.ViewHolder> {
    private final Context context;
    private final String[] color;
    /**
     * Position that shows the check mark; changed by a tap or by refresh.
     */
    int selectedPosition = 0;

    private DetailedItem.Data products;


    public ProductColorAdapter(Context context, String[] color, DetailedItem.Data images) {
        this.context = context;
        this.color = color;
        this.products = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.product_color_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every bind loads the swatch here and again in whichever branch below runs, with the same
        // size.
        Glide.with(context)
                .load(color[position])
                .apply(new RequestOptions().override(40, 40))
                 .into(holder.color_img);

        // Every swatch gets the frame and elevation, so selection is shown only by the check icon.
        holder.llColor.setBackground(context.getDrawable(R.drawable.border_frame));
        holder.llColor.setElevation(10);


        if (selectedPosition == position) {
            Glide.with(context)
                    .load(color[position])
                    .apply(new RequestOptions()
                            .override(40, 40))
                    .into(holder.color_img);

            holder.llColor.setBackground(context.getDrawable(R.drawable.border_frame));
            holder.check.setVisibility(View.VISIBLE);

        } else {
            Glide.with(context)
                    .load(color[position])
                    .apply(new RequestOptions()
                            .override(40, 40))
                    .into(holder.color_img);

            holder.check.setVisibility(View.GONE);

        }

        // The listener captures this bind's position and is replaced on each bind, so a recycled
        // row reports its current position.
        holder.llColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Redraws the check marks before the new screen starts.
                notifyDataSetChanged();
                Intent i = new Intent(context, DetailsActivity.class);
                i.putExtra("product_id", products.getId());
                i.putExtra("position", position);
                i.putExtra("adapter", "true");
                // Requires at least one option whose value list has an entry at this position;
                // otherwise get throws.
                i.putExtra("product_qty",products.getOptions().get(0).getOptionValue().get(position).getQuantity());
                i.putExtra("product_qty_name",products.getOptions().get(0).getOptionValue().get(position).getName());

                // The context is cast to Activity, which throws for any other context. Finishing
                // replaces this screen with the new details screen instead of stacking it.
                context.startActivity(i);

                ((Activity)context).finish();
            }
        });
    }


    @Override
    public int getItemCount() {
        // One swatch per entry in the colour array.
        return color.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Three views found by id in the constructor; lookups are not repeated on bind.
         */
        RelativeLayout llColor;
        ImageView color_img; ImageView check;

        public ViewHolder(View itemView) {
            super(itemView);
            llColor = itemView.findViewById(R.id.ll_color);
            color_img = itemView.findViewById(R.id.img_color);
            check = itemView.findViewById(R.id.selected);

        }
    }

    /**
     * Moves the check mark without notifying, so the views change only on the next bind or
     * data-change notice.
     */
    public void refresh(int position) {
        selectedPosition = position;
    }


}
