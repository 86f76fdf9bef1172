/*
 * Test helpers built on the JDK's com.sun.net.httpserver. start binds a static file server to the
 * port of the theme_server string, and waitFor advances Robolectric's paused main looper so that
 * callbacks posted from background threads actually run. Callers must stop the returned server:
 * the port is fixed, so a second bind on it would fail.
 */
package com.android.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.lock.phone.speed.moto.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Serves stubs/server as the README's command does, on the port of the theme_server setting. */
class ThemeServer {

	static HttpServer start(Context context) throws IOException {
		return start(context, new File("stubs/server"));
	}

	static HttpServer start(Context context, final File folder) throws IOException {
		int port = Uri.parse(context.getString(R.string.theme_server)).getPort();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			// The path starts with a slash, yet new File(folder, "/theme.json") still resolves
			// inside folder.
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				// A length of -1 means the 404 is sent with no body.
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Runs the main looper, its clock going on, until done holds; fails after a few seconds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds, each running 50 ms of looper time and sleeping 10 ms so the stub
		// threads can do their I/O.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}
}
