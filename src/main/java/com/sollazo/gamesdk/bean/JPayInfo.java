/*
 * Mutable order data that the game fills through setters and JPay hands to PayProxy to build the
 * pay address.
 */
package com.sollazo.gamesdk.bean;

/**
 * 支付信息
 */
public class JPayInfo {
    private String accountName;
    private String orderSN;
    /**
     * An int, so an unset pay type reads 0, while the unset String fields read null.
     */
    private int payType;
    private String productName;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        // For logs; shows unset strings as null.
        return "JPayInfo{accountName='" + accountName + "', orderSN='" + orderSN + "', payType=" + payType
                + ", productName='" + productName + "'}";
    }
}
