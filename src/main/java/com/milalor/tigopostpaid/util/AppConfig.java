/*
 * Holds one process-wide config in a static field that setConfig replaces and getConfig returns,
 * and derives two payment flags from it; until a config is set, both flags read as off.
 */
package com.milalor.tigopostpaid.util;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;

public class AppConfig {
    private static JuvoModels.Config sConfig;

    public static void setConfig(JuvoModels.Config config) {
        sConfig = config;
    }

    public static JuvoModels.Config getConfig() {
        return sConfig;
    }

    public static boolean isPaymentGatewayEnabled() {
        JuvoModels.Config config = sConfig;
        return config != null && config.paymentGatewayEnabled();
    }

    public static boolean isCreditCardBillPaymentEnabled() {
        JuvoModels.Config config = sConfig;
        return config != null && config.enableCreditCardBillPayment();
    }
}
