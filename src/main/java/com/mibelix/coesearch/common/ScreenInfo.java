/*
 * Holds a screen width and height in pixels as two public mutable fields.
 */
package com.mibelix.coesearch.common;

/**
 * 屏幕像素尺寸
 */
public final class ScreenInfo {
	public int width;
	public int height;

	public ScreenInfo(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
