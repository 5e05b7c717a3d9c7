/*
 * Runs in its own thread: after a five-second start delay it loops forever, showing the current
 * hour in the application frame's check area and, at hour 22, stopping the server through
 * RuntimeTool, waiting a minute and starting it again.
 */
package com.welnelix.tool.SynchroDataTool;

import com.welnelix.tool.RuntimeTool;
import com.welnelix.tool.log.Log;

import java.util.Calendar;

/**
 * 程序重启类
 */
public class RestartThread extends Thread {

    // 执行重启
    public void loop() throws Exception {   
        while (true) {
    		Calendar calendar = Calendar.getInstance();
    		int h = calendar.get(Calendar.HOUR_OF_DAY);
    		
    		SynchroDataApplication.frame.messageLabelCheck.setText("现在时间" + h + "时");
    		if (h == 22) { // 重启
                RuntimeTool.shutdownTomcat(); // 关闭tomcat
                sleep(1000 * 60); // 60秒
                RuntimeTool.startupTomcat(); // 开启tomcat
    		}
    		
    		// Checking once an hour means the hour-22 branch normally fires once per evening.
    		sleep(1000 * 60 * 60); // 1小时
        }
    }

    public void run() {
        try {
            sleep(1000 * 5); // 5秒
            loop();
        } catch (Exception ex) {
            Log.log.error(ex);
        }
    }
}
