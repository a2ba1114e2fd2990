/*
 * Buys a package from the products list under Robolectric, with a fresh server for each test. The
 * buy helper signs in, opens the products screen from its intent, taps a product, presses buy and
 * returns the result screen. The tests then check where the result's next action leads, once for a
 * successful purchase and once for a failed one.
 */
package com.milalor.tigopostpaid.ui.purchase;

import android.widget.ListView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.payment.Checkout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static com.milalor.tigopostpaid.AppDriver.visibleTexts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job: buy a package. The products entry is for another country in this build, so it starts with the intent it builds. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private BackendServer backend;
    private final AppDriver app = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        backend = AppDriver.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Waits up to 10000 ms for the list to show rows and checks that a known product is listed. It
     * then taps the given product and confirms it on the purchase screen before buying.
     */
    private PurchaseResultActivity buy(String product) throws Exception {
        HomeActivity home = app.signInToHome("50499990001");
        ProductsActivity products = app.launch(ProductsActivity.newIntent(home));
        ListView list = products.findViewById(R.id.products_list);
        assertTrue(app.runUntil(10000, () -> list.isShown() && list.getChildCount() > 0));
        assertTrue(visibleTexts(products).contains("Paquete 5 GB"));
        assertTrue(Checkout.tap(products, product));
        PurchaseActivity purchase = app.runUntilScreen(PurchaseActivity.class, 5000);
        assertTrue(visibleTexts(purchase).contains(product));
        purchase.findViewById(R.id.purchase_button).performClick();
        return app.runUntilScreen(PurchaseResultActivity.class, 10000);
    }

    @Test
    public void boughtPackageLeadsBackHome() throws Exception {
        PurchaseResultActivity result = buy("Paquete 1 GB");
        // The first visible text must begin with the bought product's name.
        assertTrue(visibleTexts(result).toString(), visibleTexts(result).get(0).startsWith("Compraste Paquete 1 GB"));
        result.findViewById(R.id.purchase_result_next_text).performClick();
        assertNotNull(app.runUntilScreen(HomeActivity.class, 5000));
    }

    @Test
    public void failedPurchaseShowsTheErrorAndStaysOffHome() throws Exception {
        // Makes the purchase request fail before buy runs.
        backend.failing.add("POST postpaid/purchases");
        PurchaseResultActivity result = buy("Paquete 1 GB");
        assertTrue(visibleTexts(result).contains("Your purchase could not be completed."));
        // The screen count before next, compared after it, shows that next closed at least one
        // screen without opening home.
        int screens = app.screens.size();
        result.findViewById(R.id.purchase_result_next_text).performClick();
        app.run(300);
        assertFalse(app.current() instanceof PurchaseResultActivity);
        assertTrue(app.screens.size() < screens);
    }
}
