/*
 * Collects the app's helpers for network work, scheduling, promo lists kept in prefs, sharing and
 * unit conversion. initialize must run before startBackgroundTasks, startContentSync or
 * loadRemoteSettings, because they submit to the executor field. The single thread runs queued
 * tasks one at a time in the order they were submitted. Remote settings flow from fetch into
 * PrefsManager, and then loadPromos and loadExitApps rebuild the AppConfig lists from those prefs.
 */
package com.lanrovex.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.kadersapp.common_mistakes_in_english.R;
import com.lanrovex.MenuActivity;
import com.lanrovex.db.Database;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide helpers. Network work runs on one background executor, which initialize starts and
 * onActivityDestroy stops. The content server's address is the string resource server_url.
 */
public class AppUtils {
	private static final String TAG = AppUtils.class.getSimpleName();
	private static final Random random = new Random();
	private static ExecutorService executor;

	/** Makes names safe for the file system. */
	public static final TextCodec textCodec = new TextCodec();

	/**
	 * Base64 with the URL-safe alphabet, so '-' and '_' replace '+' and '/', with no line breaks
	 * and no '=' padding. For example, "a" encodes as "YQ".
	 */
	public static class TextCodec {
		public String encode(String text) {
			return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
					Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		}
	}

	public static void initialize(Context context) {
		// A shut-down executor rejects new tasks, so it is replaced just as a missing one is.
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newSingleThreadExecutor();
		}
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public static String createSessionId() {
		return UUID.randomUUID().toString();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null active network counts as offline, and so does a network that exists but is not
		// connected.
		return network != null && network.isConnected();
	}

