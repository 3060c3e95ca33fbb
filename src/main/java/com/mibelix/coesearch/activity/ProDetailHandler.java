/*
 * Handles ProDetailActivity's messages on the main thread. Code 1 shows the web view with the
 * placeholder HTML and sets the two vote labels from arg1 and arg2. Code 100 has PraiseApi query
 * the counts, passing this activity's handler and client. Code 1000 toasts msg.obj, and 200 toasts
 * a follow-success message.
 */
package com.mibelix.coesearch.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mibelix.coelong.fanction.PraiseApi;
import com.mibelix.coesearch.myview.ToastUtil;

final class ProDetailHandler extends Handler {
		
		private ProDetailActivity activity;
		ProDetailHandler(ProDetailActivity activity){
			this.activity=activity;;
		}
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 1 passes both this check and the next one: the web view is updated first, then
			// the button labels.
			if (msg.what == 1) {
				activity.webView.setVisibility(View.VISIBLE);
				activity.webView.loadData(activity.placeholder, "text/html", "UTF-8");
				activity.webView.reload();
			}
			if (msg.what == 1) {
				activity.favButton.setText("赞  ("+msg.arg1+")");
				activity.favButtonAlt.setText("踩  ("+msg.arg2+")");
			} else if (msg.what == 100) {
				new PraiseApi().queryPraise(activity.handler, activity.httpClient,
						activity.platform, activity.productId);
			} else if (msg.what == 1000) {
				// Code 1000 needs a non-null msg.obj, since toString is called on it.
				ToastUtil.show(activity, msg.obj.toString(), 0);
			} else if (msg.what == 200) {
				ToastUtil.show(activity, "关注成功", 0);
			}
		}
	}
