/*
 * Keeps the cart in one SQLite table, one row per product and unit type, storing the serialized
 * product model with quantity, stock, wishlist flag and cart key as text. Each add method
 * serializes its model, looks for a row with the same product id and unit, then updates that row
 * or inserts a new one, so product id plus unit is a row's identity. addBulk applies the same
 * upsert to every product of a ViewCart response. The constructor opens the connection held in the
 * database field; the add, remove and drop methods close it when done, so further writes need a
 * freshly built CartDb.
 */
package com.gartator.app.db.schema;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gartator.app.pojo.DetailedItem;
import com.gartator.app.pojo.FeaturedProducts;
import com.gartator.app.pojo.Items;
import com.gartator.app.pojo.OfferProducts;
import com.gartator.app.pojo.ViewCart;
import com.google.gson.Gson;

import studio.syrovia.db.BaseDB;

public class CartDb extends BaseDB{

    /**
     * Column names shared with CartDbAdapter, which reads rows by these names.
     */
    public static final String TABLE_CART = "cart";
    public static final String FIELD_UNIT_TYPE = "unit_type";
    public static final String FIELD_PRODUCT_ID = "product_id";
    public static final String FIELD_PRODUCT_INFO = "product_info";
    public static final String FIELD_QUANTITY="qty";
    public static final String FIELD_WISHLIST="wishlist";
    public static final String FIELD_CART_KEY="cart_key";
    public static final String FIELD_STOCK = "stock";
    /**
     * Connection opened once in the constructor and used for the table creation, inserts, updates
     * and deletes.
     */
    private SQLiteDatabase database;
    Context context;

    public CartDb(Context context)
    {
        super(context);
        this.context = context;
        // The connection must be open before createTableIfNotExists runs, since that method
        // executes through this field.
        database = getWritableDatabase();
        createTableIfNotExists();
    }

    private void createTableIfNotExists()
    {

        // Every column except the autoincrement id is text, so quantity and stock are kept as
        // strings and any numeric conversion happens when reading.
        String query = "create table if not exists "+TABLE_CART+
                " (id integer primary key autoincrement,"+FIELD_PRODUCT_INFO+" text,"+FIELD_QUANTITY+" text,"+FIELD_PRODUCT_ID+" text,"+FIELD_UNIT_TYPE+" text,"+FIELD_WISHLIST+" text,"+FIELD_CART_KEY+" text,"+FIELD_STOCK+" text);";
        database.execSQL(query);
    }


