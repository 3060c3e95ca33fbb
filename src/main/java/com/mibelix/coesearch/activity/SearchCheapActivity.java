/*
 * Product search screen with four sort tabs, a filter popup, a category strip, and a list and a
 * grid that show the same product data. search() normalizes the keyword from the search box and
 * starts SearchCheapFetchTask on a new thread. parseProducts appends parsed results to products.
 * mainHandler, a SearchCheapHandler, is also handed to FavoriteApi in addToCart. Categories are
 * loaded by CategoryLoadTask through startFetchTask and turned into tabs by addCategoryViews. The
 * sortKey, sortOrder, page and firstPage fields are set here before each search starts.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.internal.AppUtils;
import android.support.v7.widget.ServerClient;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibelix.coelong.fanction.FavoriteApi;
import com.mibelix.coesearch.R;
import com.mibelix.coesearch.common.LoadingDialog;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.imageloader.ImageLoader;
import com.mibelix.coesearch.model.SearchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.web.util.HtmlUtils;

/**
 * 搜索便宜
 */
public class SearchCheapActivity extends Activity implements OnClickListener {
	/**
	 * 商品布局标志，该值为真时，显示为gridview
	 */
	public static boolean gridMode = false;
	/**
	 * Built on the first tap of the filter tab and reused for every later tap.
	 */
	PopupWindow filterPopup;
	EditText minPriceEdit;
	EditText maxPriceEdit;
	TextView applyFilterText;
	TextView compositeSortOption;
	TextView preferentialSortOption;
	TextView salesSortOption;
	TextView priceSortOption;
	int visibleCount;
	int lastVisible;

	/**
	 * 返回按钮
	 */
	ImageView leftIcon;
	private Resources resources;
	/**
	 * 语音输入按钮
	 */
	private ImageView voiceButton;
	ImageView emptyIcon;
	/**
	 * Gray color given to every sort tab that is not selected.
	 */
	ColorStateList sortTextColor;
	protected ServerClient httpClient;
	protected int targetX;
	protected int targetY;
	LinearLayout categoryContainer;
	private TextView compositeSortText;
	private TextView preferentialSortText;
	private TextView priceSortText;
	private TextView filterText;
	private ImageView compositeSortIndicator;
	private ImageView preferentialSortIndicator;
	private ImageView priceSortIndicator;
	private ImageView filterIndicator;
	private Drawable priceArrow;
	ArrayList itemList = new ArrayList();
	/** 存放分类项 **/
	ArrayList<TextView> categoryTexts = new ArrayList<TextView>();
	/**
	 * Grows in step with categoryTexts, one entry per tab added by addCategoryViews.
	 */
	ArrayList<ImageView> categoryIndicators = new ArrayList<ImageView>();
	/**
	 * -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height. This one instance is shared by
	 * every category item, and addCategoryViews sets its margins.
	 */
	LinearLayout.LayoutParams categoryLayoutParams = new LinearLayout.LayoutParams(
			-2, -1);
	/**
	 * Starts true, so the first switch to price sorting asks for ascending order ("1").
	 */
	private boolean priceAscending = true;

	GridView gridView = null;
	ListView listView = null;

	/** 列表与网格切换按钮、回到顶部按钮 **/
	ImageView layoutToggleButton = null;
	ImageView scrollTopButton = null;

	/**
	 * Holds "compositeSort", "preferentialSort" or "priceSort", or "" while the filter tab is
	 * active.
	 */
	String sortKey = "compositeSort";
	/**
	 * Set to "1" or "0" only in the price branch of onClick; the other tabs leave it as it was.
	 */
	String sortOrder = "0";
	String platformFilter = "";
	String discountRange = "";
	String minPrice = "";
	String maxPrice = "";

	TextView hintText = null;

	private int screenWidth = 0;
	int itemWidth = 0;
	int itemHeight = 0;

	EditText searchEdit = null;

	/**
	 * Set by search(), and true only when it is called for page 1.
	 */
	boolean firstPage = false;

	String keyword = "";
	String pendingKeyword = "";
	ImageLoader imageLoader = new ImageLoader(this);

