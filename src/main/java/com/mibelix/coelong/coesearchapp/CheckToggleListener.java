/*
 * Flips the checked flag of the collected item at a fixed list position, then swaps the clicked
 * view's background to the selected or unselected check image to match the new flag.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class CheckToggleListener implements View.OnClickListener{
	private final int position;
	private MyCollectAdapter adapter;
	
	CheckToggleListener(MyCollectAdapter a, int pos){
		adapter = a;
		position = pos;
	}
	@Override
	public final void onClick(View v) {
        adapter.items.get(position).setChecked(!adapter.items.get(position).isChecked());
        if(adapter.items.get(position).isChecked()){
        	v.setBackgroundResource(R.drawable.check_selected);
        }else{
        	v.setBackgroundResource(R.drawable.check_not_selected);
        }
	}
}
