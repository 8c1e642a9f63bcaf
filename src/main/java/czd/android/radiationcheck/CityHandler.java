/*
 * Reads an XML stream of item records into a list of CityElement objects, walking the pull-parser
 * events once from document start to end. The START_DOCUMENT event creates the list. Each item
 * start tag creates a fresh element and sets the in-item flag, and the city, range, average,
 * standard and result child tags fill its fields with trimmed text. The item end tag appends the
 * element. The list, current element and flag are fields, so an instance parses one stream at a
 * time.
 */
package czd.android.radiationcheck;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class CityHandler{
	
	private String pItemElementName = "item";
	private String pCityElementName = "city";
	private String pRangeElementName = "range";
	private String pAverageElementName = "average";
	private String pStandardElementName = "standard";
	private String pResultElementName = "result";
	
	public ArrayList<CityElement> cityelementlist = null;
	private CityElement cityelement = null;

	/**
	 * True only between an item start tag and its end tag. Child tags outside an item are ignored,
	 * and an item end tag with no open item adds nothing.
	 */
	private Boolean startEntryElementFlag = false; 

	// parse the xml file
	public ArrayList<CityElement> parse(InputStream inStream) throws IOException {      
		XmlPullParser xmlPullParser;
		try {
			xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(inStream, "UTF-8");

			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					cityelementlist = new ArrayList<CityElement>();
					break;
				case XmlPullParser.START_TAG:
					// Tag names are compared ignoring case, so "ITEM" also opens a record.
					String localName = xmlPullParser.getName();
					// create a new obj
					if (localName.equalsIgnoreCase(pItemElementName)) {
						cityelement = new CityElement();
						startEntryElementFlag = true;
					}
					else if (startEntryElementFlag) {
						// fill the obj
						if (localName.equalsIgnoreCase(pCityElementName)) {
							// nextText returns the element's text and leaves the parser on its end
							// tag, so the next() at the bottom of the loop steps past it.
							String currentData = xmlPullParser.nextText();
							cityelement.setCity(currentData.trim());
						}
						else if (localName.equalsIgnoreCase(pRangeElementName)) {
							String currentData = xmlPullParser.nextText();
							cityelement.setRange(currentData.trim());
						}
						else if (localName.equalsIgnoreCase(pAverageElementName)) {
							String currentData = xmlPullParser.nextText();
							cityelement.setAverage(currentData.trim());
						}
						else if (localName.equalsIgnoreCase(pStandardElementName)) {
							String currentData = xmlPullParser.nextText();
							cityelement.setStandard(currentData.trim());
						}
						else if (localName.equalsIgnoreCase(pResultElementName)) {
							String currentData = xmlPullParser.nextText();
							cityelement.setResult(currentData.trim());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					localName = xmlPullParser.getName();
					// add the obj to the list
					if (localName.equalsIgnoreCase(pItemElementName) && startEntryElementFlag) {
						cityelementlist.add(cityelement);
						startEntryElementFlag = false;
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			// Any exception ends the loop, and items closed before it stay in the returned list.
			e.printStackTrace();
		}
		// Reached after both a normal finish and a caught failure, so the stream is closed either
		// way.
		inStream.close();
		return cityelementlist;
	}
}
