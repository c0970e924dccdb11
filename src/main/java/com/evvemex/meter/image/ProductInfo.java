/*
 * Serializable holder for the product and sharing details that ImageUploader copies into its
 * upload query. The strings default to empty and the score to 0. No method in this class sets the
 * score to anything other than 0, since it has only a getter and resetScore.
 */
package com.evvemex.meter.image;

import java.io.Serializable;

public final class ProductInfo implements Serializable {
	int productSrc;
	String userName = "";
	String shareValue = "";
	String productName = "";
	double score = 0D;

	public final String getProductName() {
		return productName;
	}

	public final void setProductSrc(int val) {
		productSrc = val;
	}

	public final void setProductName(String val) {
		productName = val;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String username) {
		userName = username;
	}

	public final String getShareValue() {
		return shareValue;
	}

	public final void setShareValue(String shareStr) {
		shareValue = shareStr;
	}

	public final double getScore() {
		return score;
	}

	public final void resetScore() {
		score = 0D;
	}

	public final int getProductSrc() {
		return productSrc;
	}
}
