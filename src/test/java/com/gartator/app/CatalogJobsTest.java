package com.gartator.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartator.app.pojo.BrandCategoryModel;
import com.gartator.app.view.activity.AllBrandListActivity;
import com.gartator.app.view.activity.BrandedProductListActivity;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.FilterActivity;
import com.gartator.app.view.activity.HomeNavActivity;
import com.gartator.app.view.activity.ItemsActivity;
import com.gartator.app.view.activity.NewSubCategoryActivity;
import com.gartator.app.view.activity.ScanQRActivity;
import com.gartator.app.view.activity.SearchActivity;
import com.gartator.app.view.activity.SecondLevelSubCategoryActivity;
import com.gartator.app.view.activity.SingleLevelCategoryActivity;
import com.gartator.app.view.activity.SubCategoriesActivity;
import com.gartator.app.view.activity.TodaysBestOfferActivity;
import com.gartator.app.view.fragment.CategoriesFragment;
import com.gartator.app.view.fragment.HomeFragment;
import com.gartator.app.view.fragment.ItemsFragment;
import com.gartator.app.view.fragment.NewCategoryFragment;
import com.gartator.app.view.fragment.OfferFragment;
import com.gartator.app.view.fragment.ZxingScannerFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import studio.syrovia.webservice.WebClient;

import static com.gartator.app.AppSteps.firstStartInEnglish;
import static com.gartator.app.AppSteps.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Catalogue jobs against the backend stand-in, from the app's start: J5 home feed, J6 categories →
 * sub-categories → products (grid, expandable list, banners, notification links), J7 filter, J8 brand
 * list, J25 scan, J27 offers page, J28 today's best offers. A tall, wide screen lets every row of the
 * seed data lay out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2000dp")
public class CatalogJobsTest {

    /** J5: the dashboard's home page shows the stand-in's banners, featured products (at most 5) and categories. */
    @Test
    public void j5_homeFeedShowsBannersFeaturedProductsAndTopCategories() throws Exception {
        HomeNavActivity home = firstStartInEnglish();
        HomeFragment page = page(home, HomeFragment.class);

        assertEquals(Arrays.asList("Fruits & Vegetables", "Dairy & Bakery", "Household & Care"),
                AppRun.texts(page.getView().findViewById(R.id.recyclerView)));
        List<String> featured = AppRun.texts(page.getView().findViewById(R.id.recyclerView_featured));
        assertTrue(featured.toString(), featured.containsAll(Arrays.asList("Bananas (loose)", "Red Apples", "Oranges 1 kg",
                "Fresh Milk 1 L", "Greek Yogurt 500 g")));
        assertFalse(featured.contains("Laundry Detergent 3 kg"));
        // Four mobile banners: the first is the bottom banner, the other three go in the pager.
        assertEquals(3, ((ViewPager) page.getView().findViewById(R.id.vp_banner)).getAdapter().getCount());
    }

    /** J6 grid route: categories page → a category's sub-categories → each sub-category lists its own products. */
    @Test
    public void j6_categoryGridOpensSubCategoriesAndTheirProducts() throws Exception {
        HomeNavActivity home = firstStartInEnglish();
        AppRun.click(home, "layout_categories");
        RecyclerView grid = page(home, NewCategoryFragment.class).getView().findViewById(R.id.rvCategoryGrid);
        AppRun.clickRow(grid, 0, "rl_root");
        NewSubCategoryActivity subs = (NewSubCategoryActivity) next();
        assertEquals("Fruits & Vegetables", subs.getTitle().toString());
        RecyclerView subList = (RecyclerView) AppRun.view(subs, "rv_subcategory");
        assertEquals(Arrays.asList("Fresh Fruits", "Fresh Vegetables"), AppRun.texts(subList));

        AppRun.clickRow(subList, 1, "rl_root");
        Activity vegetables = next();
        assertTrue(vegetables instanceof SecondLevelSubCategoryActivity);
        List<String> rows = AppRun.texts(AppRun.view(vegetables, "recyclerView"));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Tomatoes 1 kg", "Potatoes", "Fresh Spinach")));
        assertFalse(rows.contains("Bananas (loose)"));

        AppRun.clickRow(subList, 0, "rl_root");
        rows = AppRun.texts(AppRun.view(next(), "recyclerView"));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Bananas (loose)", "Red Apples", "Oranges 1 kg")));
        assertFalse(rows.contains("Potatoes"));
    }

