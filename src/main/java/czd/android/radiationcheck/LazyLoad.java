/*
 * Downloads history and city XML on worker threads and delivers the parsed lists to callbacks on
 * the calling thread. Each load builds a Handler in the caller's thread and starts a Thread that
 * fetches with NetOperation.getHtml and parses. The Thread then posts the list as a Message's obj
 * for the Handler to pass on. History lives in one static list and city lists in a static per-URL
 * map, so repeat requests skip the network.
 */
package czd.android.radiationcheck;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LazyLoad {
	/**
	 * Static, so history loaded through any instance is reused by later LoadHistory or LoadNearby
	 * calls.
	 */
	public static ArrayList<HistoryElement> historylist = new ArrayList<HistoryElement>();
	/**
	 * Keyed by the full city-list URL. Only non-empty parse results are stored, so an empty
	 * download is fetched again next time.
	 */
	public static Map<String,ArrayList<CityElement>> citymap = Collections.synchronizedMap(new HashMap<String,ArrayList<CityElement>>());
	private HistoryHandler historyhandler = new HistoryHandler();
	private CityHandler cityhandler = new CityHandler();
	public ArrayList<CityElement> citylist = new ArrayList<CityElement>();
	public interface HistoryListCallback{    
		void HistoryLoader(ArrayList<HistoryElement> list,final String url);
	}   
	public interface CityListCallback{    
		void CitiesLoader(ArrayList<CityElement> list,final String url);
	}
	public interface NearbyCallback{    
		void NearbyLoader(ArrayList<CityElement> list,final String url);
	}   
	public ArrayList<HistoryElement> LoadHistory(final String url,final HistoryListCallback callback){
		if(!historylist.isEmpty()){
			callback.HistoryLoader(historylist, url);
			return historylist;
		}
		// Handler() binds to the calling thread's Looper, so this must run on a thread with a
		// Looper, and the callback runs there, not on the worker.
		Handler handlerhistory = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            	callback.HistoryLoader((ArrayList<HistoryElement>) msg.obj, url);
            }      
        };
		new Thread() {
			@Override
			public void run() {
				InputStream tmp = NetOperation.getHtml(url);
				
				if (tmp != null) {
					try {
						ArrayList<HistoryElement> parsed = historyhandler.parse(tmp);
						// A null parse result sends no message, so the callback is not invoked, and
						// leaves the cache as it was.
						if(parsed == null) return;
						historylist = parsed;
					} catch (IOException e) {
						e.printStackTrace();
					}
					handlerhistory.sendMessage(handlerhistory.obtainMessage(0,historylist));
				} else {
					// With no stream the callback still fires, receiving whatever historylist
					// already held.
					handlerhistory.sendMessage(handlerhistory.obtainMessage(0,historylist));
				}// end if
			}// end run
		}.start();
		// Without a cache hit this returns at once with the current list; the loaded data arrives
		// later through the callback.
		return historylist;
	}
	
	public ArrayList<CityElement> LoadCities(final String url,final CityListCallback callback){
		if(citymap.containsKey(url)){
			callback.CitiesLoader(citymap.get(url),url);
			return citylist;
		}
		Handler handlercity = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            	callback.CitiesLoader((ArrayList<CityElement>) msg.obj,url);
            }      
        };
		new Thread() {
			@Override
			public void run() {
				InputStream tmp = NetOperation.getHtml(url);
				
				if (tmp != null) {
					try {
						citylist = cityhandler.parse(tmp);
						if(citylist != null && !citylist.isEmpty()) {
							citymap.put(url, citylist);
						}else{
							// A null or empty result becomes a new empty list, which is sent but
							// not cached.
							citylist = new ArrayList<CityElement>();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					handlercity.sendMessage(handlercity.obtainMessage(0,citylist));
				} else {
					handlercity.sendMessage(handlercity.obtainMessage(0,citylist));
				}// end if
			}// end run
		}.start();
		return citylist;
	}

	/**
	 * The callback receives src as its url argument, not cityurl.
	 */
	public void LoadNearby(final String src,final String cityurl,final NearbyCallback callback){
		Handler handlernear = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            	callback.NearbyLoader((ArrayList<CityElement>) msg.obj,src);
            }      
        };
		
		new Thread() {
			@Override
			public void run() {
				ArrayList<CityElement> citylist = new ArrayList<CityElement>();
				// History is fetched only when none is held. If that fetch yields nothing, an
				// empty list is sent, and the city step below still runs.
				if(historylist == null || historylist.isEmpty()){
					InputStream tmp = NetOperation.getHtml(src);
					if (tmp != null) {
						try {
							ArrayList<HistoryElement> parsed = historyhandler.parse(tmp);
							if(parsed != null) historylist = parsed;
							if(historylist == null || historylist.isEmpty())
								handlernear.sendMessage(handlernear.obtainMessage(0,citylist));
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						handlernear.sendMessage(handlernear.obtainMessage(0,citylist));
					}// end if
				}
				if(citymap.containsKey(cityurl)) {
					citylist = citymap.get(cityurl);
					handlernear.sendMessage(handlernear.obtainMessage(0,citylist));
				} else {
					InputStream tmp = NetOperation.getHtml(cityurl);
					if (tmp != null) {
						try {
							// A null parse result is sent unchanged, so the callback can receive
							// null here.
							citylist = cityhandler.parse(tmp);
							if(citylist != null && !citylist.isEmpty())
								citymap.put(cityurl, citylist);
							handlernear.sendMessage(handlernear.obtainMessage(0,citylist));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}// end if
				}

			}// end run
		}.start();
	}

}
