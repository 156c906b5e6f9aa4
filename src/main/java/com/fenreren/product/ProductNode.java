/*
 * createChildren replaces the node's child array with nb new nodes, filling from the last index
 * down.
 */
package com.fenreren.product;

final class ProductNode {
	
	private ProductNode[] children;
	
	public ProductNode(ProductNode parent) {
	}
	
	public final void createChildren(int nb) {
		children = new ProductNode[nb];
		while (--nb >= 0) {
			children[nb] = new ProductNode( this);
		}
	}
}
