package com.dormetro.XiaoXingxiu.models;

/**
 * The "head" of every app server answer: status 0 means success, message says why not.
 */
public class Head {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
