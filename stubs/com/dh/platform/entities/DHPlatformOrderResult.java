package com.dh.platform.entities;

/** Stand-in for the DH union SDK's order. */
public class DHPlatformOrderResult {
    private final String dh_order;
    private final String proName;
    private final long price;

    public DHPlatformOrderResult(String dh_order, String proName, long price) {
        this.dh_order = dh_order;
        this.proName = proName;
        this.price = price;
    }

    public String getDh_order() {
        return dh_order;
    }

    public String getProName() {
        return proName;
    }

    public long getPrice() {
        return price;
    }
}
