/*
 * Renders notifications as cards with a title, content and a banner loaded by Glide, and turns a
 * tap on a card into navigation. The tap handler switches on the item's type. A product opens
 * DetailsActivity with the item's id as product_id, a category opens ItemsActivity with id and
 * title, and any other type does nothing. The activity passed in is used both to inflate rows and
 * to start the target screens.
 */
package com.gartator.app.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.NotificatonModel;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.ItemsActivity;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, content;
        private ImageView image;
        private CardView root;
        public ViewHolder(View v) {
            super(v);
            title=v.findViewById(R.id.tv_title);
            content=v.findViewById(R.id.tv_content);
            image=v.findViewById(R.id.img_banner);
            root=v.findViewById(R.id.card_root);
        }
    }
    /**
     * Held by reference and read on every bind and tap; getItemCount returns its size directly.
     */
    private final List<NotificatonModel.Data> data;
    private final Activity activity;
    public NotificationAdapter(Activity activity, List<NotificatonModel.Data> data) {
        this.activity=activity;
        this.data=data;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.notificationlayout, viewGroup, false);
        return new ViewHolder(v);

    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Bind data to UI.
        viewHolder.title.setText(data.get(position).getTitle());
        viewHolder.content.setText(data.get(position).getContent());
        // A banner URL containing no_image.png collapses the image with GONE, freeing its space in
        // the card; any other URL shows it. Visibility is set on every bind because recycled
        // holders carry the previous row's state.
        viewHolder.image.setVisibility(data.get(position).getBannerImage().contains("no_image.png") ? View.GONE:View.VISIBLE);
        Glide.with(activity).load(data.get(position).getBannerImage()).into(viewHolder.image);
        // The listener captures the position passed to this bind, so a tap reads the item that was
        // at that position when the row was bound.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (data.get(position).getType()){
                    case "product":{
                        Intent i=new Intent(activity, DetailsActivity.class);
                        i.putExtra("product_id", data.get(position).getId());
                        activity.startActivity(i);
                        break;
                    }
                    case "category":{
                        Intent i=new Intent(activity, ItemsActivity.class);
                        i.putExtra("id", data.get(position).getId());
                        i.putExtra("title", data.get(position).getTitle());
                        activity.startActivity(i);
                        break;
                    }
                }

            }
        });
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return data.size();
    }
}
