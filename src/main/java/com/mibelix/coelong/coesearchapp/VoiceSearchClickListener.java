/*
 * Starts VoiceActivity for a result with request code 2, so the host's onActivityResult must check
 * for code 2 to take its result.
 */
package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mibelix.coesearch.activity.VoiceActivity;

final class VoiceSearchClickListener
	implements View.OnClickListener
{
	private Activity activity;
	
	VoiceSearchClickListener(Activity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, VoiceActivity.class);
	    activity.startActivityForResult(intent, 2);
	}
}
