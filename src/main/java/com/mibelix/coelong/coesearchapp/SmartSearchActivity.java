/*
 * Shows search results for the keywords in the "search" extra as a list or a two-column grid, with
 * sort tabs, a filter popup, a strip of keyword tags and a price chart popup. Rows live in the
 * shared products list of string maps: parseProducts appends to it, and favorites, price history,
 * price trends and the adapters address rows by position. Sort state is kept in sortType and
 * priceSortOrder, and selectSortTab reloads from page 1 for every tab except the filter tab. The
 * chart takes two steps: showChartPopup clears chartReady and chartLoading, then buildPriceChart
 * fills chartXValues and chartYValues, sets chartReady and posts message 500 to handler.
 */
package com.mibelix.coelong.coesearchapp;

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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibelix.coelong.fanction.FavoriteApi;
import com.mibelix.coesearch.common.LoadingDialog;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.imageloader.ImageLoader;
import org.springframework.web.util.HtmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartSearchActivity extends Activity implements View.OnClickListener {
	protected String title = "";
	
	ProductListAdapter listAdapter;
	ProductGridAdapter gridAdapter;
	
	/**
	 * Each row maps platform, productId, productName, productUrl, price, orgPrice, imageUrl,
	 * bigImageUrl and priceHistory to strings. onCreate clears the list and parseProducts only
	 * appends to it, so a position stays valid until the list is cleared.
	 */
	List<Map<String, String>> products = new ArrayList<>();
	
	/**
	 * Static, so every instance of this activity shares it. It is true while the grid is visible
	 * and the list is hidden.
	 */
	public static boolean gridShown = false;
	public View anchorView = null;
	
	GridView productGrid = null;
	ListView productList = null;
	
	ImageView viewToggleButton = null;
	ImageView scrollToTopButton = null;
	LinearLayout keywordContainer = null;
	
	View keywordsPanelView = null;
	LinearLayout historyContainer = null;
	
	/**
	 * Counts the tags added by the last showKeywords call. It picks each tag's colour and decides
	 * whether the keyword panel is shown.
	 */
	int keywordCount = 0;
	int currentPage;
	
	/**
	 * Flipped only when the price tab is tapped while it is already the active sort. True sends
	 * priceSortOrder "1" and false sends "0".
	 */
	private boolean priceAscending = true;
	
	private Drawable priceArrowDrawable;
	private TextView filterTab;
	private ImageView filterIndicator;
	
	ImageView backButton;
    
	TextView compositeSortItem;
	TextView preferentialSortItem;
	TextView sellSortItem;
	TextView priceSortItem;
	TextView filterTitleView;
    
    PopupWindow chartPopup = null;
    LinearLayout popupContent = null;
    RelativeLayout popupRoot = null;
    
    /**
     * Holds compositeSort, preferentialSort, sellSort or priceSort, or the empty string after the
     * filter tab is chosen. onClick compares against it so that tapping the active tab does not
     * reload.
     */
    String sortType = "compositeSort";
    /**
     * Set from priceAscending on every tap of the price tab.
     */
    String priceSortOrder = "0";
    String filterPlatform = "";
    
    String filterDiscount = "";
    String filterPriceLow = "";
    String filterPriceHigh = "";
    TextView statusTextView = null;
    int visibleCount;
    int lastVisibleIndex;
    
    int selectedPlatform = 0;
    int popupTop = 0;
    int popupHeight = 0;
    
    private int screenWidth = 0;
    int columnWidth = 0;
    int rowHeight = 0;
    
    /**
     * Set by loadData: true for page 1 and false for any later page.
     */
    boolean replaceResults = false;
    EditText searchInput = null;
    View keywordsDividerView;
    String keywordsJson = "";
    View emptyHintView;
    
    /**
     * buildPriceChart sets chartReady once points exist, markChartLoading sets chartLoading, and
     * showChartPopup clears both for each new popup.
     */
    boolean chartReady = false;
    boolean chartLoading = false;
    
    /**
     * After buildPriceChart, each list holds a single double array: the x list holds day numbers 0
     * to 30 and the y list holds the matching prices.
     */
    List chartXValues;
    List chartYValues;
    
    LoadingDialog loadingDialog = null;
    
    ImageLoader imageLoader = new ImageLoader(this);
    
    private Resources resources;
    private ColorStateList normalTextColor;
    
    private TextView compositeSortTab;
    private ImageView compositeSortIndicator;
    private TextView preferentialSortTab;
    private ImageView preferentialSortIndicator;
    private TextView sellSortTab;
    private ImageView sellSortIndicator;
    private TextView priceSortTab;
    private ImageView priceSortIndicator;
    PlatformFilterAdapter platformAdapter;
    ArrayList platforms;
    EditText minPriceInput;
    EditText maxPriceInput;
    
    protected int flyTargetY;
    protected int flyTargetX;
    
    /**
     * Page 1 sets replaceResults; any other page clears it. The dialog is shown and the status
     * text hidden on the calling thread before the search runs on a new thread.
     */
    void loadData(int page) {
    	loadingDialog.show();
    	statusTextView.setVisibility(View.GONE);
    	
    	if(page == 1){
    		replaceResults = true;
    	} else {
    		replaceResults = false;
    	}
    	
    	new Thread(new SearchProductTask(this,page)).start();
    }
    
    /**
     * Resets all five tabs, then highlights one. Choosing any tab except the filter tab reloads
     * from page 1. The filter tab only changes the highlight.
     */
    private void selectSortTab(TextView textView, ImageView imgView) {
    	compositeSortTab.setTextColor(normalTextColor);
    	preferentialSortTab.setTextColor(normalTextColor);
    	sellSortTab.setTextColor(normalTextColor);
    	priceSortTab.setTextColor(normalTextColor);
    	filterTab.setTextColor(normalTextColor);
    	
    	compositeSortIndicator.setVisibility(View.INVISIBLE);
    	preferentialSortIndicator.setVisibility(View.INVISIBLE);
    	sellSortIndicator.setVisibility(View.INVISIBLE);
    	priceSortIndicator.setVisibility(View.INVISIBLE);
    	filterIndicator.setVisibility(View.INVISIBLE);
    	
    	// Every indicator is hidden first and only this one is shown afterwards, so exactly one
    	// indicator and one highlighted tab remain.
    	imgView.setVisibility(View.VISIBLE);
    	textView.setTextColor(-11096856);
    	
    	if(imgView != filterIndicator) {
    		currentPage = 1;
    		loadData(1);
    	}
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		products.clear();
		SessionManager.getInstance().loadPlatforms();
		
		setContentView(R.layout.smart_search_produklast_parent);
		
		keywordsDividerView = findViewById(R.id.keywords_divider);
        emptyHintView = (ImageView) findViewById(R.id.empty_hint);
        
        emptyHintView.setVisibility(View.GONE);
        backButton = (ImageView) findViewById(R.id.back_modify_btn);
        backButton.setBackgroundResource(R.drawable.addcontact_titlebar_back_btn);
        backButton.setOnClickListener(new CollectClickListener(this));
        statusTextView = (TextView) findViewById(R.id.status_text);
        statusTextView.setVisibility(View.GONE);
        
        resources = getBaseContext().getResources();
        normalTextColor = resources.getColorStateList(R.color.black_text_color);
        
        compositeSortTab = (TextView) findViewById(R.id.composite_sort_cool);
        preferentialSortTab = (TextView) findViewById(R.id.preferential_sort);
        sellSortTab = (TextView) findViewById(R.id.shop_sell_sort);
        priceSortTab = (TextView) findViewById(R.id.price_sort_highfreqency);
        filterTab = (TextView) findViewById(R.id.shop_filter_buy);
        
        compositeSortIndicator = (ImageView) findViewById(R.id.composite_sort_condis);
        preferentialSortIndicator = (ImageView) findViewById(R.id.preferential_sort_condis);
        sellSortIndicator = (ImageView) findViewById(R.id.shop_sell_sort_condis);
        priceSortIndicator = (ImageView) findViewById(R.id.shop_price_sort_condis);
        filterIndicator = (ImageView) findViewById(R.id.shop_filter_condis);
        
        findViewById(R.id.search_result_panel);
        
        findViewById(R.id.status_divide).setOnClickListener(new VoiceSearchClickListener(this));
        compositeSortTab.setOnClickListener(this);
        preferentialSortTab.setOnClickListener(this);
        sellSortTab.setOnClickListener(this);
        priceSortTab.setOnClickListener(this);
        filterTab.setOnClickListener(this);
        preferentialSortIndicator.setOnClickListener(this);
        sellSortIndicator.setOnClickListener(this);
        priceSortIndicator.setOnClickListener(this);
        filterIndicator.setOnClickListener(this);
        compositeSortIndicator.setOnClickListener(this);
        
        productGrid = (GridView) findViewById(R.id.produclist_headitem);
        productList = (ListView) findViewById(R.id.products_grid);
    	
    	viewToggleButton = (ImageView) findViewById(R.id.back_top);
        scrollToTopButton = (ImageView) findViewById(R.id.back_bottom);
        keywordContainer = (LinearLayout) findViewById(R.id.keywords_container);
        keywordsPanelView = findViewById(R.id.keywords_panel);
        
        keywordsPanelView.setVisibility(View.GONE);
        historyContainer = (LinearLayout) findViewById(R.id.history_container);
        anchorView = findViewById(R.id.anchor_view);
        
        ImageView backModifyBtn = (ImageView) findViewById(R.id.search_back);
        backModifyBtn.setOnClickListener(new FinishClickListener2(this));
        // Must be assigned before the first loadData call, because loadData calls show on it.
        loadingDialog = LoadingDialog.show(this);
        
        productList.setOnItemClickListener(new ProductWebviewItemClickListener(this));
    	productList.getViewTreeObserver().addOnGlobalLayoutListener(new InitialLoadLayoutListener(this));
    	productGrid.setOnItemClickListener(new ProductWebviewItemClickListener(this));
    	
    	DisplayMetrics metrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	screenWidth = metrics.widthPixels;
    	// Two columns share the width left after a margin converted by AppUtils.dip2px. With a width of 1080
    	// and a margin of 45, the column is (1080 - 45) / 2 = 517 (integer division) and the row
    	// is (int) (517 * 1.2) = 620.
    	columnWidth = (screenWidth - AppUtils.dip2px(getBaseContext(),15.0f)) / 2;
    	rowHeight = (int) (columnWidth * 1.2);
    	
    	// getExtras() must not be null, so the activity has to be started with extras.
    	// AppUtils.splitKeywords fills searchHistory from the "search" extra, and each entry
    	// becomes a history chip.
    	AppUtils.splitKeywords(getIntent().getExtras().getString("search"),searchHistory);
    	
    	for(int i=0;i<searchHistory.size();i++) {
    		addHistoryItem((String) searchHistory.get(i));
    	}
    	
    	searchInput = (EditText) findViewById(R.id.searchinput);
    	searchInput.setCursorVisible(false);
    	searchInput.setOnClickListener(new SearchBoxToggleClickListener(this));
    	
    	ImageView searchButton = (ImageView) findViewById(R.id.search_btn);
    	searchButton.setOnClickListener(new SearchClickListener(this));
    	listAdapter = new ProductListAdapter(this, this);
    	gridAdapter = new ProductGridAdapter(this, this);
    	productList.setAdapter(listAdapter);
    	productGrid.setAdapter(gridAdapter);
    	productGrid.setVisibility(View.GONE);
    	// Reset because the field is static and may still hold the value left by an earlier
    	// instance. The list is the view shown first.
    	gridShown = false;
    	scrollToTopButton.setVisibility(View.INVISIBLE);
    	scrollToTopButton.setOnClickListener(new ScrollToTopClickListener(this));
    	viewToggleButton.setOnClickListener(new SearchScrollToggleListener(this));
    	productList.setOnScrollListener(new SmartSearchScrollListener(this));
    	productGrid.setOnScrollListener(new SmartSearchGridScrollListener(this));
	}
	
	/**
	 * Created during field initialization, so it exists before onCreate runs. buildPriceChart
	 * posts 500 to it and addToFavorites passes it to FavoriteApi.
	 */
	protected Handler handler = new SearchHandler(this);

	/**
	 * Inflates one chip for the keyword, stores the keyword as the chip's tag, attaches a
	 * RemoveFilterClickListener and appends the chip to historyContainer in call order.
	 */
	void addHistoryItem(String keyword) {
		LinearLayout itemLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.filter_history_item, null);
		
		TextView keywordText = (TextView) itemLayout.findViewById(R.id.historyitem);
		itemLayout.setTag(keyword);
		itemLayout.setOnClickListener(new RemoveFilterClickListener(this));
		keywordText.setText(keyword);
		historyContainer.addView(itemLayout);
	}
	
	/**
	 * Keywords shown as history chips. splitKeywords adds to this list rather than replacing it,
	 * which is why the first branch of onActivityResult clears it before splitting.
	 */
	List<String> searchHistory = new ArrayList<>();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 with a non-null result rebuilds the chips from the result's "search"
		// extra and reloads page 1. Request code 999 finishes this activity. Any other code does
		// nothing beyond super.
		switch(requestCode) {
			case 2:
				if(data != null) {
					String filterText = searchInput.getText().toString();
					// When the search box holds non-blank text, its keywords replace the chips and
					// the box is emptied.
					if(!filterText.isEmpty() && filterText.trim().length() > 0) {
						historyContainer.removeAllViews();
						historyContainer.removeAllViewsInLayout();
						
						searchHistory.clear();
						AppUtils.splitKeywords(filterText, searchHistory);
						
						for(int i=0;i<searchHistory.size();i++) {
							addHistoryItem((String) searchHistory.get(i));
						}
						
						searchInput.setCursorVisible(false);
						searchInput.setText("");
						historyContainer.setVisibility(View.VISIBLE);
					}
					
					if(searchInput.getText().toString() != "") {
						searchInput.setText(searchInput.getText() + " " + data.getStringExtra("search"));
						searchInput.setText("");
						historyContainer.setVisibility(View.VISIBLE);
					}
					
					historyContainer.removeAllViews();
					historyContainer.removeAllViewsInLayout();
					// String.valueOf turns a missing "search" extra into the text "null", so the
					// extra is never passed on as null.
					filterText = new StringBuilder(String.valueOf(data.getStringExtra("search"))).toString();
					
					AppUtils.splitKeywords(filterText, searchHistory);
					for(int i=0;i<searchHistory.size();i++) {
						addHistoryItem((String) searchHistory.get(i));
					}
					
					// A new query always restarts at page 1, which also makes loadData set
					// replaceResults.
					currentPage = 1;
					loadData(1);
				}
				break;
			case 999:
				finish();
				break;
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		// Each sort tab and its indicator share one case, so tapping either one has the same
		// effect.
		switch(view.getId()) {
			case R.id.composite_sort_condis:
			case R.id.composite_sort_cool:
				// When composite is already the active sort, the tap is ignored and no reload
				// happens. The same holds for the next two cases.
				if(sortType != "compositeSort") {
					sortType = "compositeSort";
					selectSortTab(compositeSortTab,compositeSortIndicator);
				}
				
				break;
			case R.id.preferential_sort:
			case R.id.preferential_sort_condis:
				if(sortType != "preferentialSort") {
					sortType = "preferentialSort";
					selectSortTab(preferentialSortTab,preferentialSortIndicator);
				}
				
				break;
			case R.id.shop_sell_sort:
			case R.id.shop_sell_sort_condis:
				if(sortType != "sellSort") {
					sortType = "sellSort";
					selectSortTab(sellSortTab,sellSortIndicator);
				}
				
				break;
			case R.id.price_sort_highfreqency:
			case R.id.shop_price_sort_condis:
				// The first tap on the price tab only selects it. Each later tap flips the
				// direction and swaps the arrow icon. Either way selectSortTab runs afterwards, so
				// every price tap reloads page 1.
				if(sortType != "priceSort") {
					sortType = "priceSort";
				} else {
					priceAscending = !priceAscending;
					
					if(priceAscending) {
						priceArrowDrawable = getResources().getDrawable(R.drawable.arrow_up);
					} else {
						priceArrowDrawable = getResources().getDrawable(R.drawable.arrow_down);
					}
					
					// setCompoundDrawables draws nothing without bounds, so the bounds are set to
					// the drawable's minimum size.
					priceArrowDrawable.setBounds(0,0,priceArrowDrawable.getMinimumWidth(),priceArrowDrawable.getMinimumHeight());
					priceSortTab.setCompoundDrawables(null,null,priceArrowDrawable,null);
				}
				
				if(priceAscending) {
					priceSortOrder = "1";
				} else {
					priceSortOrder = "0";
				}
				
				selectSortTab(priceSortTab,priceSortIndicator);
				break;
			case R.id.shop_filter_buy:
			case R.id.shop_filter_condis:
				// The filter tab is highlighted without a reload. Emptying sortType makes the next
				// tap on any sort tab count as a change, so that tap reloads.
				selectSortTab(filterTab,filterIndicator);
				sortType = "";
				
				// This local hides the anchorView field. The popup is positioned from the filter
				// indicator.
				View anchorView = filterIndicator;
				
				// The popup and its inner views are built on the first tap only and then reused.
				// Later taps only resize it and show it again.
				if(this.filterPopup == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View filterView = inflater.inflate(R.layout.smart_search_filter, null);
					
					GridView gridView = (GridView) filterView.findViewById(R.id.filterinformportal_gvp);
					
					platforms = SessionManager.getInstance().platforms;
					Log.e("informList", platforms + "");
					
					if(platformAdapter == null) {
						platformAdapter = new PlatformFilterAdapter(this,this);
					}
					
					gridView.setAdapter(platformAdapter);
					gridView.setOnItemClickListener(new PlatformItemClickListener(this));
					minPriceInput = (EditText) filterView.findViewById(R.id.filter_range_start);
					maxPriceInput = (EditText) filterView.findViewById(R.id.filter_range_end);
					
					ImageView closeButton = (ImageView) filterView.findViewById(R.id.smart_search_close_shop_filter);
					closeButton.setOnClickListener(new CloseDialogClickListener(this));
					
					filterTitleView = (TextView) filterView.findViewById(R.id.filter_composite_button_text);
					// These fields look up the sort tab ids inside the popup layout but are wired
					// to discount listeners. They hold the popup's views, not the tabs in the
					// activity's own layout.
					compositeSortItem = (TextView) filterView.findViewById(R.id.composite_sort_cool);
					preferentialSortItem = (TextView) filterView.findViewById(R.id.preferential_sort);
					sellSortItem = (TextView) filterView.findViewById(R.id.shop_sell_sort);
					priceSortItem = (TextView) filterView.findViewById(R.id.price_sort_highfreqency);
					
					filterTitleView.setOnClickListener(new DiscountAllListener(this));
					compositeSortItem.setOnClickListener(new DiscountFirstRangeListener(this));
					preferentialSortItem.setOnClickListener(new Discount2To5Listener(this));
					sellSortItem.setOnClickListener(new Discount5To7Listener(this));
					priceSortItem.setOnClickListener(new Discount7To9Listener(this));
					
					Button applyButton = (Button) filterView.findViewById(R.id.filter_composite_button_confirm);
					applyButton.setOnClickListener(new ApplyPriceFilterListener(this));
					
					// -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
					this.filterPopup = new PopupWindow(filterView,-1,-2);
				}
				
				this.filterPopup.setFocusable(true);
				this.filterPopup.setOutsideTouchable(true);
				// A non-null background is what lets an outside touch dismiss a PopupWindow on
				// older platform versions.
				this.filterPopup.setBackgroundDrawable(new BitmapDrawable());
				
				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				
				int i = displayMetrics.heightPixels;
				int j = AppUtils.dip2px(this,2.0f);
				
				int[] location = new int[2];
				anchorView.getLocationOnScreen(location);
				
				// The popup starts 2 dp below the indicator's top and reaches the bottom of the
				// screen. For example, with a height of 1920, the indicator at y 300 and 2 dp
				// equal to 6 px, the height is 1920 - 300 - 6 = 1614 and the popup is shown at y
				// 306.
				filterPopup.setHeight(i - location[1] - j);
				filterPopup.showAtLocation(anchorView,Gravity.TOP,0,j + location[1]);
				
				break;
		}
	}
	
	/**
	 * Null until the filter tab is first tapped, after which onClick keeps and reuses the popup it
	 * built.
	 */
	PopupWindow filterPopup = null;
	
	/**
	 * Sends the row at index to FavoriteApi together with "wisdom", "add" and handler. The screen
	 * point passed is 32 px right of the view's left edge and one view height above its top: a
	 * view at (100, 800) with height 200 gives (132, 600). index must be a valid position in
	 * products.
	 */
	protected void addToFavorites(int index, View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		
		int x = location[0] + 32;
		int y = location[1] - view.getHeight();
		
		Map map = (Map) products.get(index);
		
		new FavoriteApi().addFavoriteWithArgs(x,y,handler,new ServerClient(),
				"wisdom",
				(String)map.get("productId"),
				"add",
				(String)map.get("productName"),
				(String)map.get("productUrl"),
				(String)map.get("price"),
				(String)map.get("orgPrice"),
				(String)map.get("imageUrl"));
	}
	
	/**
	 * Replaces any earlier popup with a full-screen one. Resets both chart flags so the layout
	 * listener starts a fresh chart. Stores the top and height it receives.
	 */
	public final void showChartPopup(int top,int height) {
		if(chartPopup != null) {
            chartPopup.dismiss();
        }
		
        chartLoading = false;
        chartReady = false;
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_sort, null);
        
		popupRoot = (RelativeLayout) popupView.findViewById(R.id.popup_root);
		popupContent = (LinearLayout) popupView.findViewById(R.id.popup_content);
		chartPopup = new PopupWindow(popupView, -1, -1);
		
		chartPopup.setBackgroundDrawable(new BitmapDrawable());
		chartPopup.setFocusable(true);
		chartPopup.setOutsideTouchable(true);
		chartPopup.update();
		
		popupRoot.setOnTouchListener(new DismissOnTouchListener(this));
		
		((ImageView)popupView.findViewById(R.id.popup_close)).setOnClickListener(new DismissClickListener(this));
		popupTop = top;
		popupHeight = height;
		
		chartPopup.showAtLocation((View) findViewById(R.id.anchor_view), Gravity.TOP, 0, 0);
		popupRoot.getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(this));
	}
	
	/**
	 * Reads the row's platform, productId and price on the calling thread, then starts a new
	 * thread with them. position must be a valid index into products.
	 */
	void loadPriceHistory(int position) {
		String platform = (String) ((Map) products.get(position)).get("platform");
		String productId = (String) ((Map) products.get(position)).get("productId");
		String price = (String) ((Map) products.get(position)).get("price");
		new Thread(new PriceFetchTask(this, platform, productId, price)).start();
	}
	
	// Compares the current price with the first history entry and shows rise, fall or flat.
	@SuppressWarnings("deprecation")
	void showPriceTrend(int position, TextView view) {
		try {
			JSONArray array = new JSONArray((String) ((Map) products.get(position)).get("priceHistory"));
			if(array.length() > 0) {
				String historyPrice = array.getJSONObject(0).getString("price");
				// Both prices are truncated to whole cents before they are compared. For example,
				// 12.509 and 12.5 both become 1250, so the trend shows as flat.
				int currentCents = (int) (Double.parseDouble((String) ((Map) products.get(position)).get("price")) * 100.0);
				int historyCents;
				// An empty history price counts as equal to the current price, which gives the
				// flat result.
				if(historyPrice.length() > 0) {
					historyCents = (int) (Double.parseDouble(historyPrice) * 100.0);
				} else {
					historyCents = currentCents;
				}
				if(currentCents > historyCents) {
					view.setText("涨");
					Drawable drawable = getResources().getDrawable(R.drawable.price_trend_up);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				} else if(currentCents < historyCents) {
					view.setText("跌");
					Drawable drawable = getResources().getDrawable(R.drawable.price_trend_down);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				} else {
					view.setText("平");
					Drawable drawable = getResources().getDrawable(R.drawable.price_trend_flat);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				}
			} else {
				view.setText("平");
				Drawable drawable = getResources().getDrawable(R.drawable.price_trend_flat);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				view.setCompoundDrawables(null, null, drawable, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the keyword strip from a JSON array of objects with a "keyword" field, adding one
	 * coloured tag per element. The panel and divider are shown only when at least one tag was
	 * added. The strip is cleared before parsing, so malformed JSON leaves it empty and throws to
	 * the caller.
	 */
	void showKeywords(String json) throws JSONException {
		keywordContainer.removeAllViews();
		keywordContainer.removeAllViewsInLayout();
		keywordCount = 0;
		JSONArray array = new JSONArray(json);
		for(int i=0;i<array.length();i++) {
			String keyword = array.getJSONObject(i).getString("keyword");
			TextView keywordView = new TextView(getBaseContext());
			// -2 is WRAP_CONTENT width and -1 is MATCH_PARENT height. The margins are 3 dp on
			// every side except the right, and the horizontal padding is twice that.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
			int margin = AppUtils.dip2px(this, 3.0f);
			params.leftMargin = margin;
			params.topMargin = margin;
			params.bottomMargin = margin;
			params.gravity = Gravity.CENTER_VERTICAL;
			keywordView.setLayoutParams(params);
			keywordView.setGravity(Gravity.CENTER_VERTICAL);
			keywordView.setPadding(margin + margin, 0, margin + margin, 0);
			keywordView.setTag(keyword);
			// Cycles through eight tag backgrounds
			switch(keywordCount % 8) {
				case 0:
					keywordView.setBackgroundResource(R.color.tag_color_1);
					break;
				case 1:
					keywordView.setBackgroundResource(R.color.tag_color_2);
					break;
				case 2:
					keywordView.setBackgroundResource(R.color.tag_color_3);
					break;
				case 3:
					keywordView.setBackgroundResource(R.color.tag_color_4);
					break;
				case 4:
					keywordView.setBackgroundResource(R.color.tag_color_5);
					break;
				case 5:
					keywordView.setBackgroundResource(R.color.tag_color_6);
					break;
				case 6:
					keywordView.setBackgroundResource(R.color.tag_color_7);
					break;
				case 7:
					keywordView.setBackgroundResource(R.color.tag_color_8);
					break;
				default:
					break;
			}
			keywordView.setTextColor(-1);
			keywordView.setText(keyword);
			keywordCount++;
			keywordView.setOnClickListener(new AddFilterClickListener(this));
			keywordContainer.addView(keywordView);
		}
		if(keywordCount > 0) {
			keywordsPanelView.setVisibility(View.VISIBLE);
			keywordsDividerView.setVisibility(View.VISIBLE);
		} else {
			keywordsPanelView.setVisibility(View.GONE);
			keywordsDividerView.setVisibility(View.GONE);
		}
	}
	
	// Builds chart points (day 0..30, price) for the last 30 days from the price history.
	void buildPriceChart(String historyJson, String currentPrice) {
		try {
			JSONArray array = new JSONArray(historyJson);
			Map map = new HashMap();
			double lastPrice = Double.parseDouble(currentPrice);
			// Day 30 stands for today and is given the current price.
			map.put(30, Double.valueOf(currentPrice));
			Date date = new Date();
			int pointCount;
			if(array.length() > 0) {
				int length = array.length();
				int dayTotal = 1;
				// pointCount tracks the number of distinct days keyed in the map so that the
				// arrays below are filled exactly. Every put lands on a new day because dayIndex
				// only decreases.
				int dayIndex = 30;
				pointCount = 1;
				// Walks from the last array element to the first. A record whose price equals the
				// last kept price in whole cents is skipped without updating date, so the next gap
				// is measured from the last kept change.
				for(; length > 0; length--) {
					JSONObject record = array.getJSONObject(length - 1);
					double price = Double.parseDouble(record.getString("price"));
					Date recordDate = AppUtils.parseDate(record.getString("data"));
					int days = AppUtils.daysBetween(recordDate, date);
					// The day gap from the previous point must be positive to count. A gap that
					// reaches past day 0 ends the walk.
					if(days > 0) {
						if(days > dayIndex) {
							break;
						}
						if((int) (100.0 * lastPrice) != (int) (100.0 * price)) {
							if(days == 1) {
								dayIndex -= days;
								map.put(dayIndex, price);
								dayTotal += days;
								pointCount++;
								lastPrice = price;
								date = recordDate;
							} else {
								dayIndex -= days;
								map.put(dayIndex + 1, lastPrice);
								map.put(dayIndex, price);
								dayTotal += days;
								pointCount += 2;
								lastPrice = price;
								date = recordDate;
							}
							if(dayTotal >= 30 || dayIndex <= 0) {
								break;
							}
						}
					}
				}
				// Pins day 0 to the oldest kept price unless the walk already reached it.
				// Continuing the example, 0→90 is added, giving points (0,90), (25,90), (26,100)
				// and (30,100).
				if(dayIndex != 0) {
					map.put(0, lastPrice);
					pointCount++;
				}
			} else {
				map.put(0, Double.valueOf(currentPrice));
				map.put(30, Double.valueOf(currentPrice));
				pointCount = 2;
			}
			chartXValues = new ArrayList();
			chartYValues = new ArrayList();
			double[] xValues = new double[pointCount];
			double[] yValues = new double[pointCount];
			int index = 0;
			// Scanning days 0 to 30 in order places the points into the arrays sorted by day.
			for(int day=0;day<=30;day++) {
				Double value = (Double) map.get(day);
				if(value != null) {
					xValues[index] = day;
					yValues[index] = value;
					index++;
				}
			}
			chartXValues.add(xValues);
			chartYValues.add(yValues);
			// chartReady is set before message 500 is posted.
			chartReady = true;
			handler.sendEmptyMessage(500);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	void markChartLoading(boolean loading) {
		chartLoading = true;
	}
	
	/**
	 * Appends one string map per element to products without clearing the list, and unescapes HTML
	 * entities in productName. A missing field throws JSONException after the earlier elements
	 * have already been added.
	 */
	void parseProducts(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		for(int i=0;i<array.length();i++) {
			JSONObject item = array.getJSONObject(i);
			Map map = new HashMap();
			map.put("platform", item.getString("platform"));
			map.put("productId", item.getString("productId"));
			map.put("productName", HtmlUtils.htmlUnescape(item.getString("productName")));
			map.put("productUrl", item.getString("productUrl"));
			map.put("price", item.getString("price"));
			map.put("orgPrice", item.getString("orgPrice"));
			map.put("imageUrl", item.getString("imageUrl"));
			map.put("bigImageUrl", item.getString("bigImageUrl"));
			map.put("priceHistory", item.getString("priceHistory"));
			products.add(map);
		}
	}
	
	/**
	 * Shows whichever of the grid and the list is hidden, hides the other, and keeps the static
	 * gridShown in step.
	 */
	void toggleProductView() {
		if(gridShown) {
			productGrid.setVisibility(View.GONE);
			productList.setVisibility(View.VISIBLE);
			gridShown = false;
		} else {
			productList.setVisibility(View.GONE);
			productGrid.setVisibility(View.VISIBLE);
			gridShown = true;
		}
	}
}
