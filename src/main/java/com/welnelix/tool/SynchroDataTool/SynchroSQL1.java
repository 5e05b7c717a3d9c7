/*
 * Thread that sleeps five seconds after start, then calls its synchronized synchro method once;
 * any exception is logged through Log and the thread ends.
 */
package com.welnelix.tool.SynchroDataTool;

import com.welnelix.tool.log.Log;

/**
 * 同步数据记录数量统计
 */
public class SynchroSQL1 extends Thread {

    private int free = 0;

    public SynchroSQL1() {
    }

    // 执行记录数量统计
    public synchronized void synchro() throws Exception {
    }

    public void run() {
        try {
            sleep(1000 * 5); // 5秒
            synchro();
        } catch (Exception ex) {
            Log.log.error(ex);
        }
    }
}
