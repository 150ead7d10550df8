/*
 * Sets up the whole screen in the constructor and afterwards only reacts to billing. The presenter
 * registers itself as the purchase listener, and run shows the member state once billing reports
 * Pro.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.jalralin.instashot.InstaShotApp;
import com.jalralin.instashot.data.AppPreferences;
import com.showhp.screenrecorder.iab.BillingManager;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * The Pro purchase screen's presenter: a Pro member sees the member card and subscription
 * management instead of the offers; the yearly offer shows its saving against twelve months when
 * the stored prices are known. A purchase reported by billing refreshes the screen.
 */
public class SubscribeProPresenter implements Runnable {
    private final SubscribeProView view;

    public SubscribeProPresenter(SubscribeProView view) {
        this.view = view;
        showProState();
        showDiscount(InstaShotApp.getAppContext());
        // Registered last, after the initial state and discount are drawn.
        BillingManager.getInstance().addPurchaseListener(this);
    }

    private boolean isPro() {
        return BillingManager.getInstance().getPurchaseState().isPro();
    }

    private void showProState() {
        boolean pro = isPro();
        view.setProViewsVisible(!pro);
        view.setProMemberVisible(pro);
        view.setManageSubsVisible(pro);
    }

    /** E.g. $2.99 a month and $9.99 a year: "-72%", and "$2.99" crossed out. */
    private void showDiscount(Context context) {
        long monthly = AppPreferences.getMonthlyPriceAmountMicros(context);
        long yearly = AppPreferences.getYearlyPriceAmountMicros(context);
        // The badge is hidden for members, for an unknown price (zero or less) and when a year
        // costs at least twelve months, so the shown percentage is never negative.
        if (isPro() || monthly <= 0 || yearly <= 0 || yearly >= monthly * 12) {
            view.setDiscountVisibility(View.GONE);
            return;
        }
        // Worked example: 12 × 2.99 = 35.88, and 9.99 / 35.88 ≈ 27.8 %, so 100 − 27.8 rounds to
        // 72.
        view.setDiscountText("-" + Math.round(100 - yearly * 100.0 / (monthly * 12)) + "%");
        NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            // Currency.getInstance throws IllegalArgumentException for a code it does not know;
            // the format then keeps the default locale's currency.
            format.setCurrency(Currency.getInstance(AppPreferences.getPriceCurrencyCode(context)));
        } catch (IllegalArgumentException e) {
            // no stored currency: the locale's
        }
        // Prices are stored in micros, so 2990000 becomes 2.99.
        view.setCrossOutPrice(format.format(monthly / 1_000_000.0));
        view.setDiscountVisibility(View.VISIBLE);
    }

    /** Billing reports a purchase. */
    @Override
    public void run() {
        // A report that does not make the user Pro is ignored, so the offers stay shown.
        if (isPro()) {
            showProState();
            view.onPurchaseSuccess();
        }
    }
}
