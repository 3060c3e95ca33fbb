/*
 * Sends one request to /product/price, with a filter built by joining platform and webId into JSON
 * text. A zero status hands the result and the given current price to buildPriceChart on the
 * thread that runs this task. Any other status posts message 1000 with the server's message to the
 * activity handler.
 */
package com.mibelix.coelong.coesearchapp;

import android.os.Message;
import android.support.v7.widget.ServerClient;

import org.json.JSONObject;

/**
 * Asks /product/price for one product's price history and passes it, with the current price,
 * to buildPriceChart.
 */
final class PriceFetchTask
	implements Runnable
{
	private SmartSearchActivity activity;
	private final String platform;
	private final String price;
	private final String webId;
	
	 PriceFetchTask(SmartSearchActivity activity, String platform, String webId, String price)
	 {
	    this.activity = activity;
	    this.platform = platform;
	    this.webId = webId;
	    this.price = price;
	 }
	
	public final void run()
	{
		ServerClient client = new ServerClient();
		try
	    {
			 String response = client.request("/product/price", 0, new String[] { "filter", "{\"platform\":\"" + platform + "\",\"webId\":\"" + webId + "\"}"});
			 JSONObject json = new JSONObject(response);
			 int status = json.getInt("status");
			 String message = json.getString("message");
			 // All of status, message and result must be present. If one is missing, the read
			 // throws and the catch only prints the trace, so no message reaches the handler.
			 String result = json.getString("result");
			 if (status != 0)
			 {
				 Message msg = new Message();
			     msg.what = 1000;
			     msg.obj = message;
			     activity.handler.sendMessage(msg);
			     return;
			 }
			 else
			 {
				 activity.buildPriceChart(result, price);					
			 }
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      return;
	    }
	}
}
