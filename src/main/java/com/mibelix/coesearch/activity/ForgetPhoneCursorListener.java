/*
 * Any click it receives makes the cursor visible again in the phone, new password and code fields,
 * not only in the field that was clicked.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ForgetPhoneCursorListener implements OnClickListener
{
	private ForgetActivity activity;
	
	ForgetPhoneCursorListener(ForgetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
			activity.phoneEdit.setCursorVisible(true);
			activity.newPasswordEdit.setCursorVisible(true);
			activity.codeEdit.setCursorVisible(true);
	}

}
