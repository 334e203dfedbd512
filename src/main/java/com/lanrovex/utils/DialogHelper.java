package com.lanrovex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.facebook.CallbackManager;
import com.kadersapp.common_mistakes_in_english.R;

import java.util.List;

/** The menu screen's dialogs. Exit dialogs answer "yes", "no" or "rate" through their callback. */
public class DialogHelper {

	private static DialogInterface.OnClickListener answer(final ResultCallback<String> callback,
			final String result) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onResult(result);
			}
		};
	}

	private static DialogInterface.OnClickListener opener(final Activity activity,
			final List<PromoData> apps) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppUtils.openUrl(activity, apps.get(which).getLink());
			}
		};
	}

	private static String[] names(List<PromoData> apps) {
		String[] names = new String[apps.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = apps.get(i).getName();
		}
		return names;
	}

	/** Asks to exit, with Exit answering "yes" and Cancel "no". */
	private static AlertDialog.Builder exitBuilder(Activity activity, ResultCallback<String> callback) {
		return new AlertDialog.Builder(activity)
				.setPositiveButton("Exit", answer(callback, "yes"))
				.setNegativeButton("Cancel", answer(callback, "no"));
	}

	/** Lists AppConfig.exitApps by name; a tap opens that app's link. */
	public static void showExitAppsDialog(Activity activity, ResultCallback<String> callback) {
		exitBuilder(activity, callback)
				.setTitle("Before you go, try our apps")
				.setItems(names(AppConfig.exitApps), opener(activity, AppConfig.exitApps))
				.show();
	}

	/** Offers one app, whose button opens its link. */
	public static void showExitAppDialog(final Activity activity, final PromoData app,
			ResultCallback<String> callback) {
		exitBuilder(activity, callback)
				.setTitle(app.getName())
				.setMessage(app.getDownloadText())
				.setNeutralButton("Get it", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.openUrl(activity, app.getLink());
					}
				})
				.show();
	}

	public static void showExitDialog(Activity activity, ResultCallback<String> callback) {
		exitBuilder(activity, callback)
				.setMessage("Do you want to exit?")
				.setNeutralButton("Rate", answer(callback, "rate"))
				.show();
	}

	/** Lists the apps of a MORE_APPS text by name; a tap opens the link. Nothing shows without apps. */
	public static void showMoreAppsDialog(Activity activity, String moreApps) {
		List<PromoData> apps = AppUtils.parsePromos(moreApps);
		if (apps.isEmpty()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle("More apps")
				.setItems(names(apps), opener(activity, apps))
				.show();
	}

	/** Asks to like the Facebook page; Like opens it. */
	public static void showFacebookDialog(final Activity activity, CallbackManager callbackManager) {
		new AlertDialog.Builder(activity)
				.setMessage("Like us on Facebook?")
				.setPositiveButton("Like", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.openUrl(activity, activity.getString(R.string.fbweb_pagelink)
								+ activity.getString(R.string.fb_pageid));
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
