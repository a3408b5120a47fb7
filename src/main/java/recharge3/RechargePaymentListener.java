/*
 * Declares one callback that receives a RechargePaymentActivity.
 */
package recharge3;

import ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity;

public interface RechargePaymentListener {
    void onPaymentResult(RechargePaymentActivity activity);
}
