/*
 * Inflates the left-side layout as a five-tab selector, where each tab is a text label plus an
 * indicator image. A click on either view selects the tab: all labels are greyed and all
 * indicators hidden, then the chosen label is coloured and its indicator shown. The fourth tab
 * also toggles an arrow drawn to the right of its label. Selection is only visual; nothing outside
 * this view is told.
 */
package com.mibelix.coelong.fanction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.R;

public class ChooseFragment extends LinearLayout implements View.OnClickListener {

	private TextView taobaoText, jingdongText, yihaodianText, yamaxunText,
			yohoText;
	private ImageView taobaoIndicator, jingdongIndicator, yihaodianIndicator,
			yamaxunIndicator, yohoIndicator;

	/**
	 * Starts true, so the first click on the fourth tab flips it to false and shows the collapse
	 * arrow. No arrow is set at construction.
	 */
	private boolean expanded = true;
	private Drawable indicatorIcon;

	public ChooseFragment(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.main_left, this);
		taobaoText = (TextView) findViewById(R.id.text_taobao);
		jingdongText = (TextView) findViewById(R.id.text_jingdong);
		yihaodianText = (TextView) findViewById(R.id.text_yihaodian);
		yamaxunText = (TextView) findViewById(R.id.text_yamaxun);
		yohoText = (TextView) findViewById(R.id.text_yoho);
		taobaoIndicator = (ImageView) findViewById(R.id.taobao);
		jingdongIndicator = (ImageView) findViewById(R.id.jingdong);
		yihaodianIndicator = (ImageView) findViewById(R.id.yihaodian);
		yamaxunIndicator = (ImageView) findViewById(R.id.yamaxun);
		yohoIndicator = (ImageView) findViewById(R.id.yoho);
		// The image and the text of each tab share this listener, so either view selects the tab.
		// A layout missing any of these ids would make findViewById return null and throw here.
		for (int id : new int[] { R.id.taobao, R.id.text_taobao, R.id.jingdong, R.id.text_jingdong,
				R.id.yihaodian, R.id.text_yihaodian, R.id.yamaxun, R.id.text_yamaxun, R.id.yoho, R.id.text_yoho })
			findViewById(id).setOnClickListener(this);
	}

	// Resets every tab to the idle look, then highlights the given one.
	private void selectTab(TextView v, ImageView indicator) {
		// 0xff333333 is opaque dark grey for idle labels; the selected label gets opaque blue
		// 0xff56ace8 below.
		taobaoText.setTextColor(0xff333333);
		jingdongText.setTextColor(0xff333333);
		yihaodianText.setTextColor(0xff333333);
		yamaxunText.setTextColor(0xff333333);
		yohoText.setTextColor(0xff333333);

		taobaoIndicator.setVisibility(View.GONE);
		jingdongIndicator.setVisibility(View.GONE);
		yihaodianIndicator.setVisibility(View.GONE);
		yamaxunIndicator.setVisibility(View.GONE);
		yohoIndicator.setVisibility(View.GONE);

		// This must come after the reset loop, or the reset would hide the chosen indicator again.
		indicator.setVisibility(View.VISIBLE);
		v.setTextColor(0xff56ace8);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.taobao:
		case R.id.text_taobao:
			selectTab(taobaoText, taobaoIndicator);

			break;
		case R.id.jingdong:
		case R.id.text_jingdong:
			selectTab(jingdongText, jingdongIndicator);

			break;
		case R.id.yihaodian:
		case R.id.text_yihaodian:
			selectTab(yihaodianText, yihaodianIndicator);

			break;
		case R.id.yamaxun:
		case R.id.text_yamaxun:
			selectTab(yamaxunText, yamaxunIndicator);
			// The toggle runs on every click of this tab, even when it is already selected.
			expanded = !expanded;
			if (expanded) {
				indicatorIcon = getResources().getDrawable(
						R.drawable.ic_expand_down_arrow);
			} else {
				indicatorIcon = getResources().getDrawable(
						R.drawable.ic_collapse_down_arrow);
			}
			// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
			// arrow would have zero size.
			indicatorIcon.setBounds(0, 0, indicatorIcon.getMinimumWidth(),
					indicatorIcon.getMinimumHeight());
			yamaxunText.setCompoundDrawables(null, null, indicatorIcon, null);
			break;
		case R.id.yoho:
		case R.id.text_yoho:
			selectTab(yohoText, yohoIndicator);

			break;
		}
	}
}
