/*
 * Shows up to four saved search strings in a RecyclerView, and tapping a row copies its text into
 * the EditText passed in. Each bind converts the Set to a list, so rows appear in that Set's
 * iteration order.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartator.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
    private Context context;
    /**
     * Upper bound on rows shown: a set of 6 entries gives getItemCount 4, and a set of 2 gives 2.
     */
    private int SAVED_HISTORY_SIZE = 4;
    private EditText et;
    /**
     * Holds the caller's Set itself, not a copy, so changes made elsewhere are read on the next
     * bind.
     */
    public Set<String> products;


    public SearchHistoryAdapter(Context context, Set<String> list, EditText et){
        this.context = context;
        this.products = list;
        this.et = et;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_search_name)
        TextView tv_search_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String product) {
            tv_search_name.setText(product);
        }

        @OnClick(R.id.layout_root)
        public void onClick() {
            et.setText(tv_search_name.getText().toString());
        }
    }

    @Override
    public SearchHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_search_history_list_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchHistoryAdapter.ViewHolder holder, int position) {
        // A list is built on every bind because a Set has no index. position stays below four
        // because getItemCount caps the count.
        List<String> list = new ArrayList<String>(products);
        Log.d("fm", "list: "+ position + " - " +list.get(position));
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        if (products.size() < SAVED_HISTORY_SIZE){
            return products.size();
        }
        return SAVED_HISTORY_SIZE;

    }

}
