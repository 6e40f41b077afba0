/*
 * Adds a product quantity to the cart held in preferences, starting from an empty CartData when
 * none is stored, then saves the whole cart back as JSON under "cart".
 */
package com.gartator.app.cart;

import android.util.Log;

import com.google.gson.Gson;

import studio.syrovia.preferences.PreferencesManager;

public class OfflineCartManager {
    public void addToCart(String productId,int qty)
    {
        PreferencesManager preferencesManager=new PreferencesManager();
        CartData cartData=preferencesManager.getCartItems();
        if(cartData==null)
            cartData = new CartData();
        cartData.addCartData(productId,qty);

        Gson gson = new Gson();
        String json = gson.toJson(cartData);
        preferencesManager.setString("cart",json);
        Log.v("cart json",json);

    }
}
