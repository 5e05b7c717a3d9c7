/*
 * Edits a table cell through an editable combo box that lists the names of the configurations of
 * one type, followed by EDIT_ITEM; the type comes from the field's relation condition. Each edit
 * start keeps the cell text as oldValue and saves the table's current line. When the combo's text
 * field loses focus, a typed name not yet listed is added to the combo box, inserted as a new
 * Configuration record and put into configurationList, and any change from oldValue sets the
 * table's edited flag. Arrow keys at the text ends, Enter and closing the popup move the table
 * between cells.
 */
package com.welnelix.application.component.table;

import com.welnelix.application.component.ZComboBox;
import com.welnelix.application.component.ZTable;
import com.welnelix.application.component.ZTextField;
import com.welnelix.application.component.comboBox.ZComboBoxEditor;
import com.welnelix.application.inputform.HyperLink;
import com.welnelix.entity.system.Configuration;
import com.welnelix.entity.system.ConfigurationList;
import com.welnelix.table.Field;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;

public class ZAidEnterCellEditor extends DefaultCellEditor {
    /**
     * Never stored as a cell value, because getCellEditorValue swaps it for oldValue. Being static
     * and non-final, it is one label shared by every instance.
     */
    protected static String EDIT_ITEM = "编辑选项...";
    /**
     * Cell text when editing began, empty for null; it restores the selection after EDIT_ITEM is
     * chosen and decides whether the edited flag is set.
     */
    private String oldValue;
    protected ZTable table;
    protected ZComboBoxEditor comboBoxEditor = new ZComboBoxEditor();
    protected ZTextField editor = comboBoxEditor.getTextField();
    /**
     * Field initializers run after super(new ZComboBox()), so editorComponent already holds that
     * combo box. The editor above is the text field inside comboBoxEditor.
     */
    protected ZComboBox comboBox = (ZComboBox) editorComponent;
    protected Field field;
    protected String type;
    ConfigurationList configurationList;

    public ZAidEnterCellEditor(Field field) {
        super(new ZComboBox());

        this.field = field;

        editor.setOpaque(true);
        editor.addKeyListener(new ZAidEnterCellEditor_editor_keyAdapter(this));

        //初始化下拉框
        type = field.getRelationCondition();
        comboBox.setEditor(comboBoxEditor);
        comboBox.setEditable(true);

        // Read once per editor; names added on focus loss are put into this same list, so later
        // indexOf checks find them.
        configurationList = Configuration.getConfigurationList(type);
        for (int i = 0; i < configurationList.size(); i++) {
            Configuration configuration = configurationList.getConfiguration(i);
            comboBox.addItem(configuration.getName());
        }
        // Appended after the loaded names; names added later on focus loss go after it, not before
        // it.
        comboBox.addItem(EDIT_ITEM);

        //设置事件
        editor.addFocusListener(new ZAidEnterCellEditor_editor_focusAdapter(this));
        comboBox.addItemListener(new ZAidEnterCellEditor_comboBox_itemAdapter(this));
        comboBox.addPopupMenuListener(new
                                      ZAidEnterCellEditor_comboBox_popupMenuAdapter(this));
        comboBox.addFocusListener(new ZAidEnterCellEditor_comboBox_focusAdapter(this));
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row,
                                                 int column) {
        // The cast ties this editor to ZTable, so any other JTable fails with ClassCastException.
        this.table = (ZTable) table;
        if (value != null) {
            oldValue = value.toString();
        } else {
            oldValue = "";
        }
        //保存编辑行
        this.table.saveLine();

        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /** The edit item is no value: picking it leaves the cell as it was. */
    public Object getCellEditorValue() {
        return EDIT_ITEM.equals(super.getCellEditorValue()) ? oldValue : super.getCellEditorValue();
    }

    public boolean stopCellEditing() {
        return super.stopCellEditing();
    }

    protected void fireEditingStopped() {
        super.fireEditingStopped();
    }

    void editor_keyPressed(KeyEvent e) {
        // Left at caret 0 and Right at the text end leave the cell; elsewhere the arrows only move
        // the caret.
        if (e.getKeyCode() == KeyEvent.VK_LEFT && editor.getCaretPosition() == 0) {
            table.getPreviousCell();
        } else if (e.getKeyCode() == KeyEvent.VK_RIGHT &&
                   editor.getCaretPosition() == editor.
                   getText().length()) {
            table.goNextCell();
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER && !comboBox.isPopupVisible()) {
            table.goNextCell();
        }
    }

    void editor_focusGained(FocusEvent e) {

    }

    /**
     * Choosing the edit item puts the value back and opens the configuration edit form; it stores
     * no new name. An empty text is never registered.
     */
    void editor_focusLost(FocusEvent e) {
        if (comboBox.getSelectedItem() != null) {
            String v = comboBox.getSelectedItem().toString();
            if (v.equals(EDIT_ITEM)) {
                comboBox.setSelectedItem(oldValue);
                HyperLink.openLink(
                        "com.welnelix.application.pageform.configuration.ConfigurationEditForm?String=" +
                        type);
            } else if (!v.equals("") && (configurationList.indexOf(v) == -1)) {
                comboBox.addItem(v);

                Configuration configuration = new Configuration();
                configuration.setName(v);
                configuration.setType(type);
                // Example: with three names loaded, the new one gets display order 3, which is the
                // size before putConfiguration adds it.
                configuration.setDisplayOrder(configurationList.size());
                configuration.insertRecord();
                configurationList.putConfiguration(configuration);
            }
            // After EDIT_ITEM is chosen the selection is oldValue again, so that choice never sets
            // the edited flag.
            if (oldValue != null && comboBox.getSelectedItem() != null &&
                !comboBox.getSelectedItem().toString().equals(oldValue)) {
                table.setEditedFlag(true);
            }
        }
    }

    void comboBox_itemStateChanged(ItemEvent e) {

    }

    void comboBox_popupMenuWillBecomeVisible(PopupMenuEvent e) {

    }

    /**
     * Every closing of the popup, whether or not an item was picked, moves to the next cell.
     */
    void comboBox_popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        table.goNextCell();
    }

    void comboBox_focusLost(FocusEvent e) {

    }
}
