/*
 * Checks paging of a list form over 25 rows at 10 rows a page. Each move through the page bar must
 * reload the list. The first and previous buttons are enabled only away from page 1, and the next
 * and end buttons only before the last page.
 */
package com.welnelix.application.listform;

import static org.junit.Assert.assertEquals;

import com.welnelix.TestDatabase;
import com.welnelix.application.component.ZTable;
import com.welnelix.table.Table;

import org.junit.BeforeClass;
import org.junit.Test;

public class PageBarTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.open("pageBar");
		TestDatabase.register(73, "PAGE_ROWS", "分页表", "ID:ID:10:ID", "NAME:STRING:20:名称");
		for (int i = 1; i <= 25; i++) {
			// Names n1 to n25 are inserted in order, so page 2 starts at n11 and page 3, the last,
			// holds n21 to n25, five rows.
			Table.getInstance("分页表").insertSimpleValueLine("NAME￥=￥n" + i);
		}
	}

	@Test
	public void movesPagesAndEnablesItsButtonsByPosition() throws Exception {
		DataListForm form = new DataListForm("分页表", "", 10);
		PageBar bar = (PageBar) form.getComponent(0);
		ZTable list = form.getListTable();
		assertPage(bar, list, 1, "n1", 10, false, true);
		// The navigation methods are called with a null event, the way their buttons would call
		// them.
		bar.goNext(null);
		assertPage(bar, list, 2, "n11", 10, true, true);
		bar.goEnd(null);
		assertPage(bar, list, 3, "n21", 5, true, false);
		bar.goPrevious(null);
		assertPage(bar, list, 2, "n11", 10, true, true);
		bar.goFirst(null);
		assertPage(bar, list, 1, "n1", 10, false, true);
	}

	/** Buttons 0..3 of the bar are first, previous, next and end. */
	private static void assertPage(PageBar bar, ZTable list, int page, String firstName, int rows, boolean back,
			boolean forward) {
		assertEquals(page, bar.getPage().getCurrentPage());
		// The first row's 名称 identifies which page is shown.
		assertEquals(firstName, list.getValueAt(0, list.indexOf("名称")));
		assertEquals(rows, list.getRowCount());
		assertEquals(back, bar.getComponent(0).isEnabled());
		assertEquals(back, bar.getComponent(1).isEnabled());
		assertEquals(forward, bar.getComponent(2).isEnabled());
		assertEquals(forward, bar.getComponent(3).isEnabled());
	}
}
