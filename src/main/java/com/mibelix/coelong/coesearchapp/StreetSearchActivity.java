/*
 * Runs a product search screen. It reads the launch extras to choose a search mode and seed
 * keyword chips. It lets the user pick a sort tab or open a filter popup, and it fetches result
 * pages on a SearchTask thread into the products list of string maps. Static helpers work on a
 * passed activity, so other classes can rebuild the hot-keyword row, set price trend labels and
 * fill the 30-day chart arrays. An overlay popup's progress is tracked by isOverlayReady and
 * chartReady, which showOverlay sets to false each time it opens a new one.
 */
package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibelix.coesearch.common.LoadingDialog;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.imageloader.ImageLoader;
import com.mibelix.coelong.fanction.FavoriteApi;
import org.springframework.web.util.HtmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreetSearchActivity  extends Activity implements View.OnClickListener{
  /**
   * Static, so it is shared by every instance of this screen; true while the grid view is the
   * visible one.
   */
  public static boolean isGridMode = false;
  /**
   * Each element is a Map built by parseProducts with string keys and values; helpers look
   * products up by position, so any index passed in must be below its size.
   */
  List products = new ArrayList();

  EditText keywordEdit;

  public View anchorView;
  GridView gridView;
  ListView listView;
  ImageView imgTopView;
  ImageView imgToTop;
  LinearLayout linearList;
  View topView;
  LinearLayout linearListView;
  /**
   * Number of tags added by showHotKeywords since it last reset this to 0; it also picks each
   * tag's background colour.
   */
  int keywordCount = 0;
  int visibleCount;
  int lastVisibleIndex;
  String searchWord;
  protected int flyTargetX;
  protected int flyTargetY;
  protected String keywordsJson;

  RelativeLayout overlayRoot;
  LinearLayout linearShape;
  PopupWindow popupShape;
  String searchType;
  String searchKeyword;
  String categoryId;
  /**
   * Sort key for searches: compositeSort, preferentialSort, sellSort or priceSort, or empty once
   * the type tab has been chosen.
   */
  String shapeType = "compositeSort";
  /**
   * Set in onClick each time the price tab is handled: "1" when isAscending is true, "0"
   * otherwise.
   */
  String shapeOrderBy ="0";
  String filterPlatform = "";
  String filterDiscount = "";
  String filterPriceLow = "";
  String filterPriceHigh = "";
  TextView hintSearch = null;
  int selectedPlatform= 0;
  int overlayTop=0;
  int overlayHeight = 0;
  private TextView textComprehensive;
  private TextView textPreferential;
  private TextView textSale;
  private TextView textPrice;
  private TextView textType;
  private ImageView imgShape;
  private ImageView imgPrefer;
  private ImageView imgSale;
  private ImageView imgPri;
  private ImageView imgType;
  private Resources res;
  private ColorStateList textColor;
  ImageView backButton;
  private TextView textTitle;
  ImageView clearButton;
  /**
   * Price sort direction; flipped only when the price tab is tapped while it is already the active
   * sort.
   */
  private boolean isAscending=true;
  View line;
  private Drawable drawable ;
  ArrayList platforms;
  PopupWindow pwTypes;
  EditText minPriceInput;
  EditText maxPriceInput;
  TextView clearConditions;
  TextView discountFirstRange;
  TextView discount2To5;
  TextView discount5To7;
  TextView discount7To9;
  /**
   * After buildPriceHistory, each list holds exactly one double[]: day offsets in historyXs and
   * prices in historyYs, matched by index.
   */
  List historyXs;
  List historyYs;
  private int screenWidth = 0;
  /**
   * Computed in onCreate: half the screen width after subtracting 15 dp, and a height 1.2 times
   * that width.
   */
  int linearwidth=0;
  int linearheiht=0;
  PlatformFilterAdapter2 platformAdapter;
  ProductListAdapter2 listAdapter;
  SearchResultAdapter gridAdapter;
  /**
   * True while the load that loadProducts started is for page 1.
   */
  boolean isRefreshing=false;
  String pendingPlatform = "";
  /**
   * chartReady becomes true when buildPriceHistory finishes, and isOverlayReady becomes true
   * through markOverlayReady; showOverlay sets both back to false.
   */
  boolean chartReady = false;
  boolean isOverlayReady = false;
  LoadingDialog progressDialog;
  int currentPage = 0;
  boolean isSearch = false;
  ImageLoader loader = new ImageLoader(this);
  /**
   * Keywords shown as chips in linearListView; AppUtils.splitKeywords fills the list and
   * addHistoryItem turns each entry into a chip.
   */
  List<String> searchedWords = new ArrayList<>();
  String brandKeyword;
  /**
   * Receives messages such as 500 from buildPriceHistory; it is also handed to the favourite
   * request in addToCollect.
   */
  protected Handler uiHandler = new StreetSearchHandler(this);

  /**
   * Sets title, searchType and the first chips from the platform extra. Only brand, wisdom,
   * preferential and wandered change anything, so any other value leaves searchType null. It reads
   * keywordEdit, textTitle and linearListView, so those views must already be found.
   */
  private void setupByPlatform(String platform) {
    final Bundle params = this.getIntent().getExtras();
    if (platform.equals("brand")) {
      this.textTitle.setText((CharSequence)"品牌搜索");
      this.searchWord = params.getString("searchW");
      this.searchType = "brand";
      this.brandKeyword = this.searchWord;
      this.isSearch = true;
      // searchedWords is not cleared first; onCreate calls this once, while the list is still new
      // and empty.
      AppUtils.splitKeywords(this.searchWord, this.searchedWords);
      for (int i = 0; i < this.searchedWords.size(); ++i) {
        this.addHistoryItem(this.searchedWords.get(i));
      }
    } else if (platform.equals("wisdom")) {
      this.textTitle.setText((CharSequence)"智能搜索");
      this.searchType = "wisdom";
    } else if (platform.equals("preferential")) {
      this.textTitle.setText((CharSequence)"特惠搜");
      this.searchType = "preferential";
    } else if (platform.equals("wandered")) {
      final Intent data = this.getIntent();
      this.textTitle.setText((CharSequence)data.getStringExtra("title"));
      this.searchType = "wandered";
      this.isSearch = true;
      this.categoryId = data.getStringExtra("id");
      this.searchWord = params.getString("searchW");
      this.searchKeyword = params.getString("search");
      // The search extra passes through the edit box only to be read back. When it holds non-blank
      // text, its words become chips and the box is emptied.
      this.keywordEdit.setText((CharSequence)this.searchKeyword);
      final String text = this.keywordEdit.getText().toString();
      if (!text.isEmpty() && text.trim().length() > 0) {
        // Old chips and old words are dropped so the chips show only this text.
        this.linearListView.removeAllViews();
        this.linearListView.removeAllViewsInLayout();
        this.searchedWords.clear();
        AppUtils.splitKeywords(text, this.searchedWords);
        for (int i = 0; i < this.searchedWords.size(); ++i) {
          this.addHistoryItem(this.searchedWords.get(i));
        }
        this.keywordEdit.setCursorVisible(false);
        this.keywordEdit.setText((CharSequence)"");
        this.linearListView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Reads the platform, product id and current price of the product at index and fetches its price
   * history with a PriceTask on a new thread, away from the UI thread.
   */
  static void loadPriceHistory(final StreetSearchActivity activity, final int index) {
    final String platform = (String)((Map)activity.products.get(index)).get("platform");
    final String productId = (String)((Map)activity.products.get(index)).get("productId");
    final String price = (String)((Map)activity.products.get(index)).get("price");
    new Thread(new PriceTask(activity, platform, productId, price)).start();
  }

  // Compares the current price with the latest history entry and shows rise, fall or flat.
  static void showPriceTrend(final StreetSearchActivity activity, final int index, final TextView view) {
    try {
      // priceHistory is the raw string stored by parseProducts; malformed JSON is caught below and
      // leaves the view as it was.
      final JSONArray history = new JSONArray((String)((Map)activity.products.get(index)).get("priceHistory"));
      if (history.length() > 0) {
        final String lastPrice = history.getJSONObject(0).getString("price");
        // Prices are compared in whole cents after truncation. A current price of 19.90 becomes
        // 1990 and an entry of 21.50 becomes 2150, so 1990 < 2150 selects the fall label. An empty
        // entry price counts as equal and shows flat.
        final int current = (int)(Double.parseDouble((String)((Map)activity.products.get(index)).get("price")) * 100.0);
        int previous;
        if (lastPrice.length() > 0) {
          previous = (int)(Double.parseDouble(lastPrice) * 100.0);
        } else {
          previous = current;
        }
        if (current > previous) {
          view.setText((CharSequence)"涨");
          final Drawable trend = activity.getResources().getDrawable(R.drawable.price_trend_up);
          trend.setBounds(0, 0, trend.getMinimumWidth(), trend.getMinimumHeight());
          view.setCompoundDrawables((Drawable)null, (Drawable)null, trend, (Drawable)null);
        } else if (current < previous) {
          view.setText((CharSequence)"跌");
          final Drawable trend = activity.getResources().getDrawable(R.drawable.price_trend_down);
          trend.setBounds(0, 0, trend.getMinimumWidth(), trend.getMinimumHeight());
          view.setCompoundDrawables((Drawable)null, (Drawable)null, trend, (Drawable)null);
        } else {
          view.setText((CharSequence)"平");
          final Drawable trend = activity.getResources().getDrawable(R.drawable.price_trend_flat);
          trend.setBounds(0, 0, trend.getMinimumWidth(), trend.getMinimumHeight());
          view.setCompoundDrawables((Drawable)null, (Drawable)null, trend, (Drawable)null);
        }
      } else {
        view.setText((CharSequence)"平");
        final Drawable trend = activity.getResources().getDrawable(R.drawable.price_trend_flat);
        trend.setBounds(0, 0, trend.getMinimumWidth(), trend.getMinimumHeight());
        view.setCompoundDrawables((Drawable)null, (Drawable)null, trend, (Drawable)null);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds the hot-keyword row from a JSON array of objects with a keyword field, replacing the
   * previous tags. The row and its divider line are shown only if at least one tag was added. A
   * JSON error goes to the caller, possibly after some tags were already added.
   */
  static void showHotKeywords(final StreetSearchActivity activity, final String json) throws JSONException {
    activity.linearList.removeAllViews();
    activity.linearList.removeAllViewsInLayout();
    activity.keywordCount = 0;
    final JSONArray keywords = new JSONArray(json);
    for (int i = 0; i < keywords.length(); i++) {
      final String word = keywords.getJSONObject(i).getString("keyword");
      final TextView tag = new TextView(activity.getBaseContext());
      // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: width wraps the text and height fills the
      // row. The 3 dp margin is doubled for the horizontal padding.
      final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
      final int margin = AppUtils.dip2px((Context)activity, 3.0f);
      params.leftMargin = margin;
      params.topMargin = margin;
      params.bottomMargin = margin;
      params.gravity = Gravity.CENTER_VERTICAL;
      tag.setLayoutParams(params);
      tag.setGravity(Gravity.CENTER_VERTICAL);
      tag.setPadding(margin + margin, 0, margin + margin, 0);
      // The word is stored as the view's tag, so a click handler can get it back from the clicked
      // view.
      tag.setTag(word);
      // cycle through eight tag backgrounds
      switch (activity.keywordCount % 8) {
        case 0:
          tag.setBackgroundResource(R.color.tag_color_1);
          break;
        case 1:
          tag.setBackgroundResource(R.color.tag_color_2);
          break;
        case 2:
          tag.setBackgroundResource(R.color.tag_color_3);
          break;
        case 3:
          tag.setBackgroundResource(R.color.tag_color_4);
          break;
        case 4:
          tag.setBackgroundResource(R.color.tag_color_5);
          break;
        case 5:
          tag.setBackgroundResource(R.color.tag_color_6);
          break;
        case 6:
          tag.setBackgroundResource(R.color.tag_color_7);
          break;
        case 7:
          tag.setBackgroundResource(R.color.tag_color_8);
          break;
        default:
          break;
      }
      // -1 is the ARGB int 0xFFFFFFFF, opaque white.
      tag.setTextColor(-1);
      tag.setText((CharSequence)word);
      // Incremented after the colour is chosen, so the first tag gets tag_color_1 and the ninth
      // (count 8) gets it again.
      activity.keywordCount++;
      tag.setOnClickListener(new TagAddListener(activity));
      activity.linearList.addView((View)tag);
    }
    if (activity.keywordCount > 0) {
      activity.topView.setVisibility(View.VISIBLE);
      activity.line.setVisibility(View.VISIBLE);
    } else {
      activity.topView.setVisibility(View.GONE);
      activity.line.setVisibility(View.GONE);
    }
  }

  // Builds the chart points of the last 30 days: day offset (0..30, 30 = today) -> price.
  static void buildPriceHistory(final StreetSearchActivity activity, final String json, final String price) {
    // Entries are read from the end of the array toward index 0. Each gap in days is measured from
    // the last accepted point's date, not from today. Entries with a gap of 0 or less are skipped,
    // and a gap reaching past day 0 stops the walk.
    try {
      final JSONArray history = new JSONArray(json);
      final Map<Integer, Double> points = new HashMap<>();
      double currentPrice = Double.parseDouble(price);
      // Day 30 (today) always holds the current price. During the walk, currentPrice and
      // currentDate follow the last accepted point.
      points.put(30, Double.valueOf(price));
      Date currentDate = new Date();
      int count;
      if (history.length() > 0) {
        int length = history.length();
        // day is the chart offset of the last accepted point, span adds up accepted gaps starting
        // from 1, and count tracks points added so the arrays can be sized.
        int span = 1;
        int day = 30;
        count = 1;
        for (; length > 0; length--) {
          final JSONObject item = history.getJSONObject(length - 1);
          final double itemPrice = Double.parseDouble(item.getString("price"));
          final Date itemDate = AppUtils.parseDate(item.getString("data"));
          final int days = AppUtils.daysBetween(itemDate, currentDate);
          if (days > 0) {
            if (days > day) {
              break;
            }
            // An entry whose price matches the last accepted point to the cent is skipped and
            // currentDate does not move, so the next gap is still measured from the older accepted
            // point.
            if ((int)(100.0 * currentPrice) != (int)(100.0 * itemPrice)) {
              // A one-day gap adds a single point. A longer gap also adds the previous price one
              // day after the new point, which keeps a flat step up to the change. Example: today
              // 10.00 and an entry of 12.00 three days back give day 27 at 12.00 and day 28 at
              // 10.00.
              if (days == 1) {
                day -= days;
                points.put(day, itemPrice);
                span += days;
                count++;
                currentPrice = itemPrice;
                currentDate = itemDate;
              } else {
                day -= days;
                points.put(day + 1, currentPrice);
                points.put(day, itemPrice);
                span += days;
                count += 2;
                currentPrice = itemPrice;
                currentDate = itemDate;
              }
              if (span >= 30 || day <= 0) {
                break;
              }
            }
          }
        }
        // Unless the walk ended exactly on day 0, the oldest price reached is carried back to day
        // 0. In the example, a walk that stops at day 27 yields xs 0, 27, 28, 30 and ys 12, 12,
        // 10, 10.
        if (day != 0) {
          points.put(0, currentPrice);
          count++;
        }
      } else {
        // No history at all: a flat line at the current price from day 0 to day 30.
        points.put(0, Double.valueOf(price));
        points.put(30, Double.valueOf(price));
        count = 2;
      }
      // New lists on every call, so only the most recent product's series is kept.
      activity.historyXs = new ArrayList<>();
      activity.historyYs = new ArrayList<>();
      final double[] xs = new double[count];
      final double[] ys = new double[count];
      int filled = 0;
      // Days are read in ascending order, so xs comes out sorted with ys kept in step.
      for (int day = 0; day <= 30; day++) {
        final Double value = points.get(day);
        if (value != null) {
          xs[filled] = day;
          ys[filled] = value;
          filled++;
        }
      }
      activity.historyXs.add(xs);
      activity.historyYs.add(ys);
      // The flag and the arrays are set before message 500 is posted to uiHandler.
      activity.chartReady = true;
      activity.uiHandler.sendEmptyMessage(500);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets isSearch to false; the boolean argument is not read.
   */
  static void finishSearch(final StreetSearchActivity activity, final boolean value) {
    activity.isSearch = false;
  }

  /**
   * Sets isOverlayReady to true whatever the argument is; showOverlay is where it gets cleared.
   */
  static void markOverlayReady(final StreetSearchActivity activity, final boolean value) {
    activity.isOverlayReady = true;
  }

  /**
   * Appends one chip for text to linearListView. The text is kept as the row's tag, and the row
   * gets a TagRemoveListener bound to this activity. Callers clear the container first when they
   * want to replace the chips rather than add to them.
   */
  final void addHistoryItem(final String text) {
    final LinearLayout linearList = (LinearLayout)this.getLayoutInflater().inflate(R.layout.filter_history_item, (ViewGroup)null);
    final TextView textView = (TextView)linearList.findViewById(R.id.historyitem);
    linearList.setTag(text);
    linearList.setOnClickListener((View.OnClickListener)new TagRemoveListener(this));
    textView.setText((CharSequence)text);
    this.linearListView.addView((View)linearList);
  }

  /**
   * Static route to loadProducts for code that holds only an activity reference.
   */
  static void requestProducts(final StreetSearchActivity activity, final int page) {
    activity.loadProducts(page);
  }

  /**
   * Appends one map per JSON item to products without clearing the list. Platform and name are
   * HTML-unescaped and the other fields are kept as given. A missing key throws JSONException, and
   * items added before it stay in the list.
   */
  static void parseProducts(final StreetSearchActivity activity, final String json) throws JSONException {
    final JSONArray items = new JSONArray(json);
    for (int i = 0; i < items.length(); i++) {
      final JSONObject item = items.getJSONObject(i);
      final Map<String, String> product = new HashMap<>();
      product.put("platform", HtmlUtils.htmlUnescape(item.getString("platform")));
      product.put("productId", item.getString("productId"));
      product.put("productName", HtmlUtils.htmlUnescape(item.getString("productName")));
      product.put("productUrl", item.getString("productUrl"));
      product.put("price", item.getString("price"));
      product.put("orgPrice", item.getString("orgPrice"));
      product.put("imageUrl", item.getString("imageUrl"));
      product.put("bigImageUrl", item.getString("bigImageUrl"));
      product.put("priceHistory", item.getString("priceHistory"));
      activity.products.add(product);
    }
  }

  // Switches between the list and the grid presentation.
  static void toggleListMode(final StreetSearchActivity activity) {
    // isGridMode is static and shared by every instance; onCreate sets it back to the list.
    if (isGridMode) {
      activity.gridView.setVisibility(View.GONE);
      activity.listView.setVisibility(View.VISIBLE);
      isGridMode = false;
    } else {
      activity.listView.setVisibility(View.GONE);
      activity.gridView.setVisibility(View.VISIBLE);
      isGridMode = true;
    }
  }

  /**
   * Replaces any open overlay with a new full-screen popup (-1 is MATCH_PARENT for both sizes)
   * shown at the top of anchor_view. It sets the readiness flags to false so the new overlay
   * starts as not ready. overlayTop and overlayHeight are stored before the popup is shown and
   * before the layout listener is added.
   */
  public final void showOverlay(final int overlayTop, final int overlayHeight) {
    if (this.popupShape != null) {
      this.popupShape.dismiss();
    }
    this.isOverlayReady = false;
    this.chartReady = false;
    final View inflate = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_sort, (ViewGroup)null);
    this.overlayRoot = (RelativeLayout)inflate.findViewById(R.id.popup_root);
    this.linearShape = (LinearLayout)inflate.findViewById(R.id.popup_content);
    (this.popupShape = new PopupWindow(inflate, -1, -1)).setBackgroundDrawable(new BitmapDrawable());
    this.popupShape.setFocusable(true);
    this.popupShape.setOutsideTouchable(true);
    this.popupShape.update();
    this.overlayRoot.setOnTouchListener(new PopupDismissTouchListener(this));
    ((ImageView)inflate.findViewById(R.id.popup_close)).setOnClickListener(new PopupDismissClickListener(this));
    this.overlayTop = overlayTop;
    this.overlayHeight = overlayHeight;
    this.popupShape.showAtLocation((View)this.findViewById(R.id.anchor_view), Gravity.TOP, 0, 0);
    this.overlayRoot.getViewTreeObserver().addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)new PopupLayoutListener2(this));
  }

  /**
   * Sends an add-favourite request for the product at index, with a screen point beside the
   * clicked view: 40 px right of its left edge and half its height above its top. A view at (100,
   * 800) with height 60 gives (140, 770).
   */
  protected final void addToCollect(final int index, final View view) {
    final int[] location = new int[2];
    view.getLocationOnScreen(location);
    final int x = location[0] + 40;
    final int y = location[1] - view.getHeight() / 2;
    final Map<String, Object> favInfo = (Map<String, Object>)this.products.get(index);
    new FavoriteApi().addFavoriteWithArgs(x, y, this.uiHandler, new ServerClient(), this.searchType, (String)favInfo.get("productId"), "add", (String)favInfo.get("productName"), (String)favInfo.get("productUrl"), (String)favInfo.get("price"), (String)favInfo.get("orgPrice"), (String)favInfo.get("imageUrl"));
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Request 999 closes this screen. Request 2 with data rebuilds the chips and reloads page 1.
    // Other codes do nothing beyond the superclass call.
    switch (requestCode) {
      default: {
        break;
      }
      case 999:
      {
        this.finish();
        break;
      }
      case 2: {
        if (intent != null) {
          final String string = this.keywordEdit.getText().toString();
          if (!string.isEmpty() && string.trim().length() > 0) {
            this.linearListView.removeAllViews();
            this.linearListView.removeAllViewsInLayout();
            this.searchedWords.clear();
            AppUtils.splitKeywords(string, this.searchedWords);
            for (int i = 0; i < this.searchedWords.size(); ++i) {
              this.addHistoryItem(this.searchedWords.get(i));
            }
            this.keywordEdit.setCursorVisible(false);
            this.keywordEdit.setText((CharSequence)"");
            this.linearListView.setVisibility(View.VISIBLE);
          }
          if (this.keywordEdit.getText().toString() != "") {
            this.keywordEdit.setText((CharSequence)(this.keywordEdit.getText() + " " + intent.getStringExtra("search")));
            this.keywordEdit.setText((CharSequence)"");
            this.linearListView.setVisibility(View.VISIBLE);
          }
          // searchedWords is not cleared before the search extra is split into it, so the rebuilt
          // chips hold any words added above plus the new ones.
          this.linearListView.removeAllViews();
          this.linearListView.removeAllViewsInLayout();
          AppUtils.splitKeywords(new StringBuilder(String.valueOf(intent.getStringExtra("search"))).toString(), this.searchedWords);
          for (int j = 0; j < this.searchedWords.size(); ++j) {
            this.addHistoryItem(this.searchedWords.get(j));
          }
          // New keywords restart paging at page 1.
          this.currentPage = 1;
          this.loadProducts(1);
        }
        break;
      }
    }
  }

  @Override
  public void onClick(final View view) {
    // A tab's image and text share one case. Tapping the tab that is already active does nothing,
    // except for price, which flips its direction and arrow.
    switch (view.getId()) {
      case R.id.imgShape:
      case R.id.effect_textWisdom:
        if (this.shapeType != "compositeSort") {
          this.shapeType = "compositeSort";
          this.selectSortTab(this.textComprehensive, this.imgShape);
        }
        break;
      case R.id.imgPrefer:
      case R.id.effect_textPreferential:
        if (this.shapeType != "preferentialSort") {
          this.shapeType = "preferentialSort";
          this.selectSortTab(this.textPreferential, this.imgPrefer);
        }
        break;
      case R.id.imgSale:
      case R.id.effect_textSale:
        if (this.shapeType != "sellSort") {
          this.shapeType = "sellSort";
          this.selectSortTab(this.textSale, this.imgSale);
        }
        break;
      case R.id.imgPri:
      case R.id.effect_textPrice:
        if (this.shapeType != "priceSort") {
          this.shapeType = "priceSort";
        } else {
          this.isAscending = !this.isAscending;
          if (this.isAscending) {
            this.drawable = this.getResources().getDrawable(R.drawable.search_parameter_up_down);
          } else {
            this.drawable = this.getResources().getDrawable(R.drawable.search_parameter_down_up);
          }
          this.drawable.setBounds(0, 0, this.drawable.getMinimumWidth(), this.drawable.getMinimumHeight());
          this.textPrice.setCompoundDrawables((Drawable)null, (Drawable)null, this.drawable, (Drawable)null);
        }
        // Runs both when switching to price sort and when flipping direction; a first switch to
        // price keeps whatever direction was used last.
        this.shapeOrderBy =this.isAscending?"1":"0";
        this.selectSortTab(this.textPrice, this.imgPri);
        break;
      case R.id.imgType:
      case R.id.effect_textType: {
        // The type tab empties shapeType and, under selectSortTab's rule, starts no reload; it
        // opens the filter popup instead.
        this.selectSortTab(this.textType, this.imgType);
        this.shapeType = "";

        final View contentView = this.imgType;
        // The filter popup, its adapter and its listeners are built only once and then reused, so
        // fields such as minPriceInput keep pointing at views from that first inflation.
        if (this.pwTypes == null) {
          final View inflate = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.smart_search_filter, (ViewGroup)null);
          final GridView grid = (GridView)inflate.findViewById(R.id.filterinformportal_gvp);
          this.platforms = SessionManager.getInstance().platforms;
          if (this.platformAdapter == null) {
            this.platformAdapter = new PlatformFilterAdapter2(this, this);
          }
          grid.setAdapter(platformAdapter);
          grid.setOnItemClickListener(new PlatformItemClickListener(this));
          this.minPriceInput = (EditText)inflate.findViewById(R.id.filter_range_start);
          this.maxPriceInput = (EditText)inflate.findViewById(R.id.filter_range_end);
          ((ImageView)inflate.findViewById(R.id.smart_search_close_shop_filter)).setOnClickListener(new DialogDismissListener2(this));
          this.clearConditions = (TextView)inflate.findViewById(R.id.filter_composite_button_text);
          // These ids match the sort tabs of the smart search screen, whose filter popup this is.
          // The lookup is scoped to the popup view, and each view gets its own listener.
          this.discountFirstRange = (TextView)inflate.findViewById(R.id.composite_sort_cool);
          this.discount2To5 = (TextView)inflate.findViewById(R.id.preferential_sort);
          this.discount5To7 = (TextView)inflate.findViewById(R.id.shop_sell_sort);
          this.discount7To9 = (TextView)inflate.findViewById(R.id.price_sort_highfreqency);
          this.clearConditions.setOnClickListener((View.OnClickListener)new DiscountAllListener(this));
          this.discountFirstRange.setOnClickListener((View.OnClickListener)new DiscountFirstRangeListener(this));
          this.discount2To5.setOnClickListener((View.OnClickListener)new Discount2To5Listener(this));
          this.discount5To7.setOnClickListener((View.OnClickListener)new Discount5To7Listener(this));
          this.discount7To9.setOnClickListener((View.OnClickListener)new Discount7To9Listener(this));
          ((Button)inflate.findViewById(R.id.filter_composite_button_confirm)).setOnClickListener(new ApplyPriceFilterListener(this));
          this.pwTypes = new PopupWindow(inflate, -1, -2);
        }
        this.pwTypes.setFocusable(true);
        this.pwTypes.setOutsideTouchable(true);
        this.pwTypes.setBackgroundDrawable(new BitmapDrawable());
        final DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int height = metrics.heightPixels;
        final int distance =AppUtils.dip2px((Context)this, 2.0f);
        final int[] location2 = new int[2];
        contentView.getLocationOnScreen(location2);
        // The popup height runs from the icon's top to the bottom of the screen, less 2 dp. A 1920
        // px screen, an icon top at 300 and a 6 px gap give 1614.
        this.pwTypes.setHeight(height - location2[1] - distance);
        pwTypes.showAtLocation(contentView, Gravity.TOP, 0, location2[1] + distance);
        pwTypes.showAtLocation(contentView, Gravity.NO_GRAVITY, location2[0],  location2[1] - pwTypes.getHeight());
        break;
      }
      default:
        break;
    }
  }

  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Platforms are loaded into SessionManager before any view exists; the filter popup later
    // reads SessionManager's platforms list.
    SessionManager.getInstance().loadPlatforms();
    this.setContentView(R.layout.activity_search_goods);
    // Cleared so a new screen starts with no results.
    this.products.clear();
    this.findViewById(R.id.search_goods_header);
    this.line = this.findViewById(R.id.effect_line);
    clearButton = (ImageView)this.findViewById(R.id.effect_btnClearThis);
    clearButton.setVisibility(View.GONE);
    this.backButton = (ImageView)this.findViewById(R.id.effect_btnBack);
    backButton.setBackgroundResource(R.drawable.search_navigation_shop_selector);
    this.backButton.setOnClickListener(new CollectClickListener2(this));
    this.textTitle = (TextView)this.findViewById(R.id.effect_Header);
    this.res = this.getBaseContext().getResources();
    this.textColor = this.res.getColorStateList(R.color.szie);
    this.textComprehensive = (TextView)this.findViewById(R.id.effect_textWisdom);
    this.textPreferential = (TextView)this.findViewById(R.id.effect_textPreferential);
    this.textSale = (TextView)this.findViewById(R.id.effect_textSale);
    this.textPrice = (TextView)this.findViewById(R.id.effect_textPrice);
    this.textType = (TextView)this.findViewById(R.id.effect_textType);
    this.imgShape = (ImageView)this.findViewById(R.id.imgShape);
    this.imgPrefer = (ImageView)this.findViewById(R.id.imgPrefer);
    this.imgSale = (ImageView)this.findViewById(R.id.imgSale);
    this.imgPri = (ImageView)this.findViewById(R.id.imgPri);
    this.imgType = (ImageView)this.findViewById(R.id.imgType);
    this.textComprehensive.setOnClickListener((View.OnClickListener)this);
    this.textPreferential.setOnClickListener((View.OnClickListener)this);
    this.textSale.setOnClickListener((View.OnClickListener)this);
    this.textPrice.setOnClickListener((View.OnClickListener)this);
    this.textType.setOnClickListener((View.OnClickListener)this);
    this.imgPrefer.setOnClickListener((View.OnClickListener)this);
    this.imgSale.setOnClickListener((View.OnClickListener)this);
    this.imgPri.setOnClickListener((View.OnClickListener)this);
    this.imgType.setOnClickListener((View.OnClickListener)this);
    this.imgShape.setOnClickListener((View.OnClickListener)this);
    this.findViewById(R.id.search_result_panel);
    this.hintSearch = (TextView)this.findViewById(R.id.effect_textSearch);
    this.hintSearch.setVisibility(View.GONE);
    this.gridView = (GridView)this.findViewById(R.id.effect_GDV);
    this.listView = (ListView)this.findViewById(R.id.effect_LV);
    this.imgTopView = (ImageView)this.findViewById(R.id.img_topView);
    this.imgToTop = (ImageView)this.findViewById(R.id.scroll_top);
    this.linearList = (LinearLayout)this.findViewById(R.id.effect_llHistoryKey);

    this.topView = this.findViewById(R.id.effect_topView);
    this.linearListView =(LinearLayout)this.findViewById(R.id.effect_linearHistory);
    this.anchorView = this.findViewById(R.id.effect_linearTop);

    this.findViewById(R.id.effect_voice).setOnClickListener((View.OnClickListener)new VoiceSearchClickListener(this));
    ((ImageView)this.findViewById(R.id.btnBack)).setOnClickListener((View.OnClickListener)new FinishClickListener2(this));

    this.progressDialog = LoadingDialog.show(this);
    this.listView.setOnItemClickListener((AdapterView.OnItemClickListener)new ProductWebviewItemClickListener(this));
    this.gridView.setOnItemClickListener((AdapterView.OnItemClickListener)new ProductWebviewItemClickHandler(this));
    final DisplayMetrics metric = new DisplayMetrics();
    this.getWindowManager().getDefaultDisplay().getMetrics(metric);
    this.screenWidth = metric.widthPixels;
    // Example on a 1080 px screen, if 15 dp comes to 45 px: (1080 - 45) / 2 = 517 wide, and
    // (int)(517 × 1.2) = 620 high.
    this.linearwidth= (this.screenWidth-AppUtils.dip2px(this.getBaseContext(), 15.0f)) / 2;
    this.linearheiht= (int) (this.linearwidth*1.2);
    this.keywordEdit = (EditText)this.findViewById(R.id.effect_edit);
    // Runs only after keywordEdit, textTitle and linearListView have been found, because
    // setupByPlatform writes to all three.
    this.setupByPlatform(this.getIntent().getStringExtra("platform"));
    this.keywordEdit.setCursorVisible(false);
    this.keywordEdit.setOnClickListener((View.OnClickListener)new SearchBoxToggleClickListener(this));
    ((ImageView)this.findViewById(R.id.imgSearch)).setOnClickListener((View.OnClickListener)new SearchSubmitClickListener(this));
    // Both views get their adapters now, and the grid stays hidden until toggleListMode shows it.
    this.listAdapter = new ProductListAdapter2(this, this);
    this.gridAdapter = new SearchResultAdapter(this, this);
    this.listView.setAdapter((ListAdapter)this.listAdapter);
    this.gridView.setAdapter((ListAdapter)this.gridAdapter);
    // The list view is shown first, so the static isGridMode is set back to match it.
    this.gridView.setVisibility(View.GONE);
    isGridMode = false;
    this.imgToTop.setVisibility(View.INVISIBLE);
    this.imgToTop.setOnClickListener((View.OnClickListener)new ScrollToTopClickListener2(this));
    this.imgTopView.setOnClickListener((View.OnClickListener)new SortToggleClickListener(this));
    this.listView.setOnScrollListener(new ListScrollListener(this));
    this.listView.getViewTreeObserver().addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)new InitialLoadLayoutListener(this));
    this.gridView.setOnScrollListener(new GridScrollListener(this));
  }

  /**
   * Resets all five tabs to textColor and hides their indicators, then shows the chosen indicator
   * and colours its text 0xff56ace8 (opaque ARGB). Every tab except the type tab restarts at page
   * 1 and reloads.
   */
  private void selectSortTab(final TextView textView, final ImageView imageView) {
    this.textComprehensive.setTextColor(this.textColor);
    this.textPreferential.setTextColor(this.textColor);
    this.textSale.setTextColor(this.textColor);
    this.textPrice.setTextColor(this.textColor);
    this.textType.setTextColor(this.textColor);
    this.imgShape.setVisibility(View.INVISIBLE);
    this.imgPrefer.setVisibility(View.INVISIBLE);
    this.imgSale.setVisibility(View.INVISIBLE);
    this.imgPri.setVisibility(View.INVISIBLE);
    this.imgType.setVisibility(View.INVISIBLE);
    imageView.setVisibility(View.VISIBLE);
    textView.setTextColor(0xff56ace8);
    if (imageView != this.imgType) {
      this.currentPage = 1;
      this.loadProducts(1);
    }
  }

  /**
   * Shows the loading dialog, hides the hint and starts a SearchTask thread for the given page.
   * Callers here pass a page number, with 1 meaning start again, and isRefreshing marks those
   * page-1 loads.
   */
  private void loadProducts(int backCount) {
    this.progressDialog.show();
    hintSearch.setVisibility(View.GONE);
    this.isRefreshing = backCount==1;
    new Thread(new SearchTask(this, backCount)).start();
  }

}
