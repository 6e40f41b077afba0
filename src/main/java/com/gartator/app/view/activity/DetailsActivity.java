/*
 * Shows one product loaded from the store's REST service and lets the user wishlist it and change
 * how many are in the cart. onCreate sizes the image area and reads the list position. setData and
 * callWebservice read the intent and start the details and wishlist requests, and onResume
 * requests the details again. Each details response is stored in product and passed through
 * getItemViewType to bindView, which builds one of three holders: Q for plain products, V for
 * products whose first option lists values, and W_L for the "impossible" weight class. Holders
 * send each cart change to the server first and, after success, copy it into the local cart table
 * through CartAddQuery or CartUpdateQueryv2, which then rebuild the menu through itemListener.
 */
package com.gartator.app.view.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.gartator.app.R;
import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.pojo.AddCart;
import com.gartator.app.pojo.DetailedItem;
import com.gartator.app.pojo.Offers;
import com.gartator.app.pojo.WishListResponse;
import com.gartator.app.view.adapter.recyclerview.ItemsAdapter;
import com.gartator.app.view.adapter.recyclerview.ProductColorAdapter;
import com.gartator.app.view.adapter.recyclerview.RelatedProductsAdapter;
import com.gartator.app.view.adapter.viewpager.ProductImagesAdapter;
import com.gartator.app.view.fragment.QuantityDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.analytics.AnalyticsManager;
import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.AppSettings;
import studio.syrovia.view.activity.CountMenuActivity;
import studio.syrovia.webservice.WebClient;

public class DetailsActivity extends CountMenuActivity implements ItemsAdapter.ItemListener {

