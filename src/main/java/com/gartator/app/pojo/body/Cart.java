package com.gartator.app.pojo.body;

import java.util.ArrayList;

/**
 * Order body: the cart rows, serialised as a JSON array of Item.
 */
public class Cart extends ArrayList<Item> {
}
