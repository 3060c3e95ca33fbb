/*
 * Search start screen that shows two flows of clickable keyword tags, a hot list and a history
 * list, both filled with generated strings in onCreate. addKeywordTags turns each string into a
 * styled TextView with a HistoryTagClickListener. The refresh button replaces the hot tags with a
 * copy of the history tags, and the clear button empties the history. The search button opens
 * SmartSearchActivity with the box text under the "search" extra, and the voice button starts
 * VoiceActivity with request code 2.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.SmartSearchActivity;
import com.mibelix.coesearch.R;
import com.mibelix.coesearch.common.FlowLayout;

import java.util.ArrayList;

/**搜索查询界面**/
public class SearchGridActivity extends Activity implements OnClickListener{
           private ArrayList hotTags = new ArrayList();
           ArrayList historyTags = new ArrayList();
           /**
            * WRAP_CONTENT in both directions. This one instance is shared by every tag, and
            * onCreate sets its margins before any tag is added.
            */
           private LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(
        			-2, -2);
           private FlowLayout hotTagsLayout;
           FlowLayout historyTagsLayout;
           private ImageView backButton;
           private ImageView voiceButton;
           private ImageView searchButton;
           private TextView refreshTagsButton;
           private TextView clearTagsButton;
           EditText searchEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_grid);
		this.hotTagsLayout = ((FlowLayout)findViewById(R.id.flowLayout_hot_tag));
		this.historyTagsLayout = ((FlowLayout)findViewById(R.id.flowLayout_history_search));
		this.backButton = ((ImageView)findViewById(R.id.back_1));
		this.voiceButton = ((ImageView)findViewById(R.id.imageView_voice));
		this.searchButton = ((ImageView)findViewById(R.id.imageView_search));
		this.searchEdit = ((EditText)findViewById(R.id.editText_keyword));
		this.refreshTagsButton = ((TextView)findViewById(R.id.textView_refresh_tags));
		this.clearTagsButton = ((TextView)findViewById(R.id.textView_clear_history));
		this.backButton.setOnClickListener(this);
		this.voiceButton.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
	    this.refreshTagsButton.setOnClickListener(this);
		this.clearTagsButton.setOnClickListener(this);
		this.tagLayoutParams.setMargins(2, 3, 2, 3);
		// i takes the values 1, 21, 41, 61 and 81, so each list gets ten entries. The hot list
		// alternates the word plus i cubed (9261 for i 21) with the plain word. The history list
		// alternates the other word plus i squared (441) with the plain word.
		for(int i=1;i<100;i=i+20){
			hotTags.add("女装"+i*i*i);
			hotTags.add("女装");
			historyTags.add("男装"+i*i);
			historyTags.add("女装");
		}
		addKeywordTags(hotTags, this.hotTagsLayout);
		addKeywordTags(historyTags, this.historyTagsLayout);
		
		
	}
	/**
	 * Appends tags without removing existing views, so a caller replacing tags clears the layout
	 * first. Entries must be CharSequence, or the cast fails.
	 */
	final void addKeywordTags(ArrayList tags, FlowLayout layout){
		for(int i=0;i<tags.size();i++){
			TextView tagText=new TextView(this);
			tagText.setText((CharSequence) tags.get(i));
			tagText.setTextSize(15f);
			tagText.setLayoutParams(tagLayoutParams);
			tagText.setLines(1);
			tagText.setGravity(Gravity.CENTER);
			tagText.setPadding(1, 0, 0, 0);
			layout.addView(tagText);
			tagText.setBackgroundResource(R.drawable.tag_background);
			tagText.setOnClickListener(new HistoryTagClickListener(this,tagText));
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back_1:
			finish();
			break;
		case R.id.imageView_voice:
			Intent intent=new Intent(SearchGridActivity.this,VoiceActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.imageView_search:
			startActivity(new Intent(this, SmartSearchActivity.class).putExtra("search", searchEdit.getText().toString()));
			break;
		case R.id.textView_refresh_tags:
			this.hotTagsLayout.removeAllViews();
			hotTags.clear();
			// If history was cleared earlier, the hot flow ends up empty.
			hotTags.addAll(historyTags);
			addKeywordTags(hotTags, this.hotTagsLayout);
			break;
		case R.id.textView_clear_history:
			// Both the views and the backing list are cleared, so a later refresh copies nothing.
			this.historyTagsLayout.removeAllViews();
			historyTags.clear();

		}
	}
}
