/*
 * Shows a Categories object in an expandable list: each entry of categories.getData() is a group,
 * and that entry's own getCategories() list holds its children. Group and child rows are inflated
 * once, reused through convertView, and filled by bindParentView and bindChildView. The group path
 * shares the img_indicator field: bindParentView stores the current row's indicator there, and
 * getGroupView rotates it right afterwards, so those two steps must stay in that order. Group and
 * child ids come from parsing category id strings.
 */
package com.gartator.app.view.adapter.expandableview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.Categories;

import studio.syrovia.utils.glide.GlideUtil;

public class CategoryExpAdapter extends BaseExpandableListAdapter {
    private Context context;
    public Categories categories;
    private ImageView img_indicator;

    public CategoryExpAdapter(Context context, Categories categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getGroupCount() {
        return categories.getData().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return categories.getData().get(groupPosition).getCategories().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.getData().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categories.getData().get(groupPosition).getCategories().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The category id string is parsed as a long, so an id such as "12a" throws
        // NumberFormatException when the list asks for it.
        return Long.parseLong(categories.getData().get(groupPosition).getCategoryId());
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are parsed the same way as group ids, so a group and one of its children can
        // report the same number.
        return Long.parseLong(categories.getData().get(groupPosition).getCategories().get(childPosition).getCategoryId());
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list not to rely on the ids above to match rows to items
        // across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;

        // A view is inflated only when no recycled row is offered; a reused row keeps its children
        // and is simply bound again.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_expandable_parent_list_item, parent, false);
        }

        // This call must come before the rotation below, because it points img_indicator at this
        // row's indicator; otherwise the rotation would land on whichever row was bound last.
        bindParentView(groupPosition, view);
        // Rotate the indicator only for groups that have children
        if (getChildrenCount(groupPosition) != 0) {
            // Expanded groups show the indicator turned 180 degrees and collapsed ones show it at
            // 0. A group with no children always shows it at 0.
            if (isExpanded) {
                img_indicator.setRotation(180);
            } else {
                img_indicator.setRotation(0);
            }
        } else {
            img_indicator.setRotation(0);
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_expandable_child_list_item, parent, false);
        }

        bindChildView(groupPosition, childPosition, view);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void bindParentView(final int groupPosition, View view) {

        // Child views are looked up by id on every bind rather than kept in a holder.
        TextView tv_category_name = view.findViewById(R.id.tv_category_name);
        ImageView img_category = view.findViewById(R.id.img_category);
        RelativeLayout ll_details = view.findViewById(R.id.ll_details);
        // Kept in a field rather than a local so that getGroupView can rotate it after this method
        // returns.
        img_indicator = view.findViewById(R.id.img_indicator);
        // "&amp;" in the name is shown as "&". A null group name throws NullPointerException here.
        tv_category_name.setText(categories.getData().get(groupPosition).getName().replaceAll("&amp;","&"));
        Glide.with(context).load(categories.getData().get(groupPosition).getImage()).apply(GlideUtil.getMyOptions()).into(img_category);
        // Set to visible on every bind, so a reused row always shows the details area.
        ll_details.setVisibility(View.VISIBLE);
    }

    private void bindChildView(final int groupPosition, final int childPosition, View view) {
        TextView tv_category_name = view.findViewById(R.id.tv_category_name);

        // A child with a null name shows the no_items_found string instead of throwing, unlike the
        // group name above.
        if (categories.getData().get(groupPosition).getCategories().get(childPosition).getName() != null) {
            tv_category_name.setText(categories.getData().get(groupPosition).getCategories().get(childPosition).getName().replaceAll("&amp;","&"));
        } else {
            tv_category_name.setText(R.string.no_items_found);
        }
    }
}
