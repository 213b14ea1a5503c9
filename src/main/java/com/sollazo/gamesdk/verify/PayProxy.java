/*
 * Builds the pay-page URL for one order. getPayWebCash checks the account name, product name and
 * order number, then getPayWebCashParam collects the merchant id, those order fields, the pay type
 * and a timestamp in seconds. It signs them with the getSecretKey value and appends the formatted
 * parameters to the pay server address. Callers get null instead of a URL both when a check fails
 * and when building throws.
 */
package com.sollazo.gamesdk.verify;

import com.sollazo.gamesdk.JGameSDK;
import com.sollazo.gamesdk.bean.JPayInfo;
import com.sollazo.gamesdk.utils.CommUtil;
import com.sollazo.gamesdk.utils.DrarorexSDkLoger;
import com.uns.util.MD5;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayProxy {
    /**
     * 获取支付链接
     */
    public static String getPayWebCash(JPayInfo info) {

        // Each field is tested for null before isEmpty, since isEmpty on a null string would
        // throw. The first field that fails is logged and ends the call with null.
        if (info.getAccountName() == null) {
            DrarorexSDkLoger.e("drarorexSDK", "UsreName is null");
            return null;
        }

        if (info.getAccountName().isEmpty()) {
            DrarorexSDkLoger.e("drarorexSDK", "UsreName is empty");
            return null;
        }

        if (info.getProductName() == null) {
            DrarorexSDkLoger.e("drarorexSDK", "ProductName is null");
            return null;
        }

        if (info.getProductName().isEmpty()) {
            DrarorexSDkLoger.e("drarorexSDK", "ProductName is empty");
            return null;
        }

        if (info.getOrderSN() == null) {
            DrarorexSDkLoger.e("drarorexSDK", "OrderNO is null");
            return null;
        }

        if (info.getOrderSN().isEmpty()) {
            DrarorexSDkLoger.e("drarorexSDK", "OrderNO is empty");
            return null;
        }

       return getPayWebCashParam(info);
    }

    private static String getPayWebCashParam(JPayInfo info) {
        String ret = null;
        try {

            DrarorexSDkLoger.e("drarorexSDK", info.toString());
            // Integer division truncates to whole seconds, so 5,250 ms becomes 5. This one
            // variable feeds both Timestamp and the signed string, which keeps the two equal.
            long timeStampSec = System.currentTimeMillis()/1000L;

            Map<String, Object> map = new HashMap<>();
            map.put("MerId", JGameSDK.getInstance().getMerId()+"");
            map.put("AccountName", info.getAccountName());
            map.put("OrderSN", info.getOrderSN());
            map.put("OrderTitle", info.getProductName());
            map.put("PayType", info.getPayType());

            map.put("Timestamp", timeStampSec);
            StringBuilder sb = new StringBuilder();
            // Sign input is merchant id, order number, pay type, timestamp and the key joined with
            // no separators. For example, 7, "A9", 2, 100 and key K give "7A92100K".
            sb.append(JGameSDK.getInstance().getMerId())
                    .append(info.getOrderSN())
                    .append(info.getPayType())
                    .append(timeStampSec)
                    .append(JGameSDK.getInstance().getSecretKey());

            map.put("Sign", MD5.MD52String(sb.toString()));
            map.put("InnerSource", URLEncoder.encode(JGameSDK.getInstance().getChannelInfo()));

            ret =  JGameSDK.getInstance().getHttphostBean().getOauthPayServer()+ CommUtil.parametersFormat(map);

        } catch (Exception e) {
            // Any exception while building is swallowed here, and the caller sees null just as it
            // does when a field check fails.
            e.printStackTrace();
            return null;
        }
        return ret;

    }
}
