package com.mibelix.coesearch.model;

import java.util.List;

/**
 * 酷榜商品：id、名称、图片地址、推荐语、链接、价格
 */
public class SearchResult {
	private String keyword;
	private String category;
	private List<String> items;
	private String total;
	private String sort;
	private String token;

	public SearchResult(String id, String productName, List<String> pictureUrls,
			String recommendReason, boolean flag, String productUrl, String price) {
		this.keyword = id;
		this.category = productName;
		this.items = pictureUrls;
		this.total = recommendReason;
		this.sort = productUrl;
		this.token = price;
	}

	/** 商品id */
	public String getKeyword() {
		return keyword;
	}

	/** 商品名称 */
	public String getCategory() {
		return category;
	}

	/** 图片地址 */
	public List<String> getItems() {
		return items;
	}

	/** 推荐语 */
	public String getTotal() {
		return total;
	}

	/** 商品链接 */
	public String getSort() {
		return sort;
	}

	/** 价格 */
	public String getToken() {
		return token;
	}
}
