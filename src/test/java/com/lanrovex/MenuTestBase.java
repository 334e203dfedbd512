/*
 * Base class for the MenuActivity tests. Before each test it serves files from stubs/server on the
 * host and port of the server_url string and records each status broadcast into statuses. After
 * each test it destroys a still-live activity, unregisters the recorder and stops the server.
 * Subclasses start the activity with launch, use waitFor to run the main looper until asynchronous
 * work is done, and read what the SDK classes wrote with logs.
 */
package com.lanrovex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.kadersapp.common_mistakes_in_english.R;
import com.lanrovex.utils.PrefsManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Serves stubs/server, the content server's stand-in, at server_url, records the status
 * broadcasts and launches MenuActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MenuTestBase {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * statusRecorder fills this list on the main looper, so read it only after idling the looper,
	 * as waitFor does.
	 */
	final List<Integer> statuses = new ArrayList<Integer>();
	HttpServer server;
	ActivityController<MenuActivity> controller;

	private final BroadcastReceiver statusRecorder = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// -1 marks a broadcast that carried no status extra.
			statuses.add(intent.getIntExtra("com.example.common_mistakes_in_english.STATUS", -1));
		}
	};

	@Before
	public void serve() throws IOException {
		URI url = URI.create(app.getString(R.string.server_url));
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext("/", exchange -> {
			// The request path maps onto stubs/server relative to the working directory, so a
			// request for /a/b.json reads stubs/server/a/b.json.
			File file = new File("stubs/server", exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			// -1 tells HttpServer there is no body. A missing file answers 404 with no body; an
			// empty file that exists answers 200 with no body.
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		LocalBroadcastManager.getInstance(app).registerReceiver(statusRecorder,
				new IntentFilter("com.example.common_mistakes_in_english.BROADCAST"));
	}

	@After
	public void tearDown() {
		// This skips activities that the test has already destroyed itself.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.destroy();
		}
		LocalBroadcastManager.getInstance(app).unregisterReceiver(statusRecorder);
		server.stop(0);
	}

	/** Launches with both storage permissions held; synced marks the content sync as done before. */
	MenuActivity launch(boolean synced) {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		// The flag is written before setup so the activity sees it on its first read.
		PrefsManager.getInstance(app).putBoolean("SYNC_DONEsms_appdb_qfix1", synced);
		controller = Robolectric.buildActivity(MenuActivity.class).setup();
		return controller.get();
	}

	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of a 20 ms sleep. Each round idles the looper first, so posted callbacks run
		// before the condition is checked.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
