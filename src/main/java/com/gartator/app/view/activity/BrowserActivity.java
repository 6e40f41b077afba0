package com.gartator.app.view.activity;

/**
 * The "Terms and conditions" menu entry: the static page screen, started with "type_name".
 * Views are bound by StaticPageActivity's binding.
 */
public class BrowserActivity extends StaticPageActivity {
}
