/*
 * Runs a new street search from the typed text. The text is split into keyword tags and each tag
 * is added to the tag row. The box is then cleared and products are requested from page 1.
 */
package com.mibelix.coelong.coesearchapp;

import android.support.v7.internal.AppUtils;
import android.view.View;

final class SearchSubmitClickListener
	implements View.OnClickListener
{
	private StreetSearchActivity activity;
	
	SearchSubmitClickListener(StreetSearchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view)
	{
	    String searchKeyword = this.activity.keywordEdit.getText().toString();
	    // Text made only of spaces, such as three blanks, trims to length 0 and leaves everything
	    // as it was.
	    if ((searchKeyword.isEmpty()) || (searchKeyword.trim().length() <= 0)) {
	      return;
	    }
	    
	    // The row is emptied before addHistoryItem rebuilds it, so old tags do not stay beside the
	    // new ones.
	    this.activity.linearListView.removeAllViews();
	    this.activity.linearListView.removeAllViewsInLayout();
	    // Keywords are replaced, not appended; AppUtils.splitKeywords fills the list from the text.
	    this.activity.searchedWords.clear();
	    AppUtils.splitKeywords(searchKeyword, this.activity.searchedWords);
	    
	    for (int i = 0; i < this.activity.searchedWords.size(); i++)
	    {
	      String keyword = (String)this.activity.searchedWords.get(i);
	      this.activity.addHistoryItem(keyword);
	    }
	    
	    this.activity.keywordEdit.setCursorVisible(false);
	    this.activity.keywordEdit.setText("");
	    this.activity.linearListView.setVisibility(View.VISIBLE);
	    // A new search always starts at page 1.
	    this.activity.currentPage = 1;
	    StreetSearchActivity.requestProducts(this.activity, this.activity.currentPage);
	}
}
