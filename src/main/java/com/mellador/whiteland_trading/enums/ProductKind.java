/*
 * Names four product kinds, plus NONE for no product at all.
 */
package com.mellador.whiteland_trading.enums;

public enum ProductKind
{
    WHEAT,
    MEAT,
    FRUIT,
    ALCOHOL,
    NONE;
}
