/*
 * Describes one town: its name, its average prices, which armory services it offers and its
 * alcohol bust chance, the highest of the towns shown.
 */
package com.mellador.whiteland_trading.model;

import com.mellador.whiteland_trading.TradingGameApplication;

public class Loc_Mexico extends Location {
	public Loc_Mexico() {
		super(TradingGameApplication.LOCATION_MEXICO_NAME);
		// The averages can only be set after super(), which creates the market that owns these
		// prices.
		set_average_prices(market.prices);
	}
	private void set_average_prices(Prices prices) {
		prices.set_wheat_average(5.0);
		prices.set_meat_average(9.0);
		prices.set_fruit_average(21.0);
		prices.set_alcohol_average(42.0);
	}
	/**
	 * This location only sells upgrades; cheap alcohol comes with the highest bust chance.
	 */
	@Override public void set_can_heal() { can_heal = false; }
	@Override public void set_can_upgrade() { can_upgrade = true; }
	@Override public void set_can_buy_guards() { can_buy_guards = false; }
	/**
	 * Called once from Location's constructor, which stores the result as alcohol_bust_percentage.
	 */
	@Override public double set_bust_percentage() { return 0.40; }
}