    /**
     * Upsert for a list item: the id comes from getId and the whole row, including product_info,
     * is replaced by this call's values.
     */
    public void addToCart(Items.Datum.Product product,String qty,String unit,String stock,String cartKey,boolean wishlist)
    {

        ContentValues contentValues=new ContentValues();
        Gson gson = new Gson();
        // product_info keeps the full model as JSON so CartDbAdapter can rebuild a
        // Products.Product from it later.
        contentValues.put(FIELD_PRODUCT_INFO,gson.toJson(product));
        // String concatenation turns a null qty into the text "null" rather than a SQL null.
        contentValues.put(FIELD_QUANTITY,""+qty);
        contentValues.put(FIELD_PRODUCT_ID,product.getId());
        contentValues.put(FIELD_WISHLIST,wishlist);
        contentValues.put(FIELD_STOCK,stock);
        contentValues.put(FIELD_CART_KEY,cartKey);
        contentValues.put(FIELD_UNIT_TYPE,unit);
        Log.v("PRODUCT ID ITEMLIST",""+product.getId()+" -- "+unit);
        SQLiteDatabase sqLiteDatabase=getReadableDatabase();
        // The unit is bound as given; Android rejects a null bind argument with
        // IllegalArgumentException, so callers must pass a non-null unit.
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+ TABLE_CART +" where "+ FIELD_PRODUCT_ID+"=?"+" AND "+ FIELD_UNIT_TYPE+"=?", new String[]{String.valueOf(product.getId()),unit});
        if(cursor.getCount()!=0)
        {
            cursor.moveToFirst();
            // Only the first matching row is updated, addressed by its id.
            database.update(TABLE_CART,contentValues,"id=?",new String[]{cursor.getString(cursor.getColumnIndex("id"))});
        }
        else
        {
            database.insert(TABLE_CART,null,contentValues);
        }
        // Closes the shared connection, so this instance cannot write again.
        database.close();
        cursor.close();
    }

    /**
     * Upsert for a detail-screen product, keyed by getId with the same lookup and update-or-insert
     * steps as the other overloads.
     */
    public void addToCart(DetailedItem.Data productData,String qty,String unit,String stock,String cartKey,boolean wishlist)
    {

        ContentValues contentValues=new ContentValues();
        Gson gson = new Gson();
        contentValues.put(FIELD_PRODUCT_INFO,gson.toJson(productData));
        contentValues.put(FIELD_QUANTITY,""+qty);
        contentValues.put(FIELD_PRODUCT_ID,productData.getId());
        contentValues.put(FIELD_WISHLIST,wishlist);
        contentValues.put(FIELD_STOCK,stock);
        contentValues.put(FIELD_CART_KEY,cartKey);
        contentValues.put(FIELD_UNIT_TYPE,unit);
        Log.v("PRODUCT ID DETAIL",productData.getId());

        SQLiteDatabase sqLiteDatabase=getReadableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+ TABLE_CART +" where "+ FIELD_PRODUCT_ID+"=?"+" AND "+ FIELD_UNIT_TYPE+"=?", new String[]{String.valueOf(productData.getId()),unit});
        if(cursor.getCount()!=0)
        {
            cursor.moveToFirst();
            database.update(TABLE_CART,contentValues,"id=?",new String[]{cursor.getString(cursor.getColumnIndex("id"))});
        }
        else
        {
            database.insert(TABLE_CART,null,contentValues);
        }
        database.close();
        cursor.close();

    }

    /**
     * Upsert for a product from a cart response, where the product id comes from getProductId.
     */
    public void addToCart(ViewCart.Data.Product product,String qty,String unit,String stock,String cartKey,boolean wishlist)
    {

        ContentValues contentValues=new ContentValues();
        Gson gson = new Gson();
        contentValues.put(FIELD_PRODUCT_INFO,gson.toJson(product));
        contentValues.put(FIELD_QUANTITY,""+qty);
        contentValues.put(FIELD_PRODUCT_ID,product.getProductId());
        contentValues.put(FIELD_WISHLIST,wishlist);
        contentValues.put(FIELD_STOCK,stock);
        contentValues.put(FIELD_CART_KEY,cartKey);
        contentValues.put(FIELD_UNIT_TYPE,unit);
        Log.v("PRODUCT ID CART",product.getProductId());

        SQLiteDatabase sqLiteDatabase=getReadableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+ TABLE_CART +" where "+ FIELD_PRODUCT_ID+"=?"+" AND "+ FIELD_UNIT_TYPE+"=?", new String[]{String.valueOf(product.getProductId()),unit});
        if(cursor.getCount()!=0)
        {
            cursor.moveToFirst();
            database.update(TABLE_CART,contentValues,"id=?",new String[]{cursor.getString(cursor.getColumnIndex("id"))});
        }
        else
        {
            database.insert(TABLE_CART,null,contentValues);
        }
        database.close();
        cursor.close();

    }

    /**
     * Unlike the addToCart overloads, the lookup wraps unit in String.valueOf, so a null unit is
     * searched as the text "null" while the column is stored as null; no row matches and each such
     * call inserts a new row.
     */
    public void addToOfferCart(OfferProducts.Data.Product product,String qty,String unit,String stock,String cartKey,boolean wishlist)
    {
        ContentValues contentValues=new ContentValues();
        Gson gson = new Gson();
        contentValues.put(FIELD_PRODUCT_INFO,gson.toJson(product));
        contentValues.put(FIELD_QUANTITY,""+qty);
        contentValues.put(FIELD_PRODUCT_ID,product.getProduct_id());
        contentValues.put(FIELD_WISHLIST,wishlist);
        contentValues.put(FIELD_STOCK,stock);
        contentValues.put(FIELD_CART_KEY,cartKey);
        contentValues.put(FIELD_UNIT_TYPE,unit);

        SQLiteDatabase sqLiteDatabase=getReadableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+ TABLE_CART +" where "+ FIELD_PRODUCT_ID+"=?"+" AND "+ FIELD_UNIT_TYPE+"=?", new String[]{String.valueOf(product.getProduct_id()),String.valueOf(unit)});
        if(cursor.getCount()!=0)
        {
            cursor.moveToFirst();
            database.update(TABLE_CART,contentValues,"id=?",new String[]{cursor.getString(cursor.getColumnIndex("id"))});
        }
        else
        {
            database.insert(TABLE_CART,null,contentValues);
        }
        database.close();
        cursor.close();
    }

    /**
     * Featured-product upsert, with the same String.valueOf unit lookup and null behaviour as the
     * offer version above.
     */
    public void addToOfferCart(FeaturedProducts.Data.Product product,String qty,String unit,String stock,String cartKey,boolean wishlist)
    {
       ContentValues contentValues=new ContentValues();
        Gson gson = new Gson();
        contentValues.put(FIELD_PRODUCT_INFO,gson.toJson(product));
        contentValues.put(FIELD_QUANTITY,""+qty);
        contentValues.put(FIELD_PRODUCT_ID,product.getProductId());
        contentValues.put(FIELD_WISHLIST,wishlist);
        contentValues.put(FIELD_STOCK,stock);
        contentValues.put(FIELD_CART_KEY,cartKey);
        contentValues.put(FIELD_UNIT_TYPE,unit);

        SQLiteDatabase sqLiteDatabase=getReadableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+ TABLE_CART +" where "+ FIELD_PRODUCT_ID+"=?"+" AND "+ FIELD_UNIT_TYPE+"=?", new String[]{String.valueOf(product.getProductId()),String.valueOf(unit)});
        if(cursor.getCount()!=0)
        {
            cursor.moveToFirst();
            database.update(TABLE_CART,contentValues,"id=?",new String[]{cursor.getString(cursor.getColumnIndex("id"))});
        }
        else
        {
            database.insert(TABLE_CART,null,contentValues);
        }
        database.close();
        cursor.close();
    }

    /**
     * Removes the table entirely; only a new CartDb, whose constructor recreates it, makes the
     * table usable again.
     */
    public void dropTable()
    {
        String query = "DROP TABLE IF EXISTS "+ TABLE_CART;
        database.execSQL(query);
        database.close();
    }

    /**
     * Deletes every unit row of the product.
     */
    public void removeProductFromCart(String productId)
    {
        database.delete(TABLE_CART,FIELD_PRODUCT_ID+"=?",new String[]{productId});
        database.close();
    }

    /**
     * Deletes only the row for this unit, leaving the product's other units in the cart.
     */
    public void removeProductFromCart(String productId,String unitType)
    {
        database.delete(TABLE_CART,FIELD_PRODUCT_ID+"=? AND "+FIELD_UNIT_TYPE+" = ? ",new String[]{productId,unitType});
        database.close();
    }

    /**
     * Deletes by the table's own id column, not by product id or cart key.
     */
    public void removeCartItem(String cartItemId)
    {
        database.delete(TABLE_CART,"id=?",new String[]{cartItemId});
        database.close();
    }


    /**
     * Returns the cart_key of the first row for the product whatever its unit, or "0" when the
     * product has no row.
     */
    public String getItemIdOfProduct(String productId)
    {
        SQLiteDatabase sqLiteDatabase=getReadableDatabase();
        Cursor cursor=sqLiteDatabase.query(TABLE_CART,null,FIELD_PRODUCT_ID+"=?",new String[]{String.valueOf(productId)},null,null,null);
        if(cursor.getCount()==0)
        {
            Log.v("responce","count zero");
            cursor.close();
            return  "0";
        }
        else
        {
            if (cursor.moveToFirst())
            {
                String key=cursor.getString(cursor.getColumnIndex(FIELD_CART_KEY));
                cursor.close();
                return key;
            }
            String icart=cursor.getString(cursor.getColumnIndex(CartDb.FIELD_CART_KEY));
            cursor.close();
            return icart;
        }

    }

    /**
     * Returns the cart_key of the product's row for this unit, or "0" when there is no such row.
     */
    public String getItemIdOfProduct(String productId,String unitType)
    {
        Cursor cursor=getReadableDatabase().query(TABLE_CART,null,FIELD_PRODUCT_ID+"=? AND "+FIELD_UNIT_TYPE+"=?",new String[]{productId,unitType},null,null,null);
        // A product without a row for this unit yields "0"; a null unitType is rejected as a bind
        // argument before that.
        String key=cursor.moveToFirst()?cursor.getString(cursor.getColumnIndex(FIELD_CART_KEY)):"0";
        cursor.close();
        return key;
    }

    /**
     * Upserts every product of the response by product id and first option value; wishlist and
     * stock are not set, so an update keeps a row's existing values and an insert leaves them
     * null.
     */
    public void addBulk(ViewCart.Data data)
    {
        for(int i=0;i<data.getProducts().size();i++)
        {
            ContentValues contentValues = new ContentValues();
            Gson gson = new Gson();
            contentValues.put(CartDb.FIELD_PRODUCT_INFO, gson.toJson(data.getProducts().get(i)));
            contentValues.put(CartDb.FIELD_QUANTITY, data.getProducts().get(i).getQuantity());
            contentValues.put(CartDb.FIELD_PRODUCT_ID, data.getProducts().get(i).getProductId());
            contentValues.put(CartDb.FIELD_CART_KEY, data.getProducts().get(i).getKey());

            // the first option value is used as the unit type
            String unit="";
            // With no options the unit stays empty, so each such product maps to a single
            // empty-unit row per product id.
            if(data.getProducts().get(i).getOption().size()>0)
             unit= data.getProducts().get(i).getOption().get(0).getValue();
            contentValues.put(CartDb.FIELD_UNIT_TYPE, unit);

            SQLiteDatabase sqLiteDatabase=getReadableDatabase();
            Cursor cursor=sqLiteDatabase.rawQuery("select * from "+ TABLE_CART +" where "+ FIELD_PRODUCT_ID+"=?"+" AND "+ FIELD_UNIT_TYPE+"=?", new String[]{String.valueOf(data.getProducts().get(i).getProductId()),String.valueOf(unit)});
            if(cursor.getCount()!=0)
            {
                cursor.moveToFirst();
                database.update(TABLE_CART,contentValues,"id=?",new String[]{cursor.getString(cursor.getColumnIndex("id"))});
            }
            else {
                database.insert(CartDb.TABLE_CART, null, contentValues);
            }
            // Each row's cursor is closed inside the loop, while the connection stays open until
            // every product is written.
            cursor.close();
        }
        database.close();

    }

    /**
     * Same upsert as addToOfferCart for an offer product, except the unit is bound as given, so a
     * null unit fails the lookup bind instead of being searched as "null".
     */
    public void addToCart(OfferProducts.Data.Product product,String qty,String unit,String stock,String cartKey,boolean wishlist)
    {

        ContentValues contentValues=new ContentValues();
        Gson gson = new Gson();
        contentValues.put(FIELD_PRODUCT_INFO,gson.toJson(product));
        contentValues.put(FIELD_QUANTITY,""+qty);
        contentValues.put(FIELD_PRODUCT_ID,product.getProduct_id());
        contentValues.put(FIELD_WISHLIST,wishlist);
        contentValues.put(FIELD_STOCK,stock);
        contentValues.put(FIELD_CART_KEY,cartKey);
        contentValues.put(FIELD_UNIT_TYPE,unit);

        SQLiteDatabase sqLiteDatabase=getReadableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+ TABLE_CART +" where "+ FIELD_PRODUCT_ID+"=?"+" AND "+ FIELD_UNIT_TYPE+"=?", new String[]{String.valueOf(product.getProduct_id()),unit});
        if(cursor.getCount()!=0)
        {
            cursor.moveToFirst();
            database.update(TABLE_CART,contentValues,"id=?",new String[]{cursor.getString(cursor.getColumnIndex("id"))});
        }
        else
        {
            database.insert(TABLE_CART,null,contentValues);
        }
        database.close();
        cursor.close();

    }

}
