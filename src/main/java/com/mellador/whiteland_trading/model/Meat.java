/*
 * Meat product: pairs the meat name with ProductKind.MEAT and takes its price from the meat entry
 * of a given Prices object.
 */
package com.mellador.whiteland_trading.model;

import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.enums.ProductKind;

public class Meat extends Product {
	public Meat() {
		super(TradingGameApplication.PRODUCT_MEAT_NAME, ProductKind.MEAT);
	}
	@Override public void generate_price(Prices prices) {
		setPrice(prices.get_meat_price());
	}
}
