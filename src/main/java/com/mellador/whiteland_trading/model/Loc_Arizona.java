/*
 * Describes one town: its name, the average prices its market draws around, which armory services
 * it offers and its alcohol bust chance.
 */
package com.mellador.whiteland_trading.model;

import com.mellador.whiteland_trading.TradingGameApplication;

public class Loc_Arizona extends Location {
	public Loc_Arizona() {
		super(TradingGameApplication.LOCATION_ARIZONA_NAME);
		// The averages can only be set after super(), which creates the market that owns these
		// prices.
		set_average_prices(market.prices);
	}
	private void set_average_prices(Prices prices) {
		prices.set_wheat_average(4.0);
		prices.set_meat_average(12.0);
		prices.set_fruit_average(19.0);
		prices.set_alcohol_average(50.0);
	}
	/**
	 * This location sells upgrades and guards but does not heal.
	 */
	@Override public void set_can_heal() { can_heal = false; }
	@Override public void set_can_upgrade() { can_upgrade = true; }
	@Override public void set_can_buy_guards() { can_buy_guards = true; }
	/**
	 * Called once from Location's constructor, which stores the result as alcohol_bust_percentage.
	 */
	@Override public double set_bust_percentage() { return 0.15; }
}
