/*
 * Fruit product: pairs the fruit name with ProductKind.FRUIT and takes its price from the fruit
 * entry of a given Prices object.
 */
package com.mellador.whiteland_trading.model;

import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.enums.ProductKind;

public class Fruit extends Product {
	public Fruit() {
		super(TradingGameApplication.PRODUCT_FRUIT_NAME, ProductKind.FRUIT);
	}
	@Override public void generate_price(Prices prices) {
		setPrice(prices.get_fruit_price());
	}
}
