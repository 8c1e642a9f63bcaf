/*
 * Hosts two tabs, each running its own screen activity through an Intent, so the nearby and
 * history screens live as children of this one activity, and picks which tab is up when it starts.
 */
package czd.android.radiationcheck;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: tab 0 shows nearby, tab 1 history. The int extra "tab" picks the tab shown.
 */
public class main extends TabActivity {
	/**
	 * Every screen adds itself here when it is created.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("nearby").setIndicator("附近")
				.setContent(new Intent(this, nearby.class)));
		tabHost.addTab(tabHost.newTabSpec("history").setIndicator("历史")
				.setContent(new Intent(this, history.class)));
		// A launch with no "tab" extra gets 0 and opens on nearby; other screens come back here
		// with 1 to land on history.
		tabHost.setCurrentTab(getIntent().getIntExtra("tab", 0));
	}
}
