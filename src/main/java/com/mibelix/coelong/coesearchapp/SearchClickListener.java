/*
 * Starts a new search from the input box. A keyword that is not blank replaces the shown history,
 * the input is cleared, and page 1 is loaded.
 */
package com.mibelix.coelong.coesearchapp;

import android.support.v7.internal.AppUtils;
import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	private SmartSearchActivity activity;
	
	SearchClickListener(SmartSearchActivity smartsearchactivity) {
		activity = smartsearchactivity;
	}

	@Override
	public final void onClick(View v) {
		String kw = activity.searchInput.getText().toString();
		//移除旧的搜索纪录，记录新的关键字，然后重新加载所有搜索纪录并显示在界面中
		if(!kw.isEmpty() && kw.trim().length() > 0){  //有效的非空关键字
			activity.historyContainer.removeAllViews();				
			activity.historyContainer.removeAllViewsInLayout();
			activity.searchHistory.clear();
			
			// The cleared searchHistory is passed to splitKeywords, and each entry it then holds
			// is added as a history view.
			AppUtils.splitKeywords(kw, activity.searchHistory);
			for(int i = 0; i < activity.searchHistory.size(); i++){
				String historyName = activity.searchHistory.get(i);
				activity.addHistoryItem(historyName);
			}
			activity.searchInput.setText("");		
			activity.searchInput.setCursorVisible(false);
			activity.historyContainer.setVisibility(View.VISIBLE);
			
			// 载入数据
			activity.currentPage = 1;
			activity.loadData(activity.currentPage);
		}
	}

}
