/*
 * Builds the status window of the synchronization tool: seven numbered text areas plus one check
 * area, placed at fixed coordinates. The areas are public fields that other threads use directly;
 * SynchroDataCheck reads all seven to decide whether work may run, and it and RestartThread write
 * the check area through the application's frame. Static fields hold seven worker thread
 * references and shared timing settings. main only prints a javaw command line that launches the
 * application.
 */
package com.welnelix.tool.SynchroDataTool;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.welnelix.application.component.ZTextArea;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class SynchroDataFrame extends JFrame {

    // 同步状态判断
    public static SynchroSQL1 synchroSQL1;
    /**
     * Static, so one set of worker references is shared by any frame; nothing in this class
     * assigns them.
     */
    public static SynchroSQL2 synchroSQL2;
    public static SynchroSQL3 synchroSQL3;
    public static SynchroSQL4 synchroSQL4;
    public static SynchroSQL5 synchroSQL5;
    public static SynchroSQL6 synchroSQL6;
    public static SynchroSQL7 synchroSQL7;
    
    public static int primaryFreeLevel = 5; // 初等等级
    /**
     * Times in these settings are milliseconds: 10,000 here, 60,000 for advancedFreeTime, 20 for
     * recordIntervalTime and 180,000 for checkTime.
     */
    public static int primaryFreeTime = 1000 * 10; // 初等等级，休息时间，10秒
    public static int advancedFreeLevel = 120; // 高等等级
    public static int advancedFreeTime = 1000 * 60; // 高等等级，休息时间，1分钟
    public static int recordIntervalTime = 20; // 单条记录的休息时间，单位毫秒
    /**
     * Separate from the 30-second checkTime that SynchroDataCheck keeps for its own polling.
     */
    public static int checkTime = 1000 * 60 * 3; // 3分钟检测一次
    public static int max_time = 4; 		// 每天循环4次
    public static int max_number = 1000;		// 每次循环最大次数

    JPanel contentPane;
    JPanel mainPane = new JPanel();
    XYLayout xYLayout1 = new XYLayout();
    BorderLayout borderLayout = new BorderLayout();
    /**
     * SynchroDataCheck reads these seven areas and treats one that is empty or ends with its
     * round-start text as idle.
     */
    public ZTextArea messageLabel1 = new ZTextArea();
    public ZTextArea messageLabel2 = new ZTextArea();
    public ZTextArea messageLabel3 = new ZTextArea();
    public ZTextArea messageLabel4 = new ZTextArea();
    public ZTextArea messageLabel5 = new ZTextArea();
    public ZTextArea messageLabel6 = new ZTextArea();
    public ZTextArea messageLabel7 = new ZTextArea();
    public ZTextArea messageLabelCheck = new ZTextArea();

    /**构造函数
     */
    public SynchroDataFrame() {
        try {
            // Closing the window exits the JVM, which also stops every background thread of the
            // tool.
            this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            jbInit();
        } catch (Exception exception1) {
            // A layout failure is only printed; the frame is still created, possibly without its
            // areas.
            exception1.printStackTrace();
        }
    }

    /**
     * Only mainPane is added to the content pane here; the eight text areas sit in it in a column.
     */
    private void jbInit() throws Exception {
        contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout);
        mainPane.setLayout(xYLayout1);
        // 649 × 457 leaves room for the last area, which ends at y = 360 + 44 = 404.
        this.setSize(new Dimension(649, 457));
        this.setTitle("数据同步程序");
		contentPane.add(mainPane, BorderLayout.CENTER);
        // Absolute XYLayout positions: each area is 610 × 44 and starts 50 px below the previous
        // one, from y = 10 to y = 360, leaving 6 px gaps.
        mainPane.add(messageLabel1, new XYConstraints(10, 10, 610, 44));
        mainPane.add(messageLabel2, new XYConstraints(10, 60, 610, 44));
        mainPane.add(messageLabel3, new XYConstraints(10, 110, 610, 44));
        mainPane.add(messageLabel4, new XYConstraints(10, 160, 610, 44));
        mainPane.add(messageLabel5, new XYConstraints(10, 210, 610, 44));
        mainPane.add(messageLabel6, new XYConstraints(10, 260, 610, 44));
        mainPane.add(messageLabel7, new XYConstraints(10, 310, 610, 44));
        mainPane.add(messageLabelCheck, new XYConstraints(10, 360, 610, 44));
    }
    
    // 输出启动同步程序的命令行
    public static void main(String[] arg) {
     // Both paths are fixed; moving the install location means editing them here.
     String libPath = "E:\\webapp\\WEB-INF\\lib\\";
              String javaPath = "D:\\Oracle\\Middleware\\jdk160_29\\";
              // The classpath lists the classes folder and each jar one by one, joined with
              // semicolons as Windows expects, and the command ends with the
              // SynchroDataApplication main class.
              String batString = javaPath + "bin\\javaw -classpath \"" + "E:\\webapp\\WEB-INF\\classes;"+ libPath+"ZgqFrame.jar;"+libPath+"SteelWeb.jar;"+libPath+"SteelPart.jar;"+ libPath+"activation.jar;"+ libPath+"beandt.jar;"+ libPath+"CalendarDemo.jar;"+ libPath+"classes12.jar;"+ libPath+"commons-discovery.jar;"+ libPath+"commons-httpclient-3.1.jar;"+libPath+"commons-logging-1.1.jar;"+ libPath+"commons-logging.jar;"+ libPath+"dom4j-1.6.1.jar;"+ libPath+"dx.jar;"+ libPath+"edtftpj.jar;"+ libPath+"jbcl.jar;"+ libPath+"jdom.jar;"+ libPath+"jocky.jar;"+ libPath+"jocky-ant.jar;"+ libPath+"jockyplugin.jar;"+ libPath+"json-lib-2.3-jdk15.jar;"+ libPath+"json-rpc-1.0.jar;"+ libPath+"jsr173_1.0_api.jar;"+ libPath+"jtds-1.2.2.jar;"+ libPath+"junit-3.8.1.jar;"+ libPath+"jxl.jar;"+ libPath+"log4j-1.2.13.jar;"+ libPath+"mail.jar;"+ libPath+"msbase.jar;"+ libPath+"mssqlserver.jar;"+ libPath+"msutil.jar;"+ libPath+"ooxml-schemas-1.0.jar;"+ libPath+"poi-3.0-rc4-20070503.jar;"+ libPath+"poi-3.5-beta5-20090219.jar;"+ libPath+"poi-bin-3.0-FINAL-20070503.zip;"+ libPath+"poi-contrib-3.0-rc4-20070503.jar;"+ libPath+"poi-contrib-3.5-beta5-20090219.jar;"+ libPath+"poi-ooxml-3.5-beta5-20090219.jar;"+ libPath+"poi-scratchpad-3.0-rc4-20070503.jar;"+ libPath+"poi-scratchpad-3.5-beta5-20090219.jar;"+ libPath+"servlet-api.jar;"+ libPath+"servlet.jar;"+ libPath+"xercesImpl.jar;"+ libPath+"xmlbeans-2.3.0.jar;"+ libPath+ "xmlParserAPIs.jar;" + "\" "+ " com.welnelix.tool.SynchroDataTool.SynchroDataApplication ";
                // Only prints the command; nothing is launched from here.
                System.out.println(batString);
    }
}
