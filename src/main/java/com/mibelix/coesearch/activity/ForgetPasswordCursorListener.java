package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ForgetPasswordCursorListener implements OnClickListener
{
	private ForgetActivity activity;
	
	ForgetPasswordCursorListener(ForgetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
			// Same effect as ForgetPhoneCursorListener: any click restores the cursor in all three
			// fields.
			activity.phoneEdit.setCursorVisible(true);
			activity.newPasswordEdit.setCursorVisible(true);
			activity.codeEdit.setCursorVisible(true);
	}

}
