/*
 * Flags text that contains any of a fixed list of SQL or markup keywords, using case-insensitive
 * substring search.
 */
package com.welnelix.shield.sqlimpregnate;

public class KeyWordCheck {


	public KeyWordCheck() {
	}



	/**
	 * Returns true when the lowercased src contains at least one listed word anywhere, even inside
	 * a longer word, so "Midnight" (mid) and "discount" (count) both return true. An empty string
	 * returns false, and a null src throws NullPointerException from toLowerCase.
	 */
	public static boolean checkKeyWord(String src) {

		boolean ret = false;
		// Only " and " and " or " need spaces on both sides; every other word matches as a bare
		// substring, so "character" is flagged through "char".
		if (	src.toLowerCase().indexOf("select") <= -1
			&&  src.toLowerCase().indexOf(" and ") <= -1
			&&  src.toLowerCase().indexOf(" or ") <= -1
			&&  src.toLowerCase().indexOf("dir") <= -1
			&&  src.toLowerCase().indexOf("execute") <= -1
			&&  src.toLowerCase().indexOf("exec") <= -1
			&&  src.toLowerCase().indexOf("join") <= -1
			&&  src.toLowerCase().indexOf("union") <= -1
			&&  src.toLowerCase().indexOf("where") <= -1
			&&  src.toLowerCase().indexOf("insert") <= -1
			&&  src.toLowerCase().indexOf("delete") <= -1
			&&  src.toLowerCase().indexOf("update") <= -1
			&&  src.toLowerCase().indexOf("like") <= -1
			&&  src.toLowerCase().indexOf("drop") <= -1
			&&  src.toLowerCase().indexOf("create") <= -1
			&&  src.toLowerCase().indexOf("rename") <= -1
			&&  src.toLowerCase().indexOf("count") <= -1
			&&  src.toLowerCase().indexOf("chr") <= -1
			&&  src.toLowerCase().indexOf("mid") <= -1
			&&  src.toLowerCase().indexOf("truncate") <= -1
			&&  src.toLowerCase().indexOf("nchar") <= -1
			&&  src.toLowerCase().indexOf("char") <= -1
			&&  src.toLowerCase().indexOf("alter") <= -1
			&&  src.toLowerCase().indexOf("cast") <= -1
			&&  src.toLowerCase().indexOf("exists") <= -1
			&&  src.toLowerCase().indexOf("declare") <= -1
			&&  src.toLowerCase().indexOf("truncate") <= -1
			&&  src.toLowerCase().indexOf("master") <= -1
			&&  src.toLowerCase().indexOf("script") <= -1
			&&  src.toLowerCase().indexOf("iframe") <= -1
			&&  src.toLowerCase().indexOf("css") <= -1
			){
		}else{
			// Reached when any single indexOf found a match, because the empty branch above runs
			// only when every search returned -1.
			ret = true;
		}
		return 	ret;
   }
}
