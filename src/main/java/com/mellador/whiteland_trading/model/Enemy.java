/*
 * Combatant whose health is random: the constructor stores one draw, and each getHealth call makes
 * a fresh, independent draw.
 */
package com.mellador.whiteland_trading.model;

import java.io.Serializable;
import java.util.Random;

public class Enemy implements BattlePerson, Serializable {
	
	int hit_points;

	public Enemy() {
		hit_points = getHealth();
	}
	
	@Override
	public int getHealth() {
		Random rand = new Random();

		// 40% chance of having 1 hit point, otherwise 0
		double chance = rand.nextDouble();

		return (chance < 0.4) ? 1 : 0;
	}
}
