/*
 * Shows the radiation value of a city chosen from a fixed spinner list, and colours it by level.
 * On start it restores the last chosen position from preferences and loads data through LazyLoad.
 * The spinner stays disabled until a non-empty list arrives; that list is then stored statically
 * and searched for the restored city. Each later selection is saved back to preferences and
 * searched in the same stored list. When no entry matches, a dialog reports the missing data.
 */
package czd.android.radiationcheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class nearby extends Activity {

	private String loc = "";
	private Spinner city_sp;
	private ArrayAdapter<String> city_adapter;
	/**
	 * Because this list is static, data loaded by one instance stays available to the next. It is
	 * empty until the first successful load.
	 */
	private static ArrayList<CityElement> city_array = new ArrayList<CityElement>();
	private TextView result, time;
	private static final String[] citylist = { "北京市", "哈尔滨市", "长春市",
			"沈阳市", "大连市", "丹东市", "济南市", "青岛市", "烟台市", "威海市", "连云港市", "南京市",
			"上海市", "杭州市", "宁波市", "温州市", "福州市", "深圳市", "广州市", "海口市",
			"合肥市", "长沙市", "重庆市", "南宁市", "桂林市", "乌鲁木齐市", "兰州市", "西宁市",
			"银川市", "拉萨市", "包头市", "郑州市", "天津市", "成都市", "昆明市", "武汉市",
			"西安市", "贵阳市", "石家庄市", "南昌市", "太原市", "呼和浩特市" };
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby);
		main.activityList.add(this);
		
		result = findViewById(R.id.result);
		time = findViewById(R.id.time);
		city_sp = findViewById(R.id.city_sp);

		//恢复上一次选择的城市之后以该城市数据作为默认数据显示
		SharedPreferences pref = getSharedPreferences("RadiationCheck", MODE_PRIVATE);
		// Position 0 is the default on first run. The saved value indexes citylist, so it must
		// stay within that array's length.
		int position = pref.getInt("position", 0);
		loc = citylist[position];
		
		city_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, citylist);
		city_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		city_sp.setAdapter(city_adapter);
		city_sp.setVisibility(View.VISIBLE);
		city_sp.setSelection(position, true);
		// The spinner is disabled so the user cannot pick a city before data arrives.
		city_sp.setEnabled(false);
		//设置城市下拉的监听器
		city_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				loc = citylist[position];
				//记住所选的城市
				SharedPreferences pref = getSharedPreferences("RadiationCheck", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("position", position);
				editor.commit();
				// The position is committed before the search, so it is remembered even when the
				// city has no data.
				searchCity(loc, city_array);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
		String historyurl = getString(R.string.historyurl);
		String cityurl = getString(R.string.cityurl);
		// The current loc is passed as a final value, and the callback searches for it once data
		// arrives.
		setTextView(historyurl, cityurl, loc);
		}
	
	private void setTextView(String url, String src, final String location) {		
		LazyLoad laz = new LazyLoad();
		laz.LoadNearby(url, src, new LazyLoad.NearbyCallback(){
			public void NearbyLoader(ArrayList<CityElement> list, String url) {
				if (list != null && !list.isEmpty()) {
					city_sp.setEnabled(true);
					city_array = list;
					// The timestamp comes from the first entry of LazyLoad.historylist, which is
					// empty when history failed to load.
					if (!LazyLoad.historylist.isEmpty())
						time.setText(getString(R.string.time) + LazyLoad.historylist.get(0).getTime());
					searchCity(location, city_array);
				}
				else {
					new AlertDialog.Builder(nearby.this).setIcon(R.drawable.icon)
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
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{

		}
		return false;
	}

	public void searchCity(String name, ArrayList<CityElement> array) {
		boolean HAVE = false;
		int arraylen = array.size();
		for (int i = 0; i < arraylen; i++) {
			// This is a substring match. Every matching entry overwrites the shown value, so the
			// last match wins.
			if (array.get(i).getCity().contains(name)) {
				HAVE = true;	
				// The average is divided by 1000. For example, "85" gives 0.085, shown whole
				// because "0.085" has five characters, while "12345" gives 12.345, which is cut to
				// "12.34". A non-numeric average throws NumberFormatException.
				Double f = Double.parseDouble(array.get(i).getAverage()) / 1000;
				//字符串过长时只显示前5个字符
				if (("" + f).length() > 5) {
					result.setText(("" + f).substring(0, 5));
				} else {
					result.setText("" + f);
				}
				// The colour bands are inclusive at 0.2 for c1 and at 20 for c3: 0.2 gives c1,
				// 0.25 and 19.9 give c2, and 20 gives c3.
				if (f <= 0.2) {
					result.setTextColor(this.getResources().getColor(R.color.c1));
				} else if (f < 20 && f > 0.2) {
					result.setTextColor(this.getResources().getColor(R.color.c2));
				} else if (f >= 20) {
					result.setTextColor(this.getResources().getColor(R.color.c3));
				}
			}
		}
		if (!HAVE) {
			new AlertDialog.Builder(this).setIcon(R.drawable.icon)
					.setTitle("Ooops...").setMessage("矮油 缺了这个城市的数据,看看历史记录里有木有~")
					.setNegativeButton("返回", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					}).show();
			}
	}
}
