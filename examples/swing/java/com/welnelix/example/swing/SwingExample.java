/*
 * Opens the data layer, creates the detail table's test data when looking the table up fails, then
 * builds one window on the event thread with three tabs over the shared MessageBox. Each tab pairs
 * a grid with a ToolsBar. The ToolsBar buttons commit any open cell editor before they call the
 * grid's check, save or stock methods. The price table lives in static fields so that inout can
 * swap in a freshly read one after a stock move.
 */
package com.welnelix.example.swing;

import com.torrevio.application.pageform.inoutspot.InOutSpotTable;
import com.torrevio.application.pageform.spotprice.SpotPriceTable;
import com.torrevio.web.prepare.WebInitialize;
import com.welnelix.application.SwingTestData;
import com.welnelix.application.component.ZButton;
import com.welnelix.application.component.ZLabel;
import com.welnelix.application.component.ZTextField;
import com.welnelix.application.inputform.ToolsBar;
import com.welnelix.application.listform.BillDetailPanel;
import com.welnelix.application.listform.DataListForm;
import com.welnelix.application.listform.element.BillDetailTable;
import com.welnelix.application.other.MessageBox;
import com.welnelix.table.Table;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The Swing client parts in one window, on the configured database (config.xml, or -Dconfig=FILE):
 * a bill in a BillDetailPanel, the stock price list with the in/out grid, a DataListForm with its
 * PageBar, and the MessageBox below. The first run registers and fills 钢材明细表 (table DETAIL_91)
 * and its 客户端_表头 titles through SwingTestData.
 */
public class SwingExample {

	/**
	 * Every other name comes from this word. TABLE and SpotPriceTable both append 明细表 to it, so
	 * the grids and the list read the same table.
	 */
	static final String PRODUCT = "钢材";

	static final String TABLE = PRODUCT + "明细表";

	/** Key word of the bill's titles and rows; its rows have PARENT_ID 7. */
	static final String BILL = PRODUCT + "入库单";

	/**
	 * Replaced by inout after each stock move. The button listeners read this field when clicked,
	 * not when built, so 添加选中行 always takes rows from the table on screen.
	 */
	private static SpotPriceTable spotPriceTable;

	/**
	 * The same scroll pane stays in the split and only its viewport is set to each new table, so
	 * the split never has to be rebuilt.
	 */
	private static JScrollPane spotPricePane = new JScrollPane();

	public static void main(String[] args) throws Exception {
		// Must run first, because it fills Environment and opens the connection pool before any
		// table is looked up.
		WebInitialize.initializeWork();
		try {
			// Used only as a probe. Any exception counts as not registered and the test data is
			// created, and the returned table is not kept.
			Table.getInstance(TABLE);
		} catch (Exception notRegistered) {
			SwingTestData.create(91, PRODUCT);
		}
		// Swing components are built on the event thread. If building fails, the trace is printed
		// and the process exits with status 1 instead of running with no window.
		SwingUtilities.invokeLater(() -> {
			try {
				show();
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(1);
			}
		});
	}

	static void show() throws Exception {
		MessageBox messageBox = MessageBox.getInstance();
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("单据明细", billPane());
		tabs.addTab("库存与出入库", inOutPane());
		// The start-up message at the end of show repeats this 4 and billPane's parent 7 as text,
		// so change them together.
		DataListForm dataListForm = new DataListForm(TABLE, "", 4);
		tabs.addTab("数据列表", dataListForm);
		// the list is read again whenever its tab is shown, so saved rows appear in it
		tabs.addChangeListener(e -> {
			if (tabs.getSelectedComponent() == dataListForm) {
				dataListForm.showData();
			}
		});
		// A resize weight of 0.8 gives the tabs 80% of any extra height and the message box the
		// rest.
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tabs, new JScrollPane(messageBox));
		split.setResizeWeight(0.8);
		JFrame frame = new JFrame("Swing 客户端示例 - " + TABLE);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(split);
		frame.setSize(1000, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		messageBox.addInfo("已读取" + TABLE + "：单据 PARENT_ID=7，库存价格表，数据列表每页4条");
	}

