package com.mibelix.coelong.coesearchapp;

import android.support.v7.internal.a_2;
import android.view.View;

/**
 * Splits the typed text into keywords, rebuilds the history views and searches.
 */
final class SearchSubmitClickListener
	implements View.OnClickListener
{
	private StreetSearchActivity activity;
	
	SearchSubmitClickListener(StreetSearchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view)
	{
	    String searchKeyword = this.activity.searchInput.getText().toString();
	    // Blank or whitespace-only input is ignored, and nothing is cleared.
	    if ((searchKeyword.isEmpty()) || (searchKeyword.trim().length() <= 0)) {
	      return;
	    }
	    
	    this.activity.historyContainer.removeAllViews();
	    this.activity.historyContainer.removeAllViewsInLayout();
	    // Keywords are replaced, not appended; a_2.c fills the list from the text.
	    this.activity.searchKeywords.clear();
	    a_2.c(searchKeyword, this.activity.searchKeywords);
	    
	    for (int i = 0; i < this.activity.searchKeywords.size(); i++)
	    {
	      String keyword = (String)this.activity.searchKeywords.get(i);
	      this.activity.addHistoryItem(keyword);
	    }
	    
	    this.activity.searchInput.setCursorVisible(false);
	    this.activity.searchInput.setText("");
	    this.activity.historyContainer.setVisibility(View.VISIBLE);
	    // A new search always starts with request type 1.
	    this.activity.requestType = 1;
	    this.activity.loadProducts(this.activity.requestType);
	}
}
