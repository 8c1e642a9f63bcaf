/*
 * Lists the times of history entries loaded from the history URL, and opens the cities screen for
 * the tapped entry, passing the row position as "item". The entries and the rows built from them
 * are kept in static lists, so they outlive this activity. The first instance fetches them through
 * LazyLoad; later instances find contents already filled and reuse it without a network call. Each
 * instance builds its own SimpleAdapter over the shared contents list.
 */
package czd.android.radiationcheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class history extends Activity {
   
	private ListView historylist;
	private TextView waithistory;
	/**
	 * This is replaced by the loaded list. Row i of contents is built from entry i, so a list
	 * position is also an index into this list.
	 */
	public static ArrayList<HistoryElement> historyarray = new ArrayList<HistoryElement>();
	public static List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
	SimpleAdapter adapter;
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	    
		setContentView(R.layout.history);
		
		main.activityList.add(this);

		historylist = findViewById(R.id.time_list);
		waithistory = findViewById(R.id.waithistory);

		String historyurl = getString(R.string.historyurl);
		setListView(historyurl, historylist);
		
		historylist.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent();
				intent.setClass(history.this, cities.class);
				intent.putExtra("item", position);
				startActivity(intent);
			}
		});
		
	}

	private void setListView(String url, ListView list) {
		// Data is fetched only when no rows are cached yet.
		if (contents == null || contents.isEmpty())
		{
			LazyLoad laz = new LazyLoad();
			laz.LoadHistory(url, new LazyLoad.HistoryListCallback(){
				public void HistoryLoader(ArrayList<HistoryElement> list, String url) {
					if (!list.isEmpty()) {
						waithistory.setVisibility(View.GONE);
						historyarray = list;

						int len = historyarray.size();
						for (int i = 0; i < len; i++) {
							Map<String, Object> map = new HashMap<String, Object>();

							map.put("TIME", historyarray.get(i).getTime());							
							contents.add(map);
						}
						historylist.setAdapter(getAdapter());
					} else {
						new AlertDialog.Builder(history.this).setIcon(R.drawable.icon)
								.setTitle("Ooops...").setMessage("矮油 未能连接网络,无法获取数据...")
								.setNegativeButton("返回", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.cancel();
									}
								}).show();
					}
				}
	    	});
		}
		else
		{
			waithistory.setVisibility(View.GONE);
			historylist.setAdapter(getAdapter());
		}
	
	}
	
	private SimpleAdapter getAdapter(){
		
		// The adapter is created once per instance and reused. It maps each row's "TIME" value to
		// the history_time view of history_item.
		if (adapter == null)
			adapter = new SimpleAdapter(this, contents, R.layout.history_item,
					new String[] { "TIME" }, new int[] {R.id.history_time });
		return adapter;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back branch is empty, so the method only returns false and leaves the key
		// unconsumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{

		}
		return false;
	}

}