	/** The bill of parent 7, with buttons that check and save it. */
	private static JPanel billPane() throws Exception {
		BillDetailPanel billDetailPanel = new BillDetailPanel(BILL, TABLE, "7");
		BillDetailTable billTable = billDetailPanel.getBillDetailTable();
		ToolsBar toolsBar = new ToolsBar();
		ZButton checkButton = new ZButton(null, "检查");
		ZButton saveButton = new ZButton(null, "保存单据");
		toolsBar.addButton(checkButton);
		toolsBar.addButton(saveButton);
		checkButton.addActionListener(e -> {
			// Commits an open cell editor first, so a value still being typed reaches the model
			// before checkAll reads it.
			stopEditing(billTable);
			MessageBox.getInstance().clear();
			if (billTable.checkAll()) {
				MessageBox.getInstance().addInfo("单据检查通过");
			}
		});
		saveButton.addActionListener(e -> {
			stopEditing(billTable);
			MessageBox.getInstance().clear();
			// No bill number is passed here. The in/out grid, by contrast, hands saveBill the text
			// of its id field, as typed and unchecked.
			billTable.saveBill("");
		});
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(toolsBar, BorderLayout.NORTH);
		panel.add(billDetailPanel, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * The 库存价格表 rows above the in/out grid; buttons take the ticked rows, check and save the
	 * grid under an in/out bill id, and put its rows into stock or take them out (the price list is
	 * read again after that).
	 */
	private static JPanel inOutPane() throws Exception {
		InOutSpotTable inOutSpotTable = new InOutSpotTable(PRODUCT);
		spotPriceTable = new SpotPriceTable(PRODUCT);
		spotPricePane.setViewportView(spotPriceTable);
		ZTextField idField = new ZTextField();
		idField.setText("1001");
		ZLabel idLabel = new ZLabel();
		idLabel.setText("出入库单号");
		ZButton addButton = new ZButton(null, "添加选中行");
		ZButton checkButton = new ZButton(null, "检查");
		ZButton saveButton = new ZButton(null, "保存");
		ZButton inButton = new ZButton(null, "入库");
		ZButton outButton = new ZButton(null, "出库");
		ToolsBar toolsBar = new ToolsBar();
		toolsBar.addButton(addButton);
		toolsBar.addButton(checkButton);
		toolsBar.addSpace();
		toolsBar.addComponent(idLabel, 70);
		toolsBar.addComponent(idField, 80);
		toolsBar.addButton(saveButton);
		toolsBar.addSpace();
		toolsBar.addButton(inButton);
		toolsBar.addButton(outButton);
		addButton.addActionListener(e -> {
			// Commits a tick still held in the check box editor, so addRow sees every ticked row.
			stopEditing(spotPriceTable);
			inOutSpotTable.addRow(spotPriceTable);
		});
		checkButton.addActionListener(e -> {
			// Unlike the bill tab, the box is not cleared here, so earlier messages stay above the
			// result.
			stopEditing(inOutSpotTable);
			if (inOutSpotTable.checkAll()) {
				MessageBox.getInstance().addInfo("出入库检查通过");
			}
		});
		saveButton.addActionListener(e -> {
			stopEditing(inOutSpotTable);
			inOutSpotTable.saveBill(idField.getText());
		});
		inButton.addActionListener(e -> inout(inOutSpotTable, "入库"));
		outButton.addActionListener(e -> inout(inOutSpotTable, "出库"));
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, spotPricePane, new JScrollPane(inOutSpotTable));
		split.setResizeWeight(0.5);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(toolsBar, BorderLayout.NORTH);
		panel.add(split, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Runs inoutAllSpot for 入库 or 出库, reports the outcome, then always reads the price table again
	 * so the stock shown follows the move. If that read throws, the old table stays in the pane
	 * and the error is shown.
	 */
	private static void inout(InOutSpotTable inOutSpotTable, String inoutType) {
		stopEditing(inOutSpotTable);
		MessageBox.getInstance().clear();
		if (inOutSpotTable.inoutAllSpot(inoutType)) {
			MessageBox.getInstance().addInfo(inoutType + "完成");
		} else {
			MessageBox.getInstance().addError("有行" + inoutType + "没有完成（库存价格表中没有该产品或数量不是数字）");
		}
		try {
			spotPriceTable = new SpotPriceTable(PRODUCT);
			spotPricePane.setViewportView(spotPriceTable);
		} catch (Exception e) {
			MessageBox.getInstance().addError(e.toString());
		}
	}

	/**
	 * Every button calls this because the model only holds what the editor has handed over.
	 */
	private static void stopEditing(JTable table) {
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
	}
}
