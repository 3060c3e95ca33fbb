/*
 * Process-wide holder of login state, the platform list, help text and two preference flags. init
 * must run first: it stores the Context that every database and preference method uses, and it
 * reads the saved login from the login_info table. saveLogin, updateHead and logout write that
 * table. autoLogin, fetchHelpText, loadPlatforms and logout can start threads whose tasks read or
 * write this instance's fields.
 */
package com.mibelix.coesearch.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Map;

/**
 * 会话管理单例，提供登陆保存/加载、平台数据加载及设置读写
 */
public final class SessionManager {
	private static SessionManager instance = null;
	private Context context;
	private boolean loggedIn = false;
	private boolean hasSavedLogin = false;
	private String token = "";
	private String head = "";
	private String phone = "";
	private String password = "";
	private String dbName = "coe_db_user.db";
	/**
	 * Set by PlatformLoader once platforms is non-empty; once set, loadPlatforms starts no further
	 * loader. platforms itself is appended from that background thread.
	 */
	boolean platformsLoaded = false;
	public ArrayList<Map<String, String>> platforms = new ArrayList<Map<String, String>>();
	public String helpText = "";

	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	/**
	 * Each stored flag is treated as a regular expression matched against the whole argument, and
	 * the first match's image wins. An empty list or no match returns "".
	 */
	public final String getImageForFlag(String flag) {
		for (int i = 0; i < this.platforms.size(); i++) {
			final Map map = this.platforms.get(i);
			if (flag.matches((String) map.get("flag"))) {

				return (String) map.get("image");
			}
		}
		return "";
	}

	public final void init(Context context) {
		this.context = context;

		// Each method opens the database itself and closes it before returning.
		SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);

		db.execSQL("create table if not exists login_info(phone TEXT PRIMARY KEY,pass TEXT NOT NULL,islogin INTEGER DEFAULT 0, curlogin INTEGER DEFAULT 0,token TEXT, head TEXT)");

