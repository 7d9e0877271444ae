/*
 * Holds the product details of a purchase, which are set one by one through setters and have no
 * getters; toString joins them as id, name, type in brackets and price, so unset fields print as
 * null or 0.
 */
package vn.com.mimenix.clipvn.object;

/**
 * The product a purchase is for.
 */
public class SDKProductObject {
    private int mProductRequestPrice;
    private String mProductId;
    private String mProductName;
    private String mProductType;

    public void setProductRequestPrice(int price) {
        mProductRequestPrice = price;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public void setProductType(String productType) {
        mProductType = productType;
    }

    @Override
    public String toString() {
        return mProductId + " " + mProductName + " (" + mProductType + ") " + mProductRequestPrice;
    }
}
