package com.android.vending.billing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Stand-in for the in-app billing helper (no billing service is served here). purchase opens the
 * store's purchase screen for a result; with no store to confirm a payment, every answer is unpaid.
 */
public class BillingHelper {
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String EXTRA_SKU = "sku";

    public interface PurchaseListener {
        void onPurchaseFinished(String sku, boolean paid);
    }

    private String sku;
    private int requestCode;
    private PurchaseListener listener;

    public void purchase(Activity activity, String sku, int requestCode, PurchaseListener listener) {
        this.sku = sku;
        this.requestCode = requestCode;
        this.listener = listener;
        try {
            activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, sku), requestCode);
        } catch (ActivityNotFoundException e) {
            finish(false);
        }
    }

    /**
     * Answers the purchase in progress; returns false for results that are not its own.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener == null || requestCode != this.requestCode) return false;
        finish(false);
        return true;
    }

    protected void finish(boolean paid) {
        PurchaseListener l = listener;
        listener = null;
        l.onPurchaseFinished(sku, paid);
    }

    /**
     * A purchase in progress is dropped unanswered.
     */
    public void dispose() {
        listener = null;
    }
}
