/*
 * Builds a town's market and bank, then asks the subclass hooks for its service flags and bust
 * chance. The hooks run inside this constructor, before the subclass constructor body, so they can
 * only answer with constants. Prices are filled in by the subclass afterwards.
 */
package com.mellador.whiteland_trading.model;

import java.io.Serializable;

/**
 * A town with its own market and bank. The subclass says which armory services the town sells and
 * how likely a bust for alcohol is on arrival.
 */
public abstract class Location implements Serializable {

	private final String name;
	protected Market market;
	public Bank bank;
	public boolean can_heal, can_upgrade, can_buy_guards;
	public double alcohol_bust_percentage;
	private boolean hasJustArrived;

	public Location(String name) {
		this.name = name;
		// The market keeps this location and later reads its service flags to price healing,
		// guards and upgrades.
		market = new Market(this);
		bank = new Bank();
		set_can_heal();
		set_can_upgrade();
		set_can_buy_guards();
		// Unlike the flag hooks, which assign fields themselves, this hook returns its value for
		// the constructor to store.
		alcohol_bust_percentage = set_bust_percentage();
	}

	public abstract void set_can_heal();
	public abstract void set_can_upgrade();
	public abstract void set_can_buy_guards();
	public abstract double set_bust_percentage();

	public String getName() { return name; }
	public Market getMarket() { return market; }
	public boolean getHasJustArrived() { return hasJustArrived; }
	/**
	 * Player.travel sets this to true on arrival.
	 */
	public void setHasJustArrived(boolean hasJustArrived) { this.hasJustArrived = hasJustArrived; }
}
