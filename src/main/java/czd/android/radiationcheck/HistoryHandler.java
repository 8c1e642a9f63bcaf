/*
 * Parses an XML stream of item records into HistoryElement objects, each holding the trimmed text
 * of its url and time child tags. A list is made at document start, an element is begun at each
 * item start tag, and the element is appended at its end tag.
 */
package czd.android.radiationcheck;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class HistoryHandler {
	private HistoryElement historyelement;
	private String pItemElementName = "item";
	private String pUrlElementName = "url";
	private String pTimeElementName = "time";
	public ArrayList<HistoryElement> historyelementList = null;
	/**
	 * Set by an item start tag and cleared when that item is appended, so url and time tags
	 * outside an item are skipped.
	 */
	private Boolean startEntryElementFlag = false; 
	 
	public ArrayList<HistoryElement> parse(InputStream inStream) throws IOException {
		XmlPullParser xmlPullParser;
		try {
			xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(inStream, "UTF-8");

			int eventType = xmlPullParser.getEventType();
	
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					historyelementList = new ArrayList<HistoryElement>();
					break;
				case XmlPullParser.START_TAG:
					String localName = xmlPullParser.getName();

					// create a new obj
					if (localName.equalsIgnoreCase(pItemElementName)) {
						historyelement = new HistoryElement();
						startEntryElementFlag = true;
					} else if (startEntryElementFlag) {
						// fill the obj
						if (localName.equalsIgnoreCase(pUrlElementName)) {
							// nextText leaves the parser on the url end tag, which the next() at
							// the loop bottom steps over.
							String currentData = xmlPullParser.nextText();
							historyelement.setUrl(currentData.trim());
						} else if (localName.equalsIgnoreCase(pTimeElementName)) {
							String currentData = xmlPullParser.nextText();
							historyelement.setTime(currentData.trim());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					localName = xmlPullParser.getName();
					// add the obj to the list
					if (localName.equalsIgnoreCase(pItemElementName) && startEntryElementFlag) {
						historyelementList.add(historyelement);
						startEntryElementFlag = false;
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		}catch (Exception e) {
		}
		// Exceptions are swallowed above, so the stream is still closed and only the items
		// finished before a failure are returned.
		inStream.close();
		return historyelementList;
	}
}
