/*
 * Builds a paging toolbar for a DataListForm: four buttons move a shared Page to the first,
 * previous, next or last page, and a label shows the position. Each click reaches a go method
 * through its adapter; that method moves the Page, then asks the list form to redraw. Label text
 * and button states change only when showState is called.
 */
package com.welnelix.application.listform;

import com.welnelix.application.component.ZButton;
import com.welnelix.application.component.ZLabel;
import com.welnelix.application.inputform.ToolsBar;
import com.welnelix.data.Page;

import global.Environment;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class PageBar extends ToolsBar {
  /**
   * One Page instance, exposed through getPage, so callers and this bar read the same position.
   */
  private Page page = new Page(); // 分页类对象
  private ZButton firstButton = new ZButton(new ImageIcon(Environment.REAL_PATH+"\\steel\\application\\image\\button\\first.gif"), "首页");
  private ZButton previousButton = new ZButton(new ImageIcon(Environment.REAL_PATH+"\\steel\\application\\image\\button\\previous.gif"), "上一页");
  private ZButton nextButton = new ZButton(new ImageIcon(Environment.REAL_PATH+"\\steel\\application\\image\\button\\next.gif"), "下一页");
  private ZButton endButton = new ZButton(new ImageIcon(Environment.REAL_PATH+"\\steel\\application\\image\\button\\end.gif"), "尾页");

  private ZLabel pageInfoLabel = new ZLabel();
  private DataListForm dataListForm;

  public PageBar(DataListForm dataListForm) {
    this.dataListForm = dataListForm;
    // A setup failure is only printed, so the constructor never throws and the bar may be left
    // partly built.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Components are added in display order; addSpace separates the buttons from the label, which
   * gets a width of 230.
   */
  private void jbInit() throws Exception {
    addButton(firstButton);
    addButton(previousButton);
    addButton(nextButton);
    addButton(endButton);
    addSpace();
    pageInfoLabel.setBackground(Color.BLUE);
    addComponent(pageInfoLabel, 230);
    firstButton.addActionListener(new PageBar_firstButton_actionAdapter(this));
    previousButton.addActionListener(new PageBar_previousButton_actionAdapter(this));
    nextButton.addActionListener(new PageBar_nextButton_actionAdapter(this));
    endButton.addActionListener(new PageBar_endButton_actionAdapter(this));
  }
  public Page getPage() {
    return page;
  }
  /**
   * The label and buttons stay as they were until showState runs again.
   */
  public void setPageNumber(int recordCount, int paginalCount) {
    page.setPageNumber(recordCount, paginalCount);
  }
  public void showState() {
    String s = "第"+page.getCurrentPage()+"页/共"+page.getPageCount()+"页(共"+page.getRecordCount()+"条,每页"+page.getPaginalCount()+"条)";
    pageInfoLabel.setText(s);

    // For example, on page 1 of 3, first and previous are disabled while next and end are enabled;
    // on page 3 of 3 it is the reverse.
    if (getPage().getCurrentPage() > 1){
       firstButton.setEnabled(true);
       previousButton.setEnabled(true);
    }
    else {
      firstButton.setEnabled(false);
      previousButton.setEnabled(false);
    }
    // When the page count is not above the current page, a count of zero included, next and end
    // are disabled.
    if (getPage().getCurrentPage() < getPage().getPageCount()){
       nextButton.setEnabled(true);
       endButton.setEnabled(true);
    }
    else {
      nextButton.setEnabled(false);
      endButton.setEnabled(false);
    }
  }
  public void goFirst(ActionEvent e) {
    // A failure in the page move or the redraw is printed and not rethrown; the other go methods
    // behave the same way.
    try {
      page.firstPage();
      dataListForm.showData();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public void goPrevious(ActionEvent e) {
    try {
      page.previousPage();
      dataListForm.showData();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public void goNext(ActionEvent e) {
    try {
      page.nextPage();
      dataListForm.showData();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public void goEnd(ActionEvent e) {
    try {
      page.endPage();
      dataListForm.showData();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
