/*
 * Activity that shows a city list chosen by an item number and leads to a city's detail screen or
 * a name search. The item number selects the list URL. LazyLoad fetches that list in the
 * background, and its callback fills citiesarray and the row maps in contents that back the
 * ListView. Clicks and searches then use row positions as indexes into citiesarray, which match
 * because both are filled in the same order.
 */
package czd.android.radiationcheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class cities extends Activity {
	private Button backbut;
	private ListView citieslist;
	public ArrayList<CityElement> citiesarray = new ArrayList<CityElement>();
	private EditText search_input;
	private Button search_button;
	private TextView waitcities;
	public List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
	SimpleAdapter adapter;
	
     /** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cities);
        main.activityList.add(this);
        
        backbut = findViewById(R.id.back_history);
        citieslist = findViewById(R.id.cities_list);
        search_input = findViewById(R.id.search_edit);
        search_button = findViewById(R.id.search_button);
        waitcities = findViewById(R.id.waitcities);
        
        int cityitem = getIntent().getIntExtra("item", 0);
        // For item 3 the URL is the cityprefix string resource followed by "3.xml". A missing
        // extra gives item 0.
        final String cityurl = this.getString(R.string.cityprefix)+cityitem+".xml";

		setListView(cityurl,citieslist);
		
        //onclick listeners
        backbut.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View arg0) {
        		Intent back_intent = new Intent();
			    back_intent.setClass(cities.this,main.class);
			    back_intent.putExtra("tab", 1);
			    cities.this.startActivity(back_intent);
        	}
        });
        citieslist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
        		Intent city_intent = new Intent();
        		city_intent.setClass(cities.this, city.class);

        		// The row position indexes citiesarray directly. The element goes to the city
        		// screen as a Serializable extra, together with the item number.
        		CityElement topass = citiesarray.get(position);
        		city_intent.putExtra("city", topass);
        		city_intent.putExtra("item", cityitem);
        		cities.this.startActivity(city_intent);
        	}
        });
        search_button.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View arg0) {
        		String target = search_input.getText().toString();
        		// A result of -1 means no city name contains the typed text, and a not-found
        		// dialog is shown instead of scrolling.
        		int position = searchlist(target);
        		if(position < 0){
        			new AlertDialog.Builder(cities.this)
		            .setIcon(R.drawable.icon)
		            .setTitle("Ooops...")
		            .setMessage("矮油 木有搜到您要的城市，看看周围其他城市吧~")
		            .setNegativeButton("返回", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int whichButton) {
		                    dialog.cancel();
		                }
		            }).show();
        		}else{
        			citieslist.setSelection(position);
        		}
        		
        	}
        });
    }
	
	//back
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event starts main with tab 1; held-key repeats are ignored.
		// Returning false leaves the key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent back_intent = new Intent();
			back_intent.setClass(cities.this, main.class);
			back_intent.putExtra("tab", 1);
			cities.this.startActivity(back_intent);
		}
		return false;
	}
	
    private void setListView(final String url,final ListView listv){
    	LazyLoad laz = new LazyLoad();
    	// The callback runs on the UI thread because LazyLoad builds its Handler on the thread
    	// calling LoadCities, here the main thread of onCreate.
    	laz.LoadCities(url,new LazyLoad.CityListCallback(){
    		public void CitiesLoader(ArrayList<CityElement> list,final String src){
    			// A null or empty list shows a dialog asking the user to wait, and the list view
    			// gets no adapter.
    			if(list != null && !list.isEmpty()){
    				waitcities.setVisibility(View.GONE);
    				citiesarray.clear();
    				// citiesarray now refers to the loaded list, so clicks and searches index the
    				// same order as contents.
    				citiesarray = list;
    				int len = citiesarray.size();
    				for(int i = 0;i < len;i++){
    					Map<String,Object> map = new HashMap<String,Object>();
    					map.put("NAME", citiesarray.get(i).getCity());
    					map.put("AVERAGE", citiesarray.get(i).getAverage());
    					// The NAME and AVERAGE keys match the from array in getAdapter, which
    					// binds them to each row's name and average views.
    					contents.add(map);
    				}

    				citieslist.setAdapter(getAdapter());
    			} 
    			else {
    				new AlertDialog.Builder(cities.this)
    	            .setIcon(R.drawable.icon)
    	            .setTitle("Ooops...")
    	            .setMessage("矮油 正在获取数据，客官这样心急，小的有点亚历山大啊...")
    	            .setNegativeButton("返回", new DialogInterface.OnClickListener() {
    	                @Override
    	                public void onClick(DialogInterface dialog, int whichButton) {
    	                    dialog.cancel();
    	                }
    	            }).show();
    			}
    		}
    	});

    }
    private SimpleAdapter getAdapter(){
    	// Created once over the contents list. Later callbacks pass this same instance to
    	// setAdapter again.
    	if(adapter == null){
    		adapter = new SimpleAdapter(this,contents,R.layout.cities_item,
					new String[]{"NAME","AVERAGE"},
					new int[]{R.id.cities_name,R.id.cities_average});
    	}
		return adapter;
    }
    private int searchlist(String name){
    	int le = citiesarray.size();
    	int j = 0;
    	for(j = 0;j < le;j++){
    		// Case-sensitive substring match that returns the first hit. An empty query matches
    		// row 0.
    		if(citiesarray.get(j).getCity().contains(name)){
    			return j;
    		}
    	}
    	return -1; 	
    }
}
