/*
 * One entry used for categories, brands and category words, built through a chain of constructors
 * that each add fields. Depending on the constructor, brand holds a search word or a type id, tags
 * holds child entries, and description holds a record id instead of the text.
 */
package com.mibelix.coesearch.model;

import java.util.List;

/**
 * 分类、品牌及分类词条目
 */
public class SearchItem {
	private String id;
	private String title;
	private String description;
	private String price;
	private String imageUrl;
	private String brand;
	private List<SearchItem> tags;

	public SearchItem(String id, String title, String desc) {
		this.id = id;
		this.title = title;
		this.description = desc;
		// price receives the same desc value as description, so getPrice returns the text given as
		// desc.
		this.price = desc;
	}

	public SearchItem(String id, String title, String desc, String imageUrl) {
		this(id, title, desc);
		this.imageUrl = imageUrl;
	}

	/** 分类词：brand为搜索用词 */
	public SearchItem(String id, String title, String desc, String imageUrl,
			String brand) {
		this(id, title, desc, imageUrl);
		this.brand = brand;
	}

	/** 分类：tags为其下的分类词 */
	public SearchItem(String id, String title, String desc, String imageUrl,
			List<SearchItem> tags) {
		this(id, title, desc, imageUrl);
		this.tags = tags;
	}

	/** 用户关注的品牌：getDescription返回关注记录的id（删除时用） */
	public SearchItem(String brandId, String brandName, String brandDesc,
			String imageUrl, String typeId, String recordId) {
		// typeId is passed in the brand position, so getBrand returns it for entries built this
		// way.
		this(brandId, brandName, brandDesc, imageUrl, typeId);
		// Runs after the chained constructors, so it replaces the desc stored there while price
		// keeps the brand description.
		this.description = recordId;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBrand() {
		return brand;
	}

	public List<SearchItem> getTags() {
		return tags;
	}
}
