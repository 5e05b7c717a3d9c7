/*
 * Edits the detail lines of one parent record in a product's "明细表" table, with columns laid out
 * from the "客户端_表头" title configuration that ClientTitleList loads. Lines are loaded by parent id
 * and checked cell by cell. Each line is matched by its attribute columns against that table's
 * "库存价格表" rows, then inserted or updated. inoutSpot then moves the line's 重量 and 件数 into the
 * matching stock row. clientTitleList, built once in initTable, drives every pass over columns.
 * inoutSpotId stays null until saveBill or setInoutSpotId sets it, so loadData and the right-click
 * insert do nothing before then.
 */
package com.torrevio.application.pageform.inoutspot;

import com.torrevio.application.pageform.spotprice.SpotPriceTable;
import com.welnelix.application.component.ZTable;
import com.welnelix.application.component.table.ZAidEnterCellEditor;
import com.welnelix.application.component.table.ZFloatCellEditor;
import com.welnelix.application.component.table.ZIntegerCellEditor;
import com.welnelix.application.component.table.ZStringCellEditor;
import com.welnelix.application.component.table.ZTableHeader;
import com.welnelix.application.other.MessageBox;
import com.welnelix.application.pageform.clienttitle.ClientTitle;
import com.welnelix.application.pageform.clienttitle.ClientTitleList;
import com.welnelix.data.facies.ListDataStructure;
import com.welnelix.table.ClientTable;
import com.welnelix.table.Field;
import com.welnelix.tool.DateTool;
import com.welnelix.tool.FloatTool;
import com.welnelix.tool.IntegerTool;
import com.welnelix.tool.log.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class InOutSpotTable extends ZTable {
	private ClientTitleList clientTitleList;
	private String inoutSpotId = null;
	/**
	 * Field initializers run after the superclass constructor but before the constructor body, so
	 * this keeps the header that existed then, not the ZTableHeader installed below; initTable
	 * reads the column model through it.
	 */
	private JTableHeader header = getTableHeader();
	private ClientTable clientTitleTable = ClientTable.getClientTableInstance("客户端_表头");
	private boolean columnMarginChanged = false;
	private String productName;
	/**
	 * Handle on the product's "明细表" table, used to load, insert and update bill lines; addRow's
	 * parameter of the same name shadows it.
	 */
	private ClientTable spotPriceTable;

	public InOutSpotTable(String productName) throws Exception {
		// The second argument counts title rows for this product that pass a filter like the one
		// initTable applies; initTable asks for one column per title it accepts, so this count has
		// to cover at least that many.
		super(1, ClientTable.getClientTableInstance("客户端_表头")
				.getCount("KEY_WORD='" + productName + "明细表' AND (FIELD_NAME <>'' AND SHOW_STATUS='显示' OR TITLE_NAME='金额' OR TITLE_NAME='ID')"));
		this.productName = productName;
		spotPriceTable = ClientTable.getClientTableInstance(productName + "明细表");
		TableColumnModel columnModel = getColumnModel();

		setTableHeader(new ZTableHeader(columnModel));

		// initTable ends by calling loadData, which does nothing yet because inoutSpotId is still
		// null.
		initTable();

		this.addMouseListener(new InOutSpotTable_this_mouseAdapter(this));
		this.addKeyListener(new InOutSpotTable_this_keyAdapter(this));
		this.columnModel.addColumnModelListener(new
				InOutSpotTable_columnModel_columnModelListener(this));
	}

	private void initTable() {
		try {
			this.setAutoResizeMode(ZTable.AUTO_RESIZE_OFF);

			TableColumn tableColumn;
			ClientTitle clientTitle;
			int column = 0;
			clientTitleList = new ClientTitleList(productName + "明细表");
			for (int i = 0; i < clientTitleList.size(); i++) {
				clientTitle = (ClientTitle) clientTitleList.getField(i);
				tableColumn = header.getColumnModel().getColumn(column);
				// column advances only for accepted titles, so a title that fails the test below
				// still writes its name here and the next accepted title overwrites it.
				tableColumn.setHeaderValue(clientTitle.getTitleName());
				if ((!clientTitle.getFieldType().equals("") && clientTitle.getShwoStatus().equals("显示") || clientTitle.getDisplayName().equals("金额") ||
						clientTitle.getDisplayName().equals("ID"))) {
					// Accepted but hidden titles, such as a 金额 or ID column not marked 显示, get a
					// zero-width column so their values can be stored and read by title without
					// being seen.
					if (clientTitle.getShwoStatus().equals("显示")) {
						if (clientTitle.isWidthLock()) {
							tableColumn.setMaxWidth(clientTitle.getTitleWidth());
							tableColumn.setMinWidth(clientTitle.getTitleWidth());
						}
						else {
							// Unlocked columns may be resized by the user between 21 and 500
							// pixels.
							tableColumn.setMaxWidth(500);
							tableColumn.setMinWidth(21);
						}
						tableColumn.setPreferredWidth(clientTitle.getTitleWidth());
					}
					else {
						tableColumn.setMaxWidth(0);
						tableColumn.setMinWidth(0);
						tableColumn.setPreferredWidth(0);
					}
					if (clientTitle.getFieldType().equals("STRING")) {
						tableColumn.setCellEditor(new ZStringCellEditor(clientTitle));
					}
					else if (clientTitle.getFieldType().equals("POSITIVE_INT") ||
							 clientTitle.getFieldType().equals("INT")) {
						tableColumn.setCellEditor(new ZIntegerCellEditor(clientTitle));
					}
					else if (clientTitle.getFieldType().equals("FLOAT")) {
						tableColumn.setCellEditor(new ZFloatCellEditor(clientTitle));
					}
					else if (clientTitle.getFieldType().equals("RELATION")) {
						// Both relation kinds get the same aid-enter editor; any other relation
						// type, and types such as DATE, get no column editor here.
						if (clientTitle.getRelationType().equals("CONFIGURATION")) {
							tableColumn.setCellEditor(new ZAidEnterCellEditor(clientTitle));
						}
						else if (clientTitle.getRelationType().equals("ENTER_AID")) {
							tableColumn.setCellEditor(new ZAidEnterCellEditor(clientTitle));
						}
					}
					column++;
				}
			}
			loadData();
		}
		catch (Exception ex) {
			// Errors are only logged, so a failure leaves the table partly set up and the
			// constructor still returns.
			Log.log.error(ex);
			ex.printStackTrace();
		}
	}
	
	/**
	 * Copies every source row whose "选" cell reads "true". Attribute columns, 价格 and 备注 take the
	 * source value of the column with the same title, and unit columns and 金额 start at "0". Other
	 * columns keep their contents in a reused row and are blank in an appended one.
	 */
	public void addRow(SpotPriceTable spotPriceTable) {
		DefaultTableModel tableModel;
		Vector v;
		String setValueModel;
		int row = 0;
		Object val;
		String title;
		int col;
		int indexXuan = spotPriceTable.indexOf("选");
		for(int i=0; i<spotPriceTable.getRowCount(); i++) {
			val = spotPriceTable.getValueAt(i, indexXuan);
			if (val != null) {
				if (val.toString().equals("true")) {
					
					// reuse the next empty row if there is one, otherwise append
					setValueModel = "ADD";
					// row carries over between source rows and is bumped after each copy, so the
					// search resumes past the last filled row. Example: rows [filled, blank] and
					// two checked source rows: the first fills row 1, row becomes 2, the search
					// finds nothing and the second is appended.
					for(;row<this.getRowCount(); row++) {
						if (checkEmpty(row)) {
							setValueModel = "SET";
							break;
						}
					}
					
					v = new Vector(this.getColumnCount());
					tableModel = (DefaultTableModel) this.getModel();
					for (int j = 0; j < this.getColumnCount(); j++) {
						title = (String) this.getColumnModel().getColumn(j).getHeaderValue();
						Object o1 = "";
						
						if (clientTitleList.getFieldByTitle(title).getTitleAttribute().
								indexOf("属性") != -1 || title.equals("价格") || title.equals("备注")) {
							col = spotPriceTable.indexOf(title);
							if (setValueModel.equals("SET")) {
								this.setValueAt(spotPriceTable.getValueAt(i, col),row,j);
							} else {
								o1 = spotPriceTable.getValueAt(i, col);
							}
						}else if (clientTitleList.getFieldByTitle(title).getTitleAttribute().
								indexOf("单位") != -1 || title.equals("金额")) {
							
							if (setValueModel.equals("SET")) {
								this.setValueAt("0",row,j);
							} else {
								o1 = "0";
							}
						}
						// An appended row collects exactly one value per column in column order,
						// so the Vector lines up with the model's columns.
						if (setValueModel.equals("ADD")) {
							v.add(o1);
						}
					}
					if (setValueModel.equals("ADD")) {
						tableModel.addRow(v);
					}
					row++;
				}
			}
		}
	}

	/**
	 * Reloads the parent's lines of type 出入库 in ascending ORDER_NUMBER, overwriting existing rows
	 * from the top and appending once they run out; rows beyond the loaded count keep their
	 * contents.
	 */
	public void loadData() {
		try {
			if (inoutSpotId != null) {
				ListDataStructure data = spotPriceTable.getSimpleListValueData("TYPE='出入库' AND PARENT_ID=" + inoutSpotId, "ORDER_NUMBER", "ASC");
				int row = 0;
				String setValueModel;
				ClientTitle clientTitle;
				int col;
				Vector v;
				DefaultTableModel tableModel = (DefaultTableModel) this.getModel();
				while (data.next()) {
					if (row < this.getRowCount()) {
						setValueModel = "SET";
					} else {
						setValueModel = "ADD";
					}
					v = new Vector(this.getColumnCount());
					for (int i = 0; i < clientTitleList.size(); i++) {
						clientTitle = (ClientTitle) clientTitleList.getField(i);
						// Only titles with a field name and a column in the table are filled; a
						// SET writes by the looked-up column index, while an ADD appends in
						// title-list order.
						if (!clientTitle.getFieldName().equals("")) {
							col = indexOf(clientTitle.getTitleName());
							if (col >= 0) {
								if (setValueModel.equals("SET")) {
									this.setValueAt(data.getDataElement(clientTitle.getDisplayName()).getValue(), row, col);
								} else if (setValueModel.equals("ADD")) {
									v.add(data.getDataElement(clientTitle.getDisplayName()).getValue());
								}
							}
						}
					}
					if (setValueModel.equals("ADD")) {
						tableModel.addRow(v);
					}
					row++;
				}
			}
		}
		catch (Exception ex) {
			Log.log.error(ex);
			ex.printStackTrace();
		}
	}

	/**
	 * The id is stored first so later loadData calls and right-click inserts use this parent. A
	 * row is inserted when its ID cell is blank and updated otherwise, with ORDER_NUMBER set to
	 * its current index, which is the order loadData reads back. A zero return counts as failure,
	 * and each row is colored red or white and reported in MessageBox.
	 */
	public void saveBill(String inoutSpotId) {
		this.inoutSpotId = inoutSpotId;
		MessageBox.getInstance().clear();
		for (int i = 0; i < this.getRowCount(); i++) {
			try {
				boolean check = checkLine(i);
				if (!check) {
					setRowColor(i, Color.RED);
					MessageBox.getInstance().addError("第" + i + "行没有保存成功");
				}
				else {
					if (!checkExist(i)) {
						this.setRowColor(i,Color.RED);
						MessageBox.getInstance().addError("第" + i + "行库存价格表中不存在该产品，请先到库存价格表中添加此产品。");
						continue;
					}
					Object id = getValueAt(i, indexOf("ID"));
					int ret;
					if (id == null || ((String)id).equals("")) {
						ret = spotPriceTable.insertZTableValueLine(this.clientTitleList, this,
								i, "TYPE￥=￥出入库￥,￥PARENT_ID￥=￥" + inoutSpotId + "￥,￥ORDER_NUMBER￥=￥"+ i);
					} else {
						ret = spotPriceTable.updateZTableValueLine(this.clientTitleList, this,
								i, "ORDER_NUMBER￥=￥"+ i, "");
					}
					if (ret == 0) {
						setRowColor(i, Color.RED);
						MessageBox.getInstance().addError("第" + i + "行没有保存成功");
					}
					else {
						MessageBox.getInstance().addInfo("第" + i + "行保存成功");
						setRowColor(i, Color.WHITE);
					}
				}
			}
			catch (Exception ex) {
				setRowColor(i, Color.RED);
				MessageBox.getInstance().addError("第" + i + "行没有保存成功");
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Runs the same checks as saveBill without writing anything; every row is visited so all
	 * errors are reported, and the result is false if any row failed.
	 */
	public boolean checkAll() {
		boolean r=true;
		MessageBox.getInstance().clear();
		for (int i = 0; i < this.getRowCount(); i++) {
			try {
				boolean check = checkLine(i);
				if (!check) {
					setRowColor(i, Color.RED);
					MessageBox.getInstance().addError("第" + i + "行数据输入有误");
					r=false;
				}
				else {
					if (!checkExist(i)) {
						this.setRowColor(i,Color.RED);
						MessageBox.getInstance().addError("第" + i + "行库存价格表中不存在该产品，请先到库存价格表中添加此产品。");
						r=false;
						continue;
					}
					this.setRowColor(i,Color.WHITE);
				}
			} catch (Exception ex) {
				r=false;
				setRowColor(i, Color.RED);
				MessageBox.getInstance().addError("第" + i + "行数据输入有误");
				ex.printStackTrace();
			}
		}
		return r;
	}
	
	/**
	 * Checks required fields on every column, then type-checks non-blank values for INT,
	 * POSITIVE_INT, FLOAT, DATE and DATE_TIME; other types get only the required check. Messages
	 * are appended, so callers clear MessageBox first. The cast to String means a non-String cell
	 * throws to the caller.
	 */
	public boolean checkLine(int row) {
		Field field;
		String value;
		boolean ret=true;
		Object obj;
		boolean lineOk;
		for (int i = 0; i < this.getColumnCount(); i++) {
			field = clientTitleList.getFieldByTitle(
					(String) getColumnModel().getColumn(i).getHeaderValue());
			obj = this.getValueAt(row,i);
			lineOk = true;
			if (obj != null) {
				value = (String)obj;
			}
			else value = "";
			if (field.getIsNotNull() && value.trim().equals("")) {
				MessageBox.getInstance().addError("第" + row + "行" +
												  field.getDisplayName() + "不能为空");
				ret=false;
				lineOk = false;
			}
			if (!value.trim().equals("")) {
				if (field.getFieldType().equals("INT")) {
					if (!IntegerTool.checkInteger(value)) {
						MessageBox.getInstance().addError("第" + row + "行" +
														  field.getDisplayName() + "应为整数");
						ret = false;
						lineOk = false;
					}
				}
				else if (field.getFieldType().equals("POSITIVE_INT")) {
					if (!IntegerTool.checkPositiveInteger(value)) {
						MessageBox.getInstance().addError("第" + row + "行" +
														  field.getDisplayName() + "应为正整数");
						ret = false;
						lineOk = false;
					}
				}
				else if (field.getFieldType().equals("FLOAT")) {
					if (!FloatTool.checkFloat(value)) {
						MessageBox.getInstance().addError("第" + row + "行" +
														  field.getDisplayName() + "应为数字");
						ret = false;
						lineOk = false;
					}
				}
				else if (field.getFieldType().equals("DATE") ||
						 field.getFieldType().equals("DATE_TIME")) {
					if (!DateTool.checkDate(value)) {
						MessageBox.getInstance().addError("第" + row + "行" +
														  field.getDisplayName() + "应为日期格式例如(2008-01-01)");
						ret = false;
						lineOk = false;
					}
				}
				// Only non-blank cells that fail a type check turn cyan; a missing required value
				// is reported but its cell is not colored.
				if (!lineOk) {
					setCellColor(row,i,Color.CYAN);
				}
			}
		}
		return ret;
	}
	
	/**
	 * True when at least one 库存价格表 row matches every visible attribute column of positive width;
	 * any exception, such as a blank number cell that numberLiteral cannot parse, gives false.
	 */
	public boolean checkExist(int row) {
		try
		{
			String title;
			ClientTable inOutDetail;
			String condition = "";
			Object value;
			ClientTitle clientTitle;
			
			// match the row's attribute columns against the stock price entries
			for (int i = 0; i < clientTitleList.size(); i++) {
				clientTitle = (ClientTitle) clientTitleList.getField(i);
				if (clientTitle.getTitleAttribute().indexOf("属性") != -1 &&
						clientTitle.getShwoStatus().equals("显示") && clientTitle.getTitleWidth() > 0) {

					title = clientTitle.getTitleName();
					value = getValueAt(row, indexOf(title));
					if (value == null) {
						value = "";
					}
					if (!condition.equals("")) {
						condition = condition + " AND ";
					}
					// Number columns go in unquoted through numberLiteral; text is wrapped in
					// single quotes with inner quotes doubled. Example: text column F holding A'1
					// and number column N holding " 2.50 " give " F='A''1' AND  N=2.50 ".
					if (clientTitle.isNumber()) {
						condition = condition + " " + clientTitle.getFieldName() + "=" + numberLiteral(value) + " ";
					} else {
						condition = condition + " " + clientTitle.getFieldName() + "='" + value.toString().replace("'", "''") + "'";
					}
				}
			}
			inOutDetail = ClientTable.getClientTableInstance(productName + "明细表");
			ListDataStructure inOutSpotData = inOutDetail.getSimpleListValueData(
					-1, condition + " AND TYPE='库存价格表'", "ID", "ASC");
			if (inOutSpotData.next()) {
				return true;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
		
	}
	
	/**
	 * Any type other than 入库, 出库 included, uses -1. Every row is processed even after a failure,
	 * and updates already made are not undone.
	 */
	public boolean inoutAllSpot(String inoutType) {
		boolean ret=true;
		int inout = -1;
		if (inoutType.equals("出库")) {
			inout = -1;
		}
		else if (inoutType.equals("入库")) {
			inout = 1;
		}
		for (int i = 0; i < this.getRowCount(); i++) {
			boolean r = inoutSpot(inout,i);
			if (!r) ret=false;
		}
		return ret;
	}
	
	// inoutType is -1 for stock out and 1 for stock in
	public boolean inoutSpot(int inoutType, int row) {
		try
		{
			Object value;
			String title;
			ClientTable spotPriceDetailTable;
			String id;
			float weight;
			int piece;
			String condition = "";
			String weightIncrementValue;
			String pieceIncrementValue;
			ClientTitle clientTitle;
			
			for (int i = 0; i < clientTitleList.size(); i++) {
				clientTitle = (ClientTitle) clientTitleList.getField(i);
				if (clientTitle.getTitleAttribute().indexOf("属性") != -1 &&
						clientTitle.getShwoStatus().equals("显示") && clientTitle.getTitleWidth() > 0) {

					title = clientTitle.getTitleName();
					value = getValueAt(row, indexOf(title));
					if (value == null) {
						value = "";
					}
					if (!condition.equals("")) {
						condition = condition + " AND ";
					}
					if (clientTitle.isNumber()) {
						condition = condition + " " + clientTitle.getFieldName() + "=" + numberLiteral(value) + " ";
					} else {
						condition = condition + " " + clientTitle.getFieldName() + "='" + value.toString().replace("'", "''") + "'";
					}
				}
			}
			spotPriceDetailTable = ClientTable.getClientTableInstance(productName + "明细表");
			ListDataStructure spotPriceDetailData = spotPriceDetailTable.getSimpleListValueData(
					1, condition + " AND TYPE='库存价格表'", "ID", "ASC");
			if (spotPriceDetailData.next()) {
				id = spotPriceDetailData.getDataElement("ID").getValue();
				weight = spotPriceDetailData.getDataElement("重量").getFloatValue();
				piece = spotPriceDetailData.getDataElement("件数").getIntValue();
	
				weightIncrementValue = (String)getValueAt(row, indexOf("重量"));
				pieceIncrementValue = (String)getValueAt(row, indexOf("件数"));
	
				weight += Float.parseFloat(weightIncrementValue) * inoutType;
				piece += Integer.parseInt(pieceIncrementValue) * inoutType;
	
				spotPriceDetailTable.updateSimpleManageValueLine(id,
						"WEIGHT￥=￥" + weight + "￥,￥PIECE￥=￥" + piece,
						"TYPE='库存价格表'");
			} else {
				return false;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Left empty, so the saveLine calls after clicks, row changes and arrow keys have no effect in
	 * this class.
	 */
	@Override
	public void saveLine() {
		
	}
	
	/**
	 * Trims, parses and prints without exponent, so " 2.50 " gives 2.50 and "1E+3" gives 1000;
	 * blank or non-numeric text throws NumberFormatException.
	 */
	private static String numberLiteral(Object value) {
		return new BigDecimal(value.toString().trim()).toPlainString();
	}
	
	public void setInoutSpotId(String inoutSpotId) {
		this.inoutSpotId = inoutSpotId;
	}
	public String getProductName() {
		return productName;
	}

	public ClientTable getClientTitleTable() {
		return clientTitleTable;
	}

	public ClientTitleList getClientTitleList() {
		return clientTitleList;
	}

	void this_mouseClicked(MouseEvent e) {
		// A right click inserts the row under the pointer as saveBill inserts a new row, once the
		// bill has an id and the row passes the same checks; any other click starts editing the
		// clicked cell.
		if((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
			int row = this.rowAtPoint(e.getPoint());
			if (row > -1 && inoutSpotId != null && (getValueAt(row, indexOf("ID")) == null ||
					getValueAt(row, indexOf("ID")).equals("")) && checkLine(row) && checkExist(row)) {
				spotPriceTable.insertZTableValueLine(this.clientTitleList,this,row,
						"TYPE￥=￥出入库￥,￥PARENT_ID￥=￥" + inoutSpotId + "￥,￥ORDER_NUMBER￥=￥"+ row);
			}
		}
		else {
			int row = this.rowAtPoint(e.getPoint());
			int column = this.columnAtPoint(e.getPoint());
			if (row > -1 && column > -1) {
				this.changeSelection(row,column, false, false);
				editCellAt(row,column);
				Component editorComp = this.getEditorComponent();
				editorComp.requestFocus();
			}
		}
		saveLine();
	}
	
	@Override
	public void goNextCell() {
		DefaultTableModel tableModel;
		Vector newRow;
		String title;
		Field field;
		boolean found = false;
		int column = this.getSelectedColumn();
		int row = this.getSelectedRow();
		boolean changeRow = false;
		
		while (!found) {
			column++;
			if (column >= this.getColumnCount()) {
				changeRow = true;
				row ++;
				if (row >= this.getRowCount()) {
					//添加新行
					tableModel = (DefaultTableModel)this.getModel();
					newRow = new Vector(this.getColumnCount());
					tableModel.addRow(newRow);
				}
				column = 0;
			}
			title = (String)getColumnModel().getColumn(column).getHeaderValue();
			field = this.getClientTitleList().getFieldByTitle(title);
			if (field != null &&
					!field.getFieldName().equals("") &&
					getColumnModel().getColumn(column).getPreferredWidth() > 20) {
				found = true;
			}
		}
		changeSelection(row,column, false, false);
		editCellAt(row,column);
		Component editorComp = this.getEditorComponent();
		editorComp.requestFocus();
		if (changeRow) {
			saveLine();
		}
	}

	void this_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB) {
			goNextCell();
		}
	}

	/**
	 * Handled on release, so with Swing's default arrow-key bindings the selection has already
	 * moved and editCell acts on the new row.
	 */
	void this_keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
			editCell();
			saveLine();
		}
	}

	public boolean isColumnMarginChanged() {
		return columnMarginChanged;
	}

	public void setColumnMarginChanged(boolean columnMarginChanged) {
		this.columnMarginChanged = columnMarginChanged;
	}
}
