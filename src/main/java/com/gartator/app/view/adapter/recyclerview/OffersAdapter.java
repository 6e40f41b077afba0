/*
 * Lists offer products in a RecyclerView, one row_offers row per product. From each row the user
 * can open the product's details or step its cart quantity up or down. onBindViewHolder delegates
 * to ViewHolder.bind, which reads the product at the holder's adapter position and its local cart
 * quantity from CartDbAdapter, then derives the price, savings, discount, stock and quantity
 * controls. The plus and minus icons send a one-unit change or a delete to the web service and
 * show the hosting activity's loading dialog while they wait. On success they update the local
 * cart through CartDb and call the ItemListener. The add button and a tap on the row both open
 * DetailsActivity.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.pojo.AddCart;
import com.gartator.app.pojo.OfferProducts;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.FilterActivity;
import com.gartator.app.view.activity.SearchActivity;
import com.gartator.app.view.activity.SubCategoriesActivity;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.analytics.AnalyticsManager;
import studio.syrovia.utils.AppSettings;
import studio.syrovia.utils.glide.GlideUtil;
import studio.syrovia.webservice.WebClient;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter owns this list: the constructor and addProducts copy elements into it, so later
     * changes to the caller's list do not show here.
     */
    private List<OfferProducts.Data.Product> products = new ArrayList<>();
    private final CartDbAdapter cartDbAdapter;
    /**
     * Formats prices with exactly two decimals, so 5 shows as 5.00 and 12.5 as 12.50. It uses the
     * default locale's digit symbols, which is why every result passes through the digit mapping
     * below.
     */
    DecimalFormat dfn = new DecimalFormat("0.00");
    /**
     * This listener is optional and is only called when set. This adapter never calls onLoadMore.
     */
    private ItemListener itemListener;

    public OffersAdapter(Context context, List<OfferProducts.Data.Product> products) {
        this.context = context;
        this.products.addAll(products);
        cartDbAdapter = new CartDbAdapter(context);
    }

    public OffersAdapter(Context context) {
        this.context = context;
        cartDbAdapter = new CartDbAdapter(context);
    }

    /**
     * Replaces the contents rather than appending to them, then redraws every row.
     */
    public void addProducts(List<OfferProducts.Data.Product> products) {
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // so that row_offers' layout params resolve against it.
        return new ViewHolder(LayoutInflater.from(context).
                inflate(R.layout.row_offers, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Returns the percentage difference of price from mrp, rounded to a whole number. For example,
     * price 80 and mrp 100 give rate 80, so the result is 20. Both strings must parse as doubles.
     */
    private int calculateOff(String price, String mrp) {
        double rate = (Double.valueOf(price) * 100) / Double.valueOf(mrp);
        return (int) Math.round(Math.abs(100 - rate));
    }

    /**
     * Returns the discount of specialPrice against comboPrice as a rounded whole percent. For
     * example, 200 and 150 give (50 / 200) * 100 = 25. It returns 0 when either value is zero,
     * which also avoids dividing by zero. abs keeps the result positive when the special is above
     * the combo price.
     */
    private int getOfferPercent(double comboPrice, double specialPrice) {
        if (specialPrice != 0 && comboPrice != 0) {
            return (int) Math.round(Math.abs(((comboPrice - specialPrice) / comboPrice) * 100));
        }
        return 0;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Acts only when the context's class is exactly one of these three activities; a subclass or
     * any other context gets no dialog. hideLoadingDialog makes the same check, so show and hide
     * stay paired.
     */
    private void showLoadingDialog() {
        if (context.getClass().equals(SubCategoriesActivity.class)) {
            ((SubCategoriesActivity) context).showLoadingDialog();
        } else if (context.getClass().equals(SearchActivity.class)) {
            ((SearchActivity) context).showLoadingDialog();
        } else if (context.getClass().equals(FilterActivity.class)) {
            ((FilterActivity) context).showLoadingDialog();
        }
    }

    private void hideLoadingDialog() {
        if (context.getClass().equals(SubCategoriesActivity.class)) {
            ((SubCategoriesActivity) context).hideLoadingDialog();
        } else if (context.getClass().equals(SearchActivity.class)) {
            ((SearchActivity) context).hideLoadingDialog();
        } else if (context.getClass().equals(FilterActivity.class)) {
            ((FilterActivity) context).hideLoadingDialog();
        }
    }

    /**
     * Implemented by the host screen. onItemAdded fires after every successful add, quantity
     * decrease or removal, not only after additions.
     */
    public interface ItemListener {
        void onItemAdded();

        void onLoadMore();
    }

    /**
     * This is an inner class, not a static one, so it reads the adapter's products, context,
     * cartDbAdapter and itemListener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_add)
        ImageView img_add;
        @BindView(R.id.img_remove)
        ImageView img_remove;
        @BindView(R.id.edt_qty)
        EditText edt_qty;
        @BindView(R.id.ll_add)
        RelativeLayout ll_add;
        /**
         * layout_controls (id controlss) and layoutControls (id layout_controls) are separate
         * views. The first is hidden for out-of-stock rows; the second is made visible on every
         * bind.
         */
        @BindView(R.id.controlss)
        LinearLayout layout_controls;
        @BindView(R.id.btn_add)
        RelativeLayout btn_add;
        @BindView(R.id.img_product)
        ImageView img_product;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.tv_product_price)
        TextView tv_product_price;
        @BindView(R.id.tv_offer)
        TextView tv_offer;
        @BindView(R.id.txt_out_stock)
        TextView txt_out_stock;
        @BindView(R.id.tv_savings)
        TextView tv_savings;
        @BindView(R.id.tv_weight)
        TextView tv_weight;
        @BindView(R.id.tv_brand_name)
        TextView tvBrandName;
        @BindView(R.id.checkBox)
        LinearLayout checkBox;
        @BindView(R.id.layout_controls)
        RelativeLayout layoutControls;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields and attaches the click handlers through the generated
            // binding. The returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rows are recycled, so each branch sets visibility on the views it covers. Otherwise a
         * view hidden for one product could stay hidden for the next.
         */
        public void bind() {

            layoutControls.setVisibility(View.VISIBLE);

            // The product is looked up by the holder's current adapter position, and so are the
            // products in the click handlers below.
            final OfferProducts.Data.Product product = products.get(getAdapterPosition());
            checkBox.setVisibility(View.GONE);

            // Only &amp; is unescaped; any other HTML entity in the name is shown as it is.
            tv_product_name.setText(product.getName().replaceAll("&amp;", "&"));
            // A cart quantity of "0" means the product is not in the cart, so the add button
            // shows; otherwise the plus/minus group shows with the stored count. The stock check
            // further down can override this choice.
            if (cartDbAdapter.getQtyOfProduct(product.getProduct_id()).equals("0")) {
                btn_add.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
            } else {
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                edt_qty.setText(cartDbAdapter.getQtyOfProduct(product.getProduct_id()));
            }

            if (product.getManufacturer() != null && !product.getManufacturer().isEmpty()) {
                tvBrandName.setVisibility(View.VISIBLE);
                tvBrandName.setText(product.getManufacturer());
            } else {
                tvBrandName.setVisibility(View.GONE);
            }
            tv_weight.setVisibility(View.VISIBLE);
            // With no options the weight and its class are shown, for example "500 g"; with
            // options the first option's name is shown instead. In both cases a weight of "0"
            // hides the text but keeps its space, because it uses INVISIBLE.
            if (product.getOption_data().size() == 0) {
                if (product.getWeight().equals("0")) {
                    tv_weight.setVisibility(View.INVISIBLE);
                } else {
                    tv_weight.setText(String.format("%s %s", product.getWeight(), product.getWeight_class()));

                }
            }
            else {
                if (product.getWeight().equals("0")) {
                    tv_weight.setVisibility(View.INVISIBLE);
                } else {
                    tv_weight.setText(String.format("%s", product.getOption_data().get(0).getName()));

                }
            }

            // Formatted numbers are mapped from Arabic-Indic digits back to ASCII digits before parsing/display.
            if (product.getOption_data().size() != 0) {
                // Only the first option drives the displayed price.
                OfferProducts.Data.Product.OptionDetails optionDetails = product.getOption_data().get(0);
                double mainPrice = 0.0, specialPrice = 0.0, oldSpecialPrice = 0.0;
                boolean isSpecial = false;
                mainPrice = Double.parseDouble(product.getPrice());
                // A product special counts only when it is present and not "false", "0.00" or "0";
                // any other value must parse as a double.
                if (product.getSpecial() != null && !product.getSpecial().equals("false") && !product.getSpecial().equals("0.00") && !product.getSpecial().equals("0")) {
                    isSpecial = true;
                    oldSpecialPrice = Double.parseDouble(product.getSpecial());
                } else {
                    isSpecial = false;
                }

                // The strike-through flag is OR'd into the existing flags, so other paint flags on
                // the view are kept.
                tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                String optionPrice = optionDetails.getPrice();
                String optionSpecialPrice = optionDetails.getSpecial_price();
                // The option has its own special. Old price = base price + option price; new price
                // = option special + product special when there is one, otherwise option special +
                // base price. For example, base 100, option price 20, option special 10 and no
                // product special give old 120, new 110, savings 10.00 and an offer of 8% (10 /
                // 120 = 8.33, rounded).
                if (optionSpecialPrice != null && !optionSpecialPrice.equals("false")) {
                    tv_original_price.setVisibility(View.VISIBLE);
                    String temp_price = String.valueOf(Double.parseDouble(optionPrice) + mainPrice);
                    double p = Double.parseDouble(optionSpecialPrice);
                    String temp_price1 = "";
                    if (!isSpecial) {
                        temp_price1 = String.valueOf(mainPrice + p);

                    } else {
                        temp_price1 = String.valueOf(oldSpecialPrice + p);
                    }

                    tv_savings.setVisibility(View.VISIBLE);
                    DecimalFormat decim = new DecimalFormat("#.##");
                    Double price = Double.parseDouble(temp_price);
                    Double specialPrice1 = Double.parseDouble(temp_price1);
                    // The savings are rounded to at most two decimals with "#.##" and parsed back,
                    // then shown with two fixed decimals through dfn. Parsing needs the ASCII
                    // digits because Double.parseDouble rejects other digit characters.
                    String savedPrice = decim
                            .format(Math.abs(price - specialPrice1)).replace("٠", "0").replace("١",
                                    "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                                    "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                                    "9").replace("٫", ".");

                    Double p_s = Double.parseDouble(savedPrice);
                    tv_savings.setText(context.getString(R.string.you_save).
                            concat(dfn.format(p_s).replace("٠", "0").replace("١",
                                    "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                                    "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                                    "9").replace("٫", ".")));
                    if (getOfferPercent(Double.parseDouble(temp_price), Double.parseDouble(temp_price1)) != 0) {
                        tv_offer.setVisibility(View.VISIBLE);
                        tv_offer.setText(getOfferPercent(Double.parseDouble(temp_price), Double.parseDouble(temp_price1)) + "%");
                    } else {
                        tv_offer.setVisibility(View.GONE);
                    }
                    // From here these two variables hold the combined prices, and they are used
                    // only for the two price texts.
                    mainPrice = Double.parseDouble(temp_price);
                    specialPrice = Double.parseDouble(temp_price1);
                    tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(mainPrice).replace("٠", "0").replace("١",
                            "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                            "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                            "9").replace("٫", "."));
                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(specialPrice).replace("٠", "0").replace("١",
                            "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                            "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                            "9").replace("٫", "."));

                    // Equal strings mean there is no real discount, so the offer, savings and
                    // struck price are hidden after being filled. The comparison is on the
                    // String.valueOf text, for example "120.0" against "120.0".
                    if (temp_price.equals(temp_price1)) {
                        tv_offer.setVisibility(View.GONE);
                        tv_savings.setVisibility(View.GONE);
                        tv_original_price.setVisibility(View.GONE);
                    }
                } else {
                    // The option has no special of its own. New price = option price + product
                    // special when there is one, otherwise option price + base price. The struck
                    // old price, savings and offer appear only with a product special: base 100,
                    // special 90 and option 20 give old 120, new 110 and 8%.
                    tv_original_price.setVisibility(View.GONE);
                    tv_offer.setVisibility(View.GONE);
                    tv_savings.setVisibility(View.GONE);
                    if (optionPrice != null && !optionPrice.equals("false")) {
                        Double p = Double.parseDouble(optionPrice);
                        String temp_price = String.valueOf(mainPrice + Double.parseDouble(optionPrice));
                        Double comboPrice = Double.parseDouble(temp_price);

                        String temp_price1 = "";
                        if (!isSpecial) {
                            temp_price1 = String.valueOf(mainPrice + p);

                        } else {
                            temp_price1 = String.valueOf(oldSpecialPrice + p);

                            tv_original_price.setVisibility(View.VISIBLE);
                            tv_savings.setVisibility(View.VISIBLE);
                            tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(comboPrice).replace("٠", "0").replace("١",
                                    "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                                    "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                                    "9").replace("٫", "."));

                            DecimalFormat decim = new DecimalFormat("#.##");
                            Double price = Double.parseDouble(temp_price);
                            Double specialPrice1 = Double.parseDouble(temp_price1);
                            String savedPrice = decim
                                    .format(Math.abs(price - specialPrice1)).replace("٠", "0").replace("١",
                                            "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                                            "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                                            "9").replace("٫", ".");
                            Double p_s = Double.parseDouble(savedPrice);
                            tv_savings.setText(context.getString(R.string.you_save).
                                    concat(dfn.format(p_s).replace("٠", "0").replace("١",
                                            "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                                            "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                                            "9").replace("٫", ".")));
                            if (getOfferPercent(Double.parseDouble(temp_price), Double.parseDouble(temp_price1)) != 0) {
                                tv_offer.setVisibility(View.VISIBLE);
                                tv_offer.setText(getOfferPercent(Double.parseDouble(temp_price), Double.parseDouble(temp_price1)) + "%");
                            } else {
                                tv_offer.setVisibility(View.GONE);
                            }
                        }
                        specialPrice = Double.parseDouble(temp_price1);
                        tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(specialPrice).replace("٠", "0").replace("١",
                                "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                                "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                                "9").replace("٫", "."));

                    } else {
                        // The option price is also unusable, so only the base price is shown.
                        tv_savings.setVisibility(View.GONE);
                        tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(mainPrice).replace("٠", "0").replace("١",
                                "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                                "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                                "9").replace("٫", "."));
                    }
                }
            } else {

                Log.v("Special:", "Special " + product.getSpecial());
                // No options: a valid product special becomes the shown price and the base price
                // is struck through. The badge shows the server's getProductOffer value rather
                // than a percentage computed here. For example, price 50 and special 40 show 50.00
                // struck through, 40.00 and savings of 10.00.
                if (product.getSpecial() != null && !product.getSpecial().equals("false") && !product.getSpecial().equals("0.00") && !product.getSpecial().equals("0")) {
                    String special = product.getSpecial();
                    String oldPrice = product.getPrice();
                    tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_original_price.setVisibility(View.VISIBLE);
                    if (product.getProductOffer() != 0) {
                        tv_offer.setText(product.getProductOffer() + "%");
                        tv_offer.setVisibility(View.VISIBLE);
                    } else {
                        tv_offer.setVisibility(View.GONE);
                    }
                    Double p1 = Double.parseDouble(oldPrice);
                    Double p2 = Double.parseDouble(special);
                    tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(p1).replace("٠", "0").replace("١",
                            "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                            "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                            "9").replace("٫", "."));
                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(p2).replace("٠", "0").replace("١",
                            "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                            "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                            "9").replace("٫", "."));
                    tv_savings.setVisibility(View.VISIBLE);

                    DecimalFormat decim = new DecimalFormat("#.##");
                    Double a = Double.parseDouble(product.getPrice());
                    Double b = Double.parseDouble(product.getSpecial());
                    // a is reused: it first holds the base price, then the savings after rounding
                    // through "#.##" and parsing back.
                    Double savedPrice = a - b;
                    a = Double.parseDouble(decim.format(savedPrice).replace("٠", "0").replace("١",
                            "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                            "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                            "9").replace("٫", "."));
                    tv_savings.setText(context.getString(R.string.you_save) + dfn.format(a).replace("٠", "0").replace("١",
                            "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                            "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                            "9").replace("٫", "."));

                } else {
                    // There is no special, so the base price alone is shown and all three discount
                    // views are hidden.
                    Double a = Double.parseDouble(product.getPrice());
                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(a).replace("٠", "0").replace("١",
                            "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥",
                            "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩",
                            "9").replace("٫", "."));
                    tv_original_price.setVisibility(View.GONE);
                    tv_offer.setVisibility(View.GONE);
                    tv_savings.setVisibility(View.GONE);
                }
            }

            // Stock is the product's quantity parsed as an int. Zero or less hides every quantity
            // control and shows the server's stock_status text when it is non-empty, otherwise the
            // default out-of-stock message.
            if (Integer.parseInt(product.getQuantity()) <= 0) {
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.GONE);
                layout_controls.setVisibility(View.GONE);
                txt_out_stock.setVisibility(View.VISIBLE);
                txt_out_stock.setText(R.string.message_out_of_stock);
                if (product.getStock_status() != null && !product.getStock_status().equals("")) {
                    txt_out_stock.setText(product.getStock_status());
                }
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
            } else {
                txt_out_stock.setVisibility(View.GONE);
                layout_controls.setVisibility(View.VISIBLE);
                // In stock: shows layout_controls again, since an out-of-stock product may have
                // hidden it in this recycled row, and picks the add button or the quantity group
                // from the cart state.
                if (cartDbAdapter.getQtyOfProduct(product.getProduct_id()).equals("0")) {
                    btn_add.setVisibility(View.VISIBLE);
                    ll_add.setVisibility(View.GONE);
                } else {
                    btn_add.setVisibility(View.GONE);
                    ll_add.setVisibility(View.VISIBLE);
                }
            }

            // "0" clears any icon left by a recycled row, "1" shows veg and "2" shows non-veg. Any
            // other value shows no icon.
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
            // Glide loads the thumbnail asynchronously. Calling into() on a recycled view replaces
            // the earlier request for it, so a late image for the previous product does not land
            // here.
            Glide.with(context).load(product.getThumb()).apply(GlideUtil.getMyOptions()).into(img_product);
        }

        /**
         * Despite its name, this button does not add to the cart: like a tap on the row, it opens
         * the details screen.
         */
        @OnClick(R.id.btn_add)
        public void onClickAddButton() {
            onClick();
        }

        @OnClick(R.id.rl_root)
        public void OnRootClick() {
            onClick();
        }

        /**
         * Logs a select event with the product name and opens DetailsActivity, passing only the
         * product id as "product_id".
         */
        public void onClick() {
            OfferProducts.Data.Product product = products.get(getAdapterPosition());
            AnalyticsManager.countAnalytcis("Item", "Select", product.getName());
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("product_id", product.getProduct_id());
            context.startActivity(intent);
        }

        @OnClick(R.id.img_add)
        public void onClickAdd() {
            // Plus only works while the shown quantity is below the product's stock. At the cap,
            // the icon is greyed out and a toast names the product. For example, with stock 3 and
            // 3 shown, no request is sent. edt_qty must hold an integer, or parseInt throws.
            int stockQuantity = Integer.parseInt(products.get(getAdapterPosition()).getQuantity());
            int current_qty = Integer.parseInt(edt_qty.getText().toString());
            if (current_qty < stockQuantity) {
                img_add.clearColorFilter();
                addToCartDb(current_qty);
            } else {
                img_add.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));
                Toast.makeText(context, context.getString(R.string.we_dont_have) + products.get(getAdapterPosition()).getName() + context.getString(R.string.as_requested), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Sends a one-unit add. Only after a successful response does the field become current_qty
         * + 1 and the local cart row get written, so the count comes from the value captured at
         * click time, not from the server.
         */
        private void addToCartDb(int current_qty) {
            showLoadingDialog();
            // The product is captured before the request, so the callback stores this product even
            // if the holder's position changes before the response arrives. updateCartQuantity
            // instead looks up by position inside its callback.
            final OfferProducts.Data.Product product = products.get(getAdapterPosition());
            new WebClient().getService().addToCartDB(getSelectedProductDetails()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    hideLoadingDialog();
                    if (AddCart.isSuccess(context, response.body())) {
                        edt_qty.setText("" + (current_qty + 1));
                        // Stores the new quantity text and the key returned by the server together
                        // with the product in the local cart.
                        new CartDb(context).addToOfferCart(product, edt_qty.getText().toString(), product.getName(), String.valueOf(product.getQuantity()), response.body().getData().getProduct().getKey(), false);
                        img_remove.clearColorFilter();
                        if (itemListener != null) {
                            itemListener.onItemAdded();
                        }
                        Toast.makeText(context, R.string.added_to_cart, Toast.LENGTH_SHORT).show();
                    } else {
                        // A null body gives the generic message; otherwise the first error the
                        // server returned is shown.
                        Toast.makeText(context, response.body() != null ? "" + response.body().getError().get(0) : context.getString(R.string.unable_to_process_request), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    Toast.makeText(context, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
                    hideLoadingDialog();
                }
            });
        }

        /**
         * This is the request body for a plus tap. updateProductDetails uses the same addToCartDB
         * call with "-1", so quantity is sent as a signed step.
         */
        private JsonObject getSelectedProductDetails() {
            JsonObject object = new JsonObject();
            object.addProperty("product_id", products.get(getAdapterPosition()).getProduct_id());
            object.addProperty("quantity", "1");
            return object;
        }


        /**
         * Above 1 sends a −1 step and exactly 1 deletes the item; 0 or less does nothing. For
         * example, 2 shown updates the quantity to 1, while 1 shown calls removeItem.
         */
        @OnClick(R.id.img_remove)
        public void onClickRemove() {
            int current_qty = Integer.parseInt(edt_qty.getText().toString());
            if (current_qty > 1) {
                updateCartQuantity(current_qty);
            } else if (current_qty == 1) {
                removeItem();
            }
        }

        /**
         * On success the field becomes current_qty − 1, and the new quantity goes through
         * addToOfferCart, the same call the plus path uses.
         */
        private void updateCartQuantity(int current_qty) {
            showLoadingDialog();
            new WebClient().getService().addToCartDB(updateProductDetails()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    hideLoadingDialog();
                    if (AddCart.isSuccess(context, response.body())) {
                        edt_qty.setText("" + (current_qty - 1));
                        new CartDb(context).addToOfferCart(products.get(getAdapterPosition()), edt_qty.getText().toString(), products.get(getAdapterPosition()).getName(), String.valueOf(products.get(getAdapterPosition()).getQuantity()), response.body().getData().getProduct().getKey(), false);
                        img_remove.clearColorFilter();
                        if (itemListener != null) {
                            itemListener.onItemAdded();
                        }
                        Toast.makeText(context, R.string.cart_updated, Toast.LENGTH_SHORT).show();
                    } else {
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

        private JsonObject updateProductDetails() {
            JsonObject object = new JsonObject();
            object.addProperty("product_id", products.get(getAdapterPosition()).getProduct_id());
            object.addProperty("quantity", "-1");
            return object;
        }

        /**
         * Logs the removal by product id before the request. On success it greys out the minus
         * icon, deletes the local cart row, sets the field to "0" and switches back to the add
         * button.
         */
        public void removeItem() {
            showLoadingDialog();
            AnalyticsManager.countAnalytcis("Product", "Remove from cart",
                    products.get(getAdapterPosition()).getProduct_id());
            // deleteProduct() runs here, while building the call, so it reads the key from CartDb
            // before the callback removes the product locally.
            new WebClient().getService().deleteCartDB(deleteProduct()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    hideLoadingDialog();
                    if (AddCart.isSuccess(context, response.body())) {
                        img_remove.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));
                        removeItemsFromDb();
                        btn_add.setVisibility(View.VISIBLE);
                        ll_add.setVisibility(View.GONE);
                        if (itemListener != null) {
                            itemListener.onItemAdded();
                        }
                        String productName = products.get(getAdapterPosition()).getName().replaceAll("&amp;", "&");
                        Toast.makeText(context, productName + " " + context.getString(R.string.remove_cart), Toast.LENGTH_SHORT).show();
                    } else {
                        // Falls back to the generic message if the body is null or has no errors,
                        // because any exception in reading them is caught.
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
         * The server deletes by the cart "key" that CartDb holds for this product id, not by the
         * product id itself.
         */
        private JsonObject deleteProduct() {
            JsonObject object = new JsonObject();
            object.addProperty("key", new CartDb(context).getItemIdOfProduct(products.get(getAdapterPosition()).getProduct_id()));
            return object;
        }

        private void removeItemsFromDb() {
            new CartDb(context).removeProductFromCart(products.get(getAdapterPosition()).getProduct_id());
            // With the field at "0", onClickRemove sends no further requests, since it only acts
            // on values of 1 or more.
            edt_qty.setText("0");
        }
    }

}