    private static final String TAG = "FM";
    /**
     * View types returned by getItemViewType and handled in bindView: 1 builds Q_ViewHolder, 2
     * builds W_L_ViewHolder and 3 builds V_ViewHolder.
     */
    public static final int VIEW_TYPE_Q = 1;
    public static final int VIEW_TYPE_W_L = 2;
    public static final int VIEW_TYPE_V = 3;
    CartDbAdapter cartDbAdapter;
    String[] color = new String[5];
    /**
     * Two-decimal pattern used for the shown amounts, so the int 149 prints as "149.00" and 50.5
     * prints as "50.50" before the digits are normalised.
     */
    DecimalFormat dfn = new DecimalFormat("0.00");
    /**
     * Id of the shown product. callWebservice takes it from the "id" string extra, or else from
     * the "product_id" serializable extra, and sends it to the details endpoint.
     */
    String product_id;
    /**
     * Starts at "0" in setData and takes the "product_qty" extra when one is present.
     */
    String qty;
    /**
     * Parent row of the add controls. V_ViewHolder hides it when the first option has no values,
     * and setDatas hides it in both of its stock branches.
     */
    @BindView(R.id.ll_add_parent)
    ViewGroup ll_add_parent;
    /**
     * Filled in onCreate to read the screen width there.
     */
    DisplayMetrics displayMetrics;
    @BindView(R.id.vp_product_images)
    ViewPager vp_product_images;
    @BindView(R.id.tabDots)
    TabLayout tabDots;
    /**
     * Frame around the quantity selector. Each holder's bind hides it when the product has a
     * colour option, and the Q and V binds make it invisible, keeping its space, for a weight of
     * "0".
     */
    @BindView(R.id.fl_qty)
    FrameLayout fl_lyt;
    /**
     * Data from the last successful details response. It is null until then, and the bind, price,
     * cart and wishlist methods all read it.
     */
    DetailedItem.Data product;
    @BindView(R.id.rl_images)
    RelativeLayout rlImages;
    @BindView(R.id.tv_product_name)
    TextView tv_product_name;
    /**
     * Shows the selected variant name, or "weight weightClass" for products without option values.
     * V_ViewHolder also uses this text as the unit key of the product's local cart row.
     */
    @BindView(R.id.tv_quantity)
    TextView tv_quantity;
    @BindView(R.id.ll_rewards)
    LinearLayout ll_rewards;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_product_price)
    TextView tv_product_price;
    @BindView(R.id.tv_offer)
    TextView tv_offer;
    @BindView(R.id.tv_savings)
    TextView tv_savings;
    @BindView(R.id.txt_reward)
    TextView txt_reward;
    /**
     * Each Q or V holder empties this container and fills it with its own inflated view, so the
     * controls on screen are those of the last such holder built.
     */
    @BindView(R.id.add_controls)
    LinearLayout add_controls;
    /**
     * Wishlist toggle. It is visible only when the value stored under the login token key equals
     * "1", and it is hidden again after a failed details response.
     */
    @BindView(R.id.checkBox)
    LinearLayout checkbox;
    @BindView(R.id.img_spinner_indicator)
    ImageView img_spinner_indicator;
    @BindView(R.id.image_wishlist_checked)
    ImageView image_wishlist_checked;
    @BindView(R.id.image_wishlist_unchecked)
    ImageView image_wishlist_unchecked;
    @BindView(R.id.recyclerView_related)
    RecyclerView recyclerView_related;
    @BindView(R.id.tv_product_description)
    TextView tv_product_description;
    @BindView(R.id.tv_related)
    TextView tv_related;
    @BindView(R.id.txt_out_stock)
    TextView txt_out_stock;
    @BindView(R.id.cardView2)
    CardView cardView_description;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.txt_notify)
    TextView txt_notify;
    /**
     * Colour swatch adapter created by setColorAdapter. callProductDetails calls refresh on it
     * right after it is created.
     */
    ProductColorAdapter adapter;
    /**
     * Variant spinner. Q_ViewHolder fills it with one disabled "Quantity" entry and V_ViewHolder
     * with the names of the in-stock variants. Tapping it opens QuantityDialogFragment through
     * dialogSpinner.
     */
    @BindView(R.id.spn_variant)
    Spinner spn_variant;
    /**
     * Set when the first option's id is "15", after which every bind hides the quantity frame in
     * favour of the colour swatches. No code clears it, so it stays true for the life of the
     * activity.
     */
    boolean color_flag = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.qty)
    TextView qty_label;
    @BindView(R.id.spinner_controls)
    LinearLayout spinner_controls;
    private Animator mCurrentAnimator;

    // The system "short" animation time duration, in milliseconds. This
    // duration is ideal for subtle animations or animations that occur
    // very frequently.
    private int mShortAnimationDuration;
    /**
     * Index into the first option's values that selects the variant. onCreate reads it from the
     * "position" extra and uses 0 when the extra is absent. V_ViewHolder's price, stock and cart
     * requests all use it.
     */
    private int position = 0;
    /**
     * Notified by CartUpdateQueryv2 and CartAddQuery after each local cart write. The V_ViewHolder
     * constructor assigns it, and callProductDetails builds such a holder before it sends its
     * request, so it is set before any cart task can finish.
     */
    private ItemsAdapter.ItemListener itemListener;
    /**
     * The V holder built by the latest bindView, or null when no VIEW_TYPE_V has been bound yet.
     * The details callback prefers it over its own temporary holder when it calls setDatas.
     */
    private V_ViewHolder vHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setUpToolbar();
        /// for changing the back icon on toolbar
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4f);
        // The toolbar's back arrow finishes this activity directly rather than going through
        // onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Makes the image area square by setting its height to the screen width, so a 1080 px wide
        // screen gives a 1080 px tall pager. requestLayout applies the new height.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams params = rlImages.getLayoutParams();
        int width = displayMetrics.widthPixels;
        params.height = width;
        rlImages.requestLayout();

        // The wishlist toggle is offered only when the value stored under the login token key
        // equals "1", ignoring case. callWebservice uses the same test before it asks for the
        // wishlist.
        PreferencesManager preferencesManager = new PreferencesManager(this);
        if (preferencesManager.getString(PreferencesManager.KEY_LOGIN_TOKEN).equalsIgnoreCase("1")) {
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.GONE);
        }
        // Variant index passed by the caller. When it is absent, the first variant (0) is used.
        if (getIntent().hasExtra("position")) {
            position = getIntent().getIntExtra("position", 0);
        } else {
            position = 0;
        }

    }

    @Override
    public void setData() {
        super.setData();

        // Retrieve and cache the system's default "short" animation time.
        mShortAnimationDuration = getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        // qty starts at "0" and is replaced when the "product_qty" extra exists.
        qty = "0";
        // The initial heart depends only on whether the "isAdded" extra exists, not on its value.
        // callisItemFavourited may switch it to checked later.
        isWishlisted(getIntent().hasExtra("isAdded"));
        if (getIntent().hasExtra("product_qty")) {
            qty = getIntent().getStringExtra("product_qty");
        }
        hideSoftKeyboard();

        // The Q and V holders read cart quantities through this adapter in bind and setDatas, so
        // it must exist before a details response is bound.
        cartDbAdapter = new CartDbAdapter(this);
    }

    @Override
    public void callWebservice() {
        super.callWebservice();
        // "id" takes priority over "product_id". The latter is read as a Serializable and cast, so
        // it must hold a String.
        if (getIntent().hasExtra("id")) {
            product_id = getIntent().getStringExtra("id");
        } else {
            product_id = (String) getIntent().getSerializableExtra("product_id");
        }
        // Details are always requested. The wishlist is fetched only when the login test from
        // onCreate passes.
        callProductDetails();
        if (new PreferencesManager(this).getString(PreferencesManager.KEY_LOGIN_TOKEN).equalsIgnoreCase("1")) {
            callisItemFavourited(product_id);
        }

    }

    /**
     * Loads the product and drives the whole screen from the response. A loading dialog is shown
     * first and closed in both callbacks. On success the method stores product, sets the veg
     * marker or the colour swatches, binds the view type and lists related items. For products
     * with option values it also applies the selected variant's prices and cart state through
     * setDatas.
     */
    private void callProductDetails() {
        // Building this holder replaces add_controls' content with a fresh V view and assigns
        // itemListener. bindView later replaces that content again with the chosen holder's view.
        V_ViewHolder vViewHolder = new V_ViewHolder(LayoutInflater.from(this).inflate(R.layout.detail_items_v, null, false), this);
        showLoadingDialog();
        WebClient webClient = new WebClient();
        webClient.getService().getProductDetails("feed/rest_api/products", product_id).enqueue(new Callback<DetailedItem>() {
            @Override
            public void onResponse(Call<DetailedItem> call, Response<DetailedItem> response) {
                hideLoadingDialog();
                if (DetailedItem.isSuccess(DetailsActivity.this, response.body())) {
                    product = response.body().getData();
                    // Products without options get a food category marker to the left of the name.
                    // "0" clears it, "1" shows ic_veg and "2" shows ic_non_veg. Any other value,
                    // or null, leaves the name as it was.
                    if (response.body().getData().getOptions().size() == 0) {
                        if (response.body().getData().getFood_category() != null) {
                            if (response.body().getData().getFood_category().equals("0")) {
                                tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else if (response.body().getData().getFood_category().equals("1")) {
                                tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_veg, 0, 0, 0);
                            } else if (response.body().getData().getFood_category().equals("2")) {
                                tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_veg, 0, 0, 0);
                            }
                        }
                    } else {
                        // An option with id "15" is treated as colours. Each of its values
                        // contributes its image to an array (three values give a three-entry
                        // array), which feeds the swatch row; the row's selection is then moved to
                        // position.
                        if (response.body().getData().getOptions().get(0).getOptionId().equals("15")) {
                            color_flag = true;
                            String[] colors = new String[response.body().getData().getOptions().get(0).getOptionValue().size()];
                            for (int i = 0; i < response.body().getData().getOptions().get(0).getOptionValue().size(); i++) {
                                colors[i] = response.body().getData().getOptions().get(0).getOptionValue().get(i).getImage();
                            }
                            setColorAdapter(colors);
                            adapter.refresh(position);
                        }
                    }

                    // Names arrive with "&amp;" escaped. Only that entity is turned back into "&".
                    setTitle("" + product.getName().replaceAll("&amp;", "&"));
                    // bindView must run after product is assigned, because getItemViewType and
                    // every bind read it.
                    bindView(getItemViewType());
                    // A null related list leaves the related row untouched. An empty list hides
                    // its header in setRelatedProdAdapter.
                    if (response.body().getData().getRelated() != null) {
                        setRelatedProdAdapter(response.body().getData().getRelated());
                    }
                    // setDatas reads the value at position, so it is called only when the first
                    // option has values. vHolder exists only when bindView chose VIEW_TYPE_V;
                    // otherwise the temporary holder built at the start of this method is used.
                    if ((product.getOptions().size() != 0) && (product.getOptions().get(0).getOptionValue().size() != 0)) {
                        (vHolder != null ? vHolder : vViewHolder).setDatas(position);
                    }
                } else {
                    // On a failed response the wishlist toggle and the quantity label are hidden
                    // and the server's message is shown.
                    checkbox.setVisibility(View.GONE);
                    tv_quantity.setVisibility(View.GONE);
                    // A failed response with an empty error list would throw here. A null body
                    // shows a generic error. Otherwise only the first error is shown.
                    Toast.makeText(DetailsActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DetailedItem> call, Throwable t) {
                // A network failure only closes the dialog and logs the message. The try guards
                // the dialog call and falls back to the no-argument hide if it throws.
                try {
                    hideLoadingDialog(true);
                    if (t != null && t.getMessage() != null) {
                        Log.v("rechpos", t.getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    hideLoadingDialog();

                }
            }
        });
    }

    /**
     * Lays the colour images out in a single horizontal row, one span on a horizontal grid. The
     * adapter is kept in the field so the caller can refresh its selection.
     */
    private void setColorAdapter(String[] color) {
        RecyclerView recyclerView_color = findViewById(R.id.rv_color);
        recyclerView_color.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        adapter = new ProductColorAdapter(this, color, product);
        recyclerView_color.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Plays the bouncer animation on the product name. When it ends, the method attaches
     * slide_down to the name and hides it with GONE.
     */
    private void animateThatThing() {

        //load animation from xml file
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bouncer);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                tv_product_name.setAnimation(fadeOut);
                tv_product_name.setVisibility(View.GONE);
            }
        });
        tv_product_name.startAnimation(anim);
    }

    /**
     * Shows related products in one horizontal row. Nested scrolling is disabled so the enclosing
     * scrolling parent handles vertical scrolling. The "related" header is hidden when the adapter
     * has no items.
     */
    private void setRelatedProdAdapter(List<DetailedItem.Data.Related> list) {
        recyclerView_related.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        RelatedProductsAdapter adapter = new RelatedProductsAdapter(this, list);
        recyclerView_related.setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView_related, false);
        tv_related.setVisibility(recyclerView_related.getAdapter().getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Fetches the whole wishlist and marks the heart checked when this product's id appears in it.
     * A null data list leaves the heart unchanged, and a network failure is only logged.
     */
    private void callisItemFavourited(final String product_id) {
        WebClient webClient = new WebClient();
        webClient.getService().viewWishlist("rest/wishlist/wishlist").enqueue(new Callback<Offers>() {
            @Override
            public void onResponse(Call<Offers> call, Response<Offers> response) {
                if (Offers.isSuccess(DetailsActivity.this, response.body())) {
                    if (response.body().getData() != null) {
                        checkIfWishlisted(response.body().getData(), product_id);
                    }
                } else {
                    Toast.makeText(DetailsActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<Offers> call, Throwable t) {
                if (t != null && t.getMessage() != null) {
                    Log.v("rechpos", "wisssh " + t.getMessage());
                }
            }
        });
    }

    /**
     * Compares each entry's product id with the given id using equals. A match only ever sets the
     * checked state and never clears it, so with no match the state from setData stands.
     */
    private void checkIfWishlisted(List<Offers.Data> list, String product_id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getProductId().equals(product_id)) {
                isWishlisted(true);
            }
        }
    }

    /**
     * Exactly one of the two heart images is visible. They are separate views with separate click
     * handlers, one to add and one to remove.
     */
    private void isWishlisted(boolean b) {
        if (b) {
            image_wishlist_checked.setVisibility(View.VISIBLE);
            image_wishlist_unchecked.setVisibility(View.GONE);
        } else {
            image_wishlist_checked.setVisibility(View.GONE);
            image_wishlist_unchecked.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initUi() {
        super.initUi();
    }


    /**
     * Picks the layout for the loaded product. A null or empty option list, or a first option with
     * no values, gives VIEW_TYPE_Q; the weight class "impossible" gives VIEW_TYPE_W_L; any other
     * product with option values gives VIEW_TYPE_V. For example, two option values and weight
     * class "kg" give 3.
     */
    public int getItemViewType() {

        List<DetailedItem.Data.Option> optionList = product.getOptions();
        if (optionList == null) {
            return VIEW_TYPE_Q;
        } else if (product.getOptions().isEmpty()) {
            return VIEW_TYPE_Q;
        } else if (product.getOptions().get(0).getOptionValue().size() == 0) {
            return VIEW_TYPE_Q;
        } else if (product.getWeightClass().equals("impossible")) {
            return VIEW_TYPE_W_L;
        } else if (!product.getOptions().isEmpty()) {
            return VIEW_TYPE_V;
        } else if (!product.getOptions().isEmpty()) {
            return VIEW_TYPE_W_L;
        } else {
            return VIEW_TYPE_Q;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // The shared main menu is reused here with its terms and about entries hidden.
        menu.findItem(R.id.nav_tc).setVisible(false);
        menu.findItem(R.id.nav_about).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Empties the local cart table only, with no server request. invalidateOptionsMenu
            // makes the framework rebuild the menu, and after the switch each item still passes to
            // the superclass.
            case R.id.action_drop_cart:
                CartDb cartDb = new CartDb(this);
                cartDb.dropTable();
                invalidateOptionsMenu();
                break;
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.action_notification:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.nav_change_store:
                startActivity(new Intent(this, SelectStoreActivity.class));
                break;
            case R.id.nav_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the holder for viewType, whose bind runs first, then sets the name, quantity label,
     * description, price, rewards and images itself. Because these lines run after the holder's
     * bind, their name, quantity and price text replace what bind set. For VIEW_TYPE_V, the
     * caller's later setDatas replaces the price once more.
     */
    public void bindView(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_Q:
                new Q_ViewHolder(LayoutInflater.from(this).inflate(R.layout.detail_items_q, null, false)).bind();
                break;
            case VIEW_TYPE_W_L:
                new W_L_ViewHolder(LayoutInflater.from(this).inflate(R.layout.detail_items_w_l, null, false)).bind();
                break;
            case VIEW_TYPE_V:
                vHolder = new V_ViewHolder(LayoutInflater.from(this).inflate(R.layout.detail_items_v, null, false), this);
                vHolder.bind();
                break;
        }
        tv_product_name.setText(product.getName().replaceAll("&amp;", "&"));
        // The dropdown arrow appears when the label holds a variant name rather than the "1" used
        // for products without options.
        if (!getProductQuantity().equals("1")) {
            tv_quantity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more, 0);
        } else {
            tv_quantity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        tv_quantity.setText(getProductQuantity());
        // Without option values the label shows weight and class, so weight "500" and class "g"
        // give "500 g".
        if (product.getOptions().size() == 0) {
            tv_quantity.setText(String.format("%s %s", product.getWeight(), product.getWeightClass()));
        } else if (product.getOptions().get(0).getOptionValue().size() == 0) {
            tv_quantity.setText(String.format("%s %s", product.getWeight(), product.getWeightClass()));
        }

        // The description is HTML rendered with Html.fromHtml. An empty string hides the whole
        // description card.
        if (!product.getDescription().equals("")) {
            tv_product_description.setText(Html.fromHtml(product.getDescription()));
        } else {
            cardView_description.setVisibility(View.GONE);
        }
        // A special price counts as set unless it is null, "0", "false" or "0.00". Both branches
        // truncate to whole units, so a special of "149.99" shows 149 and a price of 99.5 shows
        // 99.
        if (product.getSpecial() != null && !product.getSpecial().equals("0") && !product.getSpecial().equals("false") && !product.getSpecial().equals("0.00")) {
            // The struck-through original price view is made visible here, but its text is set by
            // the holders.
            tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_original_price.setVisibility(View.VISIBLE);
            int pro = (int) Double.parseDouble(product.getSpecial());
            tv_product_price.setText(Html.fromHtml("<b> " + AppSettings.CURRENCY_SYMBOL + pro + "</b>"));
        } else {
            tv_original_price.setVisibility(View.GONE);
            int pro = product.getPrice().intValue();
            tv_product_price.setText(Html.fromHtml("<b> " + AppSettings.CURRENCY_SYMBOL + pro + "</b>"));
        }
        // The rewards row is shown for a non-null reward and is never hidden here.
        if (product.getReward() != null) {
            ll_rewards.setVisibility(View.VISIBLE);
            txt_reward.setText(getString(R.string.earn_upto) + " " + product.getReward() + " " + getString(R.string.reward_for_this_product));
        }
        // The gallery list is preferred. Otherwise the single image and its original are wrapped
        // in one-element lists so the pager and dots still work. With no image at all, the pager
        // keeps its earlier adapter.
        if (product.getImages().size() != 0) {
            vp_product_images.setAdapter(new ProductImagesAdapter(DetailsActivity.this, product.getImages(), product.getOriginalImages()));
            tabDots.setupWithViewPager(vp_product_images);
            Log.v("repsppp", "here size " + product.getImages().size());

        } else if (product.getImage() != null) {
            List<String> bannerObject = new ArrayList<>();
            bannerObject.add(0, product.getImage());
            List<String> bannerObjectFullImage = new ArrayList<>();
            bannerObjectFullImage.add(0, product.getOriginalImage());
            vp_product_images.setAdapter(new ProductImagesAdapter(DetailsActivity.this, bannerObject, bannerObjectFullImage));
            Log.v("repsppp", "list size " + bannerObject.size());
            tabDots.setupWithViewPager(vp_product_images);
        }
    }

    /**
     * Returns the name of the variant at position for products with options, and "1" otherwise.
     * getQuantityName also returns "1" when the first option has no values.
     */
    private String getProductQuantity() {
        if (product.getOptions().size() != 0) {
            return getQuantityName(position);
        } else {
            return "1";
        }
    }

    /**
     * Counts from the local cart table, which the cart tasks update after each successful server
     * request.
     */
    @Override
    public int getCartItemCount() {
        return new CartDbAdapter(this).getCartItemCount();
    }

    /**
     * Only changes the screen: it shows the message, disables the button and sets its text. No
     * request is sent.
     */
    @OnClick(R.id.txt_notify)
    public void onClickNotifyMe() {
        Toast.makeText(this, R.string.notify_back_in_stock, Toast.LENGTH_SHORT).show();
        txt_notify.setEnabled(false);
        txt_notify.setText(getString(R.string.notify_back_in_stock));
    }

    /**
     * Adds the product by id on the server and switches the heart to checked only after success. A
     * network failure is only logged, and the heart stays as it was.
     */
    @OnClick(R.id.image_wishlist_unchecked)
    public void onClickAddToWishlist() {
        WebClient webClient = new WebClient();
        webClient.getService().addWishlist("rest/wishlist/wishlist", product.getId()).enqueue(new Callback<WishListResponse>() {
            @Override
            public void onResponse(Call<WishListResponse> call, Response<WishListResponse> response) {
                // A success value of 1 marks the wishlist change as accepted. Any other value
                // shows the first error, and a missing body shows a generic error.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    Toast.makeText(DetailsActivity.this, R.string.added_to_wishlist, Toast.LENGTH_SHORT).show();
                    isWishlisted(true);

                } else {
                    Toast.makeText(DetailsActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<WishListResponse> call, Throwable t) {
                if (t != null && t.getMessage() != null) {
                    Log.v("details", "add wish  " + t.getMessage());
                }
            }
        });
    }

    /**
     * Mirrors the add handler with the same success rule; after success the heart returns to
     * unchecked.
     */
    @OnClick(R.id.image_wishlist_checked)
    public void onClickRemoveFromWishlist() {
        WebClient webClient = new WebClient();
        webClient.getService().removeWishlist("rest/wishlist/wishlist", product.getId()).enqueue(new Callback<WishListResponse>() {
            @Override
            public void onResponse(Call<WishListResponse> call, Response<WishListResponse> response) {
                if (response.body() != null && response.body().getSuccess() == 1) {
                    Toast.makeText(DetailsActivity.this, R.string.remove_wishlist, Toast.LENGTH_SHORT).show();
                    isWishlisted(false);

                } else {
                    Toast.makeText(DetailsActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<WishListResponse> call, Throwable t) {
                if (t != null && t.getMessage() != null) {
                    Log.v("details", "remove wish  " + t.getMessage());
                }
            }
        });
    }

    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Requests details again on every resume, so the holders are rebuilt from fresh server data
     * and the local cart, and then redraws the menu.
     */
    @Override
    protected void onResume() {
        super.onResume();
        callProductDetails();
        invalidateOptionsMenu();
    }

    /**
     * Reached through itemListener after each local cart write, so the menu is rebuilt with the
     * new cart state.
     */
    @Override
    public void onItemAdded() {
        invalidateOptionsMenu();
    }

    /**
     * This handler and the four below run the base behaviour and then open HomeNavActivity.
     */
    @Override
    public void onClickOffers() {
        super.onClickOffers();
        gotoDashboard();
    }

    @Override
    public void onClickHome() {
        super.onClickHome();
        gotoDashboard();
    }

    @Override
    public void onClickScan() {
        super.onClickScan();
        gotoDashboard();
    }

    @Override
    public void onClickOrders() {
        super.onClickOrders();
        gotoDashboard();
    }

    @Override
    public void onClickCategories() {
        super.onClickCategories();
        gotoDashboard();
    }

    private void gotoDashboard() {
        startActivity(new Intent(this, HomeNavActivity.class));
    }

    /**
     * Percent saved, rounded to the nearest whole number. A price of 200 and a special of 150 give
     * |50 / 200 × 100| = 25. A zero price or special returns 0, which avoids dividing by zero and
     * makes callers hide the offer badge. abs keeps a special above the price from giving a
     * negative value.
     */
    private int getOfferPercent(double price, double special) {
        if (special == 0 || price == 0) {
            return 0;
        }
        return (int) Math.round(Math.abs((price - special) / price * 100));
    }

    /**
     * Controls for products without option values: an add button that turns into a minus, field
     * and plus stepper, backed by the server cart and the local cart table. The holder registers
     * itself as a text watcher on the field, but its three callbacks do nothing.
     */
    public class Q_ViewHolder implements TextWatcher {
        @BindView(R.id.rl_root)
        LinearLayout layout_controls;
        @BindView(R.id.btn_add)
        RelativeLayout btn_add_q;
        @BindView(R.id.img_remove)
        ImageView img_remove;
        @BindView(R.id.edt_qty)
        EditText edt_qty;
        @BindView(R.id.img_add)
        ImageView img_add;
        @BindView(R.id.ll_add)
        RelativeLayout ll_add;

        /**
         * Binding and then swapping add_controls' children puts this holder's view on screen in
         * place of any earlier holder's.
         */
        public Q_ViewHolder(View view) {
            ButterKnife.bind(this, view);
            add_controls.removeAllViews();
            add_controls.addView(view);
        }

        /**
         * Fills the screen for a plain product. The variant spinner is locked to a grey "Quantity"
         * entry, the stepper starts at the count stored in the local cart, and the prices, stock
         * and images follow from product.
         */
        public void bind() {
            if (color_flag) {
                fl_lyt.setVisibility(View.GONE);
            } else {
                fl_lyt.setVisibility(View.VISIBLE);
            }
            List<String> listCategories = new ArrayList<>();
            listCategories.add("Quantity");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(DetailsActivity.this, R.layout.row_spinner_basic, R.id.text1, listCategories);
            spn_variant.setAdapter(dataAdapter);
            spn_variant.setSelection(0, true);
            View v = spn_variant.getSelectedView();
            ((TextView) v).setTextColor(Color.LTGRAY);
            img_spinner_indicator.setColorFilter(ContextCompat.getColor(DetailsActivity.this, R.color.colorDisabled));
            spn_variant.setEnabled(false);
            // getQtyOfProduct returns the stored count as text. "0" means the product is not in
            // the cart, which shows the add button instead of the stepper.
            edt_qty.setText(cartDbAdapter.getQtyOfProduct(product.getId()));
            edt_qty.addTextChangedListener(this);
            if (cartDbAdapter.getQtyOfProduct(product.getId()).equals("0")) {
                btn_add_q.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
            } else {
                btn_add_q.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                edt_qty.setText(cartDbAdapter.getQtyOfProduct(product.getId()));
            }
            // The minus icon is tinted as disabled while the field reads "0".
            if (edt_qty.getText().toString().equals("0")) {
                img_remove.setColorFilter(ContextCompat.getColor(DetailsActivity.this, R.color.colorDisabled));
            } else {
                img_remove.clearColorFilter();
            }
            if (product.getManufacturer() != null && !product.getManufacturer().isEmpty()) {
                tvBrandName.setVisibility(View.VISIBLE);
                tvBrandName.setText(product.getManufacturer());
            }
            // A weight of "0" makes the quantity frame and its label invisible while keeping their
            // space. Any other weight gives a label such as "1 kg".
            if (product.getOptions().size() == 0) {
                if (product.getWeight().equals("0")) {
                    fl_lyt.setVisibility(View.INVISIBLE);
                    qty_label.setVisibility(View.INVISIBLE);
                } else {
                    tv_quantity.setText(String.format("%s %s", product.getWeight(), product.getWeightClass()));
                }
            } else if (product.getOptions().get(0).getOptionValue().size() == 0) {
                if (product.getWeight().equals("0")) {
                    fl_lyt.setVisibility(View.INVISIBLE);
                    qty_label.setVisibility(View.INVISIBLE);
                } else {
                    tv_quantity.setText(String.format("%s %s", product.getWeight(), product.getWeightClass()));
                }
            }
            // Uses the same special-price test as bindView. The offer badge shows the server's
            // productOffer percent rather than getOfferPercent.
            if (product.getSpecial() != null && !product.getSpecial().equals("false") && !product.getSpecial().equals("0.00") && !product.getSpecial().equals("0")) {
                String special = product.getSpecial();
                String price = String.valueOf(product.getPrice());
                tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_original_price.setVisibility(View.VISIBLE);
                if (product.getProductOffer() != 0) {
                    tv_offer.setText(product.getProductOffer() + "%");
                    tv_offer.setVisibility(View.VISIBLE);
                } else {
                    tv_offer.setVisibility(View.GONE);
                }


                // Prices are truncated before formatting, so a price of 199.99 shows as "199.00".
                int price_pr = (int) Double.parseDouble(price);
                int special_pr = (int) Double.parseDouble(special);

                // The replace chain maps each listed non-ASCII digit and the listed decimal
                // separator to ASCII. Amounts therefore look the same whatever digits
                // DecimalFormat prints for the default locale.
                tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(price_pr).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(special_pr).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_savings.setVisibility(View.VISIBLE);
                // The saving uses the untruncated values. A price of 199.99 and a special of 149.5
                // give 50.49, which is formatted with up to two decimals, normalised to ASCII so
                // parseDouble accepts it, and shown as "50.49".
                double save = Double.parseDouble(new DecimalFormat("#.##").format(product.getPrice() - Double.parseDouble(product.getSpecial())).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));

                tv_savings.setText(getString(R.string.you_save) + dfn.format(save).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
            } else {
                int price_pr = (int) Double.parseDouble(String.valueOf(product.getPrice()));
                tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(price_pr).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_original_price.setVisibility(View.GONE);
                tv_offer.setVisibility(View.GONE);
                tv_savings.setVisibility(View.GONE);
            }
            // Stock is product.getQuantity parsed as an int. Zero or less hides the controls and
            // shows the out-of-stock text, which the server's stock status replaces when one is
            // given. In stock, the notify button is hidden.
            if (Integer.parseInt(product.getQuantity()) <= 0) {
                add_controls.setVisibility(View.GONE);
                txt_out_stock.setVisibility(View.VISIBLE);
                txt_out_stock.setText(R.string.out_of_stock);
                layout_controls.setVisibility(View.GONE);
                if (product.getStockStatus() != null && !product.getStockStatus().equals("")) {
                    txt_out_stock.setText(product.getStockStatus());
                }
                txt_out_stock.setTextColor(getResources().getColor(R.color.colorNegative));
            } else {
                add_controls.setVisibility(View.VISIBLE);
                txt_out_stock.setVisibility(View.GONE);
                txt_out_stock.setText(R.string.in_stock);
                txt_out_stock.setTextColor(getResources().getColor(R.color.colorAccent));
                txt_notify.setVisibility(View.GONE);
            }
            // Same image fallback as in bindView.
            if (product.getImages().size() != 0) {
                vp_product_images.setAdapter(new ProductImagesAdapter(DetailsActivity.this, product.getImages(), product.getOriginalImages()));
                tabDots.setupWithViewPager(vp_product_images);
                Log.v("repsppp", "here size " + product.getImages().size());

            } else if (product.getImage() != null) {
                List<String> bannerObject = new ArrayList<>();
                bannerObject.add(0, product.getImage());
                List<String> bannerObjectFullImage = new ArrayList<>();
                bannerObjectFullImage.add(0, product.getOriginalImage());
                vp_product_images.setAdapter(new ProductImagesAdapter(DetailsActivity.this, bannerObject, bannerObjectFullImage));
                Log.v("repsppp", "list size " + bannerObject.size());
                tabDots.setupWithViewPager(vp_product_images);
            }


        }

        @Optional
        @OnClick(R.id.btn_add)
        public void onClickAddButton() {
            ll_add.setVisibility(View.VISIBLE);
            Log.v("detail", "Q");
            btn_add_q.setVisibility(View.GONE);
            edt_qty.setText("0");
            onClickAdd();

        }

        /**
         * Adds one unit while the field is below stock. With stock 3 and field "2" it sends an
         * add, and the field later shows 3; with field "3" the plus icon is greyed and a toast
         * reports the shortage. The field changes only when CartAddQuery finishes.
         */
        @OnClick(R.id.img_add)
        public void onClickAdd() {
            int qty = Integer.parseInt(product.getQuantity());
            int cur_qty = Integer.parseInt(edt_qty.getText().toString());
            if (cur_qty < qty) {

                img_add.clearColorFilter();
                Log.d(TAG, "onClickAdd: stock: " + qty + " qty: " + cur_qty);

                int c_price = cur_qty + 1;
                addToCartDb(c_price);
            } else {
                img_add.setColorFilter(ContextCompat.getColor(DetailsActivity.this, R.color.colorDisabled));
                Toast.makeText(DetailsActivity.this, DetailsActivity.this.getString(R.string.we_dont_have) + product.getName() + DetailsActivity.this.getString(R.string.as_requested), Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Sends a one-unit add. On success CartAddQuery writes the new total with the server's
         * cart key and closes the loading dialog in onPostExecute; the error and failure paths
         * close it here.
         */
        private void addToCartDb(final int current_qty) {
            showLoadingDialog();
            WebClient webClient = new WebClient();
            webClient.getService().addToCartDB(getSelectedProductDetails()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    if (AddCart.isSuccess(DetailsActivity.this, response.body())) {
                        Log.v("Product ID", product_id + " - " + product.getId());
                        new CartAddQuery(product, "" + current_qty, product.getName(), product.getQuantity(), response.body().getData().getProduct().getKey(), img_remove, edt_qty, current_qty, "add").execute();
                        Toast.makeText(DetailsActivity.this, R.string.added_to_cart, Toast.LENGTH_SHORT).show();
                    } else {
                        hideLoadingDialog();
                        Toast.makeText(DetailsActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    hideLoadingDialog();
                    if (t != null && t.getMessage() != null) {
                        Toast.makeText(DetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Request body for one more unit: product_id and quantity "1", so the server adds to
         * whatever count it already holds.
         */
        private JsonObject getSelectedProductDetails() {
            JsonObject map = new JsonObject();
            map.addProperty("product_id", product.getId());
            map.addProperty("quantity", "1");
            return map;
        }

        /**
         * Above 1, the count is lowered by one on the server. At exactly 1, the line is deleted.
         * At 0, nothing happens.
         */
        @OnClick(R.id.img_remove)
        public void onClickRemove() {
            final int current_qty = Integer.parseInt(edt_qty.getText().toString());
            if (current_qty > 1) {
                updateCartQuantity(current_qty);
            } else if (current_qty == 1) {
                removeItem();
            }


        }

        /**
         * Deletes the cart line on the server by its stored cart key, then removes the local
         * entry, resets the field and shows the add button again. The error branch's try covers
         * both a null body and an empty error list with the generic message.
         */
        public void removeItem() {
            AnalyticsManager.countAnalytcis("Product", "Remove from cart", product.getId());
            showLoadingDialog();
            WebClient webClient = new WebClient();
            webClient.getService().deleteCartDB(deleteProduct()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    hideLoadingDialog();
                    if (AddCart.isSuccess(DetailsActivity.this, response.body())) {
                        img_remove.setColorFilter(ContextCompat.getColor(DetailsActivity.this, R.color.colorDisabled));
                        removeItemsFromDb();
                        btn_add_q.setVisibility(View.VISIBLE);
                        ll_add.setVisibility(View.GONE);
                        invalidateOptionsMenu();
                        String prod_name = product.getName().replaceAll("&amp;", "&");
                        Toast.makeText(DetailsActivity.this, prod_name + " " + DetailsActivity.this.getString(R.string.remove_cart), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Toast.makeText(DetailsActivity.this, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            Toast.makeText(DetailsActivity.this, R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    hideLoadingDialog(true);
                    Toast.makeText(DetailsActivity.this, R.string.error_not_removed, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * The delete body carries only the cart key that the local table holds for this product
         * id.
         */
        private JsonObject deleteProduct() {
            JsonObject map = new JsonObject();
            map.addProperty("key", new CartDb(DetailsActivity.this).getItemIdOfProduct(product.getId()));
            return map;
        }

        /**
         * Sends a one-unit decrease. On success the field shows one less, and CartAddQuery with
         * "remove" stores that count and sets the field again, so 3 becomes 2 on the server and in
         * the local table.
         */
        private void updateCartQuantity(final int current_qty) {
            showLoadingDialog();
            WebClient webClient = new WebClient();
            webClient.getService().addToCartDB(updateProductDetails()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    if (AddCart.isSuccess(DetailsActivity.this, response.body())) {
                        edt_qty.setText("" + (current_qty - 1));
                        new CartAddQuery(product, edt_qty.getText().toString(), product.getName(), product.getQuantity(), response.body().getData().getProduct().getKey(), img_remove, edt_qty, current_qty, "remove").execute();
                        Toast.makeText(DetailsActivity.this, R.string.cart_updated, Toast.LENGTH_SHORT).show();
                    } else {
                        hideLoadingDialog();
                        Toast.makeText(DetailsActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    hideLoadingDialog(true);
                    Toast.makeText(DetailsActivity.this, R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Quantity "-1" sent through the same add endpoint lowers the count by one.
         */
        private JsonObject updateProductDetails() {
            JsonObject map = new JsonObject();
            map.addProperty("product_id", product.getId());
            map.addProperty("quantity", "-1");
            return map;
        }

        /**
         * Removes the product's local cart entry by id and shows 0.
         */
        private void removeItemsFromDb() {
            new CartDb(DetailsActivity.this).removeProductFromCart(product.getId());
            edt_qty.setText("0");
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Holder for the "impossible" weight class: a typed quantity plus a unit spinner whose
     * selection picks the option value sent with the cart request.
     */
    public class W_L_ViewHolder implements View.OnFocusChangeListener {
        @BindView(R.id.spn_unit)
        Spinner spn_unit;
        @BindView(R.id.edt_qty)
        EditText edt_qty;

        public W_L_ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Shows the count the local cart holds for this product.
         */
        public void bind() {
            if (color_flag) {
                fl_lyt.setVisibility(View.GONE);
            } else {
                fl_lyt.setVisibility(View.VISIBLE);
            }
            edt_qty.setText(cartDbAdapter.getQtyOfProduct(product.getId()));
        }

        /**
         * The typed text must parse as a float. It is rewritten in float form, so "2" becomes
         * "2.0", and empty or zero input stops with a toast. The whole typed amount is sent as the
         * quantity, not a one-unit step.
         */
        @OnClick(R.id.img_add)
        public void onClickAdd() {
            if (edt_qty.getText().toString().length() == 0) {
                Toast.makeText(DetailsActivity.this, R.string.enter_valid_quantity, Toast.LENGTH_SHORT).show();
                return;
            }
            edt_qty.setText("" + Float.parseFloat(edt_qty.getText().toString()));
            if (Float.parseFloat(edt_qty.getText().toString()) == 0) {
                Toast.makeText(DetailsActivity.this, R.string.enter_valid_quantity, Toast.LENGTH_SHORT).show();
                return;
            }

            // The unit is the option value at the spinner's selected position. As the quantity
            // rows do, the line goes to the server first and is stored locally with its cart key.
            final DetailedItem.Data.Option.OptionValue unit = product.getOptions().get(0).getOptionValue().get(spn_unit.getSelectedItemPosition());
            JsonObject map = new JsonObject();
            JsonObject obj = new JsonObject();
            obj.addProperty(product.getOptions().get(0).getProductOptionId(), unit.getProductOptionValueId());
            map.add("option", obj);
            map.addProperty("product_id", product.getId());
            map.addProperty("quantity", edt_qty.getText().toString());
            showLoadingDialog();
            new WebClient().getService().addToCartDB(map).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    if (AddCart.isSuccess(DetailsActivity.this, response.body())) {
                        // The local row stores the typed amount with the selected unit's name and
                        // the server's cart key.
                        new CartUpdateQueryv2(product, edt_qty.getText().toString(), unit.getName(), product.getQuantity(), response.body().getData().getProduct().getKey()).execute();
                        Toast.makeText(DetailsActivity.this, R.string.store_added, Toast.LENGTH_SHORT).show();
                    } else {
                        hideLoadingDialog();
                        Toast.makeText(DetailsActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    hideLoadingDialog(true);
                }
            });
            // Runs right after the request is queued, not after it finishes.
            hideSoftKeyboard();
        }

        /**
         * When focus is lost, an empty field becomes "0". When focus is gained, the cursor moves
         * to the end and a zero value is cleared so the user types over it.
         */
        @Override
        public void onFocusChange(View view, boolean b) {
            if (!b) {
                if (edt_qty.getText().length() == 0) {
                    edt_qty.setText("0");
                }
            } else {
                edt_qty.setSelection(edt_qty.getText().length());
                if (Float.parseFloat(edt_qty.getText().toString()) == 0) {
                    edt_qty.setText("");
                }
            }
        }
    }

    /**
     * Controls for products whose first option lists values. Each price, stock check and cart
     * request uses the variant at position. Its text watcher callbacks do nothing.
     */
    public class V_ViewHolder implements TextWatcher {
        @BindView(R.id.rl_root)
        LinearLayout layout_controls;
        @BindView(R.id.btn_add)
        RelativeLayout btn_add_v;
        @BindView(R.id.img_remove)
        ImageView img_remove;
        @BindView(R.id.edt_qty)
        EditText edt_qty;
        @BindView(R.id.img_add)
        ImageView img_add;
        @BindView(R.id.ll_add)
        RelativeLayout ll_add;

        /**
         * Besides placing its view in add_controls, the constructor points the activity's
         * itemListener at the given listener; both callers pass the activity itself.
         */
        public V_ViewHolder(View view, ItemsAdapter.ItemListener itemListener) {
            ButterKnife.bind(this, view);
            DetailsActivity.this.itemListener = itemListener;
            add_controls.removeAllViews();
            add_controls.addView(view);
        }

        /**
         * Shows the add button or the stepper according to the stored count, then fills the
         * variant spinner, the weight label and the images.
         */
        public void bind() {
            Log.v("test_qun", "count - " + cartDbAdapter.getQtyOfProduct(product.getId()));
            if (cartDbAdapter.getQtyOfProduct(product.getId()).equals("0")) {
                btn_add_v.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
            } else {
                btn_add_v.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                edt_qty.setText(cartDbAdapter.getQtyOfProduct(product.getId()));
            }
            if (color_flag) {
                fl_lyt.setVisibility(View.GONE);
            } else {
                fl_lyt.setVisibility(View.VISIBLE);
            }
            // Only variants whose stock parses to a non-zero int and whose name is not null are
            // listed. Because entries are skipped, a spinner index is not necessarily an index
            // into the option values.
            List<String> list = new ArrayList<>();
            if (product.getOptions().get(0).getOptionValue().size() != 0) {
                for (int i = 0; i < product.getOptions().get(0).getOptionValue().size(); i++) {
                    if (Integer.parseInt(product.getOptions().get(0).getOptionValue().get(i).getQuantity()) != 0) {
                        String qty_name = product.getOptions().get(0).getOptionValue().get(i).getName();
                        Log.d(TAG, "varient qty: " + qty_name);
                        if (qty_name != null)
                            list.add(qty_name);
                    }
                }
            } else {
                // With no values, the add row is hidden and the out-of-stock text is shown.
                ll_add_parent.setVisibility(View.GONE);
                txt_out_stock.setVisibility(View.VISIBLE);
            }
            if (product.getOptions().size() == 0) {
                if (product.getWeight().equals("0")) {
                    fl_lyt.setVisibility(View.INVISIBLE);
                    qty_label.setVisibility(View.INVISIBLE);
                } else {
                    tv_quantity.setText(String.format("%s %s", product.getWeight(), product.getWeightClass()));
                }
            } else if (product.getOptions().get(0).getOptionValue().size() == 0) {
                if (product.getWeight().equals("0")) {
                    fl_lyt.setVisibility(View.INVISIBLE);
                    qty_label.setVisibility(View.INVISIBLE);
                } else {
                    tv_quantity.setText(String.format("%s %s", product.getWeight(), product.getWeightClass()));
                }
            }
            spn_variant.setAdapter(new ArrayAdapter<String>(DetailsActivity.this, R.layout.row_spinner_basic, R.id.text1, list));

            edt_qty.addTextChangedListener(this);
            tv_product_name.setText(product.getName().replaceAll("&amp;", "&"));
            if (product.getImages().size() != 0) {
                vp_product_images.setAdapter(new ProductImagesAdapter(DetailsActivity.this, product.getImages(), product.getOriginalImages()));
                tabDots.setupWithViewPager(vp_product_images);
                Log.v("repsppp", "here size " + product.getImages().size());

            } else if (product.getImage() != null) {
                List<String> bannerObject = new ArrayList<>();
                bannerObject.add(0, product.getImage());
                List<String> bannerObjectFullImage = new ArrayList<>();
                bannerObjectFullImage.add(0, product.getOriginalImage());
                vp_product_images.setAdapter(new ProductImagesAdapter(DetailsActivity.this, bannerObject, bannerObjectFullImage));
                Log.v("repsppp", "list size " + bannerObject.size());
                tabDots.setupWithViewPager(vp_product_images);
            }
        }

        /**
         * Same start as in the Q holder: reveal the stepper, set the field to "0", then add one
         * unit.
         */
        @Optional
        @OnClick(R.id.btn_add)
        public void onClickAddButton() {
            Log.v("detail", "V");
            ll_add.setVisibility(View.VISIBLE);
            btn_add_v.setVisibility(View.GONE);
            edt_qty.setText("0");
            onClickAdd();
        }

        /**
         * Stock comes from the variant at position. Below stock, the field goes up by one before
         * the request, so stock 5 and field 4 becomes 5. At or above stock, the field is set to
         * the stock and a toast is shown.
         */
        @OnClick(R.id.img_add)
        public void onClickAdd() {
            int qty = Integer.parseInt(product.getOptions().get(0).getOptionValue().get(position).getQuantity());

            int cur_qty = Integer.parseInt(edt_qty.getText().toString());
            if (cur_qty < qty) {
                if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                    edt_qty.setText("0");
                }
                int c_qty = Integer.parseInt(edt_qty.getText().toString());
                int c_price = c_qty + 1;
                edt_qty.setText("" + c_price);
                addToCartDb();

            } else {
                edt_qty.setText(String.valueOf(qty));
                Toast.makeText(DetailsActivity.this, DetailsActivity.this.getString(R.string.we_dont_have) + product.getName() + DetailsActivity.this.getString(R.string.as_requested), Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * An empty field counts as 0. A positive count sends a one-unit add for the selected
         * variant and stores the field's count with the label text as its unit. A zero count only
         * removes this variant's local entry.
         */
        private void addToCartDb() {
            if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }
            if (Float.parseFloat(edt_qty.getText().toString()) > 0) {
                showLoadingDialog();
                WebClient webClient = new WebClient();
                webClient.getService().addToCartDB(getSelectedProductDetails()).enqueue(new Callback<AddCart>() {
                    @Override
                    public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                        if (AddCart.isSuccess(DetailsActivity.this, response.body())) {
                            Toast.makeText(DetailsActivity.this, R.string.added_to_cart, Toast.LENGTH_SHORT).show();
                            new CartUpdateQueryv2(product, edt_qty.getText().toString(), tv_quantity.getText().toString(), product.getQuantity(), response.body().getData().getProduct().getKey()).execute();
                        } else {
                            hideLoadingDialog();
                            Toast.makeText(DetailsActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddCart> call, Throwable t) {
                        hideLoadingDialog();
                        if (t != null && t.getMessage() != null) {
                            Toast.makeText(DetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            if (Float.parseFloat(edt_qty.getText().toString()) == 0) {
                removeItemsFromDb();
            }
        }

        /**
         * Builds a body of the form {"option":{option id: value
         * id},"product_id":id,"quantity":"1"}, using the first option's id and the id of the value
         * at position.
         */
        private JsonObject getSelectedProductDetails() {
            String option_key = product.getOptions().get(0).getProductOptionId();
            String option_value = product.getOptions().get(0).getOptionValue().get(position).getProductOptionValueId();
            JsonObject map = new JsonObject();
            JsonObject obj = new JsonObject();
            obj.addProperty(option_key, option_value);
            map.add("option", obj);
            map.addProperty("product_id", product.getId());
            map.addProperty("quantity", "1");
            return map;
        }

        /**
         * Writes the field's count to the local cart with no server key and without any request. A
         * zero count removes the entry instead.
         */
        private void updateCartDb() {
            if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }
            if (Float.parseFloat(edt_qty.getText().toString()) > 0) {
                new CartDb(DetailsActivity.this).addToCart(product, edt_qty.getText().toString(), tv_quantity.getText().toString(), product.getQuantity(), null, false);
            }
            if (Float.parseFloat(edt_qty.getText().toString()) == 0) {
                removeItemsFromDb();
            }
        }

        /**
         * Removal is keyed by product id and the current label text, so entries for other variants
         * of the same product stay.
         */
        private void removeItemsFromDb() {
            new CartDb(DetailsActivity.this).removeProductFromCart(product.getId(), tv_quantity.getText().toString());
        }

        @OnClick(R.id.img_remove)
        public void onClickRemove() {
            int qty = Integer.parseInt(product.getOptions().get(0).getOptionValue().get(position).getQuantity());
            if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }
            // The field is lowered before the server call. If the call fails, the field is raised
            // back.
            if (Float.parseFloat(edt_qty.getText().toString()) > 1) {

                int c_qty = Integer.parseInt(edt_qty.getText().toString());
                int c_price = c_qty - 1;
                edt_qty.setText("" + c_price);
                updateCartQuantity();
            } else if (Float.parseFloat(edt_qty.getText().toString()) == 1) {

                removeItem();
            }


        }

        /**
         * Deletes the line on the server by its key. Success removes this variant's local entry,
         * rebuilds the menu and shows the add button. The analytics event carries the variant's
         * option value id.
         */
        public void removeItem() {
            showLoadingDialog();
            AnalyticsManager.countAnalytcis("Product", "Remove from cart", product.getOptions().get(0).getOptionValue().get(position).getProductOptionValueId());
            WebClient webClient = new WebClient();
            webClient.getService().deleteCartDB(deleteProduct()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    hideLoadingDialog();
                    if (AddCart.isSuccess(DetailsActivity.this, response.body())) {
                        img_remove.setColorFilter(ContextCompat.getColor(DetailsActivity.this, R.color.colorDisabled));
                        removeItemsFromDb();
                        invalidateOptionsMenu();
                        btn_add_v.setVisibility(View.VISIBLE);
                        ll_add.setVisibility(View.GONE);
                        String prod_name = product.getName().replaceAll("&amp;", "&");
                        Toast.makeText(DetailsActivity.this, prod_name + " removed from cart!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Toast.makeText(DetailsActivity.this, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            Toast.makeText(DetailsActivity.this, R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    hideLoadingDialog(true);
                    Toast.makeText(DetailsActivity.this, R.string.error_item_removed, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * The key is looked up by product id alone, not by variant.
         */
        private JsonObject deleteProduct() {
            JsonObject map = new JsonObject();
            Log.v("respop", "key " + new CartDb(DetailsActivity.this).getItemIdOfProduct(product.getId()));
            map.addProperty("key", new CartDb(DetailsActivity.this).getItemIdOfProduct(product.getId()));
            return map;
        }

        /**
         * Runs after onClickRemove has already lowered the field. A positive value sends a
         * one-unit decrease for the variant and stores the new count; on an error response or a
         * failure the field is raised by one again.
         */
        private void updateCartQuantity() {
            if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }
            if (Float.parseFloat(edt_qty.getText().toString()) > 0) {
                showLoadingDialog();
                WebClient webClient = new WebClient();
                webClient.getService().addToCartDB(updateProductDetails()).enqueue(new Callback<AddCart>() {
                    @Override
                    public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                        if (AddCart.isSuccess(DetailsActivity.this, response.body())) {
                            Toast.makeText(DetailsActivity.this, R.string.added_to_cart, Toast.LENGTH_SHORT).show();
                            new CartUpdateQueryv2(product, edt_qty.getText().toString(), tv_quantity.getText().toString(), product.getQuantity(), response.body().getData().getProduct().getKey()).execute();
                        } else {
                            hideLoadingDialog();
                            edt_qty.setText("" + (Integer.parseInt(edt_qty.getText().toString()) + 1));
                            Toast.makeText(DetailsActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddCart> call, Throwable t) {
                        hideLoadingDialog(true);
                        edt_qty.setText("" + (Integer.parseInt(edt_qty.getText().toString()) + 1));
                        Toast.makeText(DetailsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if (Float.parseFloat(edt_qty.getText().toString()) == 0) {
                removeItemsFromDb();
            }
        }

        /**
         * Same body as getSelectedProductDetails, but with quantity "-1".
         */
        private JsonObject updateProductDetails() {
            String option_key = product.getOptions().get(0).getProductOptionId();
            String option_value = product.getOptions().get(0).getOptionValue().get(position).getProductOptionValueId();
            JsonObject map = new JsonObject();
            JsonObject obj = new JsonObject();
            obj.addProperty(option_key, option_value);
            map.add("option", obj);
            map.addProperty("product_id", product.getId());
            map.addProperty("quantity", "-1");
            return map;
        }

        /**
         * Applies the variant at the given index: the cart count for this product and label, the
         * name and brand, prices built from the base price plus the variant surcharge, the stock
         * state and the images.
         */
        public void setDatas(int position) {
            // The count is read per product and current label, so it reflects the variant shown.
            String qty = cartDbAdapter.getQtyOfProduct(product.getId(), tv_quantity.getText().toString());
            if (!qty.equals("0")) {
                btn_add_v.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                edt_qty.setText(qty);
            } else {
                btn_add_v.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
                edt_qty.setText(qty);
            }
            tv_product_name.setText(product.getName().replaceAll("&amp;", "&"));
            if (product.getManufacturer() != null && !product.getManufacturer().isEmpty()) {
                tvBrandName.setVisibility(View.VISIBLE);
                tvBrandName.setText(product.getManufacturer());
            }
            // The stock of this variant decides the add controls further down.
            DetailedItem.Data.Option.OptionValue pro = ((DetailedItem.Data.Option) product.getOptions().get(0)).getOptionValue().get(position);
            String op_price = null;
            String op_spl_price = null;
            int spl_prc = 0;
            double special = 0;
            double orig_price = product.getPrice();
            // spl_prc flags a product-level special using the same test as elsewhere, and special
            // then holds its value.
            if (product.getSpecial() != null && !product.getSpecial().equals("false") && !product.getSpecial().equals("0.00") && !product.getSpecial().equals("0")) {
                spl_prc = 1;
                special = Double.parseDouble(product.getSpecial());
            }

            if (product.getOptions().size() != 0) {
                if (product.getOptions().get(0).getOptionValue().size() != 0) {
                    op_price = product.getOptions().get(0).getOptionValue().get(position).getPrice();
                    op_spl_price = product.getOptions().get(0).getOptionValue().get(position).getSpecial_price();
                }
            }

            tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // A variant special other than "false" is added to the product special if there is
            // one, or else to the base price. With base 100, special "80", variant price "20" and
            // variant special "10": price is 120.0 and special1 is 90.0, the saving is "30.00",
            // the offer is 25%, the original shows "120.00" and the price shows "90.00".
            if (!(op_spl_price == null) && !op_spl_price.equals("false")) {
                tv_original_price.setVisibility(View.VISIBLE);

                String price = String.valueOf(Double.parseDouble(op_price) + orig_price);
                String special1 = String.valueOf(Double.parseDouble(op_spl_price) + (spl_prc == 0 ? orig_price : special));

                tv_savings.setVisibility(View.VISIBLE);
                double save = Double.parseDouble(price) - Double.parseDouble(special1);
                Log.i("TEEST", save + " is value");
                double save_fil = Double.parseDouble(dfn.format(Math.abs(save)).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_savings.setText(getString(R.string.you_save).concat(dfn.format(save_fil).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", ".")));

                int fin_sp_prc = 0;
                if (getOfferPercent(Double.parseDouble(price), Double.parseDouble(special1)) != 0) {
                    tv_offer.setVisibility(View.VISIBLE);
                    tv_offer.setText(getOfferPercent(Double.parseDouble(price), Double.parseDouble(special1)) + "%");
                } else {
                    tv_offer.setVisibility(View.GONE);
                }
                int price_pr = (int) Double.parseDouble(price);
                fin_sp_prc = (int) Double.parseDouble(special1);
                tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(price_pr).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(fin_sp_prc).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));

                // Compares the two totals as the strings of their doubles, such as "120.0" and
                // "120.0". When they are equal, no discount is shown.
                if (price.equals(special1)) {
                    tv_offer.setVisibility(View.GONE);
                    tv_savings.setVisibility(View.GONE);
                    tv_original_price.setVisibility(View.GONE);
                }

            } else {
                tv_original_price.setVisibility(View.GONE);
                // Without a variant special, the variant price is added to the special or the
                // base. With base 100, special "80" and variant "20", the original is 120, the
                // price 100, the saving "20.00" and the offer 17 (20 / 120 = 16.7, rounded).
                // Without any special, only the price 120 shows.
                if (!(op_price == null) && (!op_price.equals("false"))) {
                    int fin_sp_prc = 0;
                    int price_pr = 0;

                    double op_price_fil = Double.parseDouble(op_price);
                    String price = String.valueOf(Double.parseDouble(op_price) + orig_price);
                    price_pr = (int) Double.parseDouble(price);
                    String fin_spp = String.valueOf(spl_prc == 0 ? op_price_fil + orig_price : op_price_fil + special);
                    if (spl_prc != 0) {
                        tv_original_price.setVisibility(View.VISIBLE);
                        tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(price_pr).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                        double sav_fil = Double.parseDouble(price) - Double.parseDouble(fin_spp);
                        double save_fil = Double.parseDouble(dfn.format(Math.abs(sav_fil)).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                        tv_savings.setText(getString(R.string.you_save).concat(dfn.format(save_fil).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", ".")));

                        if (getOfferPercent(Double.parseDouble(price), Double.parseDouble(fin_spp)) != 0) {
                            tv_offer.setVisibility(View.VISIBLE);
                            tv_offer.setText(getOfferPercent(Double.parseDouble(price), Double.parseDouble(fin_spp)) + "%");
                        } else {
                            tv_offer.setVisibility(View.GONE);
                        }
                    }
                    fin_sp_prc = (int) Double.parseDouble(fin_spp);
                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(fin_sp_prc).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));

                } else {
                    // With no usable variant price, only the truncated base price is shown.
                    tv_savings.setVisibility(View.GONE);
                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format((int) orig_price).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                }

            }

            // The variant's stock switches the stepper row and the in-stock or out-of-stock text.
            if (Integer.parseInt(pro.getQuantity()) > 0) {
                ll_add.setVisibility(View.VISIBLE);
                txt_out_stock.setVisibility(View.GONE);
                txt_out_stock.setText(R.string.message_in_stock);
                txt_out_stock.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                ll_add.setVisibility(View.GONE);
                txt_out_stock.setVisibility(View.VISIBLE);
                txt_out_stock.setText(R.string.message_out_of_stock);
                txt_out_stock.setTextColor(getResources().getColor(R.color.colorNegative));
            }
            // A product stock of zero or less overrides the variant: all add controls are hidden,
            // and the server's stock status, when present, replaces the out-of-stock text.
            if (Integer.parseInt(product.getQuantity()) <= 0) {
                txt_out_stock.setVisibility(View.VISIBLE);
                txt_out_stock.setText(R.string.message_out_of_stock);
                layout_controls.setVisibility(View.GONE);
                if (product.getStockStatus() != null && !product.getStockStatus().equals("")) {
                    txt_out_stock.setText(product.getStockStatus());
                }
                txt_out_stock.setTextColor(getResources().getColor(R.color.colorNegative));
                ll_add.setVisibility(View.GONE);
                ll_add_parent.setVisibility(View.GONE);
                btn_add_v.setVisibility(View.GONE);
                add_controls.setVisibility(View.GONE);
            } else {
                // Otherwise the variant's stock decides again, and the parent add row stays
                // hidden.
                txt_out_stock.setVisibility(Integer.parseInt(pro.getQuantity()) > 0 ? View.GONE : View.VISIBLE);
                ll_add.setVisibility(Integer.parseInt(pro.getQuantity()) > 0 ? View.VISIBLE : View.GONE);
                ll_add_parent.setVisibility(View.GONE);
            }
            if (product.getImages().size() != 0) {
                vp_product_images.setAdapter(new ProductImagesAdapter(DetailsActivity.this, product.getImages(), product.getOriginalImages()));
                tabDots.setupWithViewPager(vp_product_images);
                Log.v("repsppp", "here size " + product.getImages().size());

            } else if (product.getImage() != null) {
                List<String> bannerObject = new ArrayList<>();
                bannerObject.add(0, product.getImage());
                List<String> bannerObjectFullImage = new ArrayList<>();
                bannerObjectFullImage.add(0, product.getOriginalImage());
                vp_product_images.setAdapter(new ProductImagesAdapter(DetailsActivity.this, bannerObject, bannerObjectFullImage));
                Log.v("repsppp", "list size " + bannerObject.size());
                tabDots.setupWithViewPager(vp_product_images);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Opens QuantityDialogFragment with the whole product under "products" when the first option
     * has values. Otherwise the tap does nothing.
     */
    @OnClick(R.id.spn_variant)
    public void dialogSpinner() {
        if ((product.getOptions().size() != 0) && (product.getOptions().get(0).getOptionValue().size() != 0)) {
            FragmentManager fm = getSupportFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putSerializable("products", product);
            QuantityDialogFragment quantityDialogFragment = new QuantityDialogFragment();
            quantityDialogFragment.setArguments(bundle);
            quantityDialogFragment.show(fm, "");
        }
    }

    /**
     * Base price minus special, as text: 199.99 and "149.5" give "50.49". A whole result prints
     * with one decimal, such as "50.0", because of String.valueOf on a double. The special must
     * parse as a number.
     */
    private String getSaveAmount() {
        double value = product.getPrice() - Double.parseDouble(product.getSpecial());
        double d = Double.parseDouble(dfn.format(value).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
        return String.valueOf(d);
    }

    /**
     * Currency symbol plus the base price, or the base plus the surcharge of the variant at pos. A
     * variant price of "false" means no surcharge, and 100 with "20" gives the symbol followed by
     * "120.0".
     */
    private String getOriginalPrice(int pos) {
        if (product.getOptions().size() == 0) {
            return AppSettings.CURRENCY_SYMBOL + (product.getPrice());
        } else if (product.getOptions().get(0).getOptionValue().size() == 0) {
            return AppSettings.CURRENCY_SYMBOL + (product.getPrice());
        } else {
            DetailedItem.Data.Option.OptionValue optionValue = product.getOptions().get(0).getOptionValue().get(pos);
            String price = optionValue.getPrice();
            double price_in_double = 0;
            if (price.equals("false")) {
                price_in_double = product.getPrice();
            } else {
                price_in_double = product.getPrice() + Double.parseDouble(optionValue.getPrice());
            }
            return AppSettings.CURRENCY_SYMBOL + (price_in_double);

        }
    }

    /**
     * A special of "false" gives the base price. Otherwise no options gives the special text as it
     * is, options without values give the base price, and a variant gives the special plus its
     * surcharge, or the special alone when the surcharge is "false".
     */
    private String getSpecialPrice(int pos) {
        if (product.getSpecial().equals("false")) {
            return AppSettings.CURRENCY_SYMBOL + (product.getPrice());
        } else {
            if (product.getOptions().size() == 0) {
                return AppSettings.CURRENCY_SYMBOL + (product.getSpecial());
            } else if (product.getOptions().get(0).getOptionValue().size() == 0) {
                return AppSettings.CURRENCY_SYMBOL + (product.getPrice());
            } else {
                DetailedItem.Data.Option.OptionValue optionValue = product.getOptions().get(0).getOptionValue().get(pos);
                String price = optionValue.getPrice();
                double price_in_double = 0;
                if (price.equals("false")) {
                    price_in_double = Double.parseDouble(product.getSpecial());
                } else {
                    price_in_double = Double.parseDouble(optionValue.getPrice()) + Double.parseDouble(product.getSpecial());
                }
                return AppSettings.CURRENCY_SYMBOL + (price_in_double);
            }
        }
    }

    /**
     * Name of the variant at pos, or "1" when there are no options or no values.
     */
    private String getQuantityName(int pos) {
        if (product.getOptions().size() == 0) {
            return "1";
        } else if (product.getOptions().get(0).getOptionValue().size() == 0) {
            return "1";
        } else {
            DetailedItem.Data.Option.OptionValue optionValue = product.getOptions().get(0).getOptionValue().get(pos);
            String name = optionValue.getName();
            return name;
        }


    }

    /**
     * Writes a cart row off the main thread with the given count, unit label, stock text and
     * server key. On the main thread it then closes the loading dialog and notifies itemListener,
     * and a count of 0 also redraws the menu.
     */
    private class CartUpdateQueryv2 extends AsyncTask<Void, Void, Void> {
        String qty, unit, stock, key;
        DetailedItem.Data product;

        public CartUpdateQueryv2(DetailedItem.Data product, String qty, String unit, String qtystock, String key) {
            this.product = product;
            this.qty = qty;
            this.key = key;
            this.unit = unit;
            this.stock = qtystock;
        }

        /**
         * Runs on a worker thread, so the database write does not block the UI.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            CartDb cartDb = new CartDb(DetailsActivity.this);
            cartDb.addToCart(product, qty, unit, stock, key, false);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideLoadingDialog();
            Log.v("the valis : ", String.valueOf(Integer.parseInt(qty)));
            itemListener.onItemAdded();
            if (Integer.parseInt(qty) == 0) {
                invalidateOptionsMenu();
            }
        }
    }

    /**
     * Used by the Q holder. It stores the count with the first option's value as the unit, or ""
     * when there are no options, then updates the field and icons on the main thread.
     */
    private class CartAddQuery extends AsyncTask<Void, Void, Void> {
        String qty;
        DetailedItem.Data product;
        String name, quantity, key;
        ImageView img_remove;
        EditText edt_qty;
        String type;
        int current_qty;

        public CartAddQuery(DetailedItem.Data product, String qty, String name, String qty_qnt, String key, ImageView img_remove, EditText edt_qty, int current_qty, String type) {
            this.product = product;
            this.qty = qty;
            this.key = key;
            this.img_remove = img_remove;
            this.name = name;
            this.quantity = qty_qnt;
            this.edt_qty = edt_qty;
            this.current_qty = current_qty;
            this.type = type;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            CartDb cartDb = new CartDb(getApplicationContext());
            // The database write takes the stock text from product rather than from the
            // constructor argument.
            cartDb.addToCart(product, qty, product.getOptions().size() == 0 ? "" : product.getOptions().get(0).getValue(), product.getQuantity(), key, false);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideLoadingDialog();
            if (img_remove != null) {
                img_remove.clearColorFilter();
            }
            // After the first add, current_qty is 1 and the menu is redrawn.
            if (current_qty == 1) {
                invalidateOptionsMenu();
            }
            // "add" shows current_qty, which is already the new count. "remove" shows current_qty
            // - 1, so 3 becomes 2, and it redraws the menu when that reaches 0.
            if (type.equals("add")) {
                edt_qty.setText("" + current_qty);
            } else {
                edt_qty.setText("" + (current_qty - 1));
                Log.v("THE CURQTY VALUE IS  : ", edt_qty.getText().toString());
                if (edt_qty.getText().toString().equals("0")) {
                    invalidateOptionsMenu();
                }
            }
            itemListener.onItemAdded();
        }
    }
}
