/*
 * Suggestion screen. A ListView shows generated keyword strings through an ArrayAdapter that uses
 * the "set" row layout and its "text" view. The search button opens SmartSearchActivity with the
 * box text as the "search" extra. A voice result, under request code 2, only fills the search box
 * and starts no search.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.mibelix.coelong.coesearchapp.SmartSearchActivity;
import com.mibelix.coesearch.R;

import java.util.ArrayList;

/**搜索查询联想词**/
public class SearchListActivity extends Activity implements OnClickListener{
	 private ArrayList suggestions = new ArrayList();
	 private ListView suggestListView;
     private ImageView backButton;
     private ImageView voiceButton;
     private ImageView searchButton;
	 private EditText searchEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list);
		this.backButton = ((ImageView)findViewById(R.id.back_1));
		this.voiceButton = ((ImageView)findViewById(R.id.imageView_voice));
		this.searchButton = ((ImageView)findViewById(R.id.imageView_search));
		this.searchEdit = ((EditText)findViewById(R.id.editText_keyword));
		this.suggestListView = ((ListView)findViewById(R.id.listView_suggest));
		this.backButton.setOnClickListener(this);
		this.voiceButton.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
		// Five passes (i = 1, 21, 41, 61, 81) add ten items: each plain word is followed by the
		// word plus i squared, for example 441 for i 21.
		for(int i=1;i<100;i=i+20){
			suggestions.add("女装");
			suggestions.add("女装"+i*i);
		}
		suggestListView.setAdapter(new ArrayAdapter(this,R.layout.set,R.id.text, suggestions));
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back_1:
			finish();
			break;
		case R.id.imageView_voice:
			Intent intent=new Intent(SearchListActivity.this,VoiceActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.imageView_search:
			startActivity(new Intent(this, SmartSearchActivity.class).putExtra("search", searchEdit.getText().toString()));
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode,data);
		switch(requestCode){
		case 2:
			if(data!=null){
				// Copies the "search" extra from the returned bundle into the search box.
				Bundle  bundle=data.getExtras();
				searchEdit.setText(bundle.getString("search"));
			}
			
			break;
		}
	}
}
