/*
 * Turns a mixed list of search-result banners and products into RecyclerView rows and lets the
 * user change cart quantities from each row. getItemViewType picks one of three product layouts
 * from a product's first option and weight class, and onCreateViewHolder builds the matching
 * holder. Each holder's bind reads the product at its adapter position and the quantity held in
 * the local cart database. Add and remove taps send a +1 or -1 request, or a delete by cart key,
 * through WebClient; the local cart row is written after the server reports success, mostly on an
 * AsyncTask that then hides the loading indicator and tells the ItemListener. Loading indicators
 * go through the Context, which must be a SearchActivity, and binding the last row asks the
 * listener for more items.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.pojo.AddCart;
import com.gartator.app.pojo.Generic;
import com.gartator.app.pojo.Items;
import com.gartator.app.pojo.Products;
import com.gartator.app.pojo.ViewCart;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.SearchActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.analytics.AnalyticsManager;
import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.AppSettings;
import studio.syrovia.utils.glide.GlideUtil;
import studio.syrovia.webservice.WebClient;

/**
 * Holder classes are inner classes, so they share this adapter's allItems, cartDbAdapter, dfn and
 * itemListener and call its loading helpers directly.
 */
public class SearchItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. VIEW_TYPE_BANNER has no case in
     * onCreateViewHolder, so a banner gets the empty default holder and shows nothing.
     */
    public static final int VIEW_TYPE_Q = 1;
    public static final int VIEW_TYPE_W_L = 2;
    public static final int VIEW_TYPE_V = 3;
    /**
     * Tag for the debug logs written by the W_L and V add handlers.
     */
    private static final String TAG = "FM";
    int x = 1;
    public static final int VIEW_TYPE_BANNER = 4;
    /**
     * May be null; every call site checks for null before use.
     */
    public ItemListener itemListener;

    private int total_count;
    /**
     * Holds both Items.Datum.Banners and Items.Datum.Product entries; each holder casts the entry
     * at its adapter position to Product, so a product-type row must never map to a banner. The
     * constructor keeps the caller's list by reference.
     */
    List<Object> allItems;
    private Context context;
    /**
     * getQtyOfProduct returns the quantity as a string, and "0" is what each bind treats as not in
     * the cart.
     */
    CartDbAdapter cartDbAdapter;
    private double offer_dec=0.0;
    private double product_special_price=0.0;
    private double product_original_price=0.0;
    private Products metaInfo;
    /**
     * Two-decimal price format, used on every shown price. It follows the default locale, so its
     * output may hold other digit glyphs and separators; the replace chains that follow each use
     * map them back to ASCII 0-9 and '.'.
     */
    DecimalFormat dfn=new DecimalFormat("0.00");
    private boolean gridView;

    /**
     * A new CartDbAdapter is built per adapter instance on the given context, which is also cast
     * to SearchActivity whenever a loading indicator is shown or hidden.
     */
    public SearchItemsAdapter(Context context, List<Object> allItems, ItemListener itemListener) {
        this.context = context;
        this.allItems = allItems;
        this.itemListener = itemListener;
        cartDbAdapter = new CartDbAdapter(context);
    }

    /**
     * Inflates one row layout per product type. The default branch covers the banner code and the
     * 0 that super.getItemViewType returns; RecyclerView.ViewHolder is abstract, hence the empty
     * anonymous subclass around a blank View.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_V:
                Log.v("layout", "type - Multi");
                return new V_ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_items_v, parent, false));
            case VIEW_TYPE_W_L:
                Log.v("layout", "type - Loose");
                return new W_L_ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_items_w_l, parent, false));
            case VIEW_TYPE_Q:
                Log.v("layout", "type -  Single");
                return new Q_ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_items_q, parent, false));
            default:
                return new RecyclerView.ViewHolder(new View(context)) {
                };
        }


    }

    /**
     * Checks run in a fixed order, and the first match wins. Examples: a product with null
     * options, an empty option list, or a first option with no values gets Q; one whose first
     * option has values and weight_class_id "w" gets W_L; one whose first option has values and
     * any other class gets V.
     */
    @Override
    public int getItemViewType(int position) {
        // Banners are tested first so they never reach the Product cast.
        if (allItems.get(position) instanceof Items.Datum.Banners)
            return VIEW_TYPE_BANNER;
        if (allItems.get(position) instanceof Items.Datum.Product) {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(position);
            if (product.getOptions() == null)
                return VIEW_TYPE_Q;
            if (product.getOptions().isEmpty())
                return VIEW_TYPE_Q;

            // Only the first option is inspected; values of later options never affect the layout
            // choice.
            if (product.getOptions().get(0).getOption_value().size() == 0)
                return VIEW_TYPE_Q;
            // Reached only when the first option has values, so a "w" product without option
            // values still gets the Q layout.
            if (product.getWeight_class_id().equals("w"))
                return VIEW_TYPE_W_L;
            // At this point the option list is known to be non-empty, so this branch returns V for
            // every remaining product.
            if (!product.getOptions().isEmpty()) {
                return VIEW_TYPE_V;
            }
        }
        // Anything that is neither a banner nor a product falls to the base class, which returns
        // 0, and gets the empty holder.
        return super.getItemViewType(position);
    }

    /**
     * The bind methods take no position and read the product themselves through
     * getAdapterPosition, so holder state and the list entry come from the same lookup.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Q_ViewHolder)
            ((Q_ViewHolder) holder).bind();
        else if (holder instanceof W_L_ViewHolder)
            ((W_L_ViewHolder) holder).bind();
        else if (holder instanceof V_ViewHolder)
            ((V_ViewHolder) holder).bind();


        // Runs each time the last row is bound, including re-binds after scrolling back, so
        // onLoadMore must tolerate being called more than once for the same tail.
        if (position == getItemCount() - 1 && itemListener != null) {
            itemListener.onLoadMore();
        }

    }

    @Override
    public int getItemCount() {
        return allItems.size();
    }

    /**
     * Sends the pincode to the checkPincode service. On success it shows the server message,
     * stores "1" under KEY_PINCODE_VALIDATION, hides the progress bar and closes the dialog. On a
     * rejected response the dialog stays open so the user can retry.
     */
    private void callPincodeValidation(int selectedIndex, String pincode, ProgressBar prograssbar, AlertDialog alertDialog) {

        new WebClient().getService().checkPincode(pincode).enqueue(new Callback<Generic>() {
            @Override
            public void onResponse(Call<Generic> call, retrofit2.Response<Generic> response) {

                // Generic.isSuccess decides success from the parsed body; a null body takes the
                // else branch.
                if (Generic.isSuccess(context, response.body())) {

                    Toast.makeText(context, "" + response.body().getData().getMessage(), Toast.LENGTH_SHORT).show();

                    PreferencesManager preferencesManager = new PreferencesManager(context);
                    preferencesManager.setString(PreferencesManager.KEY_PINCODE_VALIDATION, "1");
                    prograssbar.setVisibility(View.INVISIBLE);
                    alertDialog.dismiss();


                } else {
                    // The first server error is shown when a body exists, otherwise a generic
                    // string, so a null body does not reach getError.
                    Toast.makeText(context, response.body() != null ? "" + response.body().getError().get(0).toString() : context.getString(R.string.unable_to_process_request), Toast.LENGTH_SHORT).show();
                    prograssbar.setVisibility(View.INVISIBLE);
                }


            }

            @Override
            public void onFailure(Call<Generic> call, Throwable t) {
                // A network failure only hides the progress bar and leaves the dialog open with no
                // message.
                prograssbar.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Builds and shows the pincode dialog. Clear empties the field, Skip closes the dialog without
     * saving anything, and Submit validates the text and then calls callPincodeValidation with the
     * shared progress bar and dialog.
     */
    private void showPicodeValidationDialog(int selectedIndex) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_pincode_validation, null);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setTitle(R.string.pincode_verification);

        EditText edt_pincode = view.findViewById(R.id.edt_pincode);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);

        TextView tv_skip = view.findViewById(R.id.tv_skip);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        ImageView img_clear = view.findViewById(R.id.img_clear);

        // The dialog is created and shown before the listeners are attached. The listeners only
        // run on later taps on the main thread, so this order is enough.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_pincode.setText("");
            }
        });
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isValidate shows its own toast on rejection, so this only has to skip the
                // request.
                if (isValidate(edt_pincode.getText().toString())) {
                    progressBar.setVisibility(View.VISIBLE);
                    callPincodeValidation(selectedIndex, edt_pincode.getText().toString(), progressBar, alertDialog);
                }
            }
        });

    }

    /**
     * Checks only emptiness and length, not the characters. Examples: "" gives the empty-fields
     * toast, "12345" gives the invalid-pincode toast, and both "560001" and "1234567" pass.
     */
    private boolean isValidate(String pincode) {
        if (pincode.equals("")) {
            Toast.makeText(context, R.string.error_fields_empty, Toast.LENGTH_SHORT).show();
            return false;
        } else if (pincode.length() < 6) {
            Toast.makeText(context, R.string.enter_valid_pincode, Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;
    }

    /**
     * Rebuilds the local cart from the server. The local table is dropped before the request, so
     * after a network failure the local cart stays empty until another load succeeds.
     */
    private void callViewCart() {
        showLoadingDialog();

        new CartDb(context).dropTable();
        new WebClient().getService().viewCartDB("rest/cart/cart").enqueue(new Callback<ViewCart>() {
            @Override
            public void onResponse(Call<ViewCart> call, Response<ViewCart> response) {
                // The loading indicator is hidden first so it clears on every response path.
                hideLoadingDialog();
                if (ViewCart.isSuccess(context, response.body())) {

                    // A successful body with data replaces the dropped table through addBulk.
                    if (response.body().getData() != null) {
                        new CartDb(context).addBulk(response.body().getData());
                    } else {
                        // When data is missing, the error body is read as text and parsed with
                        // Gson into a ViewCart to get its error list. An IOException from reading
                        // it is only printed.
                        if (response.errorBody() != null) {
                            try {
                                String error_message = response.errorBody().string();
                                ViewCart viewCart = new Gson().fromJson(error_message, ViewCart.class);
                                Log.d("response", "onResponse: " + viewCart.getError().get(0));
                                if (viewCart.getError().get(0).contains("not available")) {
                                    if (viewCart.getData() != null) {
                                        new CartDb(context).addBulk(response.body().getData());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }


                } else {
                    Log.d("response", "onResponse: cart failledddde");
                }
            }

            @Override
            public void onFailure(Call<ViewCart> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(context, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Casts the context to SearchActivity, so any other Context throws ClassCastException the
     * first time a cart action runs.
     */
    private void showLoadingDialog() {
        ((SearchActivity) context).showLoading();
    }

    private void hideLoadingDialog() {
        ((SearchActivity) context).hideLoading();
    }


    /**
     * Row for products without selectable variants. ll_add holds the remove button, quantity field
     * and add button, while btn_add is the first-add button; bind shows exactly one of them for an
     * in-stock product and neither when stock is zero or less.
     */
    public class Q_ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_product)
        ImageView img_product;
        @BindView(R.id.img_add)
        ImageView img_add;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_savings)
        TextView tv_savings;
        @BindView(R.id.tv_product_name_sl)
        TextView tv_product_name_sl;
        @BindView(R.id.txt_out_stock)
        TextView txt_out_stock;

        @BindView(R.id.tv_product_price)
        TextView tv_product_price;
        @BindView(R.id.tv_weight)
        TextView tv_weight;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.img_remove)
        ImageView img_remove;
        @BindView(R.id.edt_qty)
        EditText edt_qty;
        @BindView(R.id.tv_offer)
        TextView tv_offer;
        @BindView(R.id.btn_add)
        RelativeLayout btn_add;
        @BindView(R.id.tv_brand_name)
        TextView tvBrandName;

        @BindView(R.id.ll_add)
        RelativeLayout ll_add;

        public Q_ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Recomputes every view from the product and the local cart on each bind, because a
         * recycled holder keeps the visibility, text, colour filter and strike-through left by its
         * previous product.
         */
        public void bind()

        {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            // A stored quantity of "0" shows the first-add button; otherwise the stepper shows the
            // stored count.
            if (cartDbAdapter.getQtyOfProduct(product.getId()).equals("0")) {
                btn_add.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);

            } else {
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                edt_qty.setText(cartDbAdapter.getQtyOfProduct(product.getId()));

            }



            // The weight label appears only for products without option values, and is hidden when
            // the weight is "0". Example: weight "500" with class "g" shows "500 g".
            if (product.getOptions() == null || product.getOptions().size() == 0) {
                if (product.getWeight().equals("0"))
                    tv_weight.setVisibility(View.INVISIBLE);
                else {
                    tv_weight.setVisibility(View.VISIBLE);
                    tv_weight.setText(String.format("%s %s", product.getWeight(), product.getWeight_class()));
                }

            } else if (product.getOptions().get(0).getOption_value().size() == 0) {
                // Same rule as above for a product whose first option exists but has no values.
                if (product.getWeight().equals("0"))
                    tv_weight.setVisibility(View.INVISIBLE);
                else {
                    tv_weight.setVisibility(View.VISIBLE);
                    tv_weight.setText(String.format("%s %s", product.getWeight(), product.getWeight_class()));
                }
            }

            // A zero quantity greys the remove icon; any other value clears an earlier filter on
            // this recycled view.
            if (edt_qty.getText().toString().equals("0")) {
                img_remove.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));
            } else {
                img_remove.clearColorFilter();
            }
            // Names arrive with "&amp;" entities, which are turned back into "&" before display.
            tv_product_name.setText(product.getName().replaceAll("&amp;", "&"));
            // Hidden first so a recycled row does not keep the brand of the previous product when
            // this one has none.
            tvBrandName.setVisibility(View.GONE);
            if (product.getManufacturer() != null) {
                if (!product.getManufacturer().isEmpty()) {
                    tvBrandName.setVisibility(View.VISIBLE);
                    tvBrandName.setText(product.getManufacturer());
                }
            }


            // The stock check runs after the cart check and overrides it, so a product with stock
            // 0 or less hides both add controls even when it is in the cart.
            if (Integer.parseInt(product.getQuantity()) <= 0) {

                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.GONE);
                txt_out_stock.setVisibility(View.VISIBLE);
                txt_out_stock.setText(R.string.message_out_of_stock);

                // A non-empty stock_status from the server replaces the default out-of-stock text.
                if (product.getStock_status() != null) {
                    if (!product.getStock_status().equals(""))
                        txt_out_stock.setText(product.getStock_status());
                }
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
            } else {
                // For in-stock products the cart check is repeated to restore the control
                // visibility for this row.
                if (cartDbAdapter.getQtyOfProduct(product.getId()).equals("0")) {
                    btn_add.setVisibility(View.VISIBLE);
                    ll_add.setVisibility(View.GONE);

                } else {
                    btn_add.setVisibility(View.GONE);
                    ll_add.setVisibility(View.VISIBLE);

                }

                txt_out_stock.setVisibility(View.GONE);
                txt_out_stock.setText(R.string.message_in_stock);
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }


            // A special price counts as absent when it is null, "false", "0.00" or "0"; only then
            // does the plain price show alone without strike-through, offer or savings.
            if (product.getSpecial() == null || product.getSpecial().equals("false") || product.getSpecial().equals("0.00") || product.getSpecial().equals("0")) {
                String price = product.getPrice();
                // Example: price "45.5" becomes the currency symbol plus "45.50" in bold.
                tv_product_price.setText(Html.fromHtml("<b>" + AppSettings.CURRENCY_SYMBOL + dfn.format(Double.parseDouble(price))
                        .replace("٠", "0").replace("١", "1")
                        .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                        .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                        .replace("٨", "8").replace("٩", "9").replace("٫", ".")));
                tv_original_price.setVisibility(View.GONE);
                tv_offer.setVisibility(View.GONE);
                tv_savings.setVisibility(View.GONE);
            } else {
                // With a special, the special is the main price and the regular price is shown
                // struck through.
                String price = product.getSpecial();
                String price_org = product.getPrice();
                // The strike-through flag is OR-ed into the existing paint flags, keeping any
                // other flags already set.
                tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_original_price.setVisibility(View.VISIBLE);
                // The offer badge uses the server's percentage and is hidden when it is 0.
                if (product.getProductOffer()!=0) {
                    tv_offer.setText(product.getProductOffer() + context.getString(R.string.off_text));
                    tv_offer.setVisibility(View.VISIBLE);
                } else {
                    tv_offer.setVisibility(View.GONE);
                }

                tv_product_price.setText(Html.fromHtml("<b>" + AppSettings.CURRENCY_SYMBOL + dfn.format(Double.parseDouble(price))
                        .replace("٠", "0").replace("١", "1")
                        .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                        .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                        .replace("٨", "8").replace("٩", "9").replace("٫", ".")));
                tv_original_price.setText(Html.fromHtml("<b>" + AppSettings.CURRENCY_SYMBOL + dfn.format(Double.parseDouble(price_org))
                        .replace("٠", "0").replace("١", "1")
                        .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                        .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                        .replace("٨", "8").replace("٩", "9").replace("٫", ".")));
                tv_savings.setVisibility(View.VISIBLE);
                DecimalFormat format = new DecimalFormat("#.##");
                // Savings are price minus special, rounded to two places with "#.##", parsed back
                // and then formatted with dfn. Example: price "120", special "99.5" gives 20.5,
                // shown as "20.50".
                double save = Double.parseDouble(format.format(Double.parseDouble(product.getPrice()) - Double.parseDouble(product.getSpecial()))
                        .replace("٠", "0").replace("١", "1")
                        .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                        .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                        .replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_savings.setText(context.getString(R.string.you_save) + dfn.format(save)
                        .replace("٠", "0").replace("١", "1")
                        .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                        .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                        .replace("٨", "8").replace("٩", "9").replace("٫", "."));
            }

            // Category "0" clears the icon, "1" and "2" set the veg or non-veg icon. Other values
            // show no icon.
            tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Compound drawables were cleared just above, so a category outside "0", "1" and "2"
            // shows no icon on a recycled row.
            if (product.getFood_category() != null) {
                if (product.getFood_category().equals("0")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (product.getFood_category().equals("1")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_veg, 0, 0, 0);
                } else if (product.getFood_category().equals("2")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_veg, 0, 0, 0);
                }
            }

            // Glide loads the product image with the shared request options into this row's image
            // view.
            Glide.with(context).load(product.getImage())
                    .apply(GlideUtil.getMyOptions())
                    .into(img_product);
        }


        /**
         * The first add: switches to the stepper, sets the field to 0 and reuses onClickAdd, which
         * asks the server for one unit.
         */
        @OnClick(R.id.btn_add)
        public void onClickAddButton() {
            Log.v("listing", "type  Q");
            ll_add.setVisibility(View.VISIBLE);
            btn_add.setVisibility(View.GONE);
            // Setting "0" makes onClickAdd parse 0, so a successful response shows 1.
            edt_qty.setText("" + 0);
            onClickAdd();
        }

        /**
         * Opens the details screen for this product, passing its id as "product_id".
         */
        @OnClick(R.id.tv_product_name)
        public void onClick() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("product_id", product.getId());
            context.startActivity(intent);
        }


        /**
         * Adds one unit only while the shown quantity is below the product's stock. Example: stock
         * 3 and quantity 2 send a request; quantity 3 greys the add icon and shows a "we don't
         * have" toast instead.
         */
        @OnClick(R.id.img_add)
        public void onClickAdd() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            // Stock and quantity are parsed with Integer.parseInt, so both must be whole-number
            // strings.
            int stock = Integer.parseInt(product.getQuantity());
            int qty = Integer.parseInt(edt_qty.getText().toString());
            if (qty < stock) {
                img_add.clearColorFilter();
                addToCartDb(qty);
            } else {
                img_add.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));
                Toast.makeText(context, context.getResources().getString(R.string.we_dont_have) + product.getName() + context.getResources().getString(R.string.as_requested), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Sends a +1 request. On success the field shows current_qty + 1 and CartAddQuery stores
         * the line with the server's cart key; its onPostExecute hides the loading indicator. On a
         * rejected response the indicator is hidden here.
         */
        private void addToCartDb(int current_qty) {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            showLoadingDialog();
            new WebClient().getService().addToCartDB(getSelectedProductDetails()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {

                    // AddCart.isSuccess decides from the parsed body; a null body counts as
                    // failure.
                    if (AddCart.isSuccess(context, response.body())) {

                        // The field is updated before CartAddQuery is created, so the task stores
                        // the new count.
                        edt_qty.setText("" + (current_qty + 1));

                        new CartAddQuery(product, edt_qty.getText().toString(), response.body().getData().getProduct().getKey(), img_remove).execute();
                        Toast.makeText(context, context.getResources().getString(R.string.added_to_cart), Toast.LENGTH_SHORT).show();
                    } else {
                        hideLoadingDialog();
                        // getError may throw on a null body or an empty error list, and the catch
                        // falls back to a generic message.
                        try {
                            Toast.makeText(context, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(context, R.string.unable_to_process_request, Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                // Network failure: the quantity is left unchanged and the indicator is hidden.
                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    Toast.makeText(context, context.getResources().getString(R.string.error_message_something_wrong), Toast.LENGTH_SHORT).show();
                    hideLoadingDialog();
                }
            });


        }

        /**
         * Request body for adding one unit of a product that has no option selection.
         */
        private JsonObject getSelectedProductDetails() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("product_id", product.getId());
            // "1" is the amount added to the cart line, not the final quantity;
            // updateProductDetails sends "-1" the same way.
            jsonObject.addProperty("quantity", "1");
            return jsonObject;
        }


        /**
         * Quantities above 1 are reduced by one, 1 deletes the cart line, and 0 does nothing.
         */
        @OnClick(R.id.img_remove)
        public void onClickRemove() {
            int qty = Integer.parseInt(edt_qty.getText().toString());
            if (qty > 1)
                updateCartQuantity(qty);
            else if (qty == 1)
                removeItem();

        }


        /**
         * Sends a -1 request through the same add endpoint. On success the field shows current_qty
         * - 1 and CartAddQuery rewrites the local line and hides the indicator.
         */
        private void updateCartQuantity(int current_qty) {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());


            showLoadingDialog();
            new WebClient().getService().addToCartDB(updateProductDetails()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {

                    if (AddCart.isSuccess(context, response.body())) {

                        edt_qty.setText("" + (current_qty - 1));

                        new CartAddQuery(product, edt_qty.getText().toString(), response.body().getData().getProduct().getKey(), img_remove).execute();
                        Toast.makeText(context, context.getResources().getString(R.string.cart_updated), Toast.LENGTH_SHORT).show();
                    } else {
                        hideLoadingDialog();
                        Toast.makeText(context, response.body() != null ? "" + response.body().getError().get(0) : context.getString(R.string.unable_to_process_request), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    hideLoadingDialog();
                    Toast.makeText(context, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Body for the -1 request; it differs from getSelectedProductDetails only in its quantity
         * value.
         */
        private JsonObject updateProductDetails() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("product_id", product.getId());
            jsonObject.addProperty("quantity", "-1");
            return jsonObject;
        }

        /**
         * Deletes the cart line on the server by its cart key and records a remove-from-cart
         * analytics event. Only on success are the local row removed, the field reset and the
         * first-add button restored.
         */
        public void removeItem() {
            showLoadingDialog();
            Items.Datum.Product products = (Items.Datum.Product) allItems.get(getAdapterPosition());
            // The analytics event is counted before the request, so it is recorded even when the
            // delete fails.
            AnalyticsManager.countAnalytcis("Product", "Remove from cart", products.getId());
            new WebClient().getService().deleteCartDB(deleteProduct()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    // Hidden first so the indicator clears on both the success and error paths.
                    hideLoadingDialog();
                    if (AddCart.isSuccess(context, response.body())) {

                        // The icon is greyed to match the zero quantity that removeItemsFromDb
                        // writes next.
                        img_remove.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));
                        removeItemsFromDb();

                        btn_add.setVisibility(View.VISIBLE);
                        ll_add.setVisibility(View.GONE);
                        // The listener hears about removals through the same onItemAdded call used
                        // for adds.
                        if (itemListener != null)
                            itemListener.onItemAdded();
                        Toast.makeText(context, products.getName() + context.getResources().getString(R.string.remove_cart), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Toast.makeText(context, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(context, R.string.unable_to_process_request, Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    hideLoadingDialog();
                    Toast.makeText(context, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * The delete key is the cart item id stored locally for this product id, which
         * CartAddQuery saved from an earlier add response.
         */
        private JsonObject deleteProduct() {
            Items.Datum.Product products = (Items.Datum.Product) allItems.get(getAdapterPosition());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("key", new CartDb(context).getItemIdOfProduct(products.getId()));
            return jsonObject;
        }

        /**
         * Removes the local line and writes "0" into the field, the value bind reads as not in the
         * cart.
         */
        private void removeItemsFromDb() {
            Items.Datum.Product products = (Items.Datum.Product) allItems.get(getAdapterPosition());
            new CartDb(context).removeProductFromCart(products.getId());
            edt_qty.setText("" + 0);
        }
    }

    /**
     * Row for products whose first option has values and whose weight class is "w". The add button
     * alone raises the quantity; the row has no remove control.
     */
    public class W_L_ViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {
        @BindView(R.id.img_product)
        ImageView img_product;
        @BindView(R.id.tv_savings)
        TextView tv_savings;
        @BindView(R.id.txt_out_stock)
        TextView txt_out_stock;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_product_price)
        TextView tv_product_price;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;

        @BindView(R.id.tv_offer)
        TextView tv_offer;
        @BindView(R.id.edt_qty)
        EditText edt_qty;
        @BindView(R.id.btn_add)
        RelativeLayout btn_add;
        @BindView(R.id.layout_offer_tag)
        ViewGroup layout_offer_tag;

        public W_L_ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Recomputes the row from the product and the local cart. Unlike the Q row, control
         * visibility here depends only on stock, not on whether the product is in the cart.
         */
        public void bind() {

            final Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            Log.v("repsp", "dat " + cartDbAdapter.getQtyOfProduct(product.getId()));
            // A missing cart line shows "0" in the field rather than hiding it.
            if (cartDbAdapter.getQtyOfProduct(product.getId()).equals("0")) {
                edt_qty.setText("" + 0);
            } else {
                edt_qty.setText(cartDbAdapter.getQtyOfProduct(product.getId()));
            }

            tv_product_name.setText(product.getName().replaceAll("&amp;", "&"));

            // Set first with the special price; the special check below replaces it with the plain
            // price when no special is present.
            tv_product_price.setText(Html.fromHtml("<b>" + AppSettings.CURRENCY_SYMBOL + product.getSpecial() + "</b>"));
            // This regular price is shown as given by the server, without dfn formatting.
            tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + product.getPrice());

            // Stock of 0 or less hides both the add button and the field and shows the stock
            // message, preferring a non-empty stock_status.
            if (Integer.parseInt(product.getQuantity()) <= 0) {
                btn_add.setVisibility(View.GONE);
                edt_qty.setVisibility(View.GONE);
                txt_out_stock.setVisibility(View.VISIBLE);
                txt_out_stock.setText(R.string.message_out_of_stock);

                if (product.getStock_status() != null) {
                    if (!product.getStock_status().equals(""))
                        txt_out_stock.setText(product.getStock_status());
                }
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
            } else {
                btn_add.setVisibility(View.VISIBLE);
                edt_qty.setVisibility(View.VISIBLE);
                txt_out_stock.setVisibility(View.GONE);
                txt_out_stock.setText(R.string.message_in_stock);
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            // Same absent-special rule as the Q row: null, "false", "0.00" or "0".
            if (product.getSpecial() == null || product.getSpecial().equals("false") || product.getSpecial().equals("0.00") || product.getSpecial().equals("0")) {
                tv_product_price.setText(Html.fromHtml("<b>" + AppSettings.CURRENCY_SYMBOL + product.getPrice()));
                tv_original_price.setVisibility(View.GONE);
                layout_offer_tag.setVisibility(View.GONE);
                tv_savings.setVisibility(View.GONE);
            } else {
                // Strike-through is OR-ed into the existing paint flags for the regular price.
                tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_original_price.setVisibility(View.VISIBLE);
                // The offer tag shows the server percentage followed by "%" and is hidden when it
                // is 0.
                if (product.getProductOffer()!=0) {
                    tv_offer.setText(product.getProductOffer() + "%");
                    layout_offer_tag.setVisibility(View.VISIBLE);
                } else {
                    layout_offer_tag.setVisibility(View.GONE);
                }
                // Savings follow the Q row: price minus special, rounded with "#.##", then shown
                // with two decimals.
                tv_savings.setVisibility(View.VISIBLE);
                DecimalFormat format = new DecimalFormat("#.##");
                double save = Double.parseDouble(format.format(Double.parseDouble(product.getPrice()) - Double.parseDouble(product.getSpecial()))
                        .replace("٠", "0").replace("١", "1")
                        .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                        .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                        .replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_savings.setText(context.getString(R.string.you_save) + dfn.format(save)
                        .replace("٠", "0").replace("١", "1")
                        .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                        .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                        .replace("٨", "8").replace("٩", "9").replace("٫", "."));
            }
            // Cleared first so a recycled row loses any earlier icon; only categories "1" and "2"
            // set one.
            tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (product.getFood_category() != null) {
                if (product.getFood_category().equals("0")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (product.getFood_category().equals("1")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_veg, 0, 0, 0);
                } else if (product.getFood_category().equals("2")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_veg, 0, 0, 0);
                }

            }
            Glide.with(context).load(product.getImage())
                    .apply(GlideUtil.getMyOptions())
                    .into(img_product);

        }

        @Optional
        @OnClick(R.id.btn_add)
        public void onClickAddButton() {
            Log.v("listing", "type  WL");
            onClickAdd();
        }

        /**
         * Opens the details screen with this product's id.
         */
        @OnClick(R.id.tv_product_name)
        public void onClick() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("product_id", product.getId());
            context.startActivity(intent);
        }

        /**
         * Adds one unit when the field is below stock. Example: stock 10 and field "3" send a +1
         * request; field "10" shows the "we don't have" toast.
         */
        public void onClickAdd() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            // Stock comes from the product, not from an option value.
            int stock = Integer.parseInt(product.getQuantity());
            // An empty field counts as 0 and is written back as "0", as a blur would do.
            if (edt_qty.getText().length() == 0) edt_qty.setText("0");
            int qty = Integer.parseInt(edt_qty.getText().toString());
            // The current count is passed in, and the field only changes after the server accepts
            // the add.
            if (qty < stock) {
                Log.d(TAG, "onClickAdd: " + "stock: " + stock + " qty: " + qty);
                addToCartDb(qty);
            } else {
                Toast.makeText(context, context.getString(R.string.we_dont_have) + product.getName() + context.getString(R.string.as_requested), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * As in the Q row: the server gets a delta of +1, and only on success does the field show
         * current_qty + 1 and the local line get stored with the server's cart key.
         */
        private void addToCartDb(int current_qty) {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("product_id", product.getId());
            jsonObject.addProperty("quantity", "1");
            showLoadingDialog();
            new WebClient().getService().addToCartDB(jsonObject).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    // Hidden on every response before success is checked, unlike the Q row, which
                    // hides it after the AsyncTask.
                    hideLoadingDialog();
                    if (AddCart.isSuccess(context, response.body())) {
                        edt_qty.setText("" + (current_qty + 1));
                        // Written on the main thread without an AsyncTask. The unit is the first
                        // option's value; this row type is only chosen when that option has
                        // values, so get(0) is present.
                        new CartDb(context).addToCart(product, edt_qty.getText().toString(), product.getOptions().get(0).getValue(), product.getQuantity(), response.body().getData().getProduct().getKey(), false);
                        // Notifies the listener right after the local write.
                        if (itemListener != null) itemListener.onItemAdded();
                        Toast.makeText(context, context.getResources().getString(R.string.added_to_cart), Toast.LENGTH_SHORT).show();
                    } else {
                        // On a rejected response the field keeps its old count and shows the first
                        // server error, or a generic message when the body is null.
                        Toast.makeText(context, response.body() != null ? "" + response.body().getError().get(0) : context.getString(R.string.unable_to_process_request), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    hideLoadingDialog();
                    Toast.makeText(context, context.getResources().getString(R.string.error_message_something_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Hides the soft keyboard for the window that holds the quantity field; a null
         * InputMethodManager is skipped.
         */
        public void hideSoftKeyboard() {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(edt_qty.getApplicationWindowToken(), 0);
        }

        /**
         * On losing focus, an empty field becomes "0". On gaining focus the cursor moves to the
         * end and a zero value is cleared, so typing replaces it. Example: focusing "0" leaves an
         * empty field.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (edt_qty.getText().length() == 0)
                    edt_qty.setText("" + 0);
            } else {
                edt_qty.setSelection(edt_qty.getText().length());
                // The text is parsed as a float, so "0" and "0.0" both count as zero.
                if (Float.parseFloat(edt_qty.getText().toString()) == 0) {
                    edt_qty.setText("");
                }

            }
        }
    }

    /**
     * Row for products whose first option has values and whose weight class is not "w". A spinner
     * lists the in-stock option values, and each cart request carries the chosen option. Prices,
     * offer, savings, brand and per-variant cart state are set in onItemSelected.
     */
    public class V_ViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener, TextWatcher {

        @BindView(R.id.img_product)
        ImageView img_product;
        @BindView(R.id.img_add)
        ImageView img_add;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_savings)
        TextView tv_savings;
        @BindView(R.id.tv_product_name_sl)
        TextView tv_product_name_sl;

        @BindView(R.id.txt_out_stock)
        TextView txt_out_stock;

        @BindView(R.id.tv_product_price)
        TextView tv_product_price;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.tv_offer)
        TextView tv_offer;
        @BindView(R.id.edt_qty)
        EditText edt_qty;
        @BindView(R.id.btn_add)
        RelativeLayout btn_add;

        @BindView(R.id.spn_variant)
        Spinner spn_variant;
        @BindView(R.id.tv_brand_name)
        TextView tvBrandName;
        @BindView(R.id.img_remove)
        ImageView img_remove;
        private int temp_spinner_selected_pos = 0;
        /**
         * Maps spinner positions to option_value indexes, because values with zero quantity or a
         * null name are left out. Example: quantities [5, 0, 2] give spinnerIndexes [0, 2], so
         * spinner position 1 is option value 2.
         */
        private final ArrayList<Integer> spinnerIndexes = new ArrayList<>();
        @BindView(R.id.ll_add)
        RelativeLayout ll_add;


        public V_ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The listener is set before the adapter. Per-variant prices and cart state are filled by
         * onItemSelected when the spinner reports a selection, not here.
         */
        public void bind() {
            spn_variant.setOnItemSelectedListener(this);
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            ArrayList<String> spinnerList = new ArrayList<>();
            // Cleared because a recycled holder still has the previous product's mapping.
            spinnerIndexes.clear();

            // A first option with no values shows the product as out of stock and lists nothing in
            // the spinner.
            if (product.getOptions().get(0).getOption_value().size() != 0) {
                // Product-level stock sets the first stock display; onItemSelected checks the
                // chosen variant's stock again.
                if (Integer.parseInt(product.getQuantity()) > 0) {
                    txt_out_stock.setVisibility(View.GONE);
                    txt_out_stock.setText(R.string.message_in_stock);
                    txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    ll_add.setVisibility(View.VISIBLE);
                } else {
                    ll_add.setVisibility(View.GONE);
                    txt_out_stock.setVisibility(View.VISIBLE);
                    txt_out_stock.setText(R.string.message_out_of_stock);
                    txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
                    tv_product_price.setText(Html.fromHtml("<b>" + product.getPrice_formated() + "</b>"));
                }
                // One spinner entry per option value that is in stock
                for (int i = 0; i < product.getOptions().get(0).getOption_value().size(); i++) {
                    // Option values with quantity 0 get no spinner entry and no index.
                    if (Integer.parseInt(product.getOptions().get(0).getOption_value().get(i).getQuantity()) != 0) {
                        String name = product.getOptions().get(0).getOption_value().get(i).getName();
                        String special = product.getOptions().get(0).getOption_value().get(i).getSpecial_price();
                        if (special == null || special.equals("")) {
                            special = product.getOptions().get(0).getOption_value().get(i).getPrice();
                        }
                        // Base price for the label: the product special when present, otherwise
                        // the regular price.
                        double price = Double.parseDouble(product.getPrice());
                        double price_spec = 0;
                        // Same absent-special test as elsewhere: null, "false", "0.00" and "0"
                        // leave price_spec at 0.
                        if (product.getSpecial() != null) {
                            if (!product.getSpecial().equals("false") && !product.getSpecial().equals("0.00") && !product.getSpecial().equals("0")) {
                                price_spec = Double.parseDouble(product.getSpecial());
                            }
                        }
                        String totSpecial = product.getOptions().get(0).getOption_value().get(i).getPrice();
                        String price_option2 = product.getOptions().get(0).getOption_value().get(i).getSpecial_price();
                        // The label price is the base plus the option's special price when it is
                        // present and not "false", otherwise plus the option price. Example: price
                        // "100", no special, option price "20.0000", option special null gives
                        // 120.0, labelled with the currency symbol and "120.00".
                        String data = String.valueOf(price_spec == 0 ? price : price_spec);
                        if (price_option2 != null && !price_option2.equals("false")) {
                            double price_option1 = Double.parseDouble(price_option2);
                            if (price_spec == 0) {
                                data = String.valueOf(price + price_option1);
                            } else {
                                data = String.valueOf(price_spec + price_option1);
                            }
                        } else {
                            if (totSpecial != null) {
                                // An option price of "0.0000" or "false" adds nothing and leaves
                                // data at the base price.
                                if (!totSpecial.equals("0.0000") && !totSpecial.equals("false")) {
                                    double price_option = Double.parseDouble(totSpecial);
                                    if (price_spec == 0) {
                                        data = String.valueOf(price + price_option);
                                    } else {
                                        data = String.valueOf(price_spec + price_option);
                                    }
                                }
                            }
                        }

                        // A value with a null name gets no label and no index, so the two lists
                        // stay aligned.
                        if (name != null) {
                            spinnerList.add(name + "   : " + AppSettings.CURRENCY_SYMBOL + "" + dfn.format(Double.parseDouble(data))
                                    .replace("٠", "0").replace("١", "1")
                                    .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                                    .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                                    .replace("٨", "8").replace("٩", "9").replace("٫", ".")
                            );
                            // Records which option value this spinner position stands for.
                            spinnerIndexes.add(i);
                        }
                    }
                }
            } else {
                // With no option values the formatted server price is shown and the stepper
                // hidden.
                ll_add.setVisibility(View.GONE);
                txt_out_stock.setVisibility(View.VISIBLE);
                txt_out_stock.setText(R.string.message_out_of_stock);
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
                tv_product_price.setText(Html.fromHtml("<b>" + product.getPrice_formated() + "</b>"));
            }

            // This lookup is by product id only; onItemSelected repeats it per variant label.
            if (cartDbAdapter.getQtyOfProduct(product.getId()).equals("0")) {
                btn_add.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);

            } else {
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                edt_qty.setText(cartDbAdapter.getQtyOfProduct(product.getId()));

            }
            // Spinner entries use the platform dropdown layout for the closed view and
            // row_spinner_basic for the open list.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, spinnerList);
            arrayAdapter.setDropDownViewResource(R.layout.row_spinner_basic);
            spn_variant.setAdapter(arrayAdapter);
            // All three TextWatcher callbacks are empty, so typing in the field changes no state.
            edt_qty.addTextChangedListener(this);

            tv_product_name.setText(product.getName().replaceAll("&amp;", "&"));

            Glide.with(context).load(product.getImage())
                    .apply(GlideUtil.getMyOptions())
                    .into(img_product);
        }

        /**
         * The arrow next to the spinner opens the same dropdown.
         */
        @OnClick(R.id.arrow_down)
        public void onClickArrowDown() {
            spn_variant.performClick();
        }

        /**
         * First add for a variant: shows the stepper, sets the field to 0 and adds one unit of the
         * selected variant.
         */
        @Optional
        @OnClick(R.id.btn_add)
        public void onClickAddButton() {
            Log.v("lisitng", "type  V");
            ll_add.setVisibility(View.VISIBLE);
            btn_add.setVisibility(View.GONE);
            edt_qty.setText("" + 0);
            onClickAdd();
        }

        /**
         * Uses the selected variant's stock, found through spinnerIndexes. The field is raised to
         * qty + 1 before the request, and addToCartDb takes it back on failure. At or above stock
         * the field is set to the stock value and a toast is shown.
         */
        @OnClick(R.id.img_add)
        public void onClickAdd() {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            int stock = Integer.parseInt(product.getOptions()
                    .get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getQuantity());
            Log.v("responce ", "stock " + stock + " quanty " + edt_qty.getText().toString());
            // An empty field counts as 0 and is written back as "0".
            int qty = 0;
            if (!edt_qty.getText().toString().equals("")) {
                qty = Integer.parseInt(edt_qty.getText().toString());
            } else {
                edt_qty.setText("" + 0);
            }
            if (qty < stock) {
                if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                    edt_qty.setText("0");
                }
                // Example: field "2" and variant stock 5 give "3" right away, then a +1 request.
                edt_qty.setText("" + (qty + 1));
                Log.d(TAG, "onClickAdd: " + "stock: " + stock + " qty: " + edt_qty.getText().toString());
                addToCartDb();
            } else {
                // Example: field "6" with stock 5 is set to "5" and no request is sent.
                edt_qty.setText(String.valueOf(stock));
                Toast.makeText(context, context.getResources().getString(R.string.we_dont_have) + product.getName() + context.getResources().getString(R.string.as_requested), Toast.LENGTH_SHORT).show();
            }
        }

        @OnClick(R.id.tv_product_name)
        public void onClick() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("product_id", product.getId());
            // Also passes the shown quantity as "product_qty".
            intent.putExtra("product_qty", edt_qty.getText().toString());
            context.startActivity(intent);
        }

        /**
         * Runs when the user or the spinner picks a variant. It reads that variant's cart
         * quantity, then rebuilds name, icon, brand, prices, savings, offer and stock for it,
         * since bind leaves these to this method.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


            DecimalFormat format = new DecimalFormat("#.##");
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            // Cart lines are looked up by product id plus the full spinner label, price text
            // included. CartUpdateQueryv2 stores that same label as the unit, so any change to the
            // label format stops existing lines from matching.
            final String qtyOfProduct = cartDbAdapter.getQtyOfProduct(product.getId(),spn_variant.getSelectedItem().toString());
            // A variant in the cart shows the stepper with its count; otherwise the first-add
            // button shows and the field gets "0".
            if (!qtyOfProduct.equals("0")) {
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                edt_qty.setText(qtyOfProduct);
            } else {
                btn_add.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
                edt_qty.setText(qtyOfProduct);
            }

            tv_product_name.setText(product.getName().replaceAll("&amp;", "&"));


            tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (product.getFood_category() != null) {
                if (product.getFood_category().equals("0")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (product.getFood_category().equals("1")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_veg, 0, 0, 0);
                } else if (product.getFood_category().equals("2")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_veg, 0, 0, 0);
                }
            }
            //   Brand name//
            tvBrandName.setVisibility(View.GONE);
            if (product.getManufacturer() != null) {
                if (!product.getManufacturer().isEmpty()) {
                    tvBrandName.setVisibility(View.VISIBLE);
                    tvBrandName.setText(product.getManufacturer());
                }
            }

            // Product-level base and special, with the same absent-special rule used while
            // building the labels.
            double price = Double.parseDouble(product.getPrice());
            double price_spec = 0;
            if (product.getSpecial() != null) {
                if (!product.getSpecial().equals("false") && !product.getSpecial().equals("0.00") && !product.getSpecial().equals("0")) {
                    price_spec = Double.parseDouble(product.getSpecial());
                }
            }

            // The spinner position is turned into an option_value index through spinnerIndexes.
            String totSpecial = product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(position)).getPrice();
            String price_option2 = product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(position)).getSpecial_price();
            double total_amount_orginal;
            String total_amount;

            // When the variant has its own special price, the original is the product's regular
            // price plus the option price, and the shown price is the base (special or regular)
            // plus the option special.
            if (price_option2 != null && !price_option2.equals("false")) {

                tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_original_price.setVisibility(View.VISIBLE);
                String original_amount = String.valueOf(price + Double.parseDouble(totSpecial));
                double price_option1 = Double.parseDouble(price_option2);
                // With no product special the regular price is the base; otherwise the product
                // special is.
                if (price_spec == 0) {
                    total_amount = String.valueOf(price + price_option1);
                    total_amount_orginal = price + Double.parseDouble(totSpecial);
                } else {
                    total_amount = String.valueOf(price_spec + price_option1);
                    total_amount_orginal = price_spec + Double.parseDouble(totSpecial);
                }


                tv_savings.setVisibility(View.VISIBLE);
                double final_spec = Double.parseDouble(total_amount);
                // Savings are the absolute gap between the original price and the shown price,
                // rounded to two places with "#.##" and parsed again. Example: price 100,
                // no special, option price 20, option special 15: original 120, shown price 115,
                // save 5.
                double save = Double.parseDouble(format.format(Math.abs(Double.parseDouble(original_amount) - final_spec))
                        .replace("٠", "0").replace("١", "1")
                        .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                        .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                        .replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_savings.setText(context.getString(R.string.you_save).concat(dfn.format(save)
                        .replace("٠", "0").replace("١", "1")
                        .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                        .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                        .replace("٨", "8").replace("٩", "9").replace("٫", ".")));

                // The offer badge shows the rounded percentage from getOfferPercent and is hidden
                // when it is 0. Example: original 120 and shown 115 give 4.
                if (getOfferPercent(Double.parseDouble(original_amount),final_spec)!=0) {
                    tv_offer.setVisibility(View.VISIBLE);
                    tv_offer.setText(getOfferPercent(Double.parseDouble(original_amount),final_spec) + context.getString(R.string.off_text));
                }
                else {
                    tv_offer.setVisibility(View.GONE);
                }

                // These price texts carry no currency symbol, unlike the spinner labels.
                tv_original_price.setText(dfn.format(Double.parseDouble(original_amount)).replace("٠", "0").replace("١", "1")
                        .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                        .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                        .replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_product_price.setText(dfn.format(Double.parseDouble(total_amount)).replace("٠", "0").replace("١", "1")
                        .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                        .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                        .replace("٨", "8").replace("٩", "9").replace("٫", "."));


            }


            else {
                // Without a variant special there is no strike-through, savings or offer.
                tv_original_price.setVisibility(View.GONE);
                tv_savings.setVisibility(View.GONE);
                tv_offer.setVisibility(View.GONE);
                // The price is the base plus the option price; a null or "false" option price
                // shows the regular price alone.
                if (totSpecial != null && !totSpecial.equals("false")) {
                    double price_option_spec = Double.parseDouble(totSpecial);

                    if (price_spec == 0) {
                        total_amount = String.valueOf(price + price_option_spec);
                    } else {
                        total_amount = String.valueOf(price_spec + price_option_spec);
                    }

                    tv_product_price.setText(dfn.format(Double.parseDouble(total_amount)).replace("٠", "0").replace("١", "1")
                            .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                            .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                            .replace("٨", "8").replace("٩", "9").replace("٫", "."));

                } else {
                    tv_savings.setVisibility(View.GONE);
                    // Shows the product's regular price formatted to two decimals.
                    tv_product_price.setText(dfn.format(Double.parseDouble(String.valueOf(price))).replace("٠", "0").replace("١", "1")
                            .replace("٢", "2").replace("٣", "3").replace("٤", "4")
                            .replace("٥", "5").replace("٦", "6").replace("٧", "7")
                            .replace("٨", "8").replace("٩", "9").replace("٫", "."));
                }
            }


            // Both the variant's quantity and the product's quantity must be above 0 to show the
            // stepper.
            if (Integer.parseInt(product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(position)).getQuantity()) > 0
                    && Integer.parseInt(product.getQuantity()) > 0) {
                ll_add.setVisibility(View.VISIBLE);
                txt_out_stock.setVisibility(View.GONE);
                txt_out_stock.setText(R.string.message_in_stock);
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                // Out of stock hides both add controls and prefers a non-empty stock_status over
                // the default message.
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.GONE);
                txt_out_stock.setVisibility(View.VISIBLE);
                txt_out_stock.setText(R.string.message_out_of_stock);
                if (product.getStock_status() != null) {
                    if (!product.getStock_status().equals("")) {
                        txt_out_stock.setText(product.getStock_status());
                    }
                }
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));


            }
        }

        /**
         * No selection needs no change.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        /**
         * Required by TextWatcher; all three callbacks are left empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }


        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * Called after onClickAdd has already raised the field. A positive count sends +1 with the
         * selected option; success stores the line through CartUpdateQueryv2, and a rejected
         * response or network failure takes one back off the field.
         */
        private void addToCartDb() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());


            // An empty field becomes "0" so the parseFloat below has a number to read.
            if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }

            // The field holds the count after the increment; the request itself still adds only
            // one unit.
            if (Float.parseFloat(edt_qty.getText().toString()) > 0) {
                showLoadingDialog();
                new WebClient().getService().addToCartDB(getSelectedProductDetails()).enqueue(new Callback<AddCart>() {
                    @Override
                    public void onResponse(Call<AddCart> call, Response<AddCart> response) {

                        // Success also needs non-null data, because the cart key is read from it.
                        if (AddCart.isSuccess(context, response.body()) && response.body().getData() != null) {
                            Toast.makeText(context, context.getResources().getString(R.string.added_to_cart), Toast.LENGTH_SHORT).show();
                            // Stores the count, the spinner label as unit, the variant's stock and
                            // the server key off the main thread; the task's onPostExecute hides
                            // the loading indicator.
                            new CartUpdateQueryv2(product, edt_qty.getText().toString(), spn_variant.getSelectedItem().toString(), product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getQuantity(), response.body().getData().getProduct().getKey()).execute();
                        } else {
                            hideLoadingDialog();
                            // Undoes the early increment. Example: field "3", raised from 2, goes
                            // back to "2".
                            edt_qty.setText("" + (Integer.parseInt(edt_qty.getText().toString()) - 1));
                            Toast.makeText(context, response.body() != null ? "" + response.body().getError().get(0) : context.getString(R.string.unable_to_process_request), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<AddCart> call, Throwable t) {
                        hideLoadingDialog();
                        edt_qty.setText("" + (Integer.parseInt(edt_qty.getText().toString()) - 1));
                        Toast.makeText(context, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
                    }
                });

            }

            // Checked right after the request is queued, not after its response.
            if (Float.parseFloat(edt_qty.getText().toString()) == 0) {
                removeItemsFromDb();
            }
        }

        /**
         * Offer percentage as the whole-number share of the gap in the original price. Example:
         * original 200 and effective 150 give |50/200| * 100 = 25.
         */
        private int getOfferPercent(double price_original, double price_effective) {
            int offer_percentage;
            // Either price being zero gives 0, which avoids dividing by zero and hides the offer
            // badge.
            if (price_effective != 0 && price_original != 0) {
                // Math.abs keeps the result positive even when the effective price is higher than
                // the original.
                offer_percentage = (int) Math.round(Math.abs((price_original - price_effective) / price_original) * 100);
            } else {
                offer_percentage = 0;
            }
            return offer_percentage;
        }

        /**
         * Called after onClickRemove has already lowered the field. A positive count sends -1 with
         * the selected option and rewrites the local line on success; unlike addToCartDb, a
         * failure leaves the lowered field in place.
         */
        private void updateCartQuantity() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }

            if (Float.parseFloat(edt_qty.getText().toString()) > 0) {
                showLoadingDialog();
                new WebClient().getService().addToCartDB(updateProductDetails()).enqueue(new Callback<AddCart>() {
                    @Override
                    public void onResponse(Call<AddCart> call, Response<AddCart> response) {

                        // Success also needs data, because the key is read from it.
                        if (AddCart.isSuccess(context, response.body()) && response.body().getData() != null) {
                            Toast.makeText(context, context.getResources().getString(R.string.cart_updated), Toast.LENGTH_SHORT).show();
                            new CartUpdateQueryv2(product, edt_qty.getText().toString(), spn_variant.getSelectedItem().toString(), product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getQuantity(), response.body().getData().getProduct().getKey()).execute();
                        } else {
                            hideLoadingDialog();
                            Toast.makeText(context, response.body() != null ? "" + response.body().getError().get(0) : context.getString(R.string.unable_to_process_request), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<AddCart> call, Throwable t) {
                        hideLoadingDialog();
                        Toast.makeText(context, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
                    }
                });

            }

            // Checked right after the request is queued, not after its response.
            if (Float.parseFloat(edt_qty.getText().toString()) == 0) {
                removeItemsFromDb();
            }
        }

        /**
         * Body for removing one unit of the selected variant: {"option": {product_option_id:
         * product_option_value_id}, "product_id": id, "quantity": "-1"}.
         */
        private JsonObject updateProductDetails() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            String product_option_id = product.getOptions().get(0).getProduct_option_id();
            // The value id comes from the option_value that the selected spinner position maps to.
            String product_option_value_id = product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getProduct_option_value_id();
            JsonObject jsonObject = new JsonObject();
            JsonObject option = new JsonObject();
            // The option object is keyed by the first option's id, so only one option choice is
            // ever sent.
            option.addProperty(product_option_id, product_option_value_id);
            jsonObject.add("option", option);
            jsonObject.addProperty("product_id", product.getId());
            jsonObject.addProperty("quantity", "-1");
            return jsonObject;
        }

        /**
         * Same body as updateProductDetails with quantity "1", adding one unit of the selected
         * variant.
         */
        private JsonObject getSelectedProductDetails() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            String product_option_id = product.getOptions().get(0).getProduct_option_id();
            String product_option_value_id = product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getProduct_option_value_id();
            JsonObject jsonObject = new JsonObject();
            JsonObject option = new JsonObject();
            option.addProperty(product_option_id, product_option_value_id);
            jsonObject.add("option", option);
            jsonObject.addProperty("product_id", product.getId());
            jsonObject.addProperty("quantity", "1");
            return jsonObject;
        }

        /**
         * Writes the field's count for the selected variant straight to the local cart without a
         * server key, or removes the line when the count is 0, and then notifies the listener.
         */
        private void updateCartDb() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }
            if (Float.parseFloat(edt_qty.getText().toString()) > 0) {
                new CartDb(context).addToCart(product, edt_qty.getText().toString(), spn_variant.getSelectedItem().toString(), product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getQuantity(), null, false);

            }
            if (Float.parseFloat(edt_qty.getText().toString()) == 0) {

                removeItemsFromDb();
            }
            if (itemListener != null)
                itemListener.onItemAdded();

        }


        /**
         * An empty field counts as 0. Above 1, the field is lowered first and a -1 request follows
         * only if the new count is within the variant's stock. At exactly 1 the cart line is
         * deleted. Example: field "3" with stock 5 becomes "2" and sends -1.
         */
        @OnClick(R.id.img_remove)
        public void onClickRemove() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }
            if (Float.parseFloat(edt_qty.getText().toString()) > 1) {
                // The field is lowered before the request and is not raised again if the request
                // fails.
                edt_qty.setText("" + (Integer.parseInt(edt_qty.getText().toString()) - 1));

                int stock = Integer.parseInt(product.getOptions()
                        .get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getQuantity());

                // A count still above the variant's stock gets a toast and no request.
                if (Integer.parseInt(edt_qty.getText().toString()) > stock) {
                    Toast.makeText(context, context.getResources().getString(R.string.product_out_of_stock), Toast.LENGTH_SHORT).show();
                } else {
                    updateCartQuantity();
                }

            } else if (Float.parseFloat(edt_qty.getText().toString()) == 1) {
                removeItem();
            }


        }


        /**
         * Deletes the selected variant's cart line on the server and records a remove event. On
         * success the local row is removed and the first-add button is restored.
         */
        public void removeItem() {
            Items.Datum.Product products = (Items.Datum.Product) allItems.get(getAdapterPosition());
            // Counted before the request, so a failed delete is still recorded.
            AnalyticsManager.countAnalytcis("Product", "Remove from cart", products.getId());
            showLoadingDialog();
            new WebClient().getService().deleteCartDB(deleteProduct()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    hideLoadingDialog();
                    if (AddCart.isSuccess(context, response.body())) {
                        img_remove.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));
                        // Removes only the line for the selected variant label; the field text is
                        // not reset here.
                        removeItemsFromDb();
                        btn_add.setVisibility(View.VISIBLE);
                        ll_add.setVisibility(View.GONE);
                        if (itemListener != null)
                            itemListener.onItemAdded();
                        Toast.makeText(context, products.getName() + context.getResources().getString(R.string.remove_cart), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Toast.makeText(context, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(context, R.string.unable_to_process_request, Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    hideLoadingDialog();
                    Toast.makeText(context, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        }


        /**
         * Builds the delete body with the cart key as its only property.
         */
        private JsonObject deleteProduct() {
            Items.Datum.Product products = (Items.Datum.Product) allItems.get(getAdapterPosition());
            JsonObject jsonObject = new JsonObject();
            // The delete key is looked up by product id and the selected variant's label.
            String key = new CartDb(context).getItemIdOfProduct(products.getId(), spn_variant.getSelectedItem().toString());
            Log.v("respop", "key " + key);
            jsonObject.addProperty("key", key);
            return jsonObject;
        }

        /**
         * Removes the local line for this product id and the selected variant's label.
         */
        private void removeItemsFromDb() {
            Items.Datum.Product products = (Items.Datum.Product) allItems.get(getAdapterPosition());
            new CartDb(context).removeProductFromCart(products.getId(), spn_variant.getSelectedItem().toString());
        }
    }


    /**
     * Writes one variant's cart line on a background thread, then hides the loading indicator and
     * notifies the listener on the main thread.
     */
    private class CartUpdateQueryv2 extends AsyncTask<Void, Void, Void> {
        private Items.Datum.Product product;
        /**
         * unit is the spinner label and stock the variant's quantity string, both passed straight
         * to CartDb.addToCart.
         */
        String qty, unit, stock, key;

        public CartUpdateQueryv2(Items.Datum.Product product, String qty, String unit, String stock, String key) {
            this.product = product;
            this.qty = qty;
            this.key = key;
            this.unit = unit;
            this.stock = stock;
        }

        /**
         * Only the database write runs off the main thread; no views are touched here.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            new CartDb(context).addToCart(product, qty, unit, stock, key, false);
            return null;
        }

        /**
         * onPostExecute runs on the main thread after the write, so the indicator stays up until
         * the local cart matches the server.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideLoadingDialog();
            if (itemListener != null)
                itemListener.onItemAdded();
        }
    }

    /**
     * Writes a cart line for a product added from a Q row. The unit is "" when the product has no
     * options, otherwise the first option's value, so both row types can use it.
     */
    private class CartAddQuery extends AsyncTask<Void, Void, Void> {
        private Items.Datum.Product product;
        String qty, key;
        ImageView img_remove;

        public CartAddQuery(Items.Datum.Product product, String qty, String key, ImageView img_remove) {
            this.product = product;
            this.qty = qty;
            this.key = key;
            this.img_remove = img_remove;
        }

        /**
         * Runs the CartDb write on a background thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // The options check guards get(0) for Q-row products, which often have no options.
            new CartDb(context).addToCart(product, qty, product.getOptions() == null || product.getOptions().size() == 0 ? "" : product.getOptions().get(0).getValue(), product.getQuantity(), key, false);
            return null;
        }

        /**
         * Runs on the main thread after the write: hides the indicator, clears the grey on the
         * remove icon and notifies the listener.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideLoadingDialog();

            // The remove icon may be null, so it is checked before the colour filter is cleared.
            if (img_remove != null) {
                img_remove.clearColorFilter();
            }

            if (itemListener != null)
                itemListener.onItemAdded();
        }
    }

    /**
     * Callbacks to the screen that hosts the list. onItemAdded follows each successful add, update
     * and remove; onLoadMore follows the binding of the last row.
     */
    public interface ItemListener {
        /**
         * Called after removals as well as adds, so it serves as a general cart-changed signal.
         */
        void onItemAdded();

        void showLoading();

        void hideLoading();

        /**
         * May be called several times for the same last row, once per bind.
         */
        void onLoadMore();
    }

}
