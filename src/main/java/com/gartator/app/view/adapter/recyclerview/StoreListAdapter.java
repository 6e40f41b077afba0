/*
 * Lists stores as radio rows and tracks one chosen store by its list index. The constructor turns
 * the incoming store id into that index with initSelectedStoreId. Each bind checks the radio
 * button only on the row at that index. onClickOrder moves the selection and refreshes the
 * previously selected row. getSelectedStoreId turns the index back into a store id string for the
 * caller.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.StoreList;

import studio.syrovia.utils.glide.GlideUtil;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.ViewHolder> {
    /**
     * A position in storeList's items, not a store id. -1 means no store is selected and makes
     * getSelectedStoreId return null.
     */
    int selectedStore = -1;
    private Context context;
    private StoreList storeList;

    public StoreListAdapter(Context context, StoreList storeList, int storeId) {
        this.context = context;
        this.storeList = storeList;
        this.selectedStore = initSelectedStoreId(storeId);
    }

    /**
     * Linear search for the first item whose store id equals storeId. For example, ids [4, 7, 9]
     * and storeId 7 give 1, and an id not in the list gives -1.
     */
    private int initSelectedStoreId(int storeId) {

        int store = -1;
        for (int i = 0; i < storeList.getData().getItems().size(); i++) {
            if (storeList.getData().getItems().get(i).getStore_id() == storeId) {
                store = i;
                break;
            }
        }

        return store;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_store_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind();
    }


    @Override
    public int getItemCount() {
        return storeList.getData().getItems().size();
    }

    /**
     * For example, with ids [4, 7, 9] and selectedStore 2 this returns "9". The empty-string
     * prefix turns the int into a String.
     */
    public String getSelectedStoreId() {

        if (selectedStore == -1)
            return null;
        else
            return "" + storeList.getData().getItems().get(selectedStore).getStore_id();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_store_name)
        TextView tv_store_name;
        @BindView(R.id.tv_store_name_ml)
        TextView tv_store_name_ml;
        @BindView(R.id.radioButton)
        RadioButton radioButton;
        @BindView(R.id.imageView)
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind() {

            // bind takes no position, so the item is read at getAdapterPosition.
            StoreList.Store store = storeList.getData().getItems().get(getAdapterPosition());
            tv_store_name.setText(store.getStr_name());
            tv_store_name_ml.setText(store.getStr_name_ml());
            radioButton.setChecked(selectedStore == getAdapterPosition());

            // The store's image path is appended directly to the base image URL, so any separator
            // must already be in one of the two parts.
            Glide.with(context).load(storeList.get_base_image_url() + storeList.getData().getItems().get(getAdapterPosition()).getStr_image())
                    .apply(GlideUtil.getMyOptions()).into(imageView);

        }

        @OnClick({R.id.rl_root, R.id.radioButton})
        public void onClickOrder() {
            // The old row is only scheduled for rebinding here. When it rebinds, selectedStore
            // already holds the new position, so its radio button comes out unchecked while this
            // row is checked at once.
            notifyItemChanged(selectedStore);
            radioButton.setChecked(true);
            selectedStore = getAdapterPosition();
        }

    }
}
