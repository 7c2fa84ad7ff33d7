package com.selvevik.advanc.common;

/**
 * One SMS: the other side's address and the text.
 */
public class MessageBean {
    private String address;
    private String body;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
