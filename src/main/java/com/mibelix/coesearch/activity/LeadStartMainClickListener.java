/*
 * Ends the intro: starts MainActivity with the extra "welcome" set to 1, then finishes
 * LeadActivity, so Back does not return to the intro.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibelix.coelong.coesearchapp.MainActivity;

final class LeadStartMainClickListener implements View.OnClickListener {
		private LeadPagerAdapter adapter;
		LeadStartMainClickListener(LeadPagerAdapter adapter){
			this.adapter=adapter;
		}
		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent();
			intent.setClass(adapter.activity,MainActivity.class);
			Bundle b = new Bundle();
			b.putInt("welcome", 1);
			intent.putExtras(b);
			adapter.activity.startActivity(intent);
			adapter.activity.finish();
		}
	}
