/*
 * Checks the password rule with PwdCheckUtil.isContainAll on five samples: only the one with a
 * digit, a lower-case and an upper-case letter and no space passes. A space or a missing character
 * class fails.
 */
package com.telravan.haier.gradewine;

import com.telravan.haier.gradewine.util.PwdCheckUtil;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The password rule that RegisterActivity applies before it registers. */
public class PasswordRulesTest {

	@Test
	public void registerPasswordNeedsDigitLowerAndUpperAsciiOnly() {
		assertTrue(PwdCheckUtil.isContainAll("Wine2024"));
		assertFalse(PwdCheckUtil.isContainAll("wine2024"));
		assertFalse(PwdCheckUtil.isContainAll("WINE2024"));
		assertFalse(PwdCheckUtil.isContainAll("WineWine"));
		assertFalse(PwdCheckUtil.isContainAll("Wine 2024"));
	}
}
