package com.mibelix.coelong.coesearchapp;

import android.os.Message;
import android.support.v7.widget.ServerClient;

import org.json.JSONObject;

/**
 * Fetches the price of one product, identified by platform and webId.
 */
final class PriceTask implements Runnable
{
	private StreetSearchActivity activity;
	private final String platform;
	private final String webId;
	private final String price;

	/**
	 * price is the product's current price, handed unchanged to buildPriceHistory as the chart's
	 * latest point.
	 */
	PriceTask(StreetSearchActivity activity, String platform, String webId, String price)
	{
		this.activity = activity;
		this.platform = platform;
		this.webId = webId;
		this.price = price;
	}

	@Override
	public final void run()
	{
		 ServerClient api = new ServerClient();
		try
		{
			// platform and webId are inserted into the JSON unescaped.
			String filter = "{\"platform\":\"" + platform + "\",\"webId\":\"" + webId + "\"}";
			String url = api.request("/product/price", 0, "filter", filter);		
			JSONObject json = new JSONObject(url);
		    int status = json.getInt("status");
	        String message = json.getString("message");   
	        String content = json.getString("result");
	        
	        // A non-zero status posts message 1000 with the server's text. Otherwise result goes
	        // to buildPriceHistory, and exceptions are only printed.
	        if (status != 0)
            {
            	Message msg = new Message();
            	msg.what = 1000;
            	msg.obj = message;
            	activity.uiHandler.sendMessage(msg);
            }
            else
            {             	
            	StreetSearchActivity.buildPriceHistory(activity, content, this.price);
            }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
