/*
 * Texas location: seeds its market's average prices and fixes its abilities, allowing healing but
 * neither upgrades nor guard purchases.
 */
package com.mellador.whiteland_trading.model;

import com.mellador.whiteland_trading.TradingGameApplication;

public class Loc_Texas extends Location {
	/**
	 * super runs first, so market exists before the averages are written.
	 */
	public Loc_Texas() {
		super(TradingGameApplication.LOCATION_TEXAS_NAME);
		set_average_prices(market.prices);
	}
	/**
	 * The averages are fixed values; for example, alcohol at 45.0 is nine times wheat at 5.0.
	 */
	private void set_average_prices(Prices prices) {
		prices.set_wheat_average(5.0);
		prices.set_meat_average(11.0);
		prices.set_fruit_average(18.0);
		prices.set_alcohol_average(45.0);
	}
	@Override public void set_can_heal() { can_heal = true; }
	@Override public void set_can_upgrade() { can_upgrade = false; }
	@Override public void set_can_buy_guards() { can_buy_guards = false; }
	/**
	 * Returns the bust chance rather than storing it: 0.25 here.
	 */
	@Override public double set_bust_percentage() { return 0.25; }
}
