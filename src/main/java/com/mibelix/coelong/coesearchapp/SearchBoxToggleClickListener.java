package com.mibelix.coelong.coesearchapp;

import android.support.v7.internal.a_2;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;

/**
 * Toggles the search box between editing the joined keywords and showing them as history views.
 */
final class SearchBoxToggleClickListener
	implements View.OnClickListener
{
	private StreetSearchActivity activity;
	
	SearchBoxToggleClickListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		activity.searchInput.setCursorVisible(true);
	    int childCount = activity.historyContainer.getChildCount();
	    // With no history views, the click only shows the cursor.
	    if (childCount > 0)
	    {
	      String keywordsText = a_2.b(" ", activity.searchKeywords);
	      // If history is showing, the keywords move into the box for editing with the cursor at
	      // the end.
	      if (activity.historyContainer.getVisibility() == View.VISIBLE)
	      {
	        activity.searchInput.setText(keywordsText);
	        activity.historyContainer.setVisibility(View.GONE);
	        activity.keywordHeader.setVisibility(View.GONE);
	        // move the cursor to the end of the restored keywords
	        CharSequence localEditable = activity.searchInput.getText();
	        if ((localEditable instanceof Spannable)) {
	          Selection.setSelection((Spannable)localEditable, localEditable.length());
	        }
	      }
	      else if (activity.searchInput.getText().toString().equals(keywordsText))
	      {
	        activity.searchInput.setCursorVisible(false);
	        activity.searchInput.setText("");
	        activity.historyContainer.setVisibility(View.VISIBLE);
	        // The header returns only when keywordCount is positive.
	        if (activity.keywordCount > 0) {
	          activity.keywordHeader.setVisibility(View.VISIBLE);
	        }
	      }
	    }
	}
}
