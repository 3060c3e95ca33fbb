/*
 * Topic entry holding a picture url, a name, an introduction and a topic id, all fixed at
 * construction.
 */
package com.mibelix.coesearch.model;

/**
 * 榜单/酷榜专题
 */
public class CategoryItem {
	private String picUrl;
	private String name;
	private String introduce;
	private String topicId;

	public CategoryItem(String picUrl, String name, String introduce,
			String topicId) {
		this.picUrl = picUrl;
		this.name = name;
		this.introduce = introduce;
		this.topicId = topicId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getName() {
		return name;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getTopicId() {
		return topicId;
	}
}
