/*
 * Extends Initialize with an empty constructor and empty initializeWork and endingWork methods,
 * adding no setup or teardown of its own.
 */
package com.welnelix.tool.SynchroDataTool;

import com.welnelix.prepare.Initialize;

/**
 * 数据同步初始化类
 * 
 */
public class SynchroDataInitialize extends Initialize {

    /**
     * 初始化构造函数
     */
    public SynchroDataInitialize() {
    }

    public void initializeWork() {

    }

    public void endingWork() {

    }
}
