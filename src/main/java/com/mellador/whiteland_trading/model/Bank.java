/*
 * Keeps one town's savings and loan and moves money between them and the static player's cash.
 * Every change is rounded to cents. Each operation returns a message for the screen rather than
 * throwing, and a failed check leaves every balance unchanged.
 */
package com.mellador.whiteland_trading.model;

import com.mellador.whiteland_trading.TradingGameApplication;

import java.io.Serializable;

/**
 * A town's bank. Interest rates are multipliers applied on every trip (MapFragment); once the loan
 * reaches loanCap, debtCounter counts the trips left before the town's market and armory are
 * blocked.
 */
public class Bank implements Serializable {

	/**
	 * The limit is checked per call against the requested amount only, so several loans in a row
	 * can add up to more than this.
	 */
	private static final double SINGLE_LOAN_MAX = 200.0;
	private static final int DEBT_TURNS = 5;

	public double saving_amount;
	public double loan_amount;
	public double saving_interest_rate = 1.02;
	public double loan_interest_rate = 1.10;
	public double loanCap = 400.0;
	public boolean countDownDebt;
	public int debtCounter = DEBT_TURNS;

	public String deposit(double amount) {
		Player player = TradingGameApplication.player;
		// The request is compared unrounded with the cash; nothing else validates it, including
		// zero or negative amounts.
		if (amount > player.getCash()) {
			return "Failed: You do not have $" + amount + " in cash";
		}
		player.addCash(-amount);
		saving_amount = Prices.round_two_decimals(saving_amount + amount);
		return "You deposited $" + amount;
	}

	public String withdraw(double amount) {
		if (amount > saving_amount) {
			return "Failed: You only have $" + saving_amount + " in savings";
		}
		TradingGameApplication.player.addCash(amount);
		saving_amount = Prices.round_two_decimals(saving_amount - amount);
		return "You withdrew $" + amount;
	}

	public String takeLoan(double amount) {
		// Only the size of this one loan is checked here; loan_amount and loanCap are not
		// consulted.
		if (amount > SINGLE_LOAN_MAX) {
			return "Failed: Single loan max is $200";
		}
		TradingGameApplication.player.addCash(amount);
		loan_amount = Prices.round_two_decimals(loan_amount + amount);
		return "You borrowed $" + amount;
	}

	/**
	 * Pays at most what is owed. Paying the loan off ends the debt countdown.
	 */
	public String payLoan(double amount) {
		Player player = TradingGameApplication.player;
		if (amount > player.getCash()) {
			return "Failed: You do not have $" + amount + " in cash";
		}
		// Overpaying is capped at what is owed: with a loan of 30 and a payment of 50, 30 is taken
		// from cash and the loan becomes 0.
		double paid = Math.min(amount, loan_amount);
		player.addCash(-paid);
		loan_amount = Prices.round_two_decimals(loan_amount - paid);
		// Once the loan is cleared, the countdown is switched off and the trip counter goes back
		// to its full five turns.
		if (loan_amount <= 0) {
			countDownDebt = false;
			debtCounter = DEBT_TURNS;
		}
		return "You paid $" + paid + " of your loan";
	}
}
