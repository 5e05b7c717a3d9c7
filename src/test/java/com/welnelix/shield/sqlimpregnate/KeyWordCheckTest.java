/*
 * Checks that checkKeyWord flags a listed word in any case, even inside ordinary words such as
 * Director. and and or count only with spaces on both sides, and null throws.
 */
package com.welnelix.shield.sqlimpregnate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeyWordCheckTest {

	@Test
	public void flagsListedWordsAnywhereInAnyCase() {
		String[] flagged = { "1 OR 1=1", "x' AND 'a'='a", "SeLeCt *", "; DROP TABLE A", "exec sp",
				"union", "<script>", "<iframe>", "count(*)", "middle", "Director", "orchard" };
		for (String s : flagged) {
			assertTrue(s, KeyWordCheck.checkKeyWord(s));
		}
	}

	@Test
	public void passesPlainTextAndAndOrWithoutSpacesOnBothSides() {
		String[] passed = { "", "张三 李四", "Sand", "color", "black or", "and white", "O'Neil" };
		for (String s : passed) {
			assertFalse(s, KeyWordCheck.checkKeyWord(s));
		}
	}

	@Test(expected = NullPointerException.class)
	public void nullThrows() {
		KeyWordCheck.checkKeyWord(null);
	}
}
