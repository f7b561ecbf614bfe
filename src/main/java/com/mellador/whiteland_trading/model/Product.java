/*
 * A named good of a fixed kind whose current price is set by its subclass from a town's Prices.
 */
package com.mellador.whiteland_trading.model;

import com.mellador.whiteland_trading.enums.ProductKind;

import java.io.Serializable;

public abstract class Product implements Serializable {

	private final String name;
	private final ProductKind kind;
	private double price;

	public Product(String name, ProductKind kind) {
		this.name = name;
		this.kind = kind;
	}

	public String getName() { return name; }
	public ProductKind getKind() { return kind; }
	public double getPrice() { return price; }
	/**
	 * The subclass's generate_price sets the price here; Market reads it through getPrice.
	 */
	public void setPrice(double price) { this.price = price; }

	public abstract void generate_price(Prices prices);
}
