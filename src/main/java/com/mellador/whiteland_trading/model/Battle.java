/*
 * Simulates a road fight between a list of enemies and the player's side. num_guards mirrors the
 * player's guardList, with an extra first entry for the player. attackTurn and runAwayTurn are the
 * two moves. Both can trigger enemiesStrike, which costs health at index 0 and removes hit guards
 * from both lists in step. hasWon and hasLost read the end state.
 */
package com.mellador.whiteland_trading.model;

import com.mellador.whiteland_trading.TradingGameApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A fight on the road. num_guards holds the player's own entry first, then one Guard for each of
 * the player's guards, in the order of the player's guardList.
 */
public class Battle implements Serializable {

	private static final double HIT_CHANCE = 0.5;
	private static final double RUN_AWAY_CHANCE = 0.5;
	private static final int DAMAGE = 20;
	private static final int MAX_ALCOHOL_LOOT = 5;

	public List<Enemy> num_enemies = new ArrayList<>();
	public List<Guard> num_guards = new ArrayList<>();
	public int numAlcoholLooted;
	public double winningsAmount;
	public boolean didRunAway;
	private final Random random = new Random();
	/**
	 * Not saved: a battle loaded from its file fights for TradingGameApplication.player, the
	 * player that the screens show.
	 */
	private transient Player player;

	public Battle() {
		this(TradingGameApplication.player);
	}

	public Battle(Player player) {
		this.player = player;
		// More capacity means richer wagons, which draw more enemies.
		int enemies = 1 + random.nextInt(player.capacity / 10 + 1);
		for (int i = 0; i < enemies; i++) {
			num_enemies.add(new Enemy());
		}
		Guard self = new Guard();
		self.isPlayer = true;
		num_guards.add(self);
		for (int i = 0; i < player.guardList.size(); i++) {
			num_guards.add(new Guard());
		}
	}

	private Player player() {
		return (player != null) ? player : TradingGameApplication.player;
	}

	public String attackTurn() {
		int defeated = 0;
		// Each entry on the player's side, the player included, gets one half-chance swing per
		// turn, and the loop stops as soon as no enemy is left.
		for (int i = 0; i < num_guards.size() && !num_enemies.isEmpty(); i++) {
			if (random.nextDouble() < HIT_CHANCE) {
				num_enemies.remove(num_enemies.size() - 1);
				defeated++;
			}
		}
		String result = "You defeated " + defeated + " of the enemy.";
		if (num_enemies.isEmpty()) {
			// Winnings are 10 to 50 in steps of 10; only the cash is credited here, and
			// numAlcoholLooted (0 to 5) is just recorded.
			winningsAmount = 10 * (1 + random.nextInt(5));
			numAlcoholLooted = random.nextInt(MAX_ALCOHOL_LOOT + 1);
			player().addCash(winningsAmount);
			return result;
		}
		// Survivors strike back only when the turn did not end the fight.
		return result + enemiesStrike();
	}

	public boolean runAwayTurn() {
		if (random.nextDouble() < RUN_AWAY_CHANCE) {
			didRunAway = true;
			return true;
		}
		// A failed escape still lets the enemies strike, but their message is dropped; the caller
		// learns only the false result.
		enemiesStrike();
		return false;
	}

	/**
	 * Each enemy strikes when its roll comes up 1, at the player or a guard alike; a guard who is
	 * hit dies.
	 */
	private String enemiesStrike() {
		Player p = player();
		int guardsLost = 0;
		int damage = 0;
		for (Enemy enemy : num_enemies) {
			// Striking stops once the player's health reaches 0, so no further guards are lost
			// after the defeat.
			if (hasLost()) {
				break;
			}
			if (enemy.getHealth() == 1) {
				// Targets are drawn uniformly over every entry; index 0 is the player, so with two
				// guards each hit has a one in three chance of taking 20 health.
				int target = random.nextInt(num_guards.size());
				if (target == 0) {
					p.health -= DAMAGE;
					damage += DAMAGE;
				} else {
					// Entry target in num_guards stands for guard target-1 in guardList, so
					// removing both keeps the two lists aligned; the tests check that
					// num_guards.size() - 1 equals guardList.size() after each turn.
					num_guards.remove(target);
					p.guardList.remove(target - 1);
					guardsLost++;
				}
			}
		}
		return " You lost " + guardsLost + " guards and " + damage + " health.";
	}

	public boolean hasWon() {
		return num_enemies.isEmpty();
	}

	public boolean hasLost() {
		return player().health <= 0;
	}
}
