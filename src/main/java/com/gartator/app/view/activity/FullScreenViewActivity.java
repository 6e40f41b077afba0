/*
 * Shows the intent's "image" string full screen in a ViewPager through FullScreenImageAdapter.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.view.adapter.viewpager.FullScreenImageAdapter;

import studio.syrovia.view.activity.BaseActivity;

public class FullScreenViewActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    private FullScreenImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_view);

        // A single image string is passed, not a list; without the extra it is null.
        String i=getIntent().getStringExtra("image");

        adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,i);

        viewPager.setAdapter(adapter);

        // The pager starts on the first page.
        viewPager.setCurrentItem(0);

    }
}
