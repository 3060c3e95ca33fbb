/*
 * Groups three custom attribute ids; each one's array position is the index used to read its
 * value.
 */
package com.mibelix.coelong.coesearchapp;

/**
 * 自定义视图的属性集
 * */
public final class AttrIds {
	public static final int[] ids = {
		R.attr.topRadius,
		R.attr.bottomRadius,
		R.attr.minAlpha
	};
}
