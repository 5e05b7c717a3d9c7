/*
 * Starts the data sync program. It runs the web initialisation and then its own, and shows the
 * frame. It then creates seven SynchroSQL threads, stores them in SynchroDataFrame's static fields
 * and starts them all, followed by a check thread and a restart thread.
 */
package com.welnelix.tool.SynchroDataTool;

import com.torrevio.web.prepare.WebInitialize;

/**
 * 数据同步程序
 * The worker, check and restart threads read their status areas through frame.
 */
public class SynchroDataApplication {

    public static SynchroDataFrame frame;

    // 启动同步程序
    public static void main(String[] arg) {
        WebInitialize.initializeWork();
        new SynchroDataInitialize().initializeWork();

        // Set before any thread below starts, so none of them can find frame still null.
        frame = new SynchroDataFrame();
        frame.setVisible(true);

        SynchroDataFrame.synchroSQL1 = new SynchroSQL1();
        SynchroDataFrame.synchroSQL2 = new SynchroSQL2();
        SynchroDataFrame.synchroSQL3 = new SynchroSQL3();
        SynchroDataFrame.synchroSQL4 = new SynchroSQL4();
        SynchroDataFrame.synchroSQL5 = new SynchroSQL5();
        SynchroDataFrame.synchroSQL6 = new SynchroSQL6();
        SynchroDataFrame.synchroSQL7 = new SynchroSQL7();
        SynchroDataFrame.synchroSQL1.start();
        SynchroDataFrame.synchroSQL2.start();
        SynchroDataFrame.synchroSQL3.start();
        SynchroDataFrame.synchroSQL4.start();
        SynchroDataFrame.synchroSQL5.start();
        SynchroDataFrame.synchroSQL6.start();
        SynchroDataFrame.synchroSQL7.start();

        new SynchroDataCheck().start();
        new RestartThread().start();
    }
}
