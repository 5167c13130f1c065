/*
 * Checks that setting a key a Paramats already holds keeps the first value and adds no entry;
 * entry order follows first insertion.
 */
package com.synetec.handscanner.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParamatsTest {

	@Test
	public void theFirstValueOfAKeyWins() {
		Paramats p = new Paramats("ProductsAction.GetProductList", "1");
		p.setParameter("keyword", "oil");
		p.setParameter("rentid", "1");
		p.setParameter("keyword", "brake");
		assertEquals(2, p.Parameteres.size());
		assertEquals("keyword", p.Parameteres.get(0).Key);
		assertEquals("oil", p.Parameteres.get(0).Value);
	}
}
