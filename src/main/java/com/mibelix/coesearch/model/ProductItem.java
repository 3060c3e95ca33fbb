/*
 * A product as shown in lists, holding a title, image, current and original price, link, id, name
 * and platform. Every field except checked is fixed at construction; checked is the only mutable
 * state, starting false, and records whether the item is selected in the list.
 */
package com.mibelix.coesearch.model;

/**
 * 商品
 */
public class ProductItem {
	private String title;
	private String imageUrl;
	private String price;
	private String orgPrice;
	private String productUrl;
	private String productId;
	private String productName;
	private String platform;
	/**
	 * Not set by the constructor, so every new item starts unchecked.
	 */
	private boolean checked;

	public ProductItem(String title, String imageUrl, String price,
			String orgPrice, String productUrl, String productId,
			String productName, String platform, String extra) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.price = price;
		this.orgPrice = orgPrice;
		this.productUrl = productUrl;
		this.productId = productId;
		this.productName = productName;
		this.platform = platform;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPrice() {
		return price;
	}

	public String getOrgPrice() {
		return orgPrice;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getPlatform() {
		return platform;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
