package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ForgetCursorShowListener2 implements OnClickListener
{
	private ForgetActivity activity;
	
	ForgetCursorShowListener2(ForgetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
			// Same effect as ForgetCursorShowListener: any click restores the cursor in all three
			// fields.
			activity.phoneEdit.setCursorVisible(true);
			activity.newPasswordEdit.setCursorVisible(true);
			activity.codeEdit.setCursorVisible(true);
	}

}
