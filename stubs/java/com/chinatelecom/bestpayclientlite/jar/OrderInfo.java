/*
 * Stand-in for the BestPay client SDK (com.chinatelecom.bestpayclientlite), not a rebuild of it: it takes no payment.
 * An order, as the app builds it from the server's answer.
 */
package com.chinatelecom.bestpayclientlite.jar;

public class OrderInfo {

    final String[] fields;

    public OrderInfo(String merchantId, String merchantName, String subMerchantId, String operatorId, String channelId,
                     String productId, String productNo, String partnerOrderId, String orderId, String txnAmount,
                     String rating, String goodsName, String goodsCount, String sig) {
        fields = new String[] {merchantId, merchantName, subMerchantId, operatorId, channelId, productId, productNo,
                partnerOrderId, orderId, txnAmount, rating, goodsName, goodsCount, sig};
    }
}
