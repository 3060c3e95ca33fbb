package com.mibelix.coelong.coesearchapp;

import android.view.View;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

final class ProductFavoriteClickListener implements View.OnClickListener{
	private ProductListAdapter adapter = null;
	
	ProductFavoriteClickListener(ProductListAdapter a){
		adapter = a;
	}
	@Override
	public final void onClick(View v) {
		ProductViewHolder holder = (ProductViewHolder)v.getTag();
		// When the user is not logged in, only a toast appears. With an empty product list the
		// click does nothing.
		if(!SessionManager.getInstance().isLoggedIn()){
			ToastUtil.show(adapter.activity, "还没有登录哦", 0);
		}else if(adapter.activity.products.size() == 0){ 
		}else{
			adapter.activity.addToFavorites(holder.position, v);
		}
	} 
}
