package com.velvera.ipmi.blade;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One row of the chassis failure list: which module (source and the module entity itself), what
 * failed, the level (2 failure, 1 warning) and when it was found.
 */
public class FailureEntity {

    private String source;
    private Object sourceObject;
    private String failureItem;
    private String failureDetail;
    private int level;
    private String dateTime;

    public void setCurrentDataTime() {
        dateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date());
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Object getSourceObject() {
        return sourceObject;
    }

    public void setSourceObject(Object sourceObject) {
        this.sourceObject = sourceObject;
    }

    public String getFailureItem() {
        return failureItem;
    }

    public void setFailureItem(String failureItem) {
        this.failureItem = failureItem;
    }

    public String getFailureDetail() {
        return failureDetail;
    }

    public void setFailureDetail(String failureDetail) {
        this.failureDetail = failureDetail;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
