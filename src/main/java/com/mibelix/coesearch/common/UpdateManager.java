/*
 * Coordinates the in-app update flow and holds the state its helper classes share through
 * package-private fields. checkUpdate starts UpdateCheckTask on a new thread when a network is
 * connected, and the reply reaches UpdateHandler. UpdateHandler calls isNewVersion, which parses
 * the JSON into versionName, versionDesc, apkUrl and forceUpdate and compares version codes. From
 * there the confirm or force dialog leads to showDownloadDialog and startDownload, and the handler
 * reads the progress fields back. The manager must be built on a thread with a Looper, because its
 * Handler binds to that thread and the dialogs run there.
 */
package com.mibelix.coesearch.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.mibelix.coesearch.R;

/**
 * 升级管理器
 */
public final class UpdateManager {
	
	private int remoteVersionId;
	int currentVersionCode;
	Context context;
	/**
	 * Set by the download dialog's cancel button and cleared before each download starts.
	 */
	boolean skipUpdate;
	/**
	 * Copied from checkUpdate. With 1, UpdateHandler always asks before updating and reports an
	 * up-to-date app; other values allow a silent download.
	 */
	int checkMode;
	/**
	 * The result object from the last check, kept as text and parsed again by isNewVersion.
	 */
	String responseJson;
	String versionName, versionDesc, apkUrl;
	String forceUpdate;
	Dialog progressDialog;
	/**
	 * Taken from the inflated progress layout by showDownloadDialog. It is null until then, which
	 * UpdateHandler checks before use.
	 */
	ProgressBar progressBar;
	/**
	 * The value UpdateHandler copies into progressBar on message 1.
	 */
	int progress;
	Handler handler;

	public UpdateManager(Context context) {
		skipUpdate = false;
		responseJson = "";
		currentVersionCode = 0;
		checkMode = 0;
		// The no-argument Handler binds to the current thread's Looper, so construction must
		// happen on a Looper thread such as the UI thread.
		handler = new UpdateHandler(this);
		this.context = context;
	}

	/**
	 * Returns false when no network is active or connected, and also when the lookup throws.
	 */
	private static boolean isNetworkAvailable(Context context) {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if ((networkInfo != null) && (networkInfo.isConnected()))
				status = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Returns true only for a non-forced reply whose versionId is greater than the installed
	 * versionCode, for example 12 against 10. Equal or lower codes return false.
	 */
	boolean isNewVersion(String json) {
		boolean result = false;
		Log.e("qqqqqq", "isUpdate==" + json);
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			currentVersionCode = pi.versionCode;
			Log.e("qqqqqq", "json==" + json);
			JSONObject paramsResult = new JSONObject(json);
			apkUrl = paramsResult.getString("apkUrl");
			versionDesc = paramsResult.getString("versionDesc");
			versionName = paramsResult.getString("versionName");
			forceUpdate = paramsResult.getString("forceUpdate");
			// A forced update shows its own dialog and returns false, so UpdateHandler neither
			// prompts again nor shows a toast.
			if (forceUpdate.equals("Y")) {
				ForceUpdateDialog forceUpdateDialog = new ForceUpdateDialog(this, context);
				String title = "温馨提示：";
				String content = "部分功能只有最新版本方可使用\n点击确定升级版本\n点击取消将退出应用";
				forceUpdateDialog.showDialog(title, content);
			} else {
				// If versionId is missing or not a number, the previous remoteVersionId stays (0
				// on a fresh manager), so the check reports no update.
				try {
					remoteVersionId = Integer.parseInt(paramsResult
							.getString("versionId"));
				} catch (Exception e) {
				}
				if (remoteVersionId > currentVersionCode) {
					result = true;
				} 
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds and shows the download progress dialog, then starts the download. progressBar is
	 * assigned before startDownload so that progress messages can find it.
	 */
	static void showDownloadDialog(UpdateManager updateManager) {
		AlertDialog.Builder builder = new AlertDialog.Builder(updateManager.context);
		builder.setTitle(R.string.dialog_downloading);
		View view = LayoutInflater.from(updateManager.context).inflate(
				R.layout.activity_input_progress, null);
		updateManager.progressBar = ((ProgressBar) view.findViewById(R.id.pb));
		builder.setView(view);
		builder.setNegativeButton(R.string.dialog_cancel,
				new SkipUpdateListener(updateManager));
		updateManager.progressDialog = builder.create();
		updateManager.progressDialog.show();
		updateManager.startDownload();
	}

	/**
	 * Uses versionName and versionDesc, so this must follow an isNewVersion call that parsed them.
	 */
	static void showConfirmDialog(UpdateManager updateManager) {
		AlertDialog.Builder builder = new AlertDialog.Builder(updateManager.context);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage("检测到新版本，现在更新吗?\n\r" + updateManager.versionName + ":\n\r" + updateManager.versionDesc);
		builder.setPositiveButton(R.string.dialog_update,
				new ConfirmUpdateListener(updateManager));
		builder.setNegativeButton(R.string.soft_update_later,
				new CancelUpdateListener(updateManager));
		builder.create().show();
	}

	final void startDownload() {
		new DownloadThread(this).start();
	}

	/**
	 * Queues an UpdatePrompt on the handler's thread instead of running it in place.
	 */
	protected final void dismissProgressDialog() {
		handler.post(new UpdatePrompt(this));
	}

    /**
     * Does nothing when no network is connected; otherwise the check runs off the calling thread.
     */
    public final void checkUpdate(String update_url, int check_mode) {
   	    checkMode = check_mode;
   	    if(isNetworkAvailable(context)) {
   		    new Thread(new UpdateCheckTask(this)).start();
   	    }
    }  

	/**
	 * Opens the package installer on a file at the external storage root named after versionName.
	 */
	protected final void installApk() {
		Intent intent = new Intent("android.intent.action.VIEW");
		String path = Environment.getExternalStorageDirectory() + "/"
				+ versionName;
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
