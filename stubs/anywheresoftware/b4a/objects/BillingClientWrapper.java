// Plain stand-in for Google Play Billing (a store service that is not rebuilt). It connects and
// answers unpaid: no purchases are owned, and a purchase flow ends with no purchase. Only a test's
// own call to ReportPurchaseForTest makes it report a purchase. Results are raised as the
// billing events on the main thread, with the object returned by each call as the sender.
package anywheresoftware.b4a.objects;

import android.util.Base64;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

public class BillingClientWrapper {
    private static final ArrayList<Purchase> reported = new ArrayList<>();
    private static final ArrayList<BillingClientWrapper> clients = new ArrayList<>();
    private BA ba;
    private String event;

    /** Test only: the store reports this purchase from now on, in queries and as an update. */
    public static void ReportPurchaseForTest(Purchase purchase) {
        reported.add(purchase);
        for (BillingClientWrapper c : clients) {
            c.answer("_purchasesupdated", result(BillingResultWrapper.OK), purchases());
        }
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul);
        clients.add(this);
    }

    private Object answer(String name, Object... args) {
        final Object sender = new Object();
        BA.handler.post(() -> ba.raiseEvent(sender, event + name, args));
        return sender;
    }

    private static BillingResultWrapper result(int code) {
        BillingResultWrapper r = new BillingResultWrapper();
        r.setObject(code);
        return r;
    }

    private static List purchases() {
        List l = new List();
        l.Initialize();
        for (Purchase p : reported) {
            l.Add(p);
        }
        return l;
    }

    public Object ConnectIfNeeded(BA ba) {
        return answer("_connected", result(BillingResultWrapper.OK));
    }

    public Object QueryPurchases(BA ba, String type) {
        return answer("_purchasesquerycompleted", result(BillingResultWrapper.OK), purchases());
    }

    /**
     * Each id given becomes a ProductDetails built from the id alone, with no store lookup, so
     * unknown ids come back too, unlike Google Play, which returns details only for products it
     * knows.
     */
    public Object QuerySkuDetails(BA ba, String type, List productIds) {
        List details = new List();
        details.Initialize();
        for (int i = 0; i < productIds.getSize(); i++) {
            details.Add(new ProductDetails(String.valueOf(productIds.Get(i))));
        }
        return answer("_skuquerycompleted", result(BillingResultWrapper.OK), details);
    }

    /** Opens the flow; the user does not complete it, so PurchasesUpdated reports a cancel. */
    public BillingResultWrapper LaunchBillingFlow(BA ba, SkuDetailsWrapper details) {
        answer("_purchasesupdated", result(BillingResultWrapper.USER_CANCELED), purchases());
        return result(BillingResultWrapper.OK);
    }

    /**
     * Nothing changes here: later queries still return the Purchase exactly as the test reported
     * it, unlike Google Play, where a successful acknowledge marks the purchase acknowledged.
     */
    public Object AcknowledgePurchase(BA ba, String token, String developerPayload) {
        return answer("_acknowledgecompleted", result(BillingResultWrapper.OK));
    }

    public Object Consume(BA ba, String token, String developerPayload) {
        reported.removeIf(p -> p.getPurchaseToken().equals(token));
        return answer("_consumecompleted", result(BillingResultWrapper.OK));
    }

    /** Checks the purchase's SHA1withRSA signature against the base64 public key. */
    public boolean VerifyPurchase(PurchaseWrapper purchase, String base64PublicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(key);
            s.update(purchase.getObject().getOriginalJson().getBytes("UTF-8"));
            return s.verify(Base64.decode(purchase.getObject().getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    public static class BillingResultWrapper extends AbsObjectWrapper<Integer> {
        static final int OK = 0;
        static final int USER_CANCELED = 1;

        public boolean getIsSuccess() {
            return getObject() == OK;
        }
    }

    public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
        public final int STATE_PURCHASED = 1;

        public String getSku() {
            return getObject().getProductId();
        }

        public String getPurchaseToken() {
            return getObject().getPurchaseToken();
        }

        public int getPurchaseState() {
            return getObject().getPurchaseState();
        }

        public boolean getIsAcknowledged() {
            return getObject().isAcknowledged();
        }
    }

    public static class SkuDetailsWrapper extends AbsObjectWrapper<ProductDetails> {
    }
}
