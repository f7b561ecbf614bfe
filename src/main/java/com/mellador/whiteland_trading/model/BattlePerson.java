/*
 * Contract for combatants, which only need to report a health value.
 */
package com.mellador.whiteland_trading.model;

public interface BattlePerson {
	int getHealth();
}
