/*
 * Wheat: a product of kind WHEAT whose price is drawn from a town's wheat average.
 */
package com.mellador.whiteland_trading.model;

import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.enums.ProductKind;

public class Wheat extends Product {
	public Wheat() {
		super(TradingGameApplication.PRODUCT_WHEAT_NAME, ProductKind.WHEAT);
	}
	/**
	 * Price is read from the given Prices on each call; nothing here fixes it.
	 */
	@Override public void generate_price(Prices prices) {
		setPrice(prices.get_wheat_price());
	}
}
