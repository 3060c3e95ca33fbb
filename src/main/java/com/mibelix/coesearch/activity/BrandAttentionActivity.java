/*
 * Screen for browsing brands by type and following them. onCreate shows a loading dialog and
 * starts BrandLoadTask on a worker thread. showBrandTabs builds one tab per name and pairs tab i
 * with brandList entry i; it then marks the first tab and starts BrandListTask for that tab's id.
 * showBrandGrid binds a brand list to the grid with click and long-click listeners. Worker results
 * come back through handler. brandList, selectedBrand, pendingBrands and loadingDialog are state
 * shared with those tasks and listeners.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.ServerClient;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coelong.coesearchapp.StreetSearchActivity;
import com.mibelix.coesearch.common.LoadingDialog;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.imageloader.ImageLoader;
import com.mibelix.coesearch.model.SearchItem;
import com.mibelix.coesearch.myview.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandAttentionActivity extends Activity implements
		View.OnClickListener {
	private WindowManager windowManager;
	private EditText searchEdit;
	private ImageView manageButton;
	List allBrands;
	List attentionBrands;
	int screenWidth;
	private Resources resources;
	ColorStateList textColors;
	ArrayList tempBrands = new ArrayList();
	ArrayList nameViews = new ArrayList();
	ArrayList iconViews = new ArrayList();
	LinearLayout brandContainer;
	GridView brandGrid;
	protected ServerClient httpClient;
	protected ArrayList brandList = new ArrayList();
	protected String selectedBrand;
	protected ArrayList pendingBrands = new ArrayList();
	ImageLoader imageLoader = new ImageLoader(this);
	protected Handler handler = new BrandAttentionHandler(this);
	LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.MATCH_PARENT);

	/**
	 * Created in onCreate. showBrandTabs calls isShowing on it, so onCreate must run before any
	 * tabs are built.
	 */
	LoadingDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_brand_attention);
		windowManager = getWindowManager();
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		resources = this.getBaseContext().getResources();
		textColors = resources.getColorStateList(R.color.black);

		brandContainer = (LinearLayout) findViewById(R.id.contentLayout);
		brandGrid = (GridView) findViewById(R.id.brand_grid);
		manageButton = (ImageView) findViewById(R.id.brandAttentionCloseButton);
		manageButton.setOnClickListener(this);
		brandGrid.getWidth();
		searchEdit = (EditText) findViewById(R.id.popSearchEdit);
		findViewById(R.id.brandBackButton).setOnClickListener(this);
		findViewById(R.id.searchButton).setOnClickListener(this);
		// The dialog returned by LoadingDialog.show is shown again only if it is not already
		// showing.
		loadingDialog = LoadingDialog.show(BrandAttentionActivity.this);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		new Thread(new BrandLoadTask(this)).start();
	}

	// Fills the grid with the given brands
	void showBrandGrid(List list, GridView view) {
		// The click listener gets the same list as the adapter, so a clicked position maps to the
		// same entry.
		brandGrid.setAdapter(new BrandListAdapter(this, list));
		view.setOnItemClickListener(new BrandItemClickListener(this, list));
		view.setOnItemLongClickListener(new BrandItemLongClickListener(this));
	}

	// Builds one tab per brand name and selects the first one
	void showBrandTabs(List list, LinearLayout layout) {
		// Every tab shares this one LayoutParams object, with 30-pixel margins on the left and
		// right.
		itemParams.setMargins(30, 0, 30, 0);
		// Only the layout's views are removed here. The nameViews and iconViews lists keep what
		// earlier calls added.
		layout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_brand_tab, null);
			TextView nameView = (TextView) view.findViewById(R.id.brandTabName);
			ImageView iconView = (ImageView) view.findViewById(R.id.brandTabIcon);
			LinearLayout tabLayout = (LinearLayout) view.findViewById(R.id.brandTabLayout);
			// Every icon starts hidden. Further down, only the first tab's icon is shown, to mark
			// the selection.
			iconView.setVisibility(View.GONE);
			tabLayout.setLayoutParams(itemParams);
			nameView.setText((CharSequence) list.get(i));
			nameViews.add(nameView);
			iconViews.add(iconView);
			// Tab i takes its id from brandList entry i. brandList must hold at least list.size()
			// entries, or get throws IndexOutOfBoundsException.
			String brandId = ((SearchItem) brandList.get(i)).getId();
			nameView.setOnClickListener(new BrandClickListener(this, brandId, iconView, nameView));
			layout.addView(tabLayout);
		}
		// An empty list selects nothing and starts no load. Example with three names: index 0 gets
		// the icon and the highlight colour, pendingBrands is emptied, selectedBrand becomes the
		// id of brandList[0], and BrandListTask starts for that id.
		if (iconViews.size() > 0) {
			((ImageView) iconViews.get(0)).setVisibility(View.VISIBLE);
			((TextView) nameViews.get(0)).setTextColor(-11096856);
			pendingBrands.clear();
			selectedBrand = ((SearchItem) brandList.get(0)).getId();
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			loadBrands(((SearchItem) brandList.get(0)).getId());
		}
	}

	/**
	 * Each call starts a fresh thread, and nothing here stops an earlier one.
	 */
	protected final void loadBrands(String typeId) {
		new Thread(new BrandListTask(this, typeId)).start();
	}

	/**
	 * 请求关注品牌
	 */
	protected final void requestAttention(String brandId, String typeId) {
		// BrandAddTask runs on its own thread and receives both the brand id and the type id.
		new Thread(new BrandAddTask(this, brandId, typeId)).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The manage button opens the delete screen only for a logged-in session. Otherwise it
		// shows a not-logged-in toast.
		case R.id.brandAttentionCloseButton:
			if (SessionManager.getInstance().isLoggedIn()) {
				Intent intent = new Intent(this,
						BrandAttentionDelActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.show(BrandAttentionActivity.this, "你还没登录哦", 0);
			}
			break;
		case R.id.brandBackButton:
			finish();
			break;
		case R.id.searchButton:
			Intent intent = new Intent(this, StreetSearchActivity.class);
			// An empty search box does nothing. Non-empty text is sent as "searchW", with
			// "platform" set to "brand".
			if (searchEdit.getText().toString().length() != 0) {
				intent.putExtra("searchW", searchEdit.getText().toString());
				intent.putExtra("platform", "brand");
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
