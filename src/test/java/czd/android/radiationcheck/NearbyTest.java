/*
 * Drives the nearby screen against the local test server. A city spinner that has become enabled
 * is taken as the sign that loading ended. The tests then read the result and time views, the
 * saved "position" preference and any alert dialog. The show path is also fed directly through
 * searchCity with made-up cities, to check how readings are cut and coloured without a server
 * round trip.
 */
package czd.android.radiationcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpContext;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class NearbyTest extends ServerTest {

	/**
	 * The colours expected on the result view, one per band, from the lowest reading to the
	 * highest.
	 */
	private static final int C1 = 0xFF2E7D32, C2 = 0xFFE65100, C3 = 0xFFC62828;

	private static nearby loaded() throws InterruptedException {
		nearby screen = Robolectric.buildActivity(nearby.class).setup().get();
		// waitUntil fails the test after about five seconds if the spinner never becomes enabled.
		waitUntil(() -> screen.findViewById(R.id.city_sp).isEnabled());
		return screen;
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("RadiationCheck", Context.MODE_PRIVATE);
	}

	private static TextView view(nearby screen, int id) {
		return screen.findViewById(id);
	}

	@Test
	public void showsTheSavedCitysReadingAndTheUpdateTime() throws InterruptedException {
		nearby screen = loaded();
		assertEquals("0.085", view(screen, R.id.result).getText().toString());
		assertEquals(C1, view(screen, R.id.result).getCurrentTextColor());
		assertEquals("更新时间：2011-04-08 10:00", view(screen, R.id.time).getText().toString());
	}

	@Test
	public void aChosenCityIsShownSavedAndRestored() throws InterruptedException {
		nearby screen = loaded();
		((Spinner) screen.findViewById(R.id.city_sp)).setSelection(12);
		waitUntil(() -> view(screen, R.id.result).getText().toString().equals("1.5"));
		assertEquals(C2, view(screen, R.id.result).getCurrentTextColor());
		// The chosen index is stored under "position", and a fresh screen must read it back and
		// show that city again.
		assertEquals(12, prefs().getInt("position", 0));

		nearby again = loaded();
		assertEquals(12, ((Spinner) again.findViewById(R.id.city_sp)).getSelectedItemPosition());
		assertEquals("1.5", view(again, R.id.result).getText().toString());
	}

	@Test
	public void readingsAreCutToFiveCharactersAndColouredByBand() throws InterruptedException {
		nearby screen = loaded();
		// Each pair is a raw Average and the text expected: the value over 1000, cut to five
		// characters, so 19999 gives 19.999, shown as 19.99, and 123456 gives 123.4.
		String[][] cases = { { "200", "0.2" }, { "201", "0.201" }, { "19999", "19.99" },
				{ "20000", "20.0" }, { "123456", "123.4" } };
		// The bands the colours imply: 200 and below is C1, 201 up to 19999 is C2, and 20000 or
		// more is C3.
		int[] colours = { C1, C2, C2, C3, C3 };
		for (int i = 0; i < cases.length; i++) {
			// Called on the test thread with a one-city list, so no waitUntil is needed before
			// reading the views.
			screen.searchCity("甲市", new ArrayList<CityElement>(Arrays.asList(
					new CityElement("甲市", "", cases[i][0], "", ""))));
			assertEquals(cases[i][1], view(screen, R.id.result).getText().toString());
			// The raw value serves as the assertion message, so a failure names its case.
			assertEquals(cases[i][0], colours[i], view(screen, R.id.result).getCurrentTextColor());
		}
	}

	@Test
	public void alertsWhenNothingLoads() throws Exception {
		// Stopping the shared server makes every request fail; finally restarts it on the same
		// port so the class's later tests still have it.
		server.stop(0);
		try {
			Robolectric.buildActivity(nearby.class).setup();
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertMessage("未能连接网络");
		} finally {
			startServer();
		}
	}

	@Test
	public void aHistoryAnswerThatBreaksOffAlertsButTheCityShowsAndHistoryLoadsLater() throws InterruptedException {
		// While this context exists it takes history.xml requests, so only the history load fails
		// and the city reading still arrives.
		HttpContext broken = breakHistory();
		nearby screen = loaded();
		assertMessage("未能连接网络");
		assertEquals("0.085", view(screen, R.id.result).getText().toString());
		// Once the context is removed, "/" serves the file again, and a fresh history screen gets
		// all three rows.
		server.removeContext(broken);
		assertEquals(3, historyList().getAdapter().getCount());
	}

	@Test
	public void alertsForACityTheDataLacks() throws InterruptedException {
		// commit writes index 2 before the activity reads it, so the screen starts on a city the
		// served data lacks.
		prefs().edit().putInt("position", 2).commit();
		loaded();
		assertMessage("缺了这个城市的数据");
	}

	/**
	 * Checks only that the latest dialog's message contains the text, so the wording around it may
	 * change.
	 */
	static void assertMessage(String part) {
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog())
				.getMessage().toString().contains(part));
	}
}
