package czd.android.radiationcheck;

import java.io.Serializable;

/**
 * Serializable record of one time and url pair from an item element; a field stays null when its
 * child tag is absent.
 */
public class HistoryElement implements Serializable {
	
	private static final long serialVersionUID = 9099386676296145045L;
	private String time = null;
	private String url = null;
	public HistoryElement(){
		
	}
	public HistoryElement(String _time,String _url){
		time = _time;
		url = _url;
	}
	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
}
