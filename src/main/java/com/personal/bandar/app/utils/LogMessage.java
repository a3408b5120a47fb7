package com.personal.bandar.app.utils;

/**
 * One entry of the engine's in-app log: its Log level, tag and text.
 */
public class LogMessage {

    private final int level;
    private final String tag;
    private final String msg;

    public LogMessage(int level, String tag, String msg) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }
}
