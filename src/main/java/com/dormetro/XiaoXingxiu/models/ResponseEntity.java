package com.dormetro.XiaoXingxiu.models;

/**
 * An app server answer {"head":{...},"body":...}, read by Gson in ParseTypeResponseHandler.
 */
public class ResponseEntity<T> {
    private Head head;
    private T body;

    public ResponseEntity() {
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
