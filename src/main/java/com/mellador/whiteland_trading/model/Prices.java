/*
 * Stores a town's four average prices and draws a random price around each one on every call. The
 * shared rounding helper keeps all money in the game to cents.
 */
package com.mellador.whiteland_trading.model;

import java.io.Serializable;
import java.util.Random;

/**
 * A town's average prices. Each get_*_price call draws a fresh price between half and one and a
 * half times the average, in cents.
 */
public class Prices implements Serializable {

	private final Random random = new Random();
	private double wheat_average, meat_average, fruit_average, alcohol_average;

	public void set_wheat_average(double average) { wheat_average = average; }
	public void set_meat_average(double average) { meat_average = average; }
	public void set_fruit_average(double average) { fruit_average = average; }
	public void set_alcohol_average(double average) { alcohol_average = average; }

	public double get_wheat_price() { return random_price(wheat_average); }
	public double get_meat_price() { return random_price(meat_average); }
	public double get_fruit_price() { return random_price(fruit_average); }
	public double get_alcohol_price() { return random_price(alcohol_average); }

	private double random_price(double average) {
		// The factor lies in [0.5, 1.5): with an average of 4.0 and a draw of 0.25, the price is
		// 4.0 × 0.75 = 3.0.
		return round_two_decimals(average * (0.5 + random.nextDouble()));
	}

	public static double round_two_decimals(double amount) {
		// Math.round rounds half up on the scaled value: 13.114 becomes 1311.4, then 1311, then
		// 13.11.
		return Math.round(amount * 100) / 100.0;
	}
}
