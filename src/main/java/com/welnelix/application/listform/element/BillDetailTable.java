/*
 * Editable Swing grid for the detail lines of one bill: its columns, editors and renderers come
 * from title rows stored for a key word, and its rows are read from and written back to a table
 * through ClientTable. Construction builds the header and columns from ClientTitleList, then the
 * four-argument form loads the rows for a parent id and pads them to a configured count. checkAll
 * and checkLine validate cells by field type and not-null rules, turn bad cells red and queue
 * errors in MessageBox. saveBill inserts or updates each filled, enabled row with its position as
 * order number, then deletes the parent's other stored rows. Key and mouse adapters route
 * Enter/Tab, arrow keys and clicks here, and header drags are saved through columnWidthChanged.
 */
package com.welnelix.application.listform.element;

import com.welnelix.application.component.ZTable;
import com.welnelix.application.component.table.ZAidEnterCellEditor;
import com.welnelix.application.component.table.ZCheckBoxCellEditor;
import com.welnelix.application.component.table.ZCheckBoxRenderer;
import com.welnelix.application.component.table.ZFloatCellEditor;
import com.welnelix.application.component.table.ZIntegerCellEditor;
import com.welnelix.application.component.table.ZMoneyCellRenderer;
import com.welnelix.application.component.table.ZNumberCellRenderer;
import com.welnelix.application.component.table.ZStringCellEditor;
import com.welnelix.application.listform.BillDetailPanel;
import com.welnelix.application.other.MessageBox;
import com.welnelix.application.pageform.clienttitle.ClientTitle;
import com.welnelix.application.pageform.clienttitle.ClientTitleList;
import com.welnelix.data.facies.ListDataStructure;
import com.welnelix.entity.system.Configuration;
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
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BillDetailTable extends ZTable{

   /**
    * Model column indexes for amount, piece, price, stick and weight. initTable sets them at its
    * end by looking up header titles, and other code reads them through the getters.
    */
   private int amountColumn;
   protected ClientTable clientTable;
   protected ClientTitleList clientTitleList;
   protected JTableHeader header;
   private int pieceColumn;
   private int priceColumn;
   private int stickColumn;
   private int weightColumn;
   /**
    * Minimum row count for loadData, which rereads it from the "明细初始行数" configuration for the key
    * word before padding, so the value 10 here is replaced before loadData uses it.
    */
   protected int defaultRow=10;
   /**
    * Title store used by both constructors to count columns and by columnWidthChanged to save
    * widths.
    */
   protected ClientTable clientTitleTable=ClientTable.getClientTableInstance("客户端_表头");
   /**
    * Read and cleared by the header UI's mouseReleased. When it is true there, the resized
    * column's width is written, so one drag leads to one write.
    */
   protected boolean columnMarginChanged=false;
   /**
    * Header titles that goNextCell and getPreviousCell skip. Only the keys matter; every value is
    * an empty string.
    */
   private Hashtable disabledColumn=new Hashtable();
   /**
    * Parent bill id used in every PARENT_ID condition and stamped on inserted rows. It is set by
    * the four-argument constructor or by setParentId.
    */
   private String parentId="";
   protected String keyWord;
   protected String tableName;
   
   protected BillDetailPanel billDetailPanel;
    
  
  
 
  /**
   * Builds the configured initial row count plus 2 rows, for example a setting of 10 gives 12
   * rows, and one column per title whose status is "显示" or "隐藏". It loads no data and leaves
   * parentId unset.
   */
  public BillDetailTable(String keyWord,String tableName,BillDetailPanel billDetailPanel) throws Exception{
      super(IntegerTool.parseInt(Configuration.getConfiguration("明细初始行数",keyWord).getRate())+2,ClientTable.getClientTableInstance("客户端_表头").getCount("KEY_WORD='"+keyWord+"' AND SHOW_STATUS IN('显示','隐藏')"));
      this.keyWord=keyWord;
      this.tableName=tableName;
      this.billDetailPanel=billDetailPanel;
      this.init();
     
  }
  
 
  
  /**
   * Sizes the rows as stored detail rows plus 2. For example, 3 stored rows with a setting of 10
   * start as 5 rows; loadData fills rows 0 to 2, then calls addLine 7 times.
   */
  public BillDetailTable(String keyWord,String tableName,String parentId,BillDetailPanel billDetailPanel) throws Exception{
      super(ClientTable.getClientTableInstance(tableName).getCount("KEY_WORD='"+keyWord+"' AND PARENT_ID="+parentId+" ")+2,ClientTable.getClientTableInstance("客户端_表头").getCount("KEY_WORD='"+keyWord+"' AND SHOW_STATUS IN('显示','隐藏')"));
      this.keyWord=keyWord;
      this.tableName=tableName;
      this.parentId=parentId;
      this.billDetailPanel=billDetailPanel;
      this.init();
      
      // Must come after init, because loadData reads clientTable and clientTitleList, which init
      // sets.
      this.loadData(this.parentId);
     
  }

  
  /**
   * The order matters: initTable reads clientTable and clientTitleList, and it configures columns
   * through the replacement header's column model, so all three must be in place before it runs.
   */
  private void init(){
      clientTable=ClientTable.getClientTableInstance(this.tableName);
    clientTitleList=new ClientTitleList(this.tableName,keyWord);
    TableColumnModel columnModel=this.getColumnModel();
    header=new BillDetailTableHeader(columnModel);
    this.setTableHeader(header);
    this.initTable();
    this.addMouseListener(new BillDetailTable_this_mouseAdapter(this));
    this.addKeyListener(new BillDetailTable_this_keyAdapter(this));
    this.columnModel.addColumnModelListener(new BillDetailTable_columnModel_columnModelListener(this));
  }
  
 
  
  private void initTable(){
    try{
      //初始化表头
      this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      int column=0;
      // column advances only for titles with status "显示" or "隐藏", matching the column count the
      // constructors asked for.
      for(int i=0;i<this.clientTitleList.size();i++){
        ClientTitle clientTitle=(ClientTitle)this.clientTitleList.getField(i);
        TableColumn tableColumn=header.getColumnModel().getColumn(column);
        tableColumn.setHeaderValue(clientTitle.getTitleName());
        if(clientTitle.getShwoStatus().equals("显示")||clientTitle.getShwoStatus().equals("隐藏")){
          if(clientTitle.getShwoStatus().equals("显示")){
              // A width-locked title gets equal min and max widths, so the user cannot resize it;
              // other shown columns may range from 21 to 500 pixels.
              if(clientTitle.isWidthLock()){
                  tableColumn.setMaxWidth(clientTitle.getTitleWidth());
                  tableColumn.setMinWidth(clientTitle.getTitleWidth());
              }else{
                  tableColumn.setMaxWidth(500);
                  tableColumn.setMinWidth(21);
              }
              tableColumn.setPreferredWidth(clientTitle.getTitleWidth());
          }else if(clientTitle.getShwoStatus().equals("隐藏")){
              // Hidden columns stay in the model, so loadData still fills them, but with a
              // preferred width of 0 they fall under the 20-pixel threshold that cell navigation
              // skips.
              tableColumn.setMaxWidth(0);
              tableColumn.setMinWidth(0);
              tableColumn.setPreferredWidth(0);
          }
          
          // The checkbox editor is set first, so a field-type branch below may replace the editor
          // while the checkbox renderer stays.
          if(clientTitle.getTitleAttribute().equals("检测框")){
             tableColumn.setCellEditor(new ZCheckBoxCellEditor());
             tableColumn.setCellRenderer(new ZCheckBoxRenderer());
          }
          
          // The field type picks the editor. Integer and float types also get the number renderer,
          // MONEY pairs the float editor with the money renderer, and both RELATION kinds use
          // ZAidEnterCellEditor; any other type keeps the default.
          if(clientTitle.getFieldType().equals("STRING")){
              tableColumn.setCellEditor(new ZStringCellEditor(clientTitle));
          }else if(clientTitle.getFieldType().equals("POSITIVE_INT")||clientTitle.getFieldType().equals("INT")){
              tableColumn.setCellEditor(new ZIntegerCellEditor(clientTitle));
              tableColumn.setCellRenderer(new ZNumberCellRenderer());
          }else if(clientTitle.getFieldType().equals("FLOAT")){
              tableColumn.setCellEditor(new ZFloatCellEditor(clientTitle));
              tableColumn.setCellRenderer(new ZNumberCellRenderer());
          }else if(clientTitle.getFieldType().equals("RELATION")){
              if(clientTitle.getRelationType().equals("CONFIGURATION")){
                  tableColumn.setCellEditor(new ZAidEnterCellEditor(clientTitle));
              }else if(clientTitle.getRelationType().equals("ENTER_AID")){
                  tableColumn.setCellEditor(new ZAidEnterCellEditor(clientTitle));
              }
          }else if(clientTitle.getFieldType().equals("MONEY")){
              tableColumn.setCellEditor(new ZFloatCellEditor(clientTitle));
              tableColumn.setCellRenderer(new ZMoneyCellRenderer());
          }
          
          column++;
        }
      }
      
      // Looked up only after every header value is set, since indexOf is given header titles.
      this.setWeightColumn(indexOf("重量"));
      this.setPriceColumn(indexOf("价格"));
      this.setAmountColumn(indexOf("金额"));
      this.setPieceColumn(indexOf("件数"));
      this.setStickColumn(indexOf("支数"));
      
      
    }catch(Exception ex){
      // The error is logged and swallowed, so construction carries on with the columns configured
      // up to the failure.
      Log.log.error(ex);
      ex.printStackTrace();
    }
  }
  
  /**
   * Reads the key word's rows for this parent in ascending ORDER_NUMBER, the order saveBill
   * writes, so rows reload in their saved order. For each title that has a field name and a
   * counted status, it copies the stored value found by display name into the column whose header
   * equals the title name.
   */
  public void loadData(String parentId) throws Exception{
    
    try{
      //加载明细数据
      ListDataStructure data=clientTable.getSimpleListValueData("KEY_WORD='"+keyWord+"' AND PARENT_ID="+parentId+" ","ORDER_NUMBER","ASC");
      int row=0;
      while(data.next()){
        for(int i=0;i<this.clientTitleList.size();i++){
          ClientTitle clientTitle=(ClientTitle)this.clientTitleList.getField(i);
          
          if(!clientTitle.getFieldName().equals("")&&(clientTitle.getShwoStatus().equals("显示")||clientTitle.getShwoStatus().equals("隐藏"))){
            this.setValueAt(data.getDataElement(clientTitle.getDisplayName()).getValue(),row,indexOf(clientTitle.getTitleName()));
          }
        }
        row++;
      }
      this.defaultRow=IntegerTool.parseInt(Configuration.getConfiguration("明细初始行数",keyWord).getRate());
      // When the stored rows already reach defaultRow, no lines are added.
      for(;row<defaultRow;row++){
          this.addLine();
      }
      
    }catch(Exception ex){
      Log.log.error(ex);
      ex.printStackTrace();
      // an empty bill here would have a later save delete the parent's stored rows
      throw ex;
    }
  }
  
  /**
   * Writes the new width to TITLE_WIDTH of the title row that matches the key word and header
   * title; initTable later uses it as the preferred width. The header UI calls it when a mouse
   * release follows a resize.
   */
  public void columnWidthChanged(int width,String columnName){
        
      clientTitleTable.batchUpdate("TITLE_WIDTH￥=￥"+width,"KEY_WORD='"+keyWord+"' AND TITLE_NAME='"+columnName+"'","");
       
       
  }
  
  public boolean isColumnMarginChanged(){
      return this.columnMarginChanged;
  }
  
  public void setColumnMarginChanged(boolean columnMarginChanged){
      this.columnMarginChanged=columnMarginChanged;
  }

  
  /**
   * Checks every enabled row without stopping at the first failure, so every bad cell is marked
   * and every error is queued.
   */
  public boolean checkAll(){
     boolean ret=true;
     for(int i=0;i<this.getRowCount();i++){
         if(this.tableModel.isDisabledRow(i)) continue;
         boolean r=this.checkLine(i);
         if(!r) ret=false;
     }
     return ret;
  }
  
  /**
   * A row that checkEmpty reports as empty passes unchecked. Otherwise each column's field is
   * found by its header title, and a column with an empty field name is skipped. A blank not-null
   * cell fails, and a non-blank cell must match its type; for example, "abc" in an INT column
   * queues an "应为整数" error and turns the cell red.
   */
  public boolean checkLine(int row){
    boolean ret=true;
    
    if(!checkEmpty(row)){
	    for(int i=0;i<getColumnCount();i++){
	      boolean cellCheck=true;
	      Field field=this.clientTitleList.getFieldByTitle((String)this.getColumnModel().getColumn(i).getHeaderValue());
	      if(field.getFieldName().equals("")) continue;
	      Object obj=this.getValueAt(row,i);
	      String value="";
	      if(obj!=null) value=(String)obj;
	      
	      if(field.getIsNotNull()){
	         if(value.trim().equals("")){
	           MessageBox.getInstance().addError("第"+row+"行"+field.getDisplayName()+"不能为空");
	           this.setCellColor(row,i,Color.RED);
	           cellCheck=false;
	         }
	      }
	      
	      if(!value.trim().equals("")){
	        if(field.getFieldType().equals("INT")){
	          if(!IntegerTool.checkInteger(value)){
	            MessageBox.getInstance().addError("第"+row+"行"+field.getDisplayName()+"应为整数");
	            cellCheck=false;
	          }
	        }else if(field.getFieldType().equals("POSITIVE_INT")){
	          if(!IntegerTool.checkPositiveInteger(value)){
	            MessageBox.getInstance().addError("第"+row+"行"+field.getDisplayName()+"应为正整数");
	            cellCheck=false;
	          }
	          
	        }else if(field.getFieldType().equals("FLOAT")){
	          if(!FloatTool.checkFloat(value)){
	            MessageBox.getInstance().addError("第"+row+"行"+field.getDisplayName()+"应为数字");
	            cellCheck=false;
	          }
	          
	        }else if(field.getFieldType().equals("DATE")||field.getFieldType().equals("DATE_TIME")){
	          if(!DateTool.checkDate(value)){
	            MessageBox.getInstance().addError("第"+row+"行"+field.getDisplayName()+"应为日期格式例如(2008-01-01)");
	            cellCheck=false;
	          }
	          
	        }
	      }
	      
	      if(!cellCheck){
	        this.setCellColor(row,i,Color.RED);
	        ret=false;
	      }else{
	        // A passing cell has its colour cleared, so checking again after a fix removes the
	        // earlier red mark.
	        this.clearCellColor(row,i);
	      }
	    }
    }else{
        return ret;
    }
    return ret;
  }
  
  /**
   * True only when every row except the last two is empty; it stops at the first filled row. The
   * last two rows are left out, matching the 2 extra rows the constructors add.
   */
  public boolean checkEmpty(){
    boolean ret=true;
    for(int i=0;i<this.getRowCount()-2;i++){
      if(!checkEmpty(i)){
        ret=false;
        break;
      }
    }
    return ret;
  }
  
  
  
  
 
  /**
   * Writes nothing unless every enabled row passes checkAll. Rows that are empty or disabled are
   * skipped. setFieldStr is put in front of the insert settings exactly as given, so it must be
   * empty or end with its own separator.
   */
  public void saveBill(String setFieldStr){
	  if(!this.checkAll()){
		  return;
	  }
	  String ids="";
	  for(int i=0;i<this.getRowCount();i++){
		  try{
		    boolean check=this.checkEmpty(i);
		    if(check==true){
		      continue;
		    }
		    //忽略不保存的行
		    if(this.tableModel.isDisabledRow(i)) continue;
		    // The ID column is found by its title; a null or empty value marks a row never saved,
		    // which is inserted, while a saved row only has its ORDER_NUMBER updated to its
		    // current position.
		    Object id=this.getValueAt(i,this.indexOf("ID"));
		    int ret;
		    if(id==null||((String)id).equals("")){
		      ret=clientTable.insertZTableValueLine(clientTitleList,this,i,(setFieldStr)+"KEY_WORD￥=￥"+this.keyWord+"￥,￥PARENT_ID￥=￥"+this.parentId+"￥,￥ORDER_NUMBER￥=￥"+i);
		    }else{  
		      ret=clientTable.updateZTableValueLine(clientTitleList,this,i,"ORDER_NUMBER￥=￥"+i,"");
		    }
		    
		    // The id is collected before ret is tested, so a row whose write returned 0 is still
		    // kept out of the final delete.
		    if(!ids.equals("")) ids+=",";
		    ids+=this.clientTable.getId();
		    
		    if(ret==0){
		      this.setRowColor(i,Color.RED);
		      MessageBox.getInstance().addError("第"+i+"行没有保存成功");
		    }else{
		      MessageBox.getInstance().addInfo("第"+i+"行保存成功");
		    }
		  }catch(Exception ex){
		    this.setRowColor(i,Color.RED);
		    MessageBox.getInstance().addError("第"+i+"行没有保存成功");
		    ex.printStackTrace();
		  }
	  }
	  
	  //删除无效行
	  this.clientTable.batchDelete("KEY_WORD='"+this.keyWord+"' AND PARENT_ID="+this.parentId+(ids.equals("")?"":" AND ID NOT IN("+ids+")"),"");
  }
 
  
  /**
   * Removes only the selected row, and only from the model. The stored row goes at the next
   * saveBill, whose final delete drops any id no longer collected.
   */
  public void delete(){
	  
    int response=JOptionPane.showConfirmDialog(null,"确定要删除所选记录?","提示框",JOptionPane.YES_NO_OPTION);
    if(response==JOptionPane.YES_OPTION){
      int row=this.getSelectedRow();
      DefaultTableModel tableModel=(DefaultTableModel)this.getModel();
      if(row!=-1) tableModel.removeRow(row);
    } 
    
  }
  
  public void putDisabledColumn(String columnName){
    this.disabledColumn.put(columnName,"");
  }
  
  
  /**
   * Moves right, wrapping to column 0 of the next row, and skips disabled titles and columns 20
   * pixels wide or narrower. For example, with widths 0, 80 and 80 at row 2, column 2, it wraps to
   * row 3, skips column 0 and stops at column 1. It adds a line when the selected row reaches
   * getRowCount()+insertRow-1, then starts editing, focuses the editor and refreshes the panel's
   * buttons.
   */
  public void goNextCell(){
    int column=this.getSelectedColumn();
    int row=this.getSelectedRow();
    boolean found=false;  
    while(!found){
      column++;   
      
      if(column>=this.getColumnCount()){
        row++;
        if(this.getSelectedRow()>=this.getRowCount()+this.insertRow-1) this.addLine();
	      column=0;
      }
    
      String title=(String)this.getColumnModel().getColumn(column).getHeaderValue();
      if(this.disabledColumn.get(title)==null&&getColumnModel().getColumn(column).getPreferredWidth()>20) found=true; 

    }
    this.changeSelection(row,column,false,false);  
    this.editCellAt(row,column); 
    Component editorComp=this.getEditorComponent();
    
    editorComp.requestFocus();
    if(this.billDetailPanel!=null) this.billDetailPanel.initUpDownButton();
    return;
  }
  
  /**
   * Moves left, wrapping to the last column of the previous row. Past the first row it restarts
   * from the current cell. For example, at row 0, column 1 with column 0 hidden, it skips column
   * 0, wraps to row -1, resets to row 0, column 1 and stays there.
   */
  public void getPreviousCell(){
    int column=this.getSelectedColumn();
    int row=this.getSelectedRow();
    boolean found=false;
    
    while(!found){
      column--;   
      if(column<0){
        row--;
	    column=this.getColumnCount()-1;
	    if(row<0){
	      row=this.getSelectedRow();
	      column=this.getSelectedColumn();
	    }
      }

      String title=(String)this.getColumnModel().getColumn(column).getHeaderValue();
      if(this.disabledColumn.get(title)==null&&getColumnModel().getColumn(column).getPreferredWidth()>20) found=true; 
    }
    this.changeSelection(row,column,false,false);  
    
    this.editCellAt(row,column); 
    Component editorComp=this.getEditorComponent();
    editorComp.requestFocus();
    
    if(this.billDetailPanel!=null) this.billDetailPanel.initUpDownButton();
    return;
  }
  
 
  /**
   * Enter and Tab act on key press, so holding the key keeps moving to the next cell.
   */
  void this_keyPressed(KeyEvent e) {
    if((e.getKeyCode()==KeyEvent.VK_ENTER)||(e.getKeyCode()==KeyEvent.VK_TAB)){
      goNextCell();
    }
    
  }
  
  
  /**
   * Arrow keys act on release, after the selection has moved. Editing starts only while the
   * selected row is within the insert bound, but the panel's buttons are refreshed for every up or
   * down key.
   */
  void this_keyReleased(KeyEvent e) {
    if((e.getKeyCode()==KeyEvent.VK_UP)||(e.getKeyCode()==KeyEvent.VK_DOWN)){
        if(getSelectedRow()<=this.getRowCount()+insertRow-1)
          editCell();
      
        if(this.billDetailPanel!=null) this.billDetailPanel.initUpDownButton();
    }
    
  }
  
  

  public void editingCanceled(ChangeEvent e) {
    System.out.println("editing   canceled:   ");
  }
 
  /**
   * These setters are called from initTable; the getters below expose the indexes.
   */
  public void setAmountColumn(int amountColumn) {
    this.amountColumn = amountColumn;
  }

  public void setPriceColumn(int priceColumn) {
    this.priceColumn = priceColumn;
    
  }

  public void setWeightColumn(int weightColumn) {
    this.weightColumn = weightColumn;
  }
  
  
  public void setParentId(String parentId){
      this.parentId=parentId;
  }
  
  

  public void setPieceColumn(int pieceColumn) {
    this.pieceColumn = pieceColumn;
  }

  public void setStickColumn(int stickColumn) {
    this.stickColumn = stickColumn;
  }

  public int getAmountColumn() {
    return amountColumn;
  }

  

  public int getPriceColumn() {
    return priceColumn;
  }
  
  public int getWeightColumn() {
    return weightColumn;
  }

  public ClientTable getClientTable() {
    return clientTable;
  }

  

  public ClientTitleList getClientTitleList() {
    return clientTitleList;
  }

  public JTableHeader getHeader() {
    return header;
  }

  

  public Hashtable getDisabledColumn() {
    return disabledColumn;
  }

  public String getKeyWord() {
    return keyWord;
  }

  public String getTableName() {
    return tableName;
  }

  public String getParentId() {
    return parentId;
  }

   public int getPieceColumn() {
        return pieceColumn;
    }

   public int getStickColumn() {
     return stickColumn;
  }
   
   /**
    * Clicks only refresh the owning panel's up/down buttons, and they are ignored when the table
    * has no panel.
    */
   public void this_mouseClicked(MouseEvent e) {
      if(this.billDetailPanel!=null) this.billDetailPanel.initUpDownButton();
  }

}
