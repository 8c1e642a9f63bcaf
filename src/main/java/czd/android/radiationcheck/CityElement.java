package czd.android.radiationcheck;

import java.io.Serializable;

/**
 * Serializable so a whole record can travel as an Intent extra, as cities.java does with the
 * "city" extra.
 */
public class CityElement  implements Serializable {
	/**
	 * Fixed ID keeps the serialized form stable across builds, so changing it breaks reading
	 * previously serialized records.
	 */
	private static final long serialVersionUID = -7582325091782602263L;
	private String city = null;
	private String range = null;
	private String average = null;
	private String standard = null;
	private String result = null;
	
	/**
	 * All fields stay null until set; any child tag missing from an item leaves its field null.
	 */
	public CityElement(){
		
	}

	public CityElement(String _city,String _range,String _average,String _standard,String _result){
		city = _city;
		range = _range;
		average = _average;
		standard = _standard;
		result = _result;
	}

	/**
	 * @param _city the city to set
	 */
	public void setCity(String _city) {
		this.city = _city;
	}
	
	/**
	 * @param _range the range to set
	 */
	public void setRange(String _range) {
		this.range = _range;
	}
	
	/**
	 * @param _average the average to set
	 */
	public void setAverage(String _average) {
		this.average = _average;
	}
	
	/**
	 * @param _standard the standard to set
	 */
	public void setStandard(String _standard) {
		this.standard = _standard;
	}
	
	/**
	 * @param _result the result to set
	 */
	public void setResult(String _result) {
		this.result = _result;
	}
	
	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @return the range
	 */
	public String getRange() {
		return range;
	}

	/**
	 * @return the average
	 */
	public String getAverage() {
		return average;
	}

	/**
	 * @return the standard
	 */
	public String getStandard() {
		return standard;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}
}
