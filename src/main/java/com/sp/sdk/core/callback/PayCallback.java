/*
 * Gets a PayOrder: status 1 paid, 7 unpaid, 404 on failure.
 */
package com.sp.sdk.core.callback;

import com.sp.sdk.entity.PayOrder;

public interface PayCallback {
    void onResult(PayOrder payOrder);
}
