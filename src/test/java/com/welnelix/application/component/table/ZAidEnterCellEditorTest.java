/*
 * Tests the combo-box cell editor whose items come from the configuration rows of its field's
 * relation condition, and the form that edits those rows. Focus loss on the combo's editor
 * component is what commits a typed name, so the tests call the registered focus listeners
 * directly instead of moving real focus. All tests share one database opened once, and each uses
 * its own configuration type (单位, 产地, 颜色) so their rows do not mix.
 */
package com.welnelix.application.component.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnelix.TestDatabase;
import com.welnelix.application.component.ZButton;
import com.welnelix.application.component.ZTable;
import com.welnelix.application.inputform.ToolsBar;
import com.welnelix.application.pageform.configuration.ConfigurationEditForm;
import com.welnelix.entity.system.Configuration;
import com.welnelix.entity.system.ConfigurationList;
import com.welnelix.table.Field;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class ZAidEnterCellEditorTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.open("aidEnter");
	}

	@Test
	public void aNameTypedInIsAddedToTheConfigurationsOnFocusLoss() throws Exception {
		add("单位", "吨", 0);
		Field field = new Field();
		field.setRelationCondition("单位");
		ZAidEnterCellEditor editor = new ZAidEnterCellEditor(field);
		// Asking for the editor component with the value 吨 fills the combo before its editor is
		// read below.
		editor.getTableCellEditorComponent(new ZTable(1, 1), "吨", true, 0, 0);
		JComboBox comboBox = (JComboBox) editor.getComponent();
		JComponent text = (JComponent) comboBox.getEditor().getEditorComponent();
		// Sets text in the combo's editor without selecting an item, the way a user types a new
		// name.
		comboBox.getEditor().setItem("件");
		// Focus is lost twice; the size of 2 below shows the second loss does not insert 件 again.
		for (int i = 0; i < 2; i++) {
			for (FocusListener listener : text.getFocusListeners()) {
				listener.focusLost(new FocusEvent(text, FocusEvent.FOCUS_LOST));
			}
		}
		ConfigurationList list = Configuration.getConfigurationList("单位");
		assertEquals(2, list.size());
		assertEquals("件", list.getConfiguration(1).getName());
		// The new name is also appended to the combo's own items, at index 2.
		assertEquals("件", comboBox.getItemAt(2));
	}

	@Test
	public void pickingTheEditItemKeepsTheCellAsItWas() throws Exception {
		Field field = new Field();
		field.setRelationCondition("产地");
		// A one-element array lets the anonymous subclass record the flag, because a local it
		// captures must be effectively final.
		boolean[] edited = { false };
		ZTable table = new ZTable(1, 1) {
			public void setEditedFlag(boolean flag) {
				edited[0] = flag;
			}
		};
		table.getColumnModel().getColumn(0).setCellEditor(new ZAidEnterCellEditor(field));
		table.setValueAt("北京", 0, 0);
		assertTrue(table.editCellAt(0, 0));
		JComboBox comboBox = (JComboBox) table.getEditorComponent();
		JComponent text = (JComponent) comboBox.getEditor().getEditorComponent();
		// Selects the edit item rather than a name; afterwards the cell keeps 北京 and setEditedFlag
		// is never called with true.
		comboBox.setSelectedItem(ZAidEnterCellEditor.EDIT_ITEM);
		for (FocusListener listener : text.getFocusListeners()) {
			listener.focusLost(new FocusEvent(text, FocusEvent.FOCUS_LOST));
		}
		assertEquals("北京", table.getValueAt(0, 0));
		assertFalse(edited[0]);
	}

	@Test
	public void theEditFormInsertsNewNamesAndUpdatesChangedOnes() throws Exception {
		add("颜色", "红", 0);
		add("颜色", "绿", 1);
		String greenId = Configuration.getConfiguration("颜色", "绿").getId();
		ConfigurationEditForm form = new ConfigurationEditForm("颜色");
		// Component 1 of the form is the scroll pane around its grid; component 0, the tool bar,
		// is used to save below.
		ZTable table = (ZTable) ((JScrollPane) form.getComponent(1)).getViewport().getView();
		// Three rows: the two names in display order plus one blank row for a new name.
		assertEquals(3, table.getRowCount());
		// Row 1 held 绿, so renaming it must update that record and keep greenId, while 黄 in the
		// blank row is inserted and lists third. After the first tool bar button saves, the grid
		// gains a new blank row, hence 4.
		table.setValueAt("蓝", 1, 0);
		table.setValueAt("黄", 2, 0);
		((ZButton) ((ToolsBar) form.getComponent(0)).getComponent(0)).doClick();

		ConfigurationList list = Configuration.getConfigurationList("颜色");
		assertEquals(3, list.size());
		assertEquals("红", list.getConfiguration(0).getName());
		assertEquals("蓝", list.getConfiguration(1).getName());
		assertEquals(greenId, list.getConfiguration(1).getId());
		assertEquals("黄", list.getConfiguration(2).getName());
		assertEquals(4, table.getRowCount());
	}

	/**
	 * Inserts one configuration row directly, without going through the editor or the form.
	 */
	private static void add(String type, String name, int order) {
		Configuration configuration = new Configuration();
		configuration.setType(type);
		configuration.setName(name);
		configuration.setDisplayOrder(order);
		configuration.insertRecord();
	}
}
