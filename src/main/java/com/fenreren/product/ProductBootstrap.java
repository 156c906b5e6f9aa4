/*
 * Builds a parentless ProductNode and gives it exactly one child node.
 */
package com.fenreren.product;

public final class ProductBootstrap {
	
	public ProductBootstrap() {
		this(1);
	}
	
	public ProductBootstrap(int time) {
		ProductNode ctx = new ProductNode( null);
		int life = 1;
		ctx.createChildren(life);
	}
}
