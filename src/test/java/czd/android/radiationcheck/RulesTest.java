/*
 * Unit-tests the XML handlers and NetOperation.search on built-in data, with no server. The
 * handlers get UTF-8 byte streams and must match tags whatever their case. They must also drop
 * text outside an item and any item that is cut off unclosed.
 */
package czd.android.radiationcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static InputStream xml(String body) {
		return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void cityHandlerMatchesTagsInAnyCaseKeepsOnlyWholeItems() throws IOException {
		// Both the city outside any item and the unclosed last item must be dropped, leaving the
		// one whole item.
		ArrayList<CityElement> list = new CityHandler().parse(xml("<list><city>外市</city>"
				+ "<ITEM><City>北京市</City><RANGE>1~2</RANGE><Average>85</Average>"
				+ "<standard>200</standard><result>正常</result></ITEM>"
				+ "<item><city>上海市</city>"));
		assertEquals(1, list.size());
		CityElement city = list.get(0);
		assertEquals(Arrays.asList("北京市", "1~2", "85", "200", "正常"), Arrays.asList(city.getCity(),
				city.getRange(), city.getAverage(), city.getStandard(), city.getResult()));
	}

	@Test
	public void historyHandlerMatchesTagsInAnyCaseKeepsOnlyWholeItems() throws IOException {
		ArrayList<HistoryElement> list = new HistoryHandler().parse(xml("<list><time>外</time>"
				+ "<Item><TIME>2011-04-08</TIME><Url>city0.xml</Url></Item><item><time>2011-04-07</time>"));
		assertEquals(1, list.size());
		assertEquals("2011-04-08", list.get(0).getTime());
		assertEquals("city0.xml", list.get(0).getUrl());
	}

	@Test
	public void searchGivesTheFirstMatchElseTheFirstCityElseNothing() {
		ArrayList<CityElement> cities = new ArrayList<CityElement>(Arrays.asList(
				new CityElement("北京市", null, "85", null, null),
				new CityElement("上海市", null, "110", null, null),
				new CityElement("上海市郊", null, "120", null, null)));
		// Matching is by containment and the first hit wins: "上海" fits both 上海市 and 上海市郊, and the
		// result holds the first one's average, 110.
		assertEquals(Arrays.asList("110"), NetOperation.search("上海", cities));
		// With no match the first city's average, 85, comes back.
		assertEquals(Arrays.asList("85"), NetOperation.search("纽约", cities));
		assertTrue(NetOperation.search("上海", new ArrayList<CityElement>()).isEmpty());
		// An empty list and a null list both give an empty result rather than an exception.
		assertTrue(NetOperation.search("上海", null).isEmpty());
	}
}