	public static void startBackgroundTasks(Context context) {
		// The count is read on the calling thread and is 0 when NEW_SESSION was never stored.
		// AppConfig.eventsLogger must be set before the task runs.
		final int sessions = PrefsManager.getInstance(context).getInt("NEW_SESSION");
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bundle parameters = new Bundle();
				parameters.putString("session_id", AppConfig.sessionId);
				parameters.putInt("session_count", sessions);
				AppConfig.eventsLogger.logEvent("user_session", parameters);
			}
		});
	}

	public static void setAppFolder(String name) {
		new File(Environment.getExternalStorageDirectory(), name).mkdirs();
	}

	private static String fetch(Context context, String file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				context.getString(R.string.server_url) + file).openConnection();
		// Each timeout is 10 seconds, so a stalled server fails the task with an exception instead
		// of holding up the tasks queued behind it.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			InputStream in = connection.getInputStream();
			// The \\A delimiter makes the whole body a single token. An empty body makes next()
			// throw NoSuchElementException, which the callers' catch blocks treat like any other
			// failure.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			connection.disconnect();
		}
	}

	private static void sendStatus(Context context, int status) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				new Intent("com.example.common_mistakes_in_english.BROADCAST")
						.putExtra("com.example.common_mistakes_in_english.STATUS", status));
	}

	/** Copies the server's content into Database, broadcasting status 0, then 4 or 5 on a failure. */
	public static void startContentSync(Context context) {
		final Context app = context.getApplicationContext();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Status 4 is sent only after the items and the flag are stored. Any exception,
				// including a JSON or database error, is logged and sends 5 instead.
				sendStatus(app, 0);
				try {
					// A bad item leaves the table as it was before this sync, and status 5
					// follows.
					Database.getInstance(app).putItems(new JSONArray(fetch(app, "content.json")));
					PrefsManager.getInstance(app).putBoolean("SYNC_DONEsms_appdb_qfix1", true);
					sendStatus(app, 4);
				} catch (Exception e) {
					Log.e(TAG, "content sync failed", e);
					sendStatus(app, 5);
				}
			}
		});
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/** A daily alarm that reaches SyncReceiver. */
	public static void scheduleContentSync(Context context) {
		// Request code 0 with the same intent matches any earlier PendingIntent, so scheduling
		// again replaces the alarm instead of adding another. The first run comes one day from
		// now.
		PendingIntent sync = PendingIntent.getBroadcast(context, 0,
				new Intent(context, SyncReceiver.class), PendingIntent.FLAG_IMMUTABLE);
		alarms(context).setInexactRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, sync);
	}

	/** A daily alarm at hour:minute that opens the launch screen. */
	public static void scheduleLocalNotification(Context context, int hour, int minute) {
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		time.set(Calendar.SECOND, 0);
		// If hour:minute has already passed today, the start time lies in the past and the alarm
		// fires at once. For example, at 20:00 with hour 9 it fires now and then near 09:00 each
		// day. Request code 1 keeps it apart from the sync alarm.
		PendingIntent open = PendingIntent.getActivity(context, 1,
				new Intent(context, MenuActivity.class), PendingIntent.FLAG_IMMUTABLE);
		alarms(context).setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, open);
	}

	/**
	 * Stores each remote setting in prefs by its type, then hands them to the activity on its main
	 * thread. Offline or on a failure nothing changes.
	 */
	public static void loadRemoteSettings(final MenuActivity activity) {
		if (!isNetworkAvailable(activity)) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject settings = new JSONObject(fetch(activity, "settings.json"));
					PrefsManager prefs = PrefsManager.getInstance(activity);
					for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
						String key = keys.next();
						// Integers and booleans keep their type, and anything else is stored as
						// text. So an array under PROMOS or EXIT_APPS is saved as JSON text, which
						// parsePromos reads back.
						prefs.put(key, settings.get(key));
					}
					// The AppConfig lists and the activity's loadRemoteConfig are updated on the
					// main thread, after every key has been stored.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadPromos(activity);
							loadExitApps(activity);
							activity.loadRemoteConfig();
						}
					});
				} catch (Exception e) {
					Log.e(TAG, "remote settings not loaded", e);
				}
			}
		});
	}

	static List<PromoData> parsePromos(String json) {
		List<PromoData> promos = new ArrayList<PromoData>();
		try {
			JSONArray items = new JSONArray(json);
			// A JSONException stops the loop and keeps what was parsed so far. An empty or missing
			// value, read as "", yields an empty list.
			for (int i = 0; i < items.length(); i++) {
				promos.add(new PromoData(items.getJSONObject(i)));
			}
		} catch (JSONException e) {
		}
		return promos;
	}

	public static void loadPromos(Context context) {
		AppConfig.promos = parsePromos(PrefsManager.getInstance(context).getString("PROMOS"));
	}

	public static void loadExitApps(Context context) {
		AppConfig.exitApps = parsePromos(PrefsManager.getInstance(context).getString("EXIT_APPS"));
	}

	/** A random promo, or null when there is none. */
	public static PromoData getPromo() {
		if (AppConfig.promos.isEmpty()) {
			return null;
		}
		return AppConfig.promos.get(randomInt(0, AppConfig.promos.size() - 1));
	}

	public static String getMoreApps(Context context) {
		return PrefsManager.getInstance(context).getString("MORE_APPS");
	}

	/** Between min and max, both included. */
	public static int randomInt(int min, int max) {
		// For min 0 and max 2, nextInt(3) gives 0 to 2, and adding min 0 leaves that unchanged.
		// max must be at least min; otherwise the bound is not positive and nextInt throws
		// IllegalArgumentException.
		return min + random.nextInt(max - min + 1);
	}

	public static int dpToPx(int dp) {
		// Uses the system display density and rounds the result; at density 2.625, 250dp gives
		// 656.25 and returns 656.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static String getMarketUrl(Context context) {
		return "market://details?id=" + context.getPackageName();
	}

	/** Shares the app's name and store link, with the file as a stream when one is given. */
	public static void share(Context context, File file) {
		String appName = context.getString(R.string.app_name);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, appName
				+ " https://play.google.com/store/apps/details?id=" + context.getPackageName());
		// Without a file only the text goes out, as when ShareClickListener passes null.
		if (file != null) {
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		}
		context.startActivity(Intent.createChooser(send, appName));
	}

	public static void onActivityStart(Context context) {
		AppEventsLogger.activateApp(context);
	}

	public static void onActivityStop(Context context) {
		AppEventsLogger.deactivateApp(context);
	}

	public static void onActivityPause(Context context) {
		// Sends queued events now, so eventsLogger must already be set.
		AppConfig.eventsLogger.flush();
	}

	public static void onActivityDestroy(Context context) {
		if (executor != null) {
			// shutdownNow tries to interrupt a running task and drops queued ones. A later
			// initialize replaces the stopped executor.
			executor.shutdownNow();
		}
	}
}
