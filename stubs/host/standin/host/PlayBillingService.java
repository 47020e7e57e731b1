/*
 * Stand-in for the Play Store's in-app billing service, which the billing client binds to; it
 * can't be had here. It answers that billing is supported, lists the subscriptions of
 * stubs/billing/products.json with their prices in RUB, owns no purchases, and ends every purchase
 * flow unpaid (the user cancels). Only a test's own call of answerPurchases makes a flow end in a
 * purchase, signed with this stand-in's own key, not Google's.
 */
package standin.host;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayBillingService extends IInAppBillingService.Stub {

    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;

    private final Context context;
    private final JSONArray products;
    private final KeyPair keys;
    private boolean answerPurchases;
    private String flowProduct;
    private String flowPayload;

    public PlayBillingService(Context context, File productsFile) throws IOException, JSONException, GeneralSecurityException {
        this.context = context;
        this.products = new JSONArray(new String(Files.readAllBytes(productsFile.toPath()), StandardCharsets.UTF_8));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        this.keys = generator.generateKeyPair();
    }

    /** For tests only: from now on a purchase flow ends in a purchase instead of a cancel. */
    public void answerPurchases(boolean answer) {
        answerPurchases = answer;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // This answers supported for every API version and type, while the Play service reports
        // billing unavailable for a version it does not support.
        return RESULT_OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        List<String> wanted = skusBundle.getStringArrayList("ITEM_ID_LIST");
        try {
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (wanted == null || !wanted.contains(product.getString("productId")))
                    continue;
                double price = product.getDouble("price_rub");
                // The type argument is ignored: every matching product is described as a
                // subscription even for an in-app query, and its description repeats the title.
                details.add(new JSONObject()
                        .put("productId", product.getString("productId"))
                        .put("type", "subs")
                        .put("title", product.getString("title"))
                        .put("description", product.getString("title"))
                        .put("price", String.format(java.util.Locale.US, "%.2f ₽", price))
                        .put("price_amount_micros", Math.round(price * 1_000_000))
                        .put("price_currency_code", "RUB")
                        .put("subscriptionPeriod", product.getString("period"))
                        .toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // The answer is always empty, even after finishFlow has returned a purchase, and the
        // continuation token is never used; the Play service lists what the user owns.
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return result;
    }

    /** The flow's activity is played by the host, which calls finishFlow when it is started. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        if (!known(sku)) {
            result.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
            return result;
        }
        flowProduct = sku;
        flowPayload = developerPayload;
        Intent flow = new Intent(BIND_ACTION).setPackage(PACKAGE).putExtra("productId", sku);
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, flow, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    /**
     * Ends the last purchase flow and gives the data the flow's activity returns: a cancel, or a
     * signed purchase once a test asked for one.
     */
    public Intent finishFlow(int[] resultCode) {
        Intent data = new Intent();
        if (!answerPurchases || flowProduct == null) {
            resultCode[0] = Activity.RESULT_CANCELED;
            data.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
            return data;
        }
        try {
            String purchase = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", context.getPackageName())
                    .put("productId", flowProduct)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", flowPayload)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("autoRenewing", true)
                    .toString();
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(purchase.getBytes(StandardCharsets.UTF_8));
            resultCode[0] = Activity.RESULT_OK;
            data.putExtra("RESPONSE_CODE", RESULT_OK);
            data.putExtra("INAPP_PURCHASE_DATA", purchase);
            data.putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        } catch (JSONException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        flowProduct = null;
        return data;
    }

    private boolean known(String sku) {
        try {
            for (int i = 0; i < products.length(); i++)
                if (products.getJSONObject(i).getString("productId").equals(sku))
                    return true;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        // oldSkus is ignored, so no subscription is replaced, unlike the Play service, which swaps
        // the old subscription for the new one.
        return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESULT_ITEM_UNAVAILABLE;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }
}
