/*
 * Base class for the screen tests. It starts one server per test class and resets the app's static
 * caches before each test. It also gives helpers that pump the main looper while worker threads
 * finish, and that fake a broken history answer.
 */
package czd.android.radiationcheck;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.DataServer;

/** Serves stubs/data on port 8765, where the app's URL strings point, and clears the app's caches. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	/**
	 * Static and shared, so subclasses can stop it, add contexts to it and restart it through
	 * startServer.
	 */
	static HttpServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		server = DataServer.start(new File("stubs/data"), 8765);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void clearCaches() {
		// The app keeps loaded data in static fields, so without this reset one test's data would
		// let the next skip its load.
		LazyLoad.historylist = new ArrayList<HistoryElement>();
		LazyLoad.citymap.clear();
		history.contents.clear();
	}

	/** Runs the main looper until the worker threads' answers have arrived. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 25 ms, about five seconds; each idle runs the callbacks that
		// worker threads posted, so views update.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Answers history.xml with headers that promise a body, then hangs up, so reading it fails at once. */
	static HttpContext breakHistory() {
		// HttpServer routes a request to the longest matching context path, so this exact path
		// overrides "/" until it is removed.
		return server.createContext("/history.xml", exchange -> {
			exchange.sendResponseHeaders(200, 100);
			exchange.close();
		});
	}

	/** A new history screen's list, once it is filled. */
	static ListView historyList() throws InterruptedException {
		ListView list = Robolectric.buildActivity(history.class).setup().get().findViewById(R.id.time_list);
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}
}
