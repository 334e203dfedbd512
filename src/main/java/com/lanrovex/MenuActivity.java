/*
 * Main menu screen of the app. onCreate runs initSdks, which sets the content view and creates the
 * Facebook and Google clients, then initSocialAndNotifications, which creates adManager; it then
 * stores the screen size in its own static fields and posts AdAreaFiller to size the ad area. If a
 * storage permission is missing it requests them, and startMainFlow runs only once all are
 * granted; otherwise startMainFlow runs at once, wiring the buttons, topic subscriptions, content
 * sync, a local status receiver and the promo in adHolder. Lifecycle methods keep
 * AppConfig.currentActivity, the Google API client, adManager and the receiver in step with the
 * activity.
 */
package com.lanrovex;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.notifications.NotificationsManager;
import com.facebook.share.widget.LikeView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.PlusOneButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kadersapp.common_mistakes_in_english.R;
import com.lanrovex.db.Database;
import com.lanrovex.utils.AdManager;
import com.lanrovex.utils.AppConfig;
import com.lanrovex.utils.AppUtils;
import com.lanrovex.utils.DialogHelper;
import com.lanrovex.utils.PermissionUtils;
import com.lanrovex.utils.PrefsManager;
import com.lanrovex.utils.PromoData;
import com.lanrovex.utils.ResultCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class MenuActivity extends FragmentActivity {
	/**
	 * Filled in onCreate from the display metrics. The layout runnable reads screenHeight to size
	 * the ad area.
	 */
	public static int screenWidth, screenHeight;
	public static float screenYdpi;
	/**
	 * Placeholder image that AdAreaFiller puts into adHolder when there is no network.
	 */
	ImageView adImage;
	/**
	 * Created first in initSdks and shared by the Facebook login callback, FacebookClickListener
	 * and onActivityResult, which forwards every result to it.
	 */
	CallbackManager callbackManager;
	/**
	 * At most one dialog is held: showProgressDialog dismisses the previous one before replacing
	 * it, and hideProgressDialog clears the field after dismissing.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Storage permissions checked in onCreate; only the missing ones are requested, under code
	 * 111.
	 */
	private static final List<String> requiredPermissions =
			new ArrayList<String>();
	static {
		requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
	}
	private static final String TAG = MenuActivity.class.getSimpleName();

	/**
	 * Created in initSocialAndNotifications, which onCreate runs before anything else uses it;
	 * onPause, onDestroy and loadRemoteConfig call it without a null check.
	 */
	AdManager adManager;

	/**
	 * Built with the AppIndex API in initSdks, connected in onStart and disconnected in onStop
	 * after the view action ends.
	 */
	private GoogleApiClient googleApiClient;
	private PlusOneButton plusOneButton;

	/**
	 * Every banner request from AdAreaFiller ends here, with the container handed to
	 * adManager.showBanner.
	 */
	private void loadAdBanner(final LinearLayout adContainer, int availableSquareHeight) {

		adManager.showBanner(adContainer);

	}

	// Lets the layout runnable reach the private banner loader.
	static void loadAdBannerFor(MenuActivity activity, LinearLayout adContainer, int availableSquareHeight) {
		activity.loadAdBanner(adContainer, availableSquareHeight);
	}

	/**
	 * Does nothing when no dialog is open; nulling the field lets onDestroy and the status
	 * receiver call this repeatedly.
	 */
	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Fills adHolder with the global_promo layout for the given promo. A null promo hides
	 * adHolder, and an offline device leaves it untouched. Text fields are overwritten only when
	 * the promo value is non-empty, and all filling sits in one try, so a null value or missing
	 * view stops the fill at that point without surfacing an error.
	 */
	public void showPromo(final PromoData promo) {
		if (promo == null) {
			hideAdHolder();
			return;
		}

		if (!AppUtils.isNetworkAvailable(MenuActivity.this)) {

			return;
		}

		LinearLayout promotemplate = findViewById(R.id.adHolder);
		try {
			// Clears earlier content, such as the placeholder image or a previous promo, so the
			// promo layout is the holder's only child.
			promotemplate.removeAllViews();
		} catch (Exception e) {
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		View root = LayoutInflater.from(MenuActivity.this).inflate(
				R.layout.global_promo, null);
		promotemplate.addView(root, params);

		promotemplate.setGravity(Gravity.CENTER);
		ImageView app_icon = promotemplate
				.findViewById(R.id.app_icon);
		TextView app_name = promotemplate
				.findViewById(R.id.app_name);
		TextView download = promotemplate
				.findViewById(R.id.download);
		final ProgressBar progress_bar = promotemplate
				.findViewById(R.id.progress_bar);
		LinearLayout promote_layout = promotemplate
				.findViewById(R.id.promote_layout);
		TextView btn_promote = promotemplate
				.findViewById(R.id.btn_promote);

		try {
			if (promo.getName().length() > 0) {
				app_name.setText(promo.getName());
			}

			if (promo.getDownloadText().length() > 0) {
				download.setText(promo.getDownloadText());
			}

			if (promo.getIconUrl().length() > 0) {

				// The spinner shows while the icon loads; every loader callback except
				// onLoadingStarted hides it again, so it disappears on success, failure or cancel.
				progress_bar.setVisibility(View.VISIBLE);

				ImageLoader.getInstance().displayImage(promo.getIconUrl(), app_icon,
						new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
								.considerExifParams(true)
								.bitmapConfig(Bitmap.Config.RGB_565)
								.displayer(new RoundedBitmapDisplayer(20)).build(),
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
								progress_bar.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
										  FailReason failReason) {
								if (progress_bar != null) {
									progress_bar.setVisibility(View.GONE);
								}
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
										  Bitmap loadedImage) {
								if (progress_bar != null) {
									progress_bar.setVisibility(View.GONE);
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								if (progress_bar != null) {
									progress_bar.setVisibility(View.GONE);
								}
							}
						}
				);
			}

			// Links containing http switch the button label to see_det; any other link keeps the
			// layout's label.
			if (promo.getLink().contains("http")) {
				btn_promote.setText(getString(R.string.see_det));
			}

			// One listener shared by the icon, name, download text and promote_layout. It logs
			// user_clicked_record with the link inside its own try, so a logging failure still
			// lets the link open. It then views the link in a new task that clears any existing
			// one.
			OnClickListener promoClick = new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						Bundle parameters = new Bundle();
						parameters.putString("user_clicked_for", promo.getLink());
						parameters.putString("user_clicked_status", "has_internet");
						AppConfig.eventsLogger.logEvent("user_clicked_record", 1, parameters);
					} catch (Exception e) {
					}

					Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(promo.getLink()));
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					MenuActivity.this.startActivity(in);
				}
			};

			app_icon.setOnClickListener(promoClick);
			app_name.setOnClickListener(promoClick);
			download.setOnClickListener(promoClick);
			promote_layout.setOnClickListener(promoClick);

		} catch (Exception ex) {

		}

	}

	/**
	 * Shows a spinner dialog with the given text; any dialog already open is dismissed first, so
	 * only one is ever held.
	 */
	public void showProgressDialog(String message, boolean isCancelable) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(isCancelable);
		progressDialog.show();
	}

	/**
	 * Must run before initSocialAndNotifications and startMainFlow: it sets the menu_screen
	 * content view that their findViewById calls need, and creates callbackManager and
	 * AppConfig.eventsLogger, which later code uses.
	 */
	public void initSdks() {
		callbackManager = CallbackManager.Factory.create();

		FacebookSdk.sdkInitialize(getApplicationContext());

		AppConfig.eventsLogger = AppEventsLogger.newLogger(this);

		Intent intent = getIntent();
		Bundle parse_data = intent.getBundleExtra("push");

		// A push open is logged only when the launching intent carries a push bundle extra.
		if (parse_data != null) {
			AppConfig.eventsLogger.logPushNotificationOpen(parse_data,
					intent.getAction());
		}

		NotificationsManager.presentCardFromNotification(this);

		setContentView(R.layout.menu_screen);


		googleApiClient =
				new GoogleApiClient.Builder(this)
						.addApi(AppIndex.API).build();


		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// These AppConfig copies are kept apart from MenuActivity's own static screen fields,
		// which onCreate fills from the same metrics.
		AppConfig.screenWidth = metrics.widthPixels;
		AppConfig.screenHeight = metrics.heightPixels;
		AppConfig.screenYdpi = metrics.ydpi;


		// Every callback body is empty; registering only links LoginManager to callbackManager.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {

					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onError(FacebookException exception) {
					}
				});
	}

	/**
	 * Creates adManager and hides the plus-one button, attaches LikeViewErrorListener to
	 * like_view, then hides like_view and returns.
	 */
	public void initSocialAndNotifications() {
		adManager = new AdManager(MenuActivity.this);

		findViewById(R.id.plus_one_button).setVisibility(View.GONE);

		final String FACEBOOK_PAGE_ID = getString(R.string.fb_pageid);
		String FACEBOOK_URL_PAGE = getString(R.string.fbweb_pagelink) + FACEBOOK_PAGE_ID;


		((LikeView) findViewById(R.id.like_view)).setOnErrorListener(new LikeViewErrorListener(this));

		boolean showFacebook = getString(R.string.facebook_app_id).length() > 0;
		String appid = getString(R.string.facebook_app_id);

		showFacebook = (appid.equalsIgnoreCase("facebook_app_id"));
		// Always true: the like view is hidden and the notification setup below never runs.
		if (showFacebook == showFacebook) {
			findViewById(R.id.like_view).setVisibility(View.GONE);
			return;
		}

		Calendar calendar = Calendar.getInstance();

		try {
			if (getString(R.string.allow_local_notification).equalsIgnoreCase("yes")) {
				AppUtils.scheduleLocalNotification(
						MenuActivity.this,
						calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE));
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Runs once storage permissions are in place, from onCreate or onRequestPermissionsResult, and
	 * relies on initSdks and initSocialAndNotifications having run first.
	 */
	public void startMainFlow() {
		AppUtils.initialize(this);

		String userUniqueId = PrefsManager.getInstance(MenuActivity.this).getString(
				"USER_UNIQUE_ID");
		if (userUniqueId.length() > 0) {
			AppEventsLogger.setUserID(userUniqueId);
		}

		try {
			// Taken from the fullscreenad_frequency string; a value that does not parse as an int
			// falls back to 2, e.g. 3 gives 3 while abc gives 2. The counter below starts equal to
			// the frequency.
			AppConfig.fullscreenAdFrequency = Integer.parseInt(getString(R.string.fullscreenad_frequency));
		} catch (Exception e) {
			AppConfig.fullscreenAdFrequency = 2;
		}

		AppConfig.fullscreenAdCounter = AppConfig.fullscreenAdFrequency;

		// NEW_SESSION is incremented on every run of this method; globalEventCount uses 5 as its
		// default.
		PrefsManager.getInstance(MenuActivity.this).increment("NEW_SESSION");
		AppConfig.globalEventCount = PrefsManager.getInstance(MenuActivity.this).getInt(
				"GLOBAL_EVENT_COUNT", 5);
		AppConfig.sessionId = AppUtils.createSessionId();


		Database database = Database.getInstance(MenuActivity.this);

		// The receiver is registered with LocalBroadcastManager, so only in-app broadcasts with
		// this action reach it; onDestroy unregisters it.
		IntentFilter statusIntentFilter = new IntentFilter(
				"com.example.common_mistakes_in_english.BROADCAST");

		statusIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);

		statusReceiver = new StatusReceiver();

		LocalBroadcastManager.getInstance(MenuActivity.this).registerReceiver(statusReceiver,
				statusIntentFilter);

		// Until this preference reads true, each run subscribes to messaging topics and starts a
		// full content sync; once it is true, only a scheduled sync is set up. The flag is only
		// read here.
		if (!PrefsManager.getInstance(MenuActivity.this).getBoolean("SYNC_DONEsms_appdb_qfix1")) {
			try {
				String appTopic = getResources().getString(R.string.targeted_topics);
				// Each piece of the split goes to subscribeToTopic in turn, so "x-y" gives two
				// calls.
				String[] everyTopic = appTopic.split("-");

				for (int i = 0; i < everyTopic.length; i++) {
					FirebaseMessaging.getInstance().subscribeToTopic(everyTopic[i]);
				}

				// The time zone ID becomes a topic with slashes swapped for underscores, e.g.
				// Europe/Paris becomes Europe_Paris.
				String timeZone = TimeZone.getDefault().getID();
				timeZone = timeZone.replace("/", "_");
				FirebaseMessaging.getInstance().subscribeToTopic(timeZone);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Outside the try, so the package-name topic is subscribed and the sync started even
			// when the topic setup above throws.
			FirebaseMessaging.getInstance().subscribeToTopic(getApplicationContext().getPackageName());

			AppUtils.startContentSync(MenuActivity.this);
		} else {
			AppUtils.scheduleContentSync(MenuActivity.this);
		}

		findViewById(R.id.startBtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Resets the current category to null and the current id to 0 in preferences
				// before opening CategoryActivity.
				PrefsManager.getInstance(MenuActivity.this).setCurrentCategory(null);
				PrefsManager.getInstance(MenuActivity.this).setCurrentId(0L);

				startActivity(new Intent(MenuActivity.this,
						CategoryActivity.class));

			}
		});

		// The share, more-apps, rate, like and gplus buttons are hidden but still get their
		// listeners.
		TextView sharebtn = findViewById(R.id.sharebtn);
		sharebtn.setVisibility(View.GONE);
		sharebtn.setOnClickListener(new ShareClickListener(this));

		findViewById(R.id.newcontentbtn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Offline taps do nothing; online ones reload remote settings and restart
						// the content sync.
						if (AppUtils.isNetworkAvailable(MenuActivity.this)) {
							AppUtils.loadRemoteSettings(MenuActivity.this);
							AppUtils.startContentSync(MenuActivity.this);
						}
					}
				});

		TextView moreAppsBtn = findViewById(R.id.moreAppsBtn);
		moreAppsBtn.setVisibility(View.GONE);
		moreAppsBtn.setOnClickListener(new MoreAppsClickListener(this));

		findViewById(R.id.rateusbtn).setVisibility(View.GONE);
		findViewById(R.id.likeusbtn).setVisibility(View.GONE);
		findViewById(R.id.gplusbtn).setVisibility(View.GONE);
		findViewById(R.id.rateusbtn).setOnClickListener(new RateClickListener(this));
		findViewById(R.id.likeusbtn).setOnClickListener(new FacebookClickListener(this));
		findViewById(R.id.gplusbtn).setOnClickListener(new MarketLinkClickListener(this));

		AppUtils.loadPromos(this);
		AppUtils.loadExitApps(this);

		// Shows a promo only when loadPromos left at least one in AppConfig.promos; otherwise
		// adHolder is hidden.
		if (AppConfig.promos.size() > 0) {
			showPromo(AppUtils.getPromo());
		} else {
			hideAdHolder();
		}

		AppUtils.loadRemoteSettings(MenuActivity.this);
		AppUtils.startBackgroundTasks(MenuActivity.this);
		// The app folder name is a dot followed by the textCodec encoding of the package name.
		AppUtils.setAppFolder("."
				+ AppUtils.textCodec.encode(getApplicationContext()
				.getPackageName()));
	}

	/**
	 * INVISIBLE keeps the holder's space in the layout; the catch covers a missing adHolder view.
	 */
	public void hideAdHolder() {
		LinearLayout adHolder = findViewById(R.id.adHolder);
		try {
			adHolder.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
		}
	}

	/**
	 * Shows a promo, copies the developer ad unit ids from preferences into AppConfig, recomputes
	 * the ad quotas when KEY_PUB_STATUS is 200 or 300, and loads four promo items into
	 * moreappsholderholder. adManager must already exist.
	 */
	public void loadRemoteConfig() {
		showPromo(AppUtils.getPromo());

		AppConfig.devFbBannerId = PrefsManager.getInstance(MenuActivity.this).getString(
				"DEV_FB_BANNER_ID");
		AppConfig.devAdmobBannerId = PrefsManager.getInstance(MenuActivity.this).getString(
				"DEV_ADMOB_BANNER_ID");

		AppConfig.devFbInterstitialId = PrefsManager.getInstance(MenuActivity.this).getString(
				"DEV_FB_INTERSTITIAL_ID");
		AppConfig.devAdmobInterstitialId = PrefsManager.getInstance(MenuActivity.this).getString(
				"DEV_ADMOB_INTERSTITIAL_ID");

		AppConfig.devFbNativeAdId = PrefsManager.getInstance(MenuActivity.this).getString(
				"DEV_FB_NATIVE_AD_ID");
		AppConfig.devAdmobNativeId = PrefsManager.getInstance(MenuActivity.this).getString(
				"DEV_ADMOB_NATIVE_ID");

		AppConfig.pubDevShowStatus = PrefsManager.getInstance(MenuActivity.this).getString(
				"SHOW_STATUS_PUBDEV", "pub");

		if (PrefsManager.getInstance(MenuActivity.this).getInt(
				"KEY_PUB_STATUS") == 200
				|| PrefsManager.getInstance(MenuActivity.this).getInt(
				"KEY_PUB_STATUS") == 300) {
			AppConfig.pubDevBannerCount = PrefsManager.getInstance(MenuActivity.this)
					.getInt("KEY_PUB_DEV_BANNER_COUNT", 10);
			AppConfig.pubBannerCount = PrefsManager.getInstance(MenuActivity.this)
					.getInt("KEY_PUB_BANNER_GET", 6);
			// Each dev count is the pub-and-dev total minus the pub share; with the defaults,
			// banners give 10 - 6 = 4, interstitials 6 - 3 = 3 and natives 6 - 3 = 3.
			AppConfig.devBannerCount = AppConfig.pubDevBannerCount - AppConfig.pubBannerCount;

			AppConfig.pubDevInterstitialCount = PrefsManager.getInstance(MenuActivity.this)
					.getInt("KEY_PUB_DEV_INTERSTITIAL_COUNT", 6);
			AppConfig.pubInterstitialCount = PrefsManager.getInstance(MenuActivity.this)
					.getInt("KEY_PUB_INTERSTITIAL_GET", 3);
			AppConfig.devInterstitialCount = AppConfig.pubDevInterstitialCount - AppConfig.pubInterstitialCount;

			AppConfig.pubDevNativeCount = PrefsManager.getInstance(MenuActivity.this)
					.getInt("KEY_PUB_DEV_NATIVE_COUNT", 6);
			AppConfig.pubNativeCount = PrefsManager.getInstance(MenuActivity.this)
					.getInt("KEY_PUB_NATIVE_GET", 3);
			AppConfig.devNativeCount = AppConfig.pubDevNativeCount - AppConfig.pubNativeCount;

			// Each remaining counter restarts at its full count whenever this block runs.
			AppConfig.pubDevBannerLeft = AppConfig.pubDevBannerCount;
			AppConfig.pubBannerLeft = AppConfig.pubBannerCount;
			AppConfig.devBannerLeft = AppConfig.devBannerCount;

			AppConfig.pubDevInterstitialLeft = AppConfig.pubDevInterstitialCount;
			AppConfig.pubInterstitialLeft = AppConfig.pubInterstitialCount;
			AppConfig.devInterstitialLeft = AppConfig.devInterstitialCount;

			AppConfig.pubDevNativeLeft = AppConfig.pubDevNativeCount;
			AppConfig.pubNativeLeft = AppConfig.pubNativeCount;
			AppConfig.devNativeLeft = AppConfig.devNativeCount;
		}

		LinearLayout moreappsholderholder = findViewById(R.id.moreappsholderholder);
		adManager.loadPromoItems(moreappsholderholder, R.layout.promo_itemlayout, 4, true);
	}

	/**
	 * Online, the exit-app list is reloaded: more than one entry shows the list dialog, otherwise
	 * a single entry chosen by randomInt is shown. If that throws, as get does for a null list or
	 * for any index into an empty one, showNativeExit stays true and the plain exit dialog
	 * appears, just as it does offline.
	 */
	public void showExitOrRateDialog() {
		boolean showNativeExit = true;

		if (AppUtils.isNetworkAvailable(MenuActivity.this)) {

			AppUtils.loadExitApps(MenuActivity.this);

			if (AppConfig.exitApps != null
					&& AppConfig.exitApps.size() > 1) {

				DialogHelper.showExitAppsDialog(
						MenuActivity.this,
						new ResultCallback<String>() {

							@Override
							public void onResult(
									String dialogResult,
									String... params) {
								if (dialogResult != null
										&& dialogResult.length() > 0) {
									// Only a yes answer finishes the activity; any other or empty
									// result leaves the menu open.
									if (dialogResult.equalsIgnoreCase("yes")) {
										finish();
									}
								}
							}
						});
				// Cleared after a shown dialog so the plain exit dialog is not stacked on top.
				showNativeExit = false;
			} else {
				try {
					DialogHelper
							.showExitAppDialog(MenuActivity.this,
                                    AppConfig.exitApps.get(AppUtils.randomInt(0,
                                            AppConfig.exitApps.size() - 1)),
                                    new ResultCallback<String>() {

									@Override
									public void onResult(
											String dialogResult,
											String... params) {
										if (dialogResult != null
												&& dialogResult.length() > 0) {
											if (dialogResult
													.equalsIgnoreCase("yes")) {
												finish();
											}
										}
									}
								});

					showNativeExit = false;
				} catch (Exception e) {

				}
			}
		}

		if (showNativeExit) {
			DialogHelper.showExitDialog(MenuActivity.this, new ResultCallback<String>() {

				@Override
				public void onResult(String dialogResult, String... params) {
					if (dialogResult != null && dialogResult.length() > 0) {
						if (dialogResult.equalsIgnoreCase("yes")) {
							finish();
						} else if (dialogResult.equalsIgnoreCase("rate")) {
							// The rate answer tries the market: scheme first and falls back to the
							// Play Store web URL when no activity handles it.
							String packageName = getApplicationContext()
									.getPackageName();
							try {
								startActivity(new Intent(
										Intent.ACTION_VIEW, Uri
												.parse("market://details?id="
														+ packageName)));
							} catch (android.content.ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id="
												+ packageName)));
							}
						}
					}
				}
			});
		}
	}



	@Override
	public void onBackPressed() {
		// Back never finishes directly; the activity closes only through a yes answer in one of
		// the exit dialogs.
		showExitOrRateDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the framework, every result is passed on to the Facebook callbackManager and to
		// NotificationsManager.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		NotificationsManager.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, which initSdks calls next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		initSdks();
		initSocialAndNotifications();
		// Set before AdAreaFiller is posted, because its run reads screenHeight.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenYdpi = metrics.ydpi;
		// Posting defers the ad layout until menuHolder has been measured.
		findViewById(R.id.menuHolder).post(new AdAreaFiller(this));


		List<String> permissionsNeeded = new ArrayList<String>();
		for (final String perm : requiredPermissions) {
			if (!PermissionUtils.hasPermission(this, perm)) {
				permissionsNeeded.add(perm);
			}
		}
		if (!permissionsNeeded.isEmpty()) {
			// Request code 111 is the only one onRequestPermissionsResult handles.
			ActivityCompat.requestPermissions(this,
					permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
					111);
		} else {
			startMainFlow();
		}
	}

	@Override
	protected void onDestroy() {
		// statusReceiver stays null when startMainFlow never ran, e.g. after a refused permission,
		// so unregistering is skipped then.
		if (statusReceiver != null) {

			LocalBroadcastManager.getInstance(MenuActivity.this).unregisterReceiver(
					statusReceiver);
			statusReceiver = null;
		}
		hideProgressDialog();

		try {
			// Errors while closing the database are ignored so the remaining teardown still runs.
			Database.getInstance(MenuActivity.this).close();
		} catch (Exception e) {
		}

		adManager.destroy();

		AppUtils.onActivityDestroy(MenuActivity.this);

		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls see the new one.
		setIntent(intent);
		NotificationsManager.presentCardFromNotification(this);
	}

	@Override
	public void onPause() {
		// Cleared here and set again in onResume, so AppConfig.currentActivity points at this
		// screen only while it is in the foreground.
		AppConfig.currentActivity = null;

		adManager.pause();

		AppUtils.onActivityPause(MenuActivity.this);

		super.onPause();
	}

	/**
	 * Set when startMainFlow registers the receiver and cleared in onDestroy after unregistering.
	 */
	StatusReceiver statusReceiver;

	private class StatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Status defaults to 4 when the extra is absent, which hides the dialog; 0 shows a
			// cancelable checkingnew dialog, 4 and 5 hide it, and any other value is ignored.
			int status = intent.getIntExtra("com.example.common_mistakes_in_english.STATUS",
					4);

			switch (status) {
				case 0:

					Log.e("ASAS", "STATE_ACTION_STARTED");
					showProgressDialog(
							getResources().getString(
									R.string.checkingnew),
							true);
					break;
				case 4:
				case 5:
					hideProgressDialog();

					break;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 111: {
				// grantedCount counts grants up to the first refusal; for example GRANTED then
				// DENIED stops at 1, which differs from 2, so the activity finishes. Only when
				// every result is granted does startMainFlow run. An empty result array shows a
				// toast and finishes.
				if (grantResults.length > 0) {
					int grantedCount = 0;
					for (int i = 0; i < grantResults.length; i++) {
						if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
							break;
						}
						grantedCount++;
					}

					if (grantedCount == grantResults.length) {
						startMainFlow();
					} else {
						finish();
					}
				} else {
					Toast.makeText(
							this,
							"Required permissions are not granted",
							Toast.LENGTH_LONG).show();
					finish();
				}

				return;
			}
		}
	}

	@Override
	public void onResume() {
		// Marks this activity as current for code reading AppConfig; the time zone event is logged
		// inside a try, so a logging failure cannot block super.onResume.
		AppConfig.currentActivity = this;

		try {
			TimeZone tz = TimeZone.getDefault();
			Bundle parameters = new Bundle();
			parameters.putString("user_timezone_display_name",
					"" + tz.getDisplayName());
			parameters.putString("user_timezone_id", "" + tz.getID());

			AppConfig.eventsLogger.logEvent("user_timezone", parameters);
		} catch (Exception e) {
		}

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		AppUtils.onActivityStart(MenuActivity.this);
		googleApiClient.connect();

		// The view action pairs the http URL of domain_name plus domain_path with the matching
		// android-app URI under the package name; onStop rebuilds the same action to end it.
		Action viewAction =
				Action
						.newAction(
								"http://schema.org/ViewAction",
								"Main Page",
								Uri.parse("http://"
										+ getString(R.string.domain_name)
										+ getString(R.string.domain_path)),
								Uri.parse("android-app://"
										+ getApplicationContext().getPackageName()
										+ "/http/"
										+ getString(R.string.domain_name)
										+ getString(R.string.domain_path)));
		AppIndex.AppIndexApi.start(googleApiClient,
				viewAction);
	}

	@Override
	protected void onStop() {
		super.onStop();

		AppUtils.onActivityStop(MenuActivity.this);

		Action viewAction =
				Action
						.newAction(
								"http://schema.org/ViewAction",
								"Main Page",
								Uri.parse("http://"
										+ getString(R.string.domain_name)
										+ getString(R.string.domain_path)),
								Uri.parse("android-app://"
										+ getApplicationContext().getPackageName()
										+ "/http/"
										+ getString(R.string.domain_name)
										+ getString(R.string.domain_path)));
		// The indexing session is ended before the client disconnects.
		AppIndex.AppIndexApi.end(googleApiClient,
				viewAction);
		googleApiClient.disconnect();
	}
}