    /**
     * J6 expandable-list route: a sub-category with children opens one tab per child, each tab listing that
     * child's own products; a leaf opens its single product list.
     */
    @Test
    public void j6_expandableListTabsEachListTheirOwnProducts() throws Exception {
        FragmentActivity host = categoriesList();
        clickChild(host, 2, 1);
        SubCategoriesActivity personalCare = (SubCategoriesActivity) next();
        assertEquals("Personal Care", personalCare.getTitle().toString());
        ViewPager tabs = (ViewPager) AppRun.view(personalCare, "container");
        assertEquals(2, tabs.getAdapter().getCount());
        assertEquals(Arrays.asList("Soft Toothbrush"), productNames(tab(personalCare, tabs, 0)));
        assertEquals(Arrays.asList("Herbal Shampoo 400 ml"), productNames(tab(personalCare, tabs, 1)));

        clickChild(host, 0, 1);
        Activity leaf = next();
        assertTrue(leaf instanceof SingleLevelCategoryActivity);
        assertEquals(Arrays.asList("Tomatoes 1 kg", "Potatoes", "Fresh Spinach"),
                productNames(((FragmentActivity) leaf).getSupportFragmentManager().findFragmentByTag("HELLO").getView()));
    }

    /** J6 links: a banner of each type opens its screen with the linked data. */
    @Test
    public void j6_bannersOpenTheirScreens() throws Exception {
        HomeNavActivity home = firstStartInEnglish();
        // Bottom banner, type "2": the Fresh Fruits list.
        AppRun.click(home, "cardview_bottom");
        Activity fruits = next();
        assertTrue(fruits instanceof ItemsActivity);
        assertEquals("Fresh Fruits", fruits.getTitle().toString());
        assertTrue(AppRun.screenTexts(fruits).contains("Red Apples"));

        ViewPager pager = page(home, HomeFragment.class).getView().findViewById(R.id.vp_banner);
        PagerAdapter banners = pager.getAdapter();
        // Type "category": the Dairy & Bakery list.
        ((View) banners.instantiateItem(pager, 0)).performClick();
        Activity dairy = next();
        assertTrue(dairy instanceof ItemsActivity);
        assertTrue(AppRun.screenTexts(dairy).containsAll(Arrays.asList("Fresh Milk 1 L", "White Bread")));
        // Type "3": search for "milk".
        ((View) banners.instantiateItem(pager, 1)).performClick();
        Activity search = next();
        assertTrue(search instanceof SearchActivity);
        assertTrue(AppRun.screenTexts(search).contains("Fresh Milk 1 L"));
        // Any other type: the product's details.
        ((View) banners.instantiateItem(pager, 2)).performClick();
        Activity apples = next();
        assertTrue(apples instanceof DetailsActivity);
        assertTrue(AppRun.screenTexts(apples).contains("Red Apples"));
    }

