/*
 * Turns a raw purchase record into a map of product, date, validity and cancellation fields, and
 * offers helpers for URL encoding and lenient numeric parsing. buildPurchaseMap computes the
 * derived fields and drops the null ones. It then merges the raw record after them and finally
 * merges cancelReason and isValid.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public abstract class PurchaseUtils {
    public static final JsonMapper jsonMapper = new JsonMapper();

    public static final String urlEncode(String value) throws UnsupportedEncodingException {
        String encoded = URLEncoder.encode(value, TextCharsets.DEFAULT.name());
        // URLEncoder writes spaces as "+" and a literal plus as %2B, so this replacement changes
        // only spaces; for example, "a b+c" becomes "a%20b%2Bc".
        return StringHelpers.replace(encoded, "+", "%20");
    }

    public static final LinkedHashMap buildPurchaseMap(Map purchase, String productId, boolean isSubscription, long now) {
        Object purchaseTime = purchase.get("purchaseTimeMillis");
        // startTimeMillis is used only when purchaseTimeMillis is absent or null; either value may
        // be a number or a numeric string.
        Double purchaseDate = toDoubleOrNull(purchaseTime == null ? purchase.get("startTimeMillis") : purchaseTime);
        Object orderId = purchase.get("orderId");
        Double renewalDate = toDoubleOrNull(purchase.get("expiryTimeMillis"));
        Double cancelDate = toDoubleOrNull(purchase.get("userCancellationTimeMillis"));

        // a purchase type of 0 marks a test purchase
        Object purchaseType = purchase.get("purchaseType");
        Number purchaseTypeNumber = purchaseType instanceof Number ? (Number) purchaseType : null;
        boolean isTestTransaction = purchaseTypeNumber != null && purchaseTypeNumber.intValue() == 0;

        Pair[] pairs = new Pair[] {
                new Pair<>("productId", productId),
                new Pair<>("productType", isSubscription ? "subs" : "inapp"),
                new Pair<>("purchaseDate", purchaseDate),
                new Pair<>("quantity", 1),
                new Pair<>("receiptId", orderId),
                new Pair<>("renewalDate", renewalDate),
                new Pair<>("cancelDate", cancelDate),
                new Pair<>("testTransaction", isTestTransaction)
        };
        Map base = MapHelpers.mapOf(pairs);

        // drop entries without a value
        LinkedHashMap nonNullBase = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) base.entrySet()) {
            if (entry.getValue() != null) {
                nonNullBase.put(entry.getKey(), entry.getValue());
            }
        }
        LinkedHashMap merged = MapHelpers.plus(nonNullBase, purchase);

        Object cancelReasonValue = purchase.get("cancelReason");
        Number cancelReasonNumber = cancelReasonValue instanceof Number ? (Number) cancelReasonValue : null;
        Object cancelReason;
        if (cancelReasonNumber != null) {
            // A numeric cancelReason such as 1.0 becomes the string "1"; any other value,
            // including null or a string, passes through unchanged.
            cancelReason = Integer.valueOf(cancelReasonNumber.intValue()).toString();
        } else {
            cancelReason = purchase.get("cancelReason");
        }

        boolean isValid;
        if (!isSubscription) {
            Object purchaseState = purchase.get("purchaseState");
            Number purchaseStateNumber = purchaseState instanceof Number ? (Number) purchaseState : null;
            // One-time products are valid when purchaseState is 0, and a missing or non-numeric
            // state also counts as 0.
            isValid = (purchaseStateNumber != null ? purchaseStateNumber.intValue() : 0) == 0;
        } else {
            Double expiry = toDoubleOrNull(purchase.get("expiryTimeMillis"));
            // Subscriptions are valid only while the expiry is later than now, so an expiry of
            // 2000 with now at 1500 is valid; a missing or unparsable expiry is invalid.
            isValid = expiry != null && expiry > now;
        }

        Pair[] extra = new Pair[] {
                new Pair<>("cancelReason", cancelReason),
                new Pair<>("isValid", isValid)
        };
        return MapHelpers.plus(merged, MapHelpers.mapOf(extra));
    }

    public static final Double toDoubleOrNull(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            String text = (String) value;
            try {
                // Strings that isValidDouble rejects, such as "abc", yield null, and the catch
                // also turns any parse failure into null.
                if (NumberStrings.isValidDouble(text)) {
                    return Double.parseDouble(text);
                }
            } catch (NumberFormatException e) {
                // not a number, fall through
            }
        }
        return null;
    }
}
