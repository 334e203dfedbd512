package com.lanrovex.utils;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared across the app for the whole process: the events logger, the session, the screen,
 * the ad ids and per-type ad counts from the remote settings, and the promo lists.
 */
public class AppConfig {
	public static AppEventsLogger eventsLogger;
	public static String sessionId;
	public static Activity currentActivity;

	public static int screenWidth, screenHeight;
	public static float screenYdpi;

	public static int fullscreenAdFrequency, fullscreenAdCounter;
	public static int globalEventCount;

	public static String devFbBannerId, devAdmobBannerId;
	public static String devFbInterstitialId, devAdmobInterstitialId;
	public static String devFbNativeAdId, devAdmobNativeId;
	public static String pubDevShowStatus;

	public static int pubDevBannerCount, pubBannerCount, devBannerCount;
	public static int pubDevInterstitialCount, pubInterstitialCount, devInterstitialCount;
	public static int pubDevNativeCount, pubNativeCount, devNativeCount;
	public static int pubDevBannerLeft, pubBannerLeft, devBannerLeft;
	public static int pubDevInterstitialLeft, pubInterstitialLeft, devInterstitialLeft;
	public static int pubDevNativeLeft, pubNativeLeft, devNativeLeft;

	public static List<PromoData> promos = new ArrayList<PromoData>();
	public static List<PromoData> exitApps = new ArrayList<PromoData>();
}
