/*
 * Combatant with a fixed starting health of 100 and an optional worth; restoreHealth resets hit
 * points to that starting value.
 */
package com.mellador.whiteland_trading.model;

import java.io.Serializable;

public class Guard implements BattlePerson, Serializable {

	private final int STARTING_HEALTH = 100;
	int hit_points;
	boolean isPlayer;
	private double worth;
	
	public Guard() {
		hit_points = getHealth();
	}

	public Guard(double worth) {
		this.worth = worth;
		hit_points = getHealth();
	}

	@Override
	public int getHealth() {
		return STARTING_HEALTH;
	}

	public double getWorth() {
		return worth;
	}

	/**
	 * The Double is unboxed on assignment, so passing null throws a NullPointerException.
	 */
	public void setWorth(Double worth) {
		this.worth = worth;
	}

	public void restoreHealth() {
		hit_points = STARTING_HEALTH;
	}
}
