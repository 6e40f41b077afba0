package com.gartator.app.view.activity;

import com.gartator.app.R;

/**
 * The "About us" menu entry. It is the static page screen; callers start it without "type_name",
 * so the about page is chosen here. Views are bound by StaticPageActivity's binding.
 */
public class AboutUsActivity extends StaticPageActivity {

    @Override
    public void setData() {
        if (!getIntent().hasExtra("type_name"))
            getIntent().putExtra("type_name", getString(R.string.action_about));
        super.setData();
    }
}
