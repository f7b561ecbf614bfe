/*
 * Adds up the interest paid and earned over the whole game, rounded to cents after each addition.
 */
package com.mellador.whiteland_trading.model;

import java.io.Serializable;

/**
 * Interest totals over the whole game, for the stats screen.
 */
public class StatTracker implements Serializable {

	public double loan_interest_paid;
	public double saving_interest_earned;

	public void add_loan_interest(double amount) {
		loan_interest_paid = Prices.round_two_decimals(loan_interest_paid + amount);
	}

	public void add_saving_interest(double amount) {
		saving_interest_earned = Prices.round_two_decimals(saving_interest_earned + amount);
	}
}
