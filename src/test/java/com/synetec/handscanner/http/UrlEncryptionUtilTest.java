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
		return StringUtil.encryptMD5(StringUtil.encrypt(text));
	}

	@Test
	public void anEnvelopeIsSignedOverItsActionAndValuesInKeyOrder() {
		Paramats p = new Paramats("ProductsAction.GetProductList", "1");
		p.setParameter("keyword", "oil");
		p.setParameter("PageNo", 0.0d);
		p.setParameter("ids", Arrays.asList("p", "q"));
		UrlEncryptionUtil.encryption(p);
		List<Parametere> list = p.Parameteres;
		String[] keys = {"AppVersion", "PageNo", "Platform", "app_time_token", "fromApp", "ids", "keyword", "_appsign"};
		for (int i = 0; i < keys.length; i++) assertEquals(keys[i], list.get(i).Key);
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
		String text = "/CheckLoginNew" + form.get("AppVersion") + "Android汽配云助手" + form.get("app_time_token") + "0demo";
		assertEquals(sign(text), form.get("_appsign"));
	}
}
