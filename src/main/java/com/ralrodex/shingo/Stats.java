/*
 * A Serializable holder for five values with plain getters and setters and no logic of its own, so
 * any counting or comparing happens in callers. The defaults are 3, 1, 0, false and a product page
 * string.
 */
package com.ralrodex.shingo;

import java.io.Serializable;

public class Stats implements Serializable{

	private int showEveryXTimes = 3;
	private int executionTimes = 1;
	private int hasBeenShown = 0;
	private boolean hasBeenRated = false;
	private String productPage = "market://details?id=com.example.app";
	
	public int getShowEveryXTimes() {
		return showEveryXTimes;
	}
	public void setShowEveryXTimes(int showEveryXTimes) {
		this.showEveryXTimes = showEveryXTimes;
	}
	public int getExecutionTimes() {
		return executionTimes;
	}
	public void setExecutionTimes(int executionTimes) {
		this.executionTimes = executionTimes;
	}
	public int getHasBeenShown() {
		return hasBeenShown;
	}
	public void setHasBeenShown(int hasBeenShown) {
		this.hasBeenShown = hasBeenShown;
	}
	public boolean hasBeenRated() {
		return hasBeenRated;
	}
	public void setHasBeenRated(boolean hasBeenRated) {
		this.hasBeenRated = hasBeenRated;
	}
	public String getProductPage() {
		return productPage;
	}
	public void setProductPage(String productPage) {
		this.productPage = productPage;
	}
	
}
