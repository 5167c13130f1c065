/*
 * Pins the app's string encryption, its MD5 hex digest and request signing. The sign helper
 * rebuilds a signature the way the tests expect: encrypt the text, then take its MD5. Signing an
 * envelope or a form adds app fields and a trailing _appsign. The signed text is the action, or
 * the last path part of a form's address, followed by every value in key order with no separators.
 */
package com.synetec.handscanner.http;

import static org.junit.Assert.assertEquals;

import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Parametere;
import com.synetec.handscanner.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UrlEncryptionUtilTest {

	private static String sign(String text) {
		// Encryption comes first, then MD5 of the encrypted text.
		return StringUtil.encryptMD5(StringUtil.encrypt(text));
	}

	@Test
	public void thePasswordIsSentInTheFormTheServerKeeps() {
		assertEquals("1zhmtYLeeqEAJhOam7haNA==", StringUtil.encrypt("demo1234"));
		// A round trip with mixed scripts and a space must give back the input exactly.
		assertEquals("密码Ab1 demo1234", StringUtil.decrypt(StringUtil.encrypt("密码Ab1 demo1234")));
	}

	@Test
	public void md5GivesTheStandardHexDigestWithLeadingZeros() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.encryptMD5("abc"));
		// This digest starts with a 0, so the check proves leading zeros are kept and the result
		// stays 32 hex characters.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", StringUtil.encryptMD5("a"));
	}

	@Test
	public void anEnvelopeIsSignedOverItsActionAndValuesInKeyOrder() {
		Paramats p = new Paramats("ProductsAction.GetProductList", "1");
		p.setParameter("keyword", "oil");
		// A whole double is signed as "0", with no fraction part.
		p.setParameter("PageNo", 0.0d);
		p.setParameter("ids", Arrays.asList("p", "q"));
		UrlEncryptionUtil.encryption(p);
		List<Parametere> list = p.Parameteres;
		// Uppercase keys sort before lowercase ones in ASCII. "_" (95) would sort before "a" (97),
		// so _appsign being last shows it is appended after the sorting.
		String[] keys = {"AppVersion", "PageNo", "Platform", "app_time_token", "fromApp", "ids", "keyword", "_appsign"};
		for (int i = 0; i < keys.length; i++) assertEquals(keys[i], list.get(i).Key);
		// The values in key order are AppVersion, PageNo as 0, Platform, the time token, fromApp
		// as 1, the ids as a JSON array, and then the keyword.
		String text = "ProductsAction.GetProductList" + list.get(0).Value + "0Android汽配云助手" + list.get(3).Value + "1[\"p\",\"q\"]oil";
		assertEquals(sign(text), list.get(7).Value);
	}

	@Test
	public void aFormIsSignedOverTheLastPathPartAndItsValuesInKeyOrder() {
		Map<String, Object> form = new HashMap<>();
		form.put("userName", "demo");
		form.put("chainid", 0.0d);
		RequestEntity entity = new RequestEntity("http://127.0.0.1:1/hosting/appserver.asmx/CheckLoginNew", 1, form);
		UrlEncryptionUtil.encryption(entity);
		// A form is signed over "/" plus the last path part. The added fields are written into the
		// form map itself, with no fromApp value, and chainid 0.0 appears as 0.
		String text = "/CheckLoginNew" + form.get("AppVersion") + "Android汽配云助手" + form.get("app_time_token") + "0demo";
		assertEquals(sign(text), form.get("_appsign"));
	}
}
