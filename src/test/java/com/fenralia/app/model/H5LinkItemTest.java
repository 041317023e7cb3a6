/*
 * Sets every field of an H5LinkItem, writes it to a Parcel, rewinds and reads it back, then checks
 * what comes out.
 */
package com.fenralia.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class H5LinkItemTest {
	@Test
	public void parcelKeepsTheListedFieldsOnly() {
		H5LinkItem item = new H5LinkItem();
		item.setTag(3);
		item.setTitle("我的积分");
		item.setType(H5LinkItem.myIntegral);
		item.setUrl("http://127.0.0.1/score");
		item.setIcon("http://127.0.0.1/icon.png");
		item.setShare_qrcode("qr");
		item.setShare_url("http://127.0.0.1/share");
		item.setToken_url(new ArrayList<>(Arrays.asList("a.example", "b.example")));
		item.setIs_share(1);
		item.setShare_abstract("abstract");
		item.setShare_title("share title");
		item.setShow_second("0");
		item.setNavigate("nav");
		item.setTurn_navigate_id("7");

		Parcel parcel = Parcel.obtain();
		// writeParcelable records the class name with the data, so readParcelable needs a class
		// loader that can find H5LinkItem.
		parcel.writeParcelable(item, 0);
		// Rewinding is needed; otherwise reading would start past the written data.
		parcel.setDataPosition(0);
		H5LinkItem back = parcel.readParcelable(H5LinkItem.class.getClassLoader());
		// Recycled only after the read, once the copy has been built from the parcel's data.
		parcel.recycle();

		assertEquals(3, back.getTag());
		assertEquals("我的积分", back.getTitle());
		assertEquals(H5LinkItem.myIntegral, back.getType());
		assertEquals("http://127.0.0.1/score", back.getUrl());
		assertEquals("http://127.0.0.1/icon.png", back.getIcon());
		assertEquals("qr", back.getShare_qrcode());
		assertEquals("http://127.0.0.1/share", back.getShare_url());
		assertEquals(Arrays.asList("a.example", "b.example"), back.getToken_url());
		assertEquals(1, back.getIs_share());
		assertEquals("abstract", back.getShare_abstract());
		assertEquals("share title", back.getShare_title());
		assertTrue(back.getShow_second());
		// navigate and turn_navigate_id are expected not to travel: navigate comes back null and
		// turn_navigate_id empty. Code that restores the item from a parcel must not rely on them.
		assertNull(back.getNavigate());
		assertEquals("", back.getTurn_navigate_id());
	}
}
