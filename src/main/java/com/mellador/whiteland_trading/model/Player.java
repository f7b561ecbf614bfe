/*
 * Holds the traveller's cash, cargo, health, guards and town. Cash changes go through addCash, and
 * the cargo is counted against capacity by getAvailable_space. The town is stored only as an index
 * into TradingGameApplication.locations, so get_location always returns the list's own object, and
 * set_location must be given a location from that list.
 */
package com.mellador.whiteland_trading.model;

import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.enums.ProductKind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Player implements Serializable {

	static final int FULL_HEALTH = 100;

	/**
	 * Grows by CAPACITY_UPGRADE_INCREMENT_AMOUNT with each upgrade bought.
	 */
	public int capacity = TradingGameApplication.WAGON_CAPACITY;
	public int health = FULL_HEALTH;
	public int turnCount;
	public int num_alcohol;
	public List<Guard> guardList = new ArrayList<>();
	private double cash = TradingGameApplication.STARTING_CASH_AMOUNT;
	private int num_wheat, num_meat, num_fruit;
	private double totalWorth = TradingGameApplication.STARTING_CASH_AMOUNT;
	/**
	 * The town is kept as its index in TradingGameApplication.locations, which is saved in a file of
	 * its own, so a reloaded player stands in the very town that the game's list holds. -1 means a
	 * new game with no town picked yet.
	 */
	private int locationIndex = -1;

	public Player() {
		for (int i = 0; i < TradingGameApplication.STARTING_NUM_GUARDS; i++) {
			// Each starting guard is valued at the base guard worth.
			guardList.add(new Guard(TradingGameApplication.GUARD_BASE_WORTH));
		}
	}

	public Location get_location() {
		return (locationIndex < 0) ? null : TradingGameApplication.locations.get(locationIndex);
	}

	/**
	 * Places the player in the town, whose market draws its prices anew.
	 */
	public void set_location(Location location) {
		// indexOf gives -1 for a location not in the list, and get_location then returns null.
		locationIndex = TradingGameApplication.locations.indexOf(location);
		location.getMarket().generate_prices();
	}

	public void travel(Location location, double cost) {
		// The fare is taken before the move, and it is not checked against cash here.
		addCash(-cost);
		set_location(location);
		// The flag is set after prices are drawn, so the arrival is marked in the town just
		// entered.
		location.setHasJustArrived(true);
	}

	public void heal(double cost) {
		addCash(-cost);
		health = FULL_HEALTH;
		// Healing also restores every guard.
		for (Guard guard : guardList) {
			guard.restoreHealth();
		}
	}

	public void buyGuard(double cost) {
		addCash(-cost);
		// The guard records the price paid for it.
		guardList.add(new Guard(cost));
	}

	public void buyUpgrade(double cost) {
		addCash(-cost);
		capacity += TradingGameApplication.CAPACITY_UPGRADE_INCREMENT_AMOUNT;
	}

	/**
	 * Only as much of the loot as there is space for is taken.
	 */
	public void looted_alcohol(int amount) {
		// With 3 free spaces and 5 bottles looted, 3 are taken; a cargo over capacity takes none,
		// because of the clamp at 0.
		num_alcohol += Math.max(0, Math.min(amount, getAvailable_space()));
	}

	public void bustForAlcohol() {
		num_alcohol = 0;
	}

	/**
	 * Every change of cash goes through here and is kept to cents.
	 */
	void addCash(double amount) {
		// Rounding each step keeps the balance to two decimals; addToTotalWorth is separate and is
		// not touched by cash changes.
		cash = Prices.round_two_decimals(cash + amount);
	}

	int getNum(ProductKind kind) {
		switch (kind) {
			case WHEAT: return num_wheat;
			case MEAT: return num_meat;
			case FRUIT: return num_fruit;
			case ALCOHOL: return num_alcohol;
			default: return 0;
		}
	}

	void addProduct(ProductKind kind, int amount) {
		switch (kind) {
			case WHEAT: num_wheat += amount; break;
			case MEAT: num_meat += amount; break;
			case FRUIT: num_fruit += amount; break;
			case ALCOHOL: num_alcohol += amount; break;
			default: break;
		}
	}

	public int getAvailable_space() {
		// Each good takes one unit of space per item.
		return capacity - num_wheat - num_meat - num_fruit - num_alcohol;
	}

	public double getCash() { return cash; }
	public int getCapacity() { return capacity; }
	public int getNum_wheat() { return num_wheat; }
	public int getNum_meat() { return num_meat; }
	public int getNum_fruit() { return num_fruit; }
	public int getNum_alcohol() { return num_alcohol; }
	public double getTotalWorth() { return totalWorth; }
	/**
	 * Unlike cash, this total is not rounded.
	 */
	public void addToTotalWorth(double amount) { totalWorth += amount; }
}
