/*
 * Any click it receives makes the cursor visible again in all three reset fields: phone, new
 * password and code, not only the one clicked.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ForgetCodeCursorListener implements OnClickListener
{
	private ForgetActivity activity;
	
	ForgetCodeCursorListener(ForgetActivity activity)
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
