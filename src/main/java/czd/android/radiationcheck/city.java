/*
 * Shows one city's readings, taken from the CityElement that the launching intent carries under
 * "city", in five text views. The history index received as "item" (0 if absent) is kept so that
 * both the return button and the back key can start the cities screen again with that same index.
 */
package czd.android.radiationcheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class city extends Activity {
	
    private Button ret_button;
	private TextView city_name, city_range, city_average, city_standard, city_result;

	int cityitem; // index of the selected history entry

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		main.activityList.add(this);
		setContentView(R.layout.city);
	
		ret_button = findViewById(R.id.backcities);
		
		city_name = findViewById(R.id.city_name);
		city_range = findViewById(R.id.range);
		city_average = findViewById(R.id.average);
		city_standard = findViewById(R.id.standard);
		city_result = findViewById(R.id.result);
		
		// show the data of the city passed in the intent
		Intent intent = getIntent();
		// The index is not used on this screen; it is only handed back to cities on return.
		cityitem = intent.getIntExtra("item", 0);
		
		CityElement city = (CityElement) intent.getSerializableExtra("city");
		city_name.setText(city.getCity());
		city_range.setText(city.getRange());
		city_average.setText(city.getAverage());
		city_standard.setText(city.getStandard());
		city_result.setText(city.getResult());
		
		ret_button.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View arg0) {
        		Intent ret_intent= new Intent();
        		ret_intent.setClass(city.this, cities.class);
        		// Sending the index back lets cities reopen the history entry it was launched for.
        		ret_intent.putExtra("item", cityitem);
        		startActivity(ret_intent);
        	}
        });	
		
		}
	
	/**
	 * Only the first back press (repeat count 0) starts cities, so held-down repeats do not open
	 * it again. Returning false reports the key as not consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
    		Intent ret_intent= new Intent();
    		ret_intent.setClass(city.this, cities.class);
    		ret_intent.putExtra("item", cityitem);
    		startActivity(ret_intent);
		}
		return false;
	}
	
}
