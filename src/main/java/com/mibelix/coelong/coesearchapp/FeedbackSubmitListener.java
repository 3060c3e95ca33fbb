/*
 * Checks the feedback form on submit and hands off to FeedbackActivity.submitFeedback only when
 * both fields are non-empty.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

import com.mibelix.coesearch.myview.ToastUtil;

final class FeedbackSubmitListener implements View.OnClickListener
{
    private FeedbackActivity activity;
    FeedbackSubmitListener(FeedbackActivity acticity)
    {
        this.activity=acticity;
    }
    public final void onClick(View v)
    {
        this.activity.contactEdit.setCursorVisible(false);
        this.activity.contentEdit.setCursorVisible(false);
        // Content is checked before contact, and neither is trimmed, so a field containing only
        // spaces passes.
        if(this.activity.contentEdit.getText().toString().isEmpty())
        {
            ToastUtil.show(activity, "你的意见很宝贵喔，写点什么吧", 0);
        }
        else if(this.activity.contactEdit.getText().toString().isEmpty())
        {
            ToastUtil.show(activity, "交个朋友吧，留个QQ或邮箱嘛", 0);
        }
        else
            this.activity.submitFeedback();
    }

}
