/*
 * Lists the kinds of encounter, with NONE standing for no encounter.
 */
package com.mellador.whiteland_trading.enums;

public enum EncounterKind
{
    BATTLE,
    STORM,
    NONE;
}