	/**
	 * One map per product, keyed by the JSON field names. addToCart looks entries up by adapter
	 * position.
	 */
	List<Map<String, String>> products = new ArrayList<Map<String, String>>();
	SearchCheapAdapter listAdapter = null;
	SearchGridAdapter gridAdapter = null;
	LoadingDialog loadingDialog = null;

	/**
	 * Set to 1 before a fresh search from onActivityResult and selectSort.
	 */
	int page = 0;
	protected ArrayList categories = new ArrayList();

	/**
	 * Inflates one tab per category, in list order. The first tab keeps its indicator and gets the
	 * same highlight color that selectSort uses; the others hide their indicators. Each text's tag
	 * holds that category's getPrice value, and each text and indicator is also appended to
	 * categoryTexts and categoryIndicators. A second call appends more tabs rather than replacing
	 * the existing ones.
	 */
	static void addCategoryViews(SearchCheapActivity activity, LinearLayout layout) {
		activity.categoryLayoutParams.setMargins(20, 0, 20, 0);
		for (int i = 0; i < activity.categories.size(); i++) {
			View view = LayoutInflater.from(activity).inflate(R.layout.category_item, null);
			TextView text = (TextView) view.findViewById(R.id.textView_category);
			ImageView indicator = (ImageView) view.findViewById(R.id.imageView_category);
			LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.layout_category);
			// 默认选中第一个分类
			if (i > 0) {
				indicator.setVisibility(View.INVISIBLE);
			} else {
				text.setTextColor(-11096856);
			}
			// categories is a raw list, so any element that is not a SearchItem fails this cast
			// with ClassCastException.
			SearchItem category = (SearchItem) activity.categories.get(i);
			itemLayout.setLayoutParams(activity.categoryLayoutParams);
			text.setText(category.getTitle());
			text.setTag(category.getPrice());
			text.setGravity(Gravity.CENTER_VERTICAL);
			activity.categoryTexts.add(text);
			activity.categoryIndicators.add(indicator);
			text.setOnClickListener(new FilterTabClickListener(activity, indicator, text));
			layout.addView(itemLayout);
		}
	}

	/**
	 * Appends one map per array element to products without clearing the list first. A missing key
	 * makes getString throw, which leaves the maps parsed before it in the list. Only platform and
	 * productName are HTML-unescaped; ids, URLs and prices are stored as received.
	 */
	static void parseProducts(SearchCheapActivity activity, String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject subObj = array.getJSONObject(i);
			Map map = new HashMap();
			map.put("platform", HtmlUtils.htmlUnescape(subObj.getString("platform")));
			map.put("productId", subObj.getString("productId"));
			map.put("productName", HtmlUtils.htmlUnescape(subObj.getString("productName")));
			map.put("productUrl", subObj.getString("productUrl"));
			map.put("price", subObj.getString("price"));
			map.put("orgPrice", subObj.getString("orgPrice"));
			map.put("imageUrl", subObj.getString("imageUrl"));
			map.put("bigImageUrl", subObj.getString("bigImageUrl"));
			activity.products.add(map);
		}
	}

	static void startFetchTask(SearchCheapActivity activity) {
		new Thread(new CategoryLoadTask(activity)).start();
	}

	// 首次布局后加载分类，分类加载完成后搜索第一个分类
	final void showUserQualification() {
		this.loadingDialog.show();
		startFetchTask(this);
	}

	// 在列表和网格布局之间切换
	static void toggleLayout(SearchCheapActivity activity) {
		// gridMode is static, so the chosen layout carries over to later instances of this
		// activity. Each call flips the flag and swaps which view is visible.
		if (gridMode) {
			activity.gridView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			gridMode = false;
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.gridView.setVisibility(View.VISIBLE);
			gridMode = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionManager.getInstance().loadPlatforms();
		setContentView(R.layout.search_cheap);

		products.clear();
		this.emptyIcon = ((ImageView) findViewById(R.id.imageView_empty));
		this.emptyIcon.setVisibility(View.GONE);

		this.leftIcon = ((ImageView) findViewById(R.id.left_icon));
		this.leftIcon.setBackgroundResource(R.drawable.back);
		this.leftIcon.setOnClickListener(new CollectClickListener(this));
		this.resources = getBaseContext().getResources();
		this.sortTextColor = this.resources.getColorStateList(R.color.gray4);
		this.categoryContainer = ((LinearLayout) findViewById(R.id.category_container));

		this.compositeSortText = ((TextView) findViewById(R.id.textView_composite));
		this.preferentialSortText = ((TextView) findViewById(R.id.textView_preferential));
		this.priceSortText = ((TextView) findViewById(R.id.textView_price));
		this.filterText = ((TextView) findViewById(R.id.textView_filter));
		this.compositeSortIndicator = ((ImageView) findViewById(R.id.imageView_composite));
		this.preferentialSortIndicator = ((ImageView) findViewById(R.id.imageView_preferential));
		this.priceSortIndicator = ((ImageView) findViewById(R.id.imageView_price));
		this.filterIndicator = ((ImageView) findViewById(R.id.imageView_filter));
		
		findViewById(R.id.search_title);

		this.voiceButton = ((ImageView) findViewById(R.id.imageView_voice_input));
		this.hintText = ((TextView) findViewById(R.id.textView_empty));
		this.hintText.setVisibility(View.GONE);
		// 综合排序
		this.compositeSortText.setOnClickListener(this);
		this.preferentialSortText.setOnClickListener(this);
		this.priceSortText.setOnClickListener(this);
		this.filterText.setOnClickListener(this);
		this.preferentialSortIndicator.setOnClickListener(this);
		this.priceSortIndicator.setOnClickListener(this);
		this.filterIndicator.setOnClickListener(this);
		this.compositeSortIndicator.setOnClickListener(this);
		this.voiceButton.setOnClickListener(this);
		this.gridView = ((GridView)findViewById(R.id.gridView_cheap));
		this.listView = ((ListView) findViewById(R.id.listView_cheap));
		this.layoutToggleButton = ((ImageView)findViewById(R.id.imageView_scroll_top));

		this.scrollTopButton = ((ImageView)findViewById(R.id.imageView_list_grid));
		this.searchEdit = ((EditText)findViewById(R.id.editText_search));
		this.searchEdit.setCursorVisible(false);
		this.searchEdit.setOnClickListener(new SearchBoxClickListener(this));
		findViewById(R.id.search_button).setOnClickListener(new SearchCheapSubmitListener(this));
		
		// This dialog instance is the one that search and showUserQualification show again later.
		this.loadingDialog = LoadingDialog.show(this);
		this.listView.setOnItemClickListener(new SearchCheapItemClickListener(this));
		this.listView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchCheapLayoutListener(this));
		this.gridView.setOnItemClickListener(new SearchResultItemClickListener(this));
		((ImageView) findViewById(R.id.back_1)).setOnClickListener(new SearchCheapCloseListener(this));
		((ImageView) findViewById(R.id.imageView_voice_search)).setOnClickListener(new SearchCheapSubmitListener(this));
		this.listAdapter = new SearchCheapAdapter(this, this);
		this.gridAdapter = new SearchGridAdapter(this, this);
		this.listView.setAdapter(this.listAdapter);
		this.gridView.setAdapter(this.gridAdapter);

		this.gridView.setVisibility(View.GONE);
		// Invisible, not gone, so the button keeps its space in the layout while hidden.
		this.scrollTopButton.setVisibility(View.INVISIBLE);
		this.scrollTopButton.setOnClickListener(new SearchCheapScrollTopListener(this));
		this.layoutToggleButton.setOnClickListener(new LayoutToggleListener(this));
		this.listView.setOnScrollListener(new ListScrollListener(this));
		this.gridView.setOnScrollListener(new SearchCheapScrollListener(this));
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		// Two columns: the value AppUtils.dip2px gives for 15 is taken off the width before halving, and
		// height is 60% of width. If the screen is 1080 wide and AppUtils.dip2px returns 45, each item is
		// 517 by 310.
		this.itemWidth = (this.screenWidth - AppUtils.dip2px(getBaseContext(), 15.0F)) / 2;
		this.itemHeight = (int)(this.itemWidth * 0.6D);
	}

	/**
	 * Computes a start point for FavoriteApi: 32 px right of the view's left edge and one view
	 * height above its top. For a view at (100, 800) that is 200 high, x is 132 and y is 600. The
	 * product fields come from products at position, so position must index that list.
	 */
	protected final void addToCart(int position, View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0] + 32;
		int y = location[1] - view.getHeight();
		Map map = (Map) this.products.get(position); 
		FavoriteApi api = new FavoriteApi();
		api.addFavoriteWithArgs(x, y, mainHandler, new ServerClient(),
				"preferential", (String)map.get("productId"), "add", (String)map.get("productName"),(String)map.get("productUrl"),(String)map.get("price"), (String)map.get("orgPrice"), (String)map.get("imageUrl"));
	}
	

	/**
	 * Reads the search box and turns the text into the keyword form, then shows the dialog, hides
	 * the empty hint and starts the fetch thread for the given page.
	 */
	final void search(int page) {
		this.keyword = this.searchEdit.getText().toString();
		// replace makes a single pass, so three spaces become two on the first pass and one on the
		// second, which is why it loops. "red   shoe" ends as "red:+shoe". Leading or trailing
		// spaces are not trimmed, so they also become ":+".
		while (this.keyword.contains("  ")) {
			this.keyword = this.keyword.replace("  ", " ");
		}
		this.keyword = this.keyword.replace(" ", ":+");
		this.loadingDialog.show();
		this.hintText.setVisibility(View.GONE);
		// Only page 1 marks the search as a new one whose results replace the list.
		this.firstPage = (page == 1);
		Thread thread = new Thread(new SearchCheapFetchTask(this, page));
		thread.start();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the one used below when starting VoiceActivity.
		switch (requestCode) {
		case 2:
			if (data != null) {
				this.searchEdit.setText(data.getStringExtra("search"));
				
				String keywordSearch=this.searchEdit.getText().toString();
				// A blank or whitespace-only result fills the box but starts no search.
				if(!keywordSearch.isEmpty()&&keywordSearch.trim().length()>0){
					this.searchEdit.setCursorVisible(false);
					this.page=1;
					search(1);
				}
				
			}

			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.textView_composite:
		case R.id.imageView_composite:
			// Compared by reference. In this class sortKey is only assigned string literals, which
			// Java interns, so equal keys are the same object. Tapping the active tab returns
			// without searching.
			if (sortKey != "compositeSort") {
				this.sortKey = "compositeSort";
				selectSort(this.compositeSortText, this.compositeSortIndicator);

			} else {
				return;
			}
			break;
		case R.id.textView_preferential:
		case R.id.imageView_preferential:
			if (sortKey != "preferentialSort") {
				this.sortKey = "preferentialSort";
				selectSort(this.preferentialSortText,
						this.preferentialSortIndicator);

			} else {
				return;
			}
			break;
		case R.id.textView_price:
		case R.id.imageView_price:
			if (sortKey != "priceSort") {
				// The first tap on price keeps the current direction. Later taps flip
				// priceAscending and swap the arrow; ascending shows price_high.
				sortKey = "priceSort";
			} else {
				this.priceAscending = (!this.priceAscending);
				if (this.priceAscending)
					this.priceArrow = this.getResources().getDrawable(
							R.drawable.price_high);
				else {
					this.priceArrow = this.getResources().getDrawable(
							R.drawable.price_low);
				}
				// setCompoundDrawables draws using the drawable's own bounds, so they are set to
				// its minimum size first.
				this.priceArrow.setBounds(0, 0,
						this.priceArrow.getMinimumWidth(),
						this.priceArrow.getMinimumHeight());
				this.priceSortText.setCompoundDrawables(null, null,
						this.priceArrow, null);
			}
			// For example, a second price tap while ascending flips the flag to false and sends
			// "0".
			this.sortOrder = (this.priceAscending ? "1" : "0");
			selectSort(this.priceSortText, this.priceSortIndicator);
			break;
		case R.id.textView_filter:
		case R.id.imageView_filter:
			// Highlights the filter tab. selectSort starts no search for it, and sortKey is
			// cleared afterwards.
			selectSort(this.filterText, this.filterIndicator);

			this.sortKey = "";
			View anchorView = this.filterIndicator;
			if (this.filterPopup == null) {
				// Reuses the filter_1 layout with its brand title and brand grid hidden.
				View view = ((LayoutInflater) getSystemService("layout_inflater"))
						.inflate(R.layout.filter_1, null);
				this.minPriceEdit = ((EditText) (view.findViewById(R.id.editText_min_price)));
				this.maxPriceEdit = ((EditText) (view
						.findViewById(R.id.editText_max_price)));
				((TextView) view.findViewById(R.id.took_brand))
						.setVisibility(View.GONE);
				((GridView) view.findViewById(R.id.gridView_brand))
						.setVisibility(View.GONE);
				((ImageView) view.findViewById(R.id.imageView_clear_keyword))
						.setOnClickListener(new DismissDialogListener(this));
				this.applyFilterText = ((TextView) view
						.findViewById(R.id.textView_apply_1));
				this.compositeSortOption = ((TextView) view
						.findViewById(R.id.textView_composite));
				this.preferentialSortOption = ((TextView) view
						.findViewById(R.id.textView_preferential));
				this.salesSortOption = ((TextView) view
						.findViewById(R.id.textView_sales));
				this.priceSortOption = ((TextView) view
						.findViewById(R.id.textView_price));
				this.applyFilterText
						.setOnClickListener(new ClearDiscountClickListener(this));
				this.compositeSortOption
						.setOnClickListener(new DiscountFilterListener(
								this));
				this.preferentialSortOption
						.setOnClickListener(new DiscountRangeListener(
								this));
				this.salesSortOption
						.setOnClickListener(new DiscountFilterOneListener(this));
				this.priceSortOption
						.setOnClickListener(new DiscountFilterTwoListener(this));

				((Button) view.findViewById(R.id.button_apply))
						.setOnClickListener(new PriceFilterConfirmListener(this));
				// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the height is replaced
				// below each time the popup is shown.
				this.filterPopup = new PopupWindow(view, -1, -2);
			}

			this.filterPopup.setFocusable(true);
			this.filterPopup.setOutsideTouchable(true);
			// A background drawable is set together with focus and outside touch so that taps
			// outside the popup dismiss it, which PopupWindow needs on older Android versions.
			this.filterPopup.setBackgroundDrawable(new BitmapDrawable());
			DisplayMetrics displayMetrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			int screenHeightPixels = displayMetrics.heightPixels;
			int moveHeight = AppUtils.dip2px(this, 2.0f);
			int[] location = new int[2];
			anchorView.getLocationOnScreen(location);
			// 设置popwindow显示的大小高度
			this.filterPopup.setHeight(screenHeightPixels - location[1]
					- moveHeight);
			this.filterPopup.showAtLocation(anchorView, Gravity.TOP, 0,
					moveHeight + location[1]);

			break;
		case R.id.imageView_voice_input:
			Intent intent = new Intent(SearchCheapActivity.this,
					VoiceActivity.class);
			// The result comes back through onActivityResult with request code 2.
			startActivityForResult(intent, 2);
			break;

		}
	}

	/**
	 * Created at field initialization and passed to FavoriteApi in addToCart.
	 */
	protected Handler mainHandler = new SearchCheapHandler(this);

	/**
	 * Resets all four tabs to gray with hidden indicators, then highlights the chosen one. Any
	 * choice except the filter starts a new search with page 1.
	 */
	private void selectSort(TextView text, ImageView indicator) {
		this.compositeSortText.setTextColor(this.sortTextColor);
		this.preferentialSortText.setTextColor(this.sortTextColor);
		this.priceSortText.setTextColor(this.sortTextColor);
		this.filterText.setTextColor(this.sortTextColor);

		this.compositeSortIndicator.setVisibility(View.INVISIBLE);
		this.preferentialSortIndicator.setVisibility(View.INVISIBLE);
		this.priceSortIndicator.setVisibility(View.INVISIBLE);
		this.filterIndicator.setVisibility(View.INVISIBLE);

		indicator.setVisibility(View.VISIBLE);
		text.setTextColor(-11096856);
		// 不是按筛选条件筛选，则重新搜索产品。
		if (indicator != filterIndicator) {
			// The page is reset so the new sort starts from page 1, and search(1) also sets
			// firstPage.
			page = 1;
			search(page);
			return;
		}
	}

}
