package com.mibelix.coesearch.activity;

// 商品详情页 WebView 中以 "local_obj" 注入的脚本接口
final class ProDetailScriptBridge {

	/**
	 * Takes the activity but keeps nothing, and declares no methods for page scripts to call.
	 */
	ProDetailScriptBridge(ProDetailActivity proDetailActivity) {
	}

}
