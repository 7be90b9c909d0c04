/*
 * Read-only payment verification data: an order id, a payment id, a payment signature and an
 * account id, all kept as strings.
 */
package com.renlavel.gps.tracker.model;

public class PaymentSignatureRequestModal {
    private String orderId;
    private String razorpayPaymentId;
    private String razorpaySignature;
    private String accountId;

    public String getOrderId() { return orderId; }

    public String getRazorpayPaymentId() { return razorpayPaymentId; }

    public String getRazorpaySignature() { return razorpaySignature; }

    public String getAccountId() { return accountId; }
}
