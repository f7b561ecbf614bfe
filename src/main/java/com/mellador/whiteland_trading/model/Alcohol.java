/*
 * Alcohol product: pairs the alcohol name with ProductKind.ALCOHOL and takes its price from the
 * alcohol entry of a given Prices object.
 */
package com.mellador.whiteland_trading.model;

import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.enums.ProductKind;

public class Alcohol extends Product {
	public Alcohol() {
		super(TradingGameApplication.PRODUCT_ALCOHOL_NAME, ProductKind.ALCOHOL);
	}
	@Override public void generate_price(Prices prices) {
		setPrice(prices.get_alcohol_price());
	}
}
