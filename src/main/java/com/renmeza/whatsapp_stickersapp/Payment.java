/*
 * Serializable holder for one payment record made of five strings, each starting as "" rather than
 * null. PaymentAdapter displays these values, and it uses the transaction id to build the asset
 * path of the payment's image.
 */
package com.renmeza.whatsapp_stickersapp;

import java.io.Serializable;

public class Payment implements Serializable {

    /**
     * The amount is kept as text and shown by the adapter with an "RS. " prefix.
     */
    String transactionId,title,mobile,amount,note;

    public Payment() {
        this.transactionId="";
        this.title="";
        this.mobile="";
        this.amount="";
        this.note="";
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