    /** J7: the list's filter dialog (brand + maximum price) opens FilterActivity with the stand-in's filtered products. */
    @Test
    public void j7_filterNarrowsByBrandAndPrice() throws Exception {
        FragmentActivity host = categoriesList();
        clickChild(host, 0, 0);
        SingleLevelCategoryActivity fruits = (SingleLevelCategoryActivity) next();
        shadowOf(fruits).clickMenuItem(R.id.action_filter);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((Spinner) dialog.findViewById(R.id.spinner_brand)).setSelection(0);
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(6);
        AppRun.settle();
        dialog.findViewById(R.id.btn_filter).performClick();
        FilterActivity filtered = (FilterActivity) next();

        List<String> texts = AppRun.screenTexts(filtered);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("FreshFarm", "₹ 0 - ₹ 6")));
        // FreshFarm at 6 or less (special price counts): not the apples (7) or oranges (8), no other brand;
        // sorted by stock, as asked.
        assertEquals(Arrays.asList("Fresh Spinach", "Bananas (loose)", "Tomatoes 1 kg", "Potatoes"),
                productNames(AppRun.view(filtered, "recyclerView")));
    }

    /** J8: a brand row opens BrandedProductListActivity with brand_id/brand_name, listing that brand's products. */
    @Test
    public void j8_brandOpensItsProductList() throws Exception {
        firstStartInEnglish();
        BrandCategoryModel brands = new WebClient().getService().getBrands().execute().body();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllBrandListActivity.class);
        intent.putExtra("brands_list", brands);
        Activity list = AppRun.launch(AllBrandListActivity.class, intent);
        AppRun.clickRow((RecyclerView) AppRun.view(list, "rv_brandedlist"), 1, "rl_root");
        Activity dairyPure = next();
        assertTrue(dairyPure instanceof BrandedProductListActivity);
        assertEquals("DairyPure", dairyPure.getTitle().toString());
        assertEquals(Arrays.asList("Fresh Milk 1 L", "Greek Yogurt 500 g"), productNames(AppRun.view(dairyPure, "recyclerView")));
    }

    /** J25: a code decoded on the dashboard's scan page opens that product's details; an unknown code on ScanQRActivity says so. */
    @Test
    public void j25_scannedCodeOpensProductDetailsUnknownCodeSaysSo() throws Exception {
        // The device: the camera is allowed, and the beep plays.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        HomeNavActivity home = firstStartInEnglish();
        AppRun.click(home, "layout_scan");
        page(home, ZxingScannerFragment.class).handleResult(new Result("6281000000108", null, null, BarcodeFormat.EAN_13));
        AppRun.settle();
        Activity details = next();
        assertTrue(details instanceof DetailsActivity);
        assertEquals("108", details.getIntent().getStringExtra("product_id"));
        assertTrue(AppRun.screenTexts(details).contains("Greek Yogurt 500 g"));

        ScanQRActivity scan = AppRun.launch(ScanQRActivity.class);
        page(scan, ZxingScannerFragment.class).handleResult(new Result("0000000000000", null, null, BarcodeFormat.QR_CODE));
        AppRun.settle();
        assertEquals("No product found for this code", AppRun.toast());
        assertNull(next());
    }

    /** J27: the offers page lists the products on offer, and only those. */
    @Test
    public void j27_offersPageListsOfferProducts() throws Exception {
        HomeNavActivity home = firstStartInEnglish();
        AppRun.click(home, "layout_offers");
        List<String> rows = AppRun.texts(page(home, OfferFragment.class).getView().findViewById(R.id.recyclerView));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Red Apples", "Oranges 1 kg", "Greek Yogurt 500 g",
                "Laundry Detergent 3 kg")));
        assertFalse(rows.contains("Bananas (loose)"));

        // The plus of a row adds one more and stays on the list.
        String token = AppSteps.storedToken();
        AppRun.clickIn(AppRun.rowShowing((RecyclerView) page(home, OfferFragment.class).getView().findViewById(R.id.recyclerView), "Oranges 1 kg"), "img_add");
        assertEquals(1, CartJobsTest.inCart(token, "103", null));
        assertNull(next());
    }

    /** A categories page left before its reply arrives drops the reply. */
    @Test
    public void aCategoriesPageLeftBeforeItsReplyDropsIt() throws Exception {
        firstStartInEnglish();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoriesFragment page = new CategoriesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        AppRun.settle();
        assertNull(page.getContext());
    }

    /** J28: "view all" under the featured products opens today's best offers with every featured product. */
    @Test
    public void j28_viewAllOpensTodaysBestOffers() throws Exception {
        HomeNavActivity home = firstStartInEnglish();
        AppRun.click(home, "tv_view_all");
        Activity offers = next();
        assertTrue(offers instanceof TodaysBestOfferActivity);
        List<String> rows = AppRun.texts(AppRun.view(offers, "rvItems"));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Bananas (loose)", "Red Apples", "Oranges 1 kg",
                "Fresh Milk 1 L", "Greek Yogurt 500 g", "Laundry Detergent 3 kg")));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * CategoriesFragment, which nothing in the app hosts, in a plain activity, as a host page would show it.
     */
    private static FragmentActivity categoriesList() throws Exception {
        firstStartInEnglish();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CategoriesFragment()).commitNow();
        AppRun.settle();
        return host;
    }

    private static void clickChild(FragmentActivity host, int group, int child) {
        ExpandableListView list = (ExpandableListView) AppRun.view(host, "ev_categories");
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, list.getAdapter().getItemId(flat));
        AppRun.settle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " on " + activity.getClass().getSimpleName());
    }

    /** The view of the tab's ItemsFragment, after selecting the tab. */
    private static View tab(FragmentActivity activity, ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        AppRun.settle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        assertTrue(f instanceof ItemsFragment);
        return f.getView();
    }

    /** Product names of a product list (ItemsAdapter rows), in order. */
    private static List<String> productNames(View root) {
        List<String> names = new ArrayList<>();
        collectNames(root, names);
        return names;
    }

    private static void collectNames(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == R.id.tv_product_name && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectNames(g.getChildAt(i), out);
            }
        }
    }

    /**
     * The next activity the app started, its intent passed through a Parcel as Android does (so extras must
     * really be Parcelable or Serializable); null when there is none of the app's.
     */
    @SuppressWarnings("unchecked")
    private static Activity next() throws Exception {
        Intent intent;
        while ((intent = AppRun.nextStarted()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                Parcel parcel = Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                Intent copy = Intent.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                return AppRun.launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), copy);
            }
        }
        return null;
    }
}
