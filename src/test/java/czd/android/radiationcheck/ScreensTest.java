/*
 * Tests the history, cities and city screens against the local server. History lists the times,
 * and a tapped row opens a cities screen for that row's index. Cities lists one data file's rows,
 * supports search and leads back to the launcher's history tab. City shows one tapped row's fields
 * and leads back to the same list. Screens are chained by taking the Intent that Robolectric
 * records as started and building the next activity from it.
 */
package czd.android.radiationcheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpContext;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends ServerTest {

	/**
	 * Rows are read as the Map the adapter holds, keyed by column names such as TIME, NAME and
	 * AVERAGE.
	 */
	private static Object row(ListView list, int position, String key) {
		return ((Map<?, ?>) list.getAdapter().getItem(position)).get(key);
	}

	private static cities citiesOf(int item) throws InterruptedException {
		cities screen = Robolectric.buildActivity(cities.class, new Intent().putExtra("item", item))
				.setup().get();
		// An adapter being set is the sign that the item's file was fetched and parsed.
		waitUntil(() -> ((ListView) screen.findViewById(R.id.cities_list)).getAdapter() != null);
		return screen;
	}

	/** What the button, then the back key, start. */
	private static Intent[] backs(Activity screen, int button) {
		screen.findViewById(button).performClick();
		Intent byButton = shadowOf(screen).getNextStartedActivity();
		// The back key is sent straight to onKeyDown, so the button and the key can be checked
		// alike.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return new Intent[] { byButton, shadowOf(screen).getNextStartedActivity() };
	}

	@Test
	public void historyListsTheTimesAndOpensTheTappedRow() throws InterruptedException {
		ListView list = historyList();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("2011-04-07 10:00", row(list, 1, "TIME"));

		// Position and id are both 1, and the started Intent is read from the activity that owns
		// the list.
		list.performItemClick(null, 1, 1);
		Intent started = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(cities.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("item", -1));
	}

	@Test
	public void historyLoadsAgainAfterAnAnswerThatBreaksOff() throws InterruptedException {
		HttpContext broken = breakHistory();
		Robolectric.buildActivity(history.class).setup();
		// A fixed pause lets the first screen's request meet the broken context before the context
		// is removed.
		Thread.sleep(500);
		server.removeContext(broken);
		assertEquals(3, historyList().getAdapter().getCount());
	}

	@Test
	public void citiesListsTheRowsFileAndGoesBackToTheHistoryTab() throws InterruptedException {
		cities screen = citiesOf(1);
		ListView list = screen.findViewById(R.id.cities_list);
		// In the served data, item 1's file holds four cities, with 上海市 at row 2.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("上海市", row(list, 2, "NAME"));
		assertEquals("110", row(list, 2, "AVERAGE"));

		// Both the button and the back key must reopen the launcher with tab 1, history.
		for (Intent back : backs(screen, R.id.back_history)) {
			assertEquals(main.class.getName(), back.getComponent().getClassName());
			assertEquals(1, back.getIntExtra("tab", 0));
		}
	}

	@Test
	public void searchMovesToTheFirstMatchOrAlerts() throws InterruptedException {
		cities screen = citiesOf(1);
		EditText input = screen.findViewById(R.id.search_edit);
		input.setText("上海");
		screen.findViewById(R.id.search_button).performClick();
		// The selection moves to the first row whose name contains the text, 上海市 at index 2.
		assertEquals(2, ((ListView) screen.findViewById(R.id.cities_list)).getSelectedItemPosition());

		input.setText("纽约");
		screen.findViewById(R.id.search_button).performClick();
		// A text that matches no row raises an alert instead of moving the selection.
		NearbyTest.assertMessage("木有搜到");
	}

	@Test
	public void aTappedCityShowsItsFieldsAndLeadsBack() throws InterruptedException {
		cities list = citiesOf(1);
		((ListView) list.findViewById(R.id.cities_list)).performItemClick(null, 3, 3);
		// The city screen is built from this Intent alone, so it shows only what the cities list
		// put in it.
		Intent tapped = shadowOf(list).getNextStartedActivity();
		assertEquals(city.class.getName(), tapped.getComponent().getClassName());

		city screen = Robolectric.buildActivity(city.class, tapped).setup().get();
		int[] ids = { R.id.city_name, R.id.range, R.id.average, R.id.standard, R.id.result };
		String[] shown = { "广州市", "900~1300", "1100", "200", "偏高" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], ((TextView) screen.findViewById(ids[i])).getText().toString());
		}
		// Both ways back must carry the same item index, 1, so the user returns to the list they
		// came from.
		for (Intent back : backs(screen, R.id.backcities)) {
			assertEquals(cities.class.getName(), back.getComponent().getClassName());
			assertEquals(1, back.getIntExtra("item", -1));
		}
	}
}
