/*
 * Polls every 30 seconds whether all seven numbered status areas of the application frame look
 * idle, and only then does one unit of work, alternating between a counting pass and an
 * additional-sync pass. Both passes query the 数据同步检测 table for due rows of this server,
 * Environment.NAME, and hand each row to a per-producer method. typeInOver creates or refreshes
 * this server's row for a producer, and its settings string puts IS_STATISTICS and IS_SYNCHRO at
 * 0, the flags the passes filter on. Progress goes to the SynchroDataCheck_ log under WEB-INF\log.
 */
package com.welnelix.tool.SynchroDataTool;

import com.torrevio.web.prepare.WebInitialize;
import com.welnelix.data.facies.ListDataStructure;
import com.welnelix.table.Table;
import com.welnelix.tool.log.Log;
import com.welnelix.tool.log.MyLog;

import global.Environment;

/**
 * 同步数据检测线程
 */
public class SynchroDataCheck extends Thread {
    /**
     * Milliseconds between idle checks, 30,000; it is read on every cycle, so a change takes
     * effect at the next sleep.
     */
    public static int checkTime = 1000 * 30; 								// 30秒检测一次
    /**
     * Minutes, not milliseconds: countOne only picks rows whose OVER_TIME is more than this many
     * minutes old.
     */
    public static int overStatistis = 5;									// 结束等候后5分钟
    /**
     * Counts only the cycles where work actually ran; its parity picks the next pass, so busy
     * cycles do not shift the alternation.
     */
    int rounds = 0;																			

    // 执行同步
    public void synchro() throws Exception {
    	// Number of sleep cycles so far, shown in the check area; it grows even when a cycle
    	// throws.
    	int checks = 0;
    	
    	SynchroDataApplication.frame.messageLabelCheck.setText("开始检测.....");
        while (true) {
        	try {
            		SynchroDataApplication.frame.messageLabelCheck.setText("检测" + checks + "次.....");
                sleep(checkTime); // 等待一段时间
            	
              String str1 = SynchroDataApplication.frame.messageLabel1.getText(); // 查看各个线程状态是不是全部在等待
              String str2 = SynchroDataApplication.frame.messageLabel2.getText();
              String str3 = SynchroDataApplication.frame.messageLabel3.getText();
              String str4 = SynchroDataApplication.frame.messageLabel4.getText();
              String str5 = SynchroDataApplication.frame.messageLabel5.getText();
              String str6 = SynchroDataApplication.frame.messageLabel6.getText();
              String str7 = SynchroDataApplication.frame.messageLabel7.getText();
              
              // An area counts as idle when empty or when its text ends with the round-start
              // suffix; one busy area skips work for this cycle. Example: six idle areas and one
              // showing other text means no pass runs and rounds stays unchanged.
              if ((str1.equals("") || str1.endsWith("轮开始......")) && (str2.equals("") || str2.endsWith("轮开始......")) &&
            		  (str3.equals("") || str3.endsWith("轮开始......")) && (str4.equals("") || str4.endsWith("轮开始......")) &&
            		  (str5.equals("") || str5.endsWith("轮开始......")) && (str6.equals("") || str6.endsWith("轮开始......")) &&
            		  (str7.equals("") || str7.endsWith("轮开始......"))) { // 全部在等待
                  	MyLog.writeLog(Environment.REAL_PATH + "\\WEB-INF\\log\\SynchroDataCheck_", "-----------------开始------------" + rounds + "-----------------开始-------------");
                	// 轮流执行统计和追加同步
                	if (rounds%2 == 0) {
                    	// Even rounds (0, 2, 4...) count and odd rounds sync, so the first idle
                    	// cycle counts and the next idle one syncs.
                    	countOne();
                	} else {
                    	additionalSynchroOne();
                	}
                	rounds++;
              }
        	} catch (Exception ex) {
        		// Catching inside the loop keeps polling after any failure; the error text stays
        		// in the check area until the next cycle overwrites it.
        		SynchroDataApplication.frame.messageLabelCheck.setText(ex.toString());
        	}
        	checks++;
       }
    }

    public void run() {
        try {
            // Waits 60 seconds before the first check; synchro never returns normally and catches
            // errors inside its loop, so this catch only sees failures from this first sleep or
            // the first status update.
            sleep(1000 * 60); // 60秒
            synchro();
        } catch (Exception ex) {
            Log.log.error(ex);
        }
    }
    
