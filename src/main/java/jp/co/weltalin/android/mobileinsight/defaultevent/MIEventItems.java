package jp.co.weltalin.android.mobileinsight.defaultevent;

import jp.co.weltalin.android.mobileinsight.d.Defaults;
import jp.co.weltalin.android.mobileinsight.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class that defines an item in event.
 */
public class MIEventItems {
    private static final String ID = "id";
    private static final String PRICE = "price";
    private static final String QUANTITY = "quantity";

    /**
     * The initial values act as "unset" markers: Defaults.NULL_STRING for id, -1.0 for price and
     * -1 for quantity. Each is left out of the JSON.
     */
    private String mId = Defaults.NULL_STRING;
    private double mPrice = -1.0;
    private int mQuantity = -1;

    public MIEventItems() {
        // Do nothing
    }

    /**
     * Constructor.
     *
     * @param price Item price
     * @param quantity Item quantity
     */
    public MIEventItems(double price, int quantity) {
        // With this constructor the id stays at Defaults.NULL_STRING and is left out of the JSON.
        setPrice(price);
        setQuantity(quantity);
    }

    /**
     * Constructor.
     *
     * @param id Item ID
     * @param price Item price
     * @param quantity Item quantity
     */
    public MIEventItems(String id, double price, int quantity) {
        setId(id);
        setPrice(price);
        setQuantity(quantity);
    }

    /**
     * @return An item ID
     */
    public String getId() {
        return mId;
    }

    /**
     * @return An item price
     */
    public double getPrice() {
        return mPrice;
    }

    /**
     * @return An item quantity
     */
    public int getQuantity() {
        return mQuantity;
    }

    /**
     * @param id An item ID
     * @return MIEventItems object
     */
    public MIEventItems setId(String id) {
        // A null id is stored as given; since null is not the Defaults.NULL_STRING instance, it
        // is not skipped by the check below.
        mId = id;
        return this;
    }

    /**
     * @param price An item price
     * @return MIEventItems object
     */
    public MIEventItems setPrice(double price) {
        mPrice = price;
        return this;
    }

    /**
     * @param quantity An item quantity
     * @return MIEventItems object
     */
    public MIEventItems setQuantity(int quantity) {
        mQuantity = quantity;
        return this;
    }

    /**
     * Returns null, not a partial object, if any put fails. The caller in the base class drops
     * such items.
     */
    JSONObject toJSONObject() {
        JSONObject json = new JSONObject();

        try {
            // This is a reference comparison, so only the untouched default id is omitted.
            if (getId() != Defaults.NULL_STRING) {
                json.put(ID, getId());
            }
            // Double.compare is used so that exactly -1.0 counts as unset. For example, a price of
            // -1.0 is omitted, while -1.5 is written.
            if (Double.compare(getPrice(), -1.0) != 0) {
                json.put(PRICE, getPrice());
            }
            if (getQuantity() != -1) {
                json.put(QUANTITY, getQuantity());
            }
        } catch (JSONException e) {
            Logger.error("Failed to parse item data.");
            return null;
        }

        return json;
    }

}
