/*
 * Fetches one page of products from /product/search on a background thread. It builds a JSON
 * filter from the activity's sort and filter fields and picks the keyword from searchWord and the
 * tag list in searchedWords. It then sends the request with start as the offset and mr as 20. A
 * non-zero status posts message 1000 with the server's text, and success parses the result into
 * products on the main thread. Any exception while building or requesting posts message 1000 with
 * a fixed error text.
 */
package com.mibelix.coelong.coesearchapp;

import android.os.Message;
import android.support.v7.internal.AppUtils;
import android.support.v7.widget.ServerClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class SearchTask implements Runnable
{
	private StreetSearchActivity activity;
	/**
	 * Passed unchanged as the request's "start" value.
	 */
	private final int start;
	/**
	 * Starts as pendingPlatform at construction, but every branch of run overwrites it before the
	 * request is sent.
	 */
	private String keyword;

	SearchTask(StreetSearchActivity activity, int start)
	{
		this.activity = activity;
		this.start = start;
		this.keyword = activity.pendingPlatform;
	}

	@Override
	public final void run()
	{
		 ServerClient api = new ServerClient();
		
			try {		
				
				// An empty shapeType falls back to compositeSort. Only priceSort sends
				// shapeOrderBy as its order, and every other sort sends 1. For example,
				// "priceSort" with shapeOrderBy "0" gives "sort":"priceSort,0", and "" gives
				// "compositeSort,1".
				String sort = activity.shapeType;
				
				if ("".equals(activity.shapeType))
				{
					sort = "compositeSort";
				}
				String sortType = activity.shapeType.equals("priceSort") ? activity.shapeOrderBy: "1";
				String filter = "{\"sort\":\"" + sort + "," + sortType + "\"";
				if (activity.categoryId != null)
				{
					filter += ",\"wandered\":\"" + activity.categoryId + "\"";
				}
				// Each optional key is added only when its field is non-empty. For example, a
				// discount of "2,5" alone gives {"sort":"compositeSort,1","discount":"2,5"}.
				if (activity.filterPlatform.length() > 0)
				{
					filter += ",\"platform\":\"" + activity.filterPlatform +"\"";
				}
				if (activity.filterDiscount.length() > 0)
				{
					filter += ",\"discount\":\"" + activity.filterDiscount +"\"";
				}
				// One bound is enough to send price, with the other side empty. For example, low
				// "100" and high "" give "100,".
				if (activity.filterPriceLow.length() > 0 || activity.filterPriceHigh.length() > 0)
				{
					filter += ",\"price\":\"" + activity.filterPriceLow + "," + activity.filterPriceHigh +"\"";
				}
				filter += "}";
				
				String url;
				// In search mode, searchWord is wrapped in parentheses unless it already starts
				// with ( and ends with ). So "shoes" becomes "(shoes)" and "(shoes)" is sent as
				// is.
				if (activity.isSearch)
				{
					StreetSearchActivity.finishSearch(activity, false);
					keyword = activity.searchWord;
					// An empty searchWord makes substring throw. The catch below then reports it
					// and no request is made.
					if (!activity.searchWord.substring(0, 1).contains("(") || !activity.searchWord.substring(activity.searchWord.length() - 1).contains(")"))
					{
						keyword = "(" + activity.searchWord + ")";
					}
					
					url = api.request("/product/search", 0, "searchType", activity.searchType, "keyword", keyword, "mr", "20", "start", Integer.toString(start), "filter", filter);
					// This runs only after the request returns, so a throwing request leaves
					// pendingPlatform unchanged.
					activity.pendingPlatform = activity.searchWord;
				}
				else
				{			
					// Tag mode. pendingPlatform takes AppUtils.join's ":+" value for the tag list, and the
					// branches below pick which part of it gets parenthesised.
					if (AppUtils.join(":+", activity.searchedWords).length() != 0) 
					{	
						activity.pendingPlatform = AppUtils.join(":+", activity.searchedWords);
						// This branch applies to a brand search with more than one tag and a space
						// in brandKeyword. brandKeyword's words are joined with ":+" into oldTag,
						// and where pendingPlatform contains oldTag, that part is replaced by the
						// words joined with spaces. Parentheses are added unless searchWord is
						// already wrapped.
						if (activity.searchType.equals("brand") && activity.searchedWords.size() > 1 && activity.brandKeyword.contains(" "))
						{
							// Collapsing runs of spaces first means split yields no empty words,
							// except a leading space, which still gives an empty first word.
							while (activity.brandKeyword.contains("  "))
							{
								activity.brandKeyword = activity.brandKeyword.replace("  ", " ");
							}
							String ar[] = activity.brandKeyword.split(" ");		
							List<String> items = new ArrayList<String>();
							for (int i = 0; i < ar.length; i++)
							{			
								while (ar[i].contains(" "))
								{
									ar[i] = ar[i].replace(" ", "");
								}
								items.add(ar[i]);
							}
							
							String oldTag = AppUtils.join(":+", items);
							keyword = activity.pendingPlatform;
							// If oldTag is not found, the joined tag list is sent unchanged.
							if (activity.pendingPlatform.contains(oldTag))
							{								
								String newTag = oldTag.replace(":+", " ");
								if (!activity.searchWord.substring(0, 1).contains("(") || !activity.searchWord.substring(activity.searchWord.length() - 1).contains(")"))
								{
									newTag = "(" + oldTag.replace(":+", " ") + ")";
								}
								keyword = activity.pendingPlatform.replace(oldTag, newTag);	
							}
							url = api.request("/product/search", 0, "searchType", activity.searchType, "keyword", keyword, "mr", "20", "start", Integer.toString(start), "filter", filter);
						}
						else if (activity.pendingPlatform.contains(activity.searchWord)) 
						{
							keyword = activity.pendingPlatform;
							if (activity.pendingPlatform.equals(activity.searchKeyword) && (!activity.searchWord.substring(0, 1).contains("(") || !activity.searchWord.substring(activity.searchWord.length() - 1).contains(")")))
							{
								String newTag = "(" + activity.searchWord + ")";
								String oldTag = activity.searchKeyword;
								keyword = activity.pendingPlatform.replace(oldTag, newTag);
							}
									
							url = api.request("/product/search", 0, "searchType", activity.searchType, "keyword", keyword, "mr", "20", "start", Integer.toString(start), "filter", filter);
						}
						// Only a street-word search has a searchKeyword; a brand search has none.
						else if (activity.searchKeyword != null && activity.pendingPlatform.contains(activity.searchKeyword)) 
						{
							// searchKeyword inside the tag list is replaced by searchWord, used as
							// is when it is already wrapped in parentheses and wrapped here
							// otherwise.
							if (activity.searchWord.substring(0, 1).contains("(") && activity.searchWord.substring(activity.searchWord.length() - 1).contains(")"))
							{
								String newTag = activity.searchWord;
								String oldTag = activity.searchKeyword;
								keyword = activity.pendingPlatform.replace(oldTag, newTag);
							}
							else
							{
								String newTag = "(" + activity.searchWord + ")";
								String oldTag = activity.searchKeyword;
								keyword = activity.pendingPlatform.replace(oldTag, newTag);
							}
							
							url = api.request("/product/search", 0, "searchType", activity.searchType, "keyword", keyword, "mr", "20", "start", Integer.toString(start), "filter", filter);
						}
				        else 
				        {
				        	// The wrapped searchWord is sent only when searchedWords is empty.
				        	// Otherwise pendingPlatform, the joined tag list, is sent instead.
				        	keyword = activity.searchWord;
				    		if (!activity.searchWord.substring(0, 1).contains("(") || !activity.searchWord.substring(activity.searchWord.length() - 1).contains(")"))
				    		{
				    			keyword = "(" + activity.searchWord + ")";
				    		}
				    		
				    		if (activity.searchedWords.size() != 0) 
							{
				    			keyword = activity.pendingPlatform;
							}
				    		
				            url = api.request("/product/search", 0, "searchType", activity.searchType, "keyword", keyword, "mr", "20", "start", Integer.toString(start), "filter", filter);
				        }
				    }
				    else 
				    {
				    	// The joined tag list is empty here. pendingPlatform was not reassigned,
				    	// so it is used only if searchedWords still has entries, and otherwise the
				    	// wrapped searchWord is sent.
				    	keyword = activity.searchWord;
						if (!activity.searchWord.substring(0, 1).contains("(") || !activity.searchWord.substring(activity.searchWord.length() - 1).contains(")"))
						{
							keyword = "(" + activity.searchWord + ")";
						}
						
						if (activity.searchedWords.size() != 0) 
						{
							keyword = activity.pendingPlatform;
						}
				        
						url = api.request("/product/search", 0, "searchType", activity.searchType, "keyword", keyword, "mr", "20", "start", Integer.toString(start), "filter", filter);
				    }
				}
						
				// The response must carry status, message, result and label, or getInt/getString
				// throws. label is saved as keywordsJson before status is checked.
				JSONObject json = new JSONObject(url);
				int status = json.getInt("status");
				String message = json.getString("message");
				String content = json.getString("result");
				
				activity.keywordsJson = json.getString("label");
				
				if (status != 0)
	            {
	            	Message msg = new Message();
	            	msg.what = 1000;
	            	msg.obj = message;
	            	activity.uiHandler.sendMessage(msg);
	            }
	            else
	            {	
	            	// The products change and message 200 is handled in one step on the main
	            	// thread, so no layout pass finds the list changed before the adapters are told.
	            	activity.runOnUiThread(new Runnable()
	            	{
	            		public void run()
	            		{
	            			try
	            			{
	            				// On refresh the list is cleared first so the new page replaces the
	            				// old items instead of appending. Message 200 is handled only after
	            				// parsing.
	            				if (activity.isRefreshing)
	            				{
	            					activity.products.clear();
	            				}
	            				StreetSearchActivity.parseProducts(activity, content);
	            				activity.uiHandler.handleMessage(activity.uiHandler.obtainMessage(200));
	            			}
	            			catch (JSONException e)
	            			{
	            				e.printStackTrace();
	            				// The error is handled at once, like message 200, since this code
	            				// already runs on the main thread.
	            				activity.uiHandler.handleMessage(activity.uiHandler.obtainMessage(1000, "连接服务器出错"));
	            			}
	            		}
	            	});
	            }

			} catch (Exception e) {
				// This catch covers keyword building, the request, the response parse and missing
				// keys. It runs on the worker thread, so the error is queued with sendMessage.
				e.printStackTrace();
				activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1000, "连接服务器出错"));
			}
	}
	
}