    /**
     * 同步数据录入结束
     */
    public static void typeInOver(String producerId, String producterName) {
		try {
			// The same settings string goes to both the update and the insert, so a reused row
			// gets the same fresh values as a new one.
			String otherInit = "PRODUCER_ID￥=￥"+producerId+"￥,￥PRODUCER_NAME￥=￥"+producterName+"￥,￥OVER_TIME￥=￥NOW￥,￥IS_STATISTICS￥=￥0￥,￥STATISTICS_TIME￥=￥NOW￥,￥IS_SYNCHRO￥=￥0￥,￥SYNCHRO_TIME￥=￥NOW￥,"+
					"￥RECORD_AMOUNT￥=￥-1￥,￥BACKUP_FLAG_1￥=￥0￥,￥RECORD_AMOUNT_1￥=￥-1￥,￥BACKUP_FLAG_2￥=￥0￥,￥RECORD_AMOUNT_2￥=￥-1￥,￥BACKUP_FLAG_3￥=￥0￥,￥RECORD_AMOUNT_3￥=￥-1￥,"+
					"￥BACKUP_FLAG_4￥=￥0￥,￥RECORD_AMOUNT_4￥=￥-1￥,￥BACKUP_FLAG_5￥=￥0￥,￥RECORD_AMOUNT_5￥=￥-1￥,￥BACKUP_FLAG_6￥=￥0￥,￥RECORD_AMOUNT_6￥=￥-1￥,"+
					"￥BACKUP_FLAG_7￥=￥0￥,￥RECORD_AMOUNT_7￥=￥-1￥,￥SERVER_NAME￥=￥"+Environment.NAME+"";
			
			Table table = Table.getInstance("数据同步检测");
			// A non-numeric producerId throws here, before any write; the catch logs it and
			// nothing is stored. Surrounding spaces are trimmed first, so " 12 " becomes 12.
			long producerNumber = Long.parseLong(producerId.trim());
			// Looks up this server's rows for the producer by ascending ID, and only the first row
			// is read, so with duplicates only the lowest ID is updated.
			ListDataStructure list = table.getSimpleListValueData(1, " SERVER_NAME='"+Environment.NAME+"'  and PRODUCER_ID="+producerNumber, "ID", "ASC");
			if (list.next()) {
				String id = list.getDataElement("ID").getValue();
				
				table.updateSimpleManageValueLine(id, otherInit, "");
			
            	MyLog.writeLog(Environment.REAL_PATH + "\\WEB-INF\\log\\SynchroDataCheck_", "-------修改---"+producerId+"-----"+producterName+"-------");
			} else {
				table.insertSimpleValueLine(otherInit);
			
            	MyLog.writeLog(Environment.REAL_PATH + "\\WEB-INF\\log\\SynchroDataCheck_", "-------新增---"+producerId+"----"+producterName+"-------");
			}
        } catch (Exception ex) {
            Log.log.error(ex);
        }
    }
    
    /**同步数据记录数量
     * 
     */
    public static void countOne() {
        try {
        	Table table = Table.getInstance("数据同步检测");
        	// Due rows: this server, not yet counted, OVER_TIME today and more than overStatistis
        	// minutes ago, oldest UPDATE_TIME first. Example: OVER_TIME 10:00 is picked at 10:06
        	// (6 > 5) but not at 10:05 (5 is not > 5).
        	ListDataStructure list = table.getSimpleListValueData(1, 
        			" SERVER_NAME='"+Environment.NAME+"' and IS_STATISTICS=0 and DATEDIFF(d,OVER_TIME,getdate())=0 and DATEDIFF(mi,OVER_TIME,getdate())>"+overStatistis, 
        			"UPDATE_TIME", "ASC");
    		
        	// Each due row goes to countAmount with its row ID and producer ID; an exception ends
        	// this pass and leaves the later rows unvisited.
        	while (list.next()) {
				String id = list.getDataElement("ID").getValue();
				String producerId = list.getDataElement("PRODUCER_ID").getValue();
				
            	MyLog.writeLog(Environment.REAL_PATH + "\\WEB-INF\\log\\SynchroDataCheck_", "-------开始统计---"+producerId+"--------");
				
				countAmount(id, producerId);
			}
        } catch (Exception ex) {
        	Log.log.error(ex);
        }
    }
    
    /**
     * 记录数量统计
     */
    public static void countAmount(String id, String producerId) {
    }
    
    /**同步追加数据
     * 
     */
    public static void additionalSynchroOne() {
        try {
        	Table table = Table.getInstance("数据同步检测");
        	// Due rows: this server, counted but not synced, STATISTICS_TIME today and in an
        	// earlier minute. DATEDIFF counts minute boundaries, so 10:00:59 qualifies at 10:01:00
        	// (difference 1) while 10:00:01 does not at 10:00:58.
        	ListDataStructure list = table.getSimpleListValueData(1, 
        			" SERVER_NAME='"+Environment.NAME+"' and IS_SYNCHRO=0 and IS_STATISTICS=1 and DATEDIFF(d,STATISTICS_TIME,getdate())=0 and DATEDIFF(mi,STATISTICS_TIME,getdate())>0", 
        			"UPDATE_TIME", "ASC");
    		
        	while (list.next()) {
				String id = list.getDataElement("ID").getValue();
				String producerId = list.getDataElement("PRODUCER_ID").getValue();
				
            	MyLog.writeLog(Environment.REAL_PATH + "\\WEB-INF\\log\\SynchroDataCheck_", "-------开始同步---"+producerId+"--------");
				
				// The row ID is passed as synchroDataCheckId, linking the sync work back to its
				// check row.
				additionalSynchroProducer(id, producerId);
			}
        } catch (Exception ex) {
        	Log.log.error(ex);
        }
    }
    
    /**
     * 追加同步单个产生器的数据
     */
    public static void additionalSynchroProducer(String synchroDataCheckId, String producerId) {
    }
    
    public static void main(String[] arg) {
        // Runs the web initialization first, then records producer 1, named 222, as finished
        // through typeInOver.
        new WebInitialize();
        WebInitialize.initializeWork();

        SynchroDataCheck.typeInOver("1", "222");
    }
}
