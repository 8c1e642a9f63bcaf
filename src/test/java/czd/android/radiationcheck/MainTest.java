/*
 * Checks under Robolectric that each tab tag is wired to the right screen class, and that the
 * launcher opens on tab 0 by default or on the tab named by the "tab" extra.
 */
package czd.android.radiationcheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void startsOnNearbyOrOnTheTabAsked() {
		TabHost tabs = Robolectric.buildActivity(main.class).setup().get().getTabHost();
		// The shadow of a tab spec gives back the Intent set as its content, whose component names
		// the screen class.
		assertEquals(nearby.class.getName(), shadowOf(shadowOf(tabs).getSpecByTag("nearby"))
				.getContentAsIntent().getComponent().getClassName());
		assertEquals(history.class.getName(), shadowOf(shadowOf(tabs).getSpecByTag("history"))
				.getContentAsIntent().getComponent().getClassName());
		assertEquals(0, tabs.getCurrentTab());

		// A second activity built with this Intent covers the extra; the first was built with
		// none.
		Intent intent = new Intent().putExtra("tab", 1);
		assertEquals(1, Robolectric.buildActivity(main.class, intent).setup().get()
				.getTabHost().getCurrentTab());
	}
}