		// Only a row with both islogin and curlogin set to 1 counts, and just the first one is
		// read. hasSavedLogin becomes true, but loggedIn stays false; only saveLogin sets it.
		Cursor cursor = db.rawQuery("select token,phone,pass from login_info where islogin=1 and curlogin=1", null);// 说明现在登陆

		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			int cIndex = cursor.getColumnIndex("token");
			if (cIndex >= 0) {
				token = cursor.getString(cIndex);
				int phone_index = cursor.getColumnIndex("phone");
				int pass_index = cursor.getColumnIndex("pass");
				phone = cursor.getString(phone_index);
				password = cursor.getString(pass_index);
				hasSavedLogin = true;
			}
		}
		cursor.close();
		db.close();

	}

	/**
	 * Also called from AutoLoginTask's thread. Memory fields are updated first. For a known phone,
	 * the flags on every row are cleared, then that row gets the new token, password, flags and
	 * head. A new phone is inserted with both flags set, and other rows are left as they are.
	 */
	public final void saveLogin(String token, String phone, String password,
			String head) {
		this.token = token;
		this.head = head;
		this.phone = phone;
		this.password = password;
		SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);

		Cursor cursor = db.rawQuery("select token from login_info where phone=?",
				new String[] { phone });// 说明以前登陆过
		cursor.moveToFirst();

		if (!cursor.isAfterLast()) {
			ContentValues values = new ContentValues();
			values.put("islogin", 0);
			values.put("curlogin", 0);

			db.update("login_info", values, null, null);

			ContentValues cvalues = new ContentValues();
			cvalues.put("token", token);
			cvalues.put("pass", password);
			cvalues.put("islogin", "1");// 登陆

			cvalues.put("curlogin", "1");// 这个账户当前登陆 可以有多个登陆账户，但是只有一个是当前回话账户
			cvalues.put("head", head);
			db.update("login_info", cvalues, "phone=?", new String[] { phone });

		}else {
			ContentValues cvalues = new ContentValues();

			cvalues.put("token", token);
			cvalues.put("pass", password);
			cvalues.put("phone", phone);
			cvalues.put("islogin", "1");// 登陆
			cvalues.put("curlogin", "1");// 这个账户当前登陆 可以有多个登陆账户，但是只有一个是当前回话账户
			cvalues.put("head", head);
			db.insert("login_info", "phone", cvalues);

		}

		loggedIn = true;
		// hasSavedLogin is true only between init finding a saved row and the next saveLogin or
		// logout.
		hasSavedLogin = false;
		cursor.close();
		db.close();
	}

	/**
	 * 保存wifiUpdate设置
	 * */
	public final void saveWifiUpdate(boolean isChecked) {
		// Writes the same "wifiUpdate" key in the "data" preferences as setWifiUpdate.
		String flag = isChecked ? "yes" : "no"; //isChecked是否被选中

		SharedPreferences preferences = context.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();

		editor.putString("wifiUpdate", flag);
		editor.commit();
	}

	public final void fetchHelpText() {
		Thread downloader = new Thread(
				new HelpFetcher(this));
		downloader.start();
	}

	/**
	 * The in-memory head always changes. The table changes only if a row exists for the current
	 * phone, and after logout phone is "", which matches none.
	 */
	public final void updateHead(String str) {
		this.head = str;

		SQLiteDatabase db = this.context.openOrCreateDatabase(this.dbName, Context.MODE_PRIVATE,
				null);
		Cursor cur = db.rawQuery(
				"select token from login_info where phone=?",
				new String[] { this.phone });
		cur.moveToFirst();
		if (!cur.isAfterLast()) {
			ContentValues values = new ContentValues();
			values.put("head", str);

			db.update("login_info", values, "phone=?",
					new String[] { this.phone });

		}
		cur.close();
		db.close();

	}

	/**
	 * 保存wifiUpdate设置
	 * */
	public final void setWifiUpdate(boolean isChecked) {
		String flag = isChecked ? "yes" : "no";

		SharedPreferences preferences = this.context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();

		editor.putString("wifiUpdate", flag);
		editor.commit();
	}

	public final boolean isWifiUpdate() {
		SharedPreferences prefer = this.context.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		// An absent key reads as "yes", so this is true until it is set off; isDownloadOn3G
		// follows the same rule.
		String value = prefer.getString("wifiUpdate", "yes");
		if (value.equals("yes")) {

			return true;
		}
		return false;
	}

	public final void setDownloadOn3G(boolean isChecked) {
		SharedPreferences preferences = this.context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		preferences.edit().putString("downFileFor3G", isChecked ? "yes" : "no").commit();
	}

	public final boolean isDownloadOn3G() {
		SharedPreferences prefer = this.context.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		String value = prefer.getString("downFileFor3G", "yes");
		if (value.equals("yes")) {

			return true;
		}
		return false;
	}

	public final void autoLogin() {
		Thread loginThread = new Thread(
				new AutoLoginTask(this));
		loginThread.start();
	}

	public final void loadPlatforms() {
		if (!platformsLoaded) {

			Thread platformThread = new Thread(
					new PlatformLoader(this));
			platformThread.start();
		}
	}

	/**
	 * The token is copied before clearing so the logout thread can still send it. Only islogin is
	 * reset and curlogin is left, so the next init, which needs both, finds no saved login for
	 * this phone.
	 */
	public final void logout() {
		loggedIn = false;
		hasSavedLogin = false;
		String tempToken = token;

		head = "";
		SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		ContentValues values = new ContentValues();
		values.put("islogin", 0);
		db.update("login_info", values, "phone=?", new String[] { phone });
		db.close();
		phone = "";
		token = "";

		Thread logoutThread = new Thread(
				new LogoutTask(this, tempToken));
		logoutThread.start();
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean hasSavedLogin() {
		return hasSavedLogin;
	}

	public String getToken() {

		return token;
	}

	public String getHead() {

		return head;
	}

	public String getPhone() {

		return phone;
	}

	public String getPassword() {
		return password;
	}
}
