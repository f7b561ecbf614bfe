/*
 * Holds a town's four goods and prices them from the town's Prices. It trades them against the
 * static player's cash and cargo. Armory prices depend on the owning location's flags, where 0
 * means the service is not offered.
 */
package com.mellador.whiteland_trading.model;

import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.enums.ProductKind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A town's market: the four goods at the town's current prices, and the armory's prices.
 */
public class Market implements Serializable {

	private static final double UPGRADE_COST = 50.0;

	public Prices prices = new Prices();
	private final Location location;
	private final List<Product> all_products = new ArrayList<>();

	public Market(Location location) {
		this.location = location;
		// In ProductKind order.
		all_products.add(new Wheat());
		all_products.add(new Meat());
		all_products.add(new Fruit());
		all_products.add(new Alcohol());
	}

	public List<Product> getAll_products() {
		return all_products;
	}

	/**
	 * Draws a new price for every good; the player's arrival in the town calls this.
	 */
	public void generate_prices() {
		for (Product p : all_products) {
			p.generate_price(prices);
		}
	}

	public String buy(ProductKind kind, int amount) {
		Player player = TradingGameApplication.player;
		// The price used is the one drawn at the last generate_prices call, so it stays fixed
		// while the player remains in the town.
		Product product = all_products.get(kind.ordinal());
		// For example, a price of 4.37 times 3 units costs 13.11.
		double cost = Prices.round_two_decimals(product.getPrice() * amount);
		// Cash is checked before space, and either failure returns before anything changes.
		if (cost > player.getCash()) {
			return "Failed: You cannot afford " + amount + " " + product.getName() + " for $" + cost;
		}
		if (amount > player.getAvailable_space()) {
			return "Failed: You only have space for " + player.getAvailable_space();
		}
		player.addCash(-cost);
		player.addProduct(kind, amount);
		return "You bought " + amount + " " + product.getName() + " for $" + cost;
	}

	public String sell(ProductKind kind, int amount) {
		Player player = TradingGameApplication.player;
		Product product = all_products.get(kind.ordinal());
		// Selling more than is carried fails, and nothing changes.
		if (amount > player.getNum(kind)) {
			return "Failed: You only have " + player.getNum(kind) + " " + product.getName();
		}
		// Sales are paid at the same drawn price that buying costs, so buying and selling again in
		// the same visit gains nothing.
		double earned = Prices.round_two_decimals(product.getPrice() * amount);
		player.addCash(earned);
		player.addProduct(kind, -amount);
		return "You sold " + amount + " " + product.getName() + " for $" + earned;
	}

	/**
	 * Healing is priced by the health missing, so it costs 0 at full health. 0 also means the
	 * town does not heal.
	 */
	public double get_healing_cost() {
		if (!location.can_heal) {
			return 0;
		}
		// With health 60, 40 is missing, so the cost is HEALING_BASE_COST times 40/100, rounded to
		// cents.
		int missing = Player.FULL_HEALTH - TradingGameApplication.player.health;
		return Prices.round_two_decimals(TradingGameApplication.HEALING_BASE_COST * missing / Player.FULL_HEALTH);
	}

	public double get_guard_cost() {
		return location.can_buy_guards ? TradingGameApplication.GUARD_BASE_WORTH : 0;
	}

	public double get_upgrade_cost() {
		return location.can_upgrade ? UPGRADE_COST : 0;
	}
}
