/*
 * Header UI that lets header cells be edited in place and saves column widths after a drag.
 * mousePressed records the column under the mouse, or the one being resized, and its title in
 * fields that mouseReleased reads. A left press away from a border starts editing that header cell
 * and forwards the press to the deepest component inside the editor. mouseReleased forwards the
 * release the same way; if the table reports a width change, it stores that column's preferred
 * width under its title through columnWidthChanged. The header's table must be a BillDetailTable.
 */
package com.welnelix.application.listform.element;

import com.welnelix.application.component.table.ZTableHeader;
import com.welnelix.application.component.table.ZTableHeaderUI;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BillDetailTableHeaderUI extends ZTableHeaderUI{
    
    /**
     * -1 means the last press hit no column; it blocks both header editing and the width save.
     */
    private int currentColumn=-1;
    private String currentheaderValue="";
    
    protected MouseInputListener createMouseInputListener() {
        return new MouseInputHandler((ZTableHeader) header);
    }
    
    public class MouseInputHandler extends BasicTableHeaderUI.MouseInputHandler{
         private Component dispatchComponent;
         protected ZTableHeader header;
         public MouseInputHandler(ZTableHeader header) {
             this.header=header;
        }
         /**
          * Converts the press point into editor coordinates and picks the deepest child there; the
          * result is null when nothing lies under the point.
          */
         private void setDispatchComponent(MouseEvent e) {
             Component editorComponent = header.getEditorComponent();
             Point p = e.getPoint();
             Point p2 = SwingUtilities.convertPoint(header, p, editorComponent);
             dispatchComponent = SwingUtilities.getDeepestComponentAt(
                                                     editorComponent,
                                                     p2.x, p2.y);
         }

         /**
          * Returns false and forwards nothing when no target was found.
          */
         private boolean repostEvent(MouseEvent e) {
             if (dispatchComponent == null) {
                 return false;
             
             }
             MouseEvent e2 = SwingUtilities.convertMouseEvent(header, e,
                                                            dispatchComponent);
             
             dispatchComponent.dispatchEvent(e2);
             return true;
         }

        public void mousePressed(MouseEvent e){
             TableColumnModel columnModel=header.getColumnModel();
            
             Point p=e.getPoint();
            
             // getColumnIndexAtX gives -1 past the last column.
             currentColumn=columnModel.getColumnIndexAtX(p.x);
             if(currentColumn!=-1){
                 TableColumn tableColumn=columnModel.getColumn(currentColumn);
                 currentheaderValue=tableColumn.getHeaderValue().toString();
             }
             
             if (SwingUtilities.isLeftMouseButton(e)) {
                 // The base handler runs first so that getResizingColumn already reflects a press
                 // on a border.
                 super.mousePressed(e);
                 // near a border the column left of it is resized, not the one under the mouse
                 if(header.getResizingColumn()!=null){
                     currentColumn=columnModel.getColumnIndex(header.getResizingColumn().getIdentifier());
                     currentheaderValue=header.getResizingColumn().getHeaderValue().toString();
                 }
                 if ((header.getResizingColumn() == null)&&currentColumn!=-1) {
                      
                     // The press is forwarded only when editing actually started.
                     if (header.editCellAt(currentColumn, e)) {
                       setDispatchComponent(e);
                       
                       repostEvent(e);
                       
                     }
                 }
             }
        }

         public void mouseReleased(MouseEvent e) {
             super.mouseReleased(e);
             if (SwingUtilities.isLeftMouseButton(e)) {
                    
                     repostEvent(e);
                     // Cleared so that a later release with no edit started forwards nothing.
                     dispatchComponent = null;
                     BillDetailTable billDetailTable=(BillDetailTable)(header.getTable());
                     // Clearing the flag first means the width is written once per drag.
                     if(billDetailTable.isColumnMarginChanged()&&currentColumn!=-1){
                        billDetailTable.setColumnMarginChanged(false);
                        TableColumnModel columnModel=header.getColumnModel();
                        TableColumn tableColumn=columnModel.getColumn(currentColumn);
                        int width=tableColumn.getPreferredWidth();
                        billDetailTable.columnWidthChanged(width,currentheaderValue);
                     }
             }
         }
    }
}
