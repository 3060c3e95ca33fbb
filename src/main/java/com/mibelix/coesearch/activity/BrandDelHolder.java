/*
 * Keeps the image view of a delete-grid row so that reused rows skip findViewById.
 */
package com.mibelix.coesearch.activity;

import android.widget.ImageView;

final class BrandDelHolder
{
	ImageView brandImage;
	
	BrandDelHolder(BrandDelAdapter adapter)
	{
	}
}
