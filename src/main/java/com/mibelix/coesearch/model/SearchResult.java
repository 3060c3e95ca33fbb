/*
 * Ranking product with id, name, picture urls, recommendation text, link and price, all fixed at
 * construction and exposed through getters.
 */
package com.mibelix.coesearch.model;

import java.util.List;

/**
 * 酷榜商品：id、名称、图片地址、推荐语、链接、价格
 */
public class SearchResult {
	private String productId;
	private String productName;
	private List<String> pictureUrls;
	private String recommendReason;
	private String productUrl;
	private String price;

	public SearchResult(String id, String productName, List<String> pictureUrls,
			String recommendReason, boolean flag, String productUrl, String price) {
		this.productId = id;
		this.productName = productName;
		// The list is stored as given, so the caller's later changes to it show through
		// getPictureUrls.
		this.pictureUrls = pictureUrls;
		this.recommendReason = recommendReason;
		this.productUrl = productUrl;
		this.price = price;
	}

	/** 商品id */
	public String getProductId() {
		return productId;
	}

	/** 商品名称 */
	public String getProductName() {
		return productName;
	}

	/** 图片地址 */
	public List<String> getPictureUrls() {
		return pictureUrls;
	}

	/** 推荐语 */
	public String getRecommendReason() {
		return recommendReason;
	}

	/** 商品链接 */
	public String getProductUrl() {
		return productUrl;
	}

	/** 价格 */
	public String getPrice() {
		return price;
	}
}
