/*
 * Static helpers: one opens the HTTP response body for a URL, the other picks an average reading
 * from a city list.
 */
package czd.android.radiationcheck;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetOperation {

	public static InputStream getHtml(String src) {
		InputStream is = null;
		// HttpClient/HttpPost
		try {
			HttpClient httpclient = new DefaultHttpClient();

			HttpPost httppost = new HttpPost(src);

			// Sent as a POST with no body. Any failure leaves the result null, which the loaders
			// check before parsing.
			HttpResponse response = httpclient.execute(httppost);

			HttpEntity entity = response.getEntity();

			is = entity.getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	
	/**
	 * For cities named "ab" and "cd", searching "c" returns the average of "cd". With no match it
	 * falls back to the first city's average, and a null or empty list gives an empty result.
	 */
	public static ArrayList<String> search(String cityname,ArrayList<CityElement> citylist){
		ArrayList<String> nearbyinfo = new ArrayList<String>();
		if(citylist== null || citylist.size() <=0 ) return nearbyinfo;
		int len = citylist.size();
		for(int i =0;i<len;i++){
			if(citylist.get(i).getCity().contains(cityname)){
				nearbyinfo.add(citylist.get(i).getAverage()+"");
				break;
			}
		}
		if(nearbyinfo.size() != 1){
			nearbyinfo.clear();
			nearbyinfo.add(citylist.get(0).getAverage()+"");
		}	
		return nearbyinfo;
	}
}
