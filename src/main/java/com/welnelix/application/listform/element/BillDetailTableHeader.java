/*
 * Table header that always installs BillDetailTableHeaderUI on updateUI, then resizes and
 * repaints, so a look-and-feel change keeps header editing and width saving. editCellAt passes
 * straight to ZTableHeader.
 */
package com.welnelix.application.listform.element;

import com.welnelix.application.component.table.ZTableHeader;

import java.util.EventObject;

import javax.swing.table.TableColumnModel;

public class BillDetailTableHeader  extends ZTableHeader{
  

 
  public BillDetailTableHeader(TableColumnModel columnModel) {
      super(columnModel);
  }
  
  public boolean editCellAt(int index, EventObject e){
       
     
      return super.editCellAt(index,e);
      
  }
  public void updateUI(){
      setUI(new BillDetailTableHeaderUI());
      resizeAndRepaint();
      invalidate();
  }
  
 
}
