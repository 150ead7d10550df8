/*
 * The Pro purchase screen's switches and texts, set by its presenter. setDiscountVisibility takes
 * a View visibility constant such as GONE or VISIBLE.
 */
package unnamed;

/** What the Pro purchase presenter asks of its screen. */
public interface SubscribeProView {
    void setDiscountVisibility(int visibility);

    void onPurchaseSuccess();

    void setProViewsVisible(boolean visible);

    void setProMemberVisible(boolean visible);

    void setManageSubsVisible(boolean visible);

    void setDiscountText(String text);

    void setCrossOutPrice(String text);
}
