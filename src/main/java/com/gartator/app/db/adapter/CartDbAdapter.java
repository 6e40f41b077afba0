/*
 * Reads the cart table that CartDb maintains and turns its rows into app objects: CartItem lists,
 * per-product quantities, a row count and a JSON order body. Each method opens the database
 * through the CartDb built in the constructor, walks a cursor and closes it on its normal path.
 * getCartItems and getCartItemsJson return null when the table has no rows, so callers must check
 * for null. Quantities come back as the stored text, and the lookups fall back to "0" when no row
 * matches or the query throws.
 */
package com.gartator.app.db.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartator.app.db.schema.CartDb;
import com.gartator.app.model.CartItem;
import com.gartator.app.pojo.Products;
import com.gartator.app.pojo.body.Cart;
import com.gartator.app.pojo.body.Item;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import studio.syrovia.analytics.AnalyticsManager;

public class CartDbAdapter {

    /**
     * Building it creates the cart table if missing, so the queries here never run against an
     * absent table.
     */
    CartDb cartDb;
    private Context context;

    public CartDbAdapter(Context context)
    {
        this.context=context;
        cartDb=new CartDb(context);
    }


    public List<CartItem> getCartItems()
    {
        List<CartItem> cartItemList=new ArrayList<CartItem>();
        SQLiteDatabase sqLiteDatabase=cartDb.getReadableDatabase();
        String query = "select * "+
                " from "+CartDb.TABLE_CART;
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);
        if(cursor.getCount()<=0)
        {
            cursor.close();
            return  null;
        }
        // The count check guarantees at least one row, so the do-while may read a row before its
        // first moveToNext.
        cursor.moveToFirst();

        do
        {
            CartItem cartItem=new CartItem();
            cartItem.setId(cursor.getString(cursor.getColumnIndex("id")));
            cartItem.setUnit(cursor.getString(cursor.getColumnIndex(CartDb.FIELD_UNIT_TYPE)));
            // Quantity is stored as text; getFloat lets SQLite convert it, so "2.5" becomes 2.5f.
            cartItem.setQty(cursor.getFloat(cursor.getColumnIndex(CartDb.FIELD_QUANTITY)));
            cartItem.setStock(cursor.getInt(cursor.getColumnIndex(CartDb.FIELD_STOCK)));
            // CartDb stores the boolean as 1 or 0, which the text column keeps as "1" or "0".
            cartItem.setWishlist("1".equals(cursor.getString(cursor.getColumnIndex(CartDb.FIELD_WISHLIST))));

            Gson gson=new Gson();
            // product_info may hold JSON from any of CartDb's product models; Gson fills only the
            // Products.Product fields whose names match and ignores the rest.
            Products.Product product=gson.fromJson(cursor.getString(cursor.getColumnIndex(CartDb.FIELD_PRODUCT_INFO)), Products.Product.class);
            cartItem.setProduct(product);
            cartItemList.add(cartItem);
        }
        while (cursor.moveToNext());

        cursor.close();


        return cartItemList;
    }


    /**
     * Reads only the first matching row, so for a product stored under several unit types it
     * returns one of their quantities, not their sum.
     */
    public String getQtyOfProduct(String productId) {

        try {

            SQLiteDatabase sqLiteDatabase = cartDb.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("select *  from " + CartDb.TABLE_CART + " where " + CartDb.FIELD_PRODUCT_ID + "=?", new String[]{String.valueOf(productId)});
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    cursor.close();
                    return "0";
                } else {
                    cursor.moveToFirst();
                    String qty = cursor.getString(cursor.getColumnIndex(CartDb.FIELD_QUANTITY));
                    cursor.close();
                    return qty;
                }
            }
        }
        catch(Exception e)
        {
            return  "0";
        }

        return "0";
    }


    /**
     * Each row becomes an Item stamped with payment_id, and two analytics counts are recorded per
     * item while the body is built.
     */
    public String getCartItemsJson(String payment_id)
    {
        SQLiteDatabase sqLiteDatabase=cartDb.getReadableDatabase();
        String query = "select * "+
                " from "+CartDb.TABLE_CART;
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);
        if(cursor.getCount()==0)
        {
            cursor.close();
            return  null;
        }
        cursor.moveToFirst();
        Cart cart=new Cart();

        do
        {
            Item i=new Item();
            // A null unit_type gives an empty unit here, while unit_type below keeps the raw
            // value, which may be null.
            i.setUnit(cursor.getString(cursor.getColumnIndex(CartDb.FIELD_UNIT_TYPE))==null?"":cursor.getString(cursor.getColumnIndex(CartDb.FIELD_UNIT_TYPE)));
            i.setId(cursor.getString(cursor.getColumnIndex(CartDb.FIELD_PRODUCT_ID)));
            i.setQty(cursor.getString(cursor.getColumnIndex(CartDb.FIELD_QUANTITY)));
            i.setUnit_type(cursor.getString(cursor.getColumnIndex(CartDb.FIELD_UNIT_TYPE)));
            i.setWishlist("1".equals(cursor.getString(cursor.getColumnIndex(CartDb.FIELD_WISHLIST))));
            i.setPayment_id(payment_id);
            AnalyticsManager.countAnalytcis("Product","Order",i.getId());
            // The label joins quantity and unit directly, so qty "2" with unit "kg" is counted as
            // "2kg".
            AnalyticsManager.countAnalytcis("Order Unit",i.getId(),i.getQty()+""+ (i.getUnit()!=null?i.getUnit():""));
            cart.add(i);
        }
        while (cursor.moveToNext());

        cursor.close();
        return new Gson().toJson(cart,Cart.class);

    }


    public int getCartItemCount()
    {
        SQLiteDatabase sqLiteDatabase=cartDb.getReadableDatabase();
        String query = "SELECT COUNT (*) FROM "+CartDb.TABLE_CART;
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);
        int count=0;
        // COUNT(*) yields exactly one row even for an empty table, so this guard only matters for
        // a null cursor.
        if(cursor!=null && cursor.getCount()>0)
        {
            cursor.moveToFirst();
            count=cursor.getInt(0);
        }
        // Closes the helper's connection as well as the cursor once the count is read.
        cartDb.close();
        cursor.close();
        return count;


    }

    /**
     * Same lookup narrowed to one unit type, matching the product-plus-unit identity that CartDb's
     * add methods maintain.
     */
    public String getQtyOfProduct(String productId,String unitType)  {

        try {
            SQLiteDatabase sqLiteDatabase = cartDb.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("select *  from " + CartDb.TABLE_CART + " where " + CartDb.FIELD_PRODUCT_ID + "=?" + " AND " + CartDb.FIELD_UNIT_TYPE + "=?", new String[]{String.valueOf(productId), String.valueOf(unitType)});
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    cursor.close();
                    return "0";
                } else {
                    cursor.moveToFirst();
                    String qty = cursor.getString(cursor.getColumnIndex(CartDb.FIELD_QUANTITY));
                    cursor.close();
                    return qty;
                }
            }
        }
        catch(Exception e)
        {
            return  "0";
        }
        return "0";
    }

}
