/*
 * Switches either search screen between its tag row and editing the keywords as text. When the row
 * is shown, the box gets the tags joined by spaces, and the row and header are hidden. When the
 * row is hidden and the text is still exactly that join, the box is cleared and the row returns.
 */
package com.mibelix.coelong.coesearchapp;

import android.support.v7.internal.AppUtils;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

final class SearchBoxToggleClickListener
	implements View.OnClickListener
{
	private StreetSearchActivity activity;
	private SmartSearchActivity smartActivity;
	
	SearchBoxToggleClickListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}
	
	SearchBoxToggleClickListener(SmartSearchActivity activity)
	{
		this.smartActivity = activity;
	}
	
	public final void onClick(View view)
	{
		// Both screens have the same box, tag row, keywords and header, under their own names.
		EditText searchInput = smartActivity != null ? smartActivity.searchInput : activity.keywordEdit;
		LinearLayout historyContainer = smartActivity != null ? smartActivity.historyContainer : activity.linearListView;
		List searchKeywords = smartActivity != null ? smartActivity.searchHistory : activity.searchedWords;
		View keywordHeader = smartActivity != null ? smartActivity.keywordsPanelView : activity.topView;
		int keywordCount = smartActivity != null ? smartActivity.keywordCount : activity.keywordCount;
		searchInput.setCursorVisible(true);
	    int childCount = historyContainer.getChildCount();
	    // With no tag views in the row, the click only shows the cursor.
	    if (childCount > 0)
	    {
	      String keywordsText = AppUtils.join(" ", searchKeywords);
	      // For example, the tags shoes and red put "shoes red" in the box, with the cursor after
	      // red.
	      if (historyContainer.getVisibility() == View.VISIBLE)
	      {
	        searchInput.setText(keywordsText);
	        historyContainer.setVisibility(View.GONE);
	        keywordHeader.setVisibility(View.GONE);
	        // move the cursor to the end of the restored keywords
	        CharSequence localEditable = searchInput.getText();
	        if ((localEditable instanceof Spannable)) {
	          Selection.setSelection((Spannable)localEditable, localEditable.length());
	        }
	      }
	      else if (searchInput.getText().toString().equals(keywordsText))
	      {
	        searchInput.setCursorVisible(false);
	        searchInput.setText("");
	        historyContainer.setVisibility(View.VISIBLE);
	        if (keywordCount > 0) {
	          keywordHeader.setVisibility(View.VISIBLE);
	        }
	      }
	    }
	}
}
