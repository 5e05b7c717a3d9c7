/*
 * Renders a JSP page to a static HTML file on a separate thread by handing the URLs to JspToHTML
 * and logging the result. With only a JSP URL, the single-argument create is used; with an HTML
 * name, the target directory under Environment.REAL_PATH is created first.
 */
package com.welnelix.tostatic;

import com.welnelix.tool.JspToHTML;
import com.welnelix.tool.log.Log;

import global.Environment;

import java.io.File;

/**
 * 该类可用作静态页面生成
 * 
 */
public class GeneralHTML extends Thread {
    private String jspURL = "";

    /**
     * Stays empty unless the two-argument constructor is used; run() treats empty as no explicit
     * output name.
     */
    private String htmlURL = "";

    /**
     * 构造函数 GeneralHTML.
     * 
     * @param url
     *            String 相对于项目web目录的url路径,不需要加前面"/"
     */
    public GeneralHTML(String url) {
        this.jspURL = url;
    }

    /**
     * 构造函数 GeneralHTML.
     * 
     * @param url
     *            String 相对于项目web目录的url路径,不需要加前面"/"
     * @param htmlName
     *            String 静态文件的名称
     */
    public GeneralHTML(String url, String htmlName) {
        this.jspURL = url;
        this.htmlURL = htmlName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Thread#run()
     */
    public void run() {
        try {
            if (htmlURL.equals("")) {
                JspToHTML.create(jspURL);
                Log.log.info("生成" + jspURL);
            } else {
                // htmlURL must contain File.separator, since its part before the last separator
                // names the directory to create.
                String path=Environment.REAL_PATH
                    + htmlURL.substring(0, htmlURL
                            .lastIndexOf(File.separator));
                Log.log.debug(path);
                File file = new File(path);

                if (!file.exists()) {
                    file.mkdirs();
                }
                JspToHTML.create(jspURL, htmlURL);
                Log.log.info("生成" + htmlURL);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.log.error(ex);
        }
    }
}
