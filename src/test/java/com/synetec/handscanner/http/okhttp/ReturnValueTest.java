/*
 * Parses one canned server reply and checks the ReturnValue readers against it. Items are found by
 * key regardless of case, and a missing key gives null. Table readers return rows as maps, with
 * nested arrays kept as lists. The field reader takes from the first row, and the list reader maps
 * rows onto a bean class.
 */
package com.synetec.handscanner.http.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.synetec.handscanner.model.bean.user.QpyLoginInfoBean;
import com.synetec.handscanner.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReturnValueTest {
	private static final String REPLY = "{\"State\":1,\"Message\":\"\",\"Items\":["
			+ "{\"Key\":\"table\",\"Value\":[{\"code\":\"P0001\",\"parts\":[{\"n\":1}]},{\"code\":\"P0002\",\"parts\":[]}]},"
			+ "{\"Key\":\"empty\",\"Value\":[]},{\"Key\":\"isERP\",\"Value\":\"1\"},"
			+ "{\"Key\":\"key\",\"Value\":[{\"code\":\"demo\",\"rentid\":\"1\",\"webservice\":\"http://127.0.0.1:1\"}]}]}";

	@Test
	public void itemsAreFoundByKeyWhateverTheCase() {
		ReturnValue rv = GsonUtil.getPerson(REPLY, ReturnValue.class);
		assertEquals(1, rv.State);
		// The item is stored as isERP, so this upper-case lookup only works because keys are
		// matched without regard to case.
		assertEquals("1", rv.getDataFieldValue("ISERP"));
		assertNull(rv.getDataFieldValue("missing"));
		// An empty key matches no item and gives null.
		assertNull(rv.getReturnItemValue(""));
	}

	@Test
	public void tableReadersTakeTheRowsAndTheFirstRowsField() {
		ReturnValue rv = GsonUtil.getPerson(REPLY, ReturnValue.class);
		List<Map<String, Object>> rows = rv.getDataTableFieldValue("table");
		assertEquals(2, rows.size());
		assertEquals("P0002", rows.get(1).get("code"));
		// Nested arrays inside a row stay as lists, not strings.
		assertTrue(rows.get(0).get("parts") instanceof List);
		assertEquals("P0001", rv.getDataTableFieldValue("table", "code"));
		// An empty table has no first row, so the field reader gives null, while the row reader on
		// the next line gives an empty list.
		assertNull(rv.getDataTableFieldValue("empty", "code"));
		assertEquals(0, rv.getDataTableFieldValue("empty").size());
		// isERP holds a plain string, not rows, so the table reader gives null.
		assertNull(rv.getDataTableFieldValue("isERP"));
		List<QpyLoginInfoBean> users = rv.getPersons("key", QpyLoginInfoBean.class);
		// getPersons maps each row of the item onto the given bean class.
		assertEquals("demo", users.get(0).getCode());
		assertEquals("http://127.0.0.1:1", users.get(0).getWebservice());
	}
}
