/*
 * Decides which features, home tabs and balance categories apply to the current session, from the
 * current region and from the plan type and customer type held in SessionState. Every method is
 * static and keeps no state of its own: each reads Region, and most also read SessionState, at
 * call time, so results follow whichever session is active and the region and session must be set
 * before asking. Many rules combine a region test with a plan-type test and with
 * isCorporateCustomer, which several other rules reuse. The list-building methods return a new
 * ArrayList on each call.
 */
package com.milalor.tigopostpaid.util;

import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.data.postpaid.model.BalanceCategory;
import com.milalor.tigopostpaid.data.postpaid.model.CustomerType;
import com.milalor.tigopostpaid.data.postpaid.model.PlanType;
import com.milalor.tigopostpaid.ui.home.HomeTab;

import java.util.ArrayList;
import java.util.List;

import static com.milalor.tigopostpaid.data.postpaid.model.PlanType.*;
import static com.milalor.tigopostpaid.util.Region.*;

public class FeatureRules {

    /**
     * Each flag compares the literal "release" with a fixed build name, so isReleaseBuild is true
     * and the other two are false; all three are compile-time constants.
     */
    public static final boolean isDebugBuild = "release".equals("debug");
    public static final boolean isStagingBuild = "release".equals("staging");
    public static final boolean isReleaseBuild = "release".equals("release");

    private static final String[] devBackgroundUrls = {
            "https://dev-assets.example/development/app/convergence/assets/android/960x720.jpg",
            "https://dev-assets.example/development/app/convergence/assets/android/640x480.jpg",
            "https://dev-assets.example/development/app/convergence/assets/android/470x320.jpg"
    };

    private static final String[] guatemalaBackgroundUrls = {
            "https://cdn-gt.example/img/app-background-960x480px.jpg",
            "https://cdn-gt.example/img/app-background-640x320px.jpg",
            "https://cdn-gt.example/img/app-background-470x157px.jpg"
    };

    private static final String[] colombiaBackgroundUrls = {
            "https://selfcare-co.example/sites/selfcare/files/inline-images/960x480_1.png",
            "https://selfcare-co.example/sites/selfcare/files/inline-images/640x320_1.png",
            "https://selfcare-co.example/sites/selfcare/files/inline-images/470x157.png"
    };

    /**
     * Lists the same six regions as isSupportedCountry.
     */
    public static boolean isAllCountries() {
        return Region.isOneOf(BOLIVIA, GUATEMALA, COLOMBIA, PARAGUAY, ELSALVADOR, HONDURAS);
    }

    public static String[] getBannerUrls() {
        // Guatemala gets its own image set, and every other region falls through to the Colombia
        // set. The stored array itself is returned, so a caller that writes into it changes what
        // later calls see.
        if (Region.isCurrent(GUATEMALA)) return guatemalaBackgroundUrls;
        else return colombiaBackgroundUrls;
    }

    public static boolean isColombiaOnlyList() {
        return Region.isOneOf(COLOMBIA);
    }

    public static boolean isCustomerMenuEnabled() {
        // Precedence groups this as three alternatives: El Salvador or Colombia on any plan,
        // Bolivia for non-corporate customers, and Guatemala for any plan but PREPAGO or KIT. For
        // example, a Guatemala KIT line gives false and a Colombia line of any plan gives true.
        return Region.isOneOf(ELSALVADOR, COLOMBIA) ||
                (Region.isCurrent(BOLIVIA) && !isCorporateCustomer()) ||
                (Region.isCurrent(GUATEMALA)
                        && !SessionState.getPlanType().isOneOf(PlanType.PREPAGO, PlanType.KIT));
    }

    public static boolean isCustomerMenuVisible() {
        // Same three-way test as isCustomerMenuEnabled, written out separately, so a change to one
        // does not reach the other.
        return Region.isOneOf(ELSALVADOR, COLOMBIA) ||
                (Region.isCurrent(BOLIVIA) && !isCorporateCustomer()) ||
                (Region.isCurrent(GUATEMALA)
                        && !SessionState.getPlanType().isOneOf(PlanType.PREPAGO, PlanType.KIT));
    }

    public static boolean isBoliviaOnly() {
        return Region.isCurrent(BOLIVIA);
    }

    public static boolean isCentralRegionCountry() {
        return Region.isOneOf(ELSALVADOR, HONDURAS, BOLIVIA, PARAGUAY);
    }

    public static boolean isCentralRegionCountryStrict() {
        return isCentralRegionCountry() && Region.isOneOf(ELSALVADOR, HONDURAS, BOLIVIA, PARAGUAY);
    }

    public static boolean isElSalvador() {
        return Region.isCurrent(ELSALVADOR);
    }

    public static boolean isBoliviaFlagged() {
        return Region.isCurrent(BOLIVIA);
    }

    public static boolean isLatamCountryGroup() {
        return Region.isOneOf(ELSALVADOR, GUATEMALA, COLOMBIA, ELSALVADOR, HONDURAS, PARAGUAY, BOLIVIA);
    }

    public static boolean isNotBoliviaSpecific() {
        // True for every region except Bolivia.
        return !isBoliviaRegion();
    }

    public static boolean isParaguayHondurasColombiaGroup() {
        return Region.isOneOf(PARAGUAY, HONDURAS, COLOMBIA, GUATEMALA, ELSALVADOR, BOLIVIA);
    }

    public static boolean isRegionalBillingCountry() {
        return Region.isOneOf(HONDURAS, GUATEMALA, BOLIVIA, COLOMBIA, PARAGUAY, ELSALVADOR);
    }

    public static boolean isElSalvadorPostpaidOrParaguayHonduras() {
        // True for Honduras and Paraguay on any plan; in El Salvador only for a POS or HIB plan
        // held by a non-corporate customer.
        return (Region.isCurrent(ELSALVADOR)
                && SessionState.getPlanType().isOneOf(PlanType.POS, PlanType.HIB)
                && !isCorporateCustomer())
                || Region.isOneOf(HONDURAS, PARAGUAY);
    }

    public static boolean isColombiaOrGuatemala() {
        return Region.isOneOf(COLOMBIA, GUATEMALA);
    }

    public static boolean isBoliviaHybridGuatemalaFixedOrColombia() {
        // Three independent cases: Bolivia on HIB or PRE for non-corporate customers, Guatemala
        // only on FACTURA_FIJA, and Colombia on any plan.
        return (Region.isCurrent(BOLIVIA) && SessionState.getPlanType().isOneOf(PlanType.HIB, PlanType.PRE) && !isCorporateCustomer())
                || (Region.isCurrent(Region.GUATEMALA) && SessionState.getPlanType() == PlanType.FACTURA_FIJA)
                || Region.isCurrent(Region.COLOMBIA);
    }

    public static boolean isBoliviaOrColombia() {
        return Region.isOneOf(Region.BOLIVIA, Region.COLOMBIA);
    }

    public static boolean isLegacyBillingCountry() {
        // Any one of four cases is enough: Paraguay and Honduras on any plan; Bolivia and El
        // Salvador on POS or HIB for non-corporate customers; Colombia on any plan but PREPAID or
        // PRE; Guatemala when isNotPrepaidPlan holds (there meaning neither PREPAGO nor KIT) and
        // the customer is not corporate.
        return Region.isOneOf(PARAGUAY, HONDURAS) ||
                (Region.isOneOf(BOLIVIA, ELSALVADOR)
                        && SessionState.getPlanType().isOneOf(POS, HIB)
                        && !isCorporateCustomer()) ||
                (Region.isCurrent(COLOMBIA)
                        && !SessionState.getPlanType().isOneOf(PlanType.PREPAID, PlanType.PRE)) ||
                (Region.isCurrent(GUATEMALA)
                        && FeatureRules.isNotPrepaidPlan()
                        && !isCorporateCustomer());
    }

    public static boolean isNotColombiaOrMenuHidden() {
        // False only for a Colombia session whose service is mobile; every other region returns
        // true without reading the session.
        return !Region.isCurrent(COLOMBIA) || !SessionState.isMobileService();
    }

    public static boolean isInvoiceAvailable() {
        if (Region.isCurrent(GUATEMALA)) {
            // Guatemala allows invoices for any non-prepaid plan, and also for corporate customers
            // on a prepaid plan.
            return isNotPrepaidPlan() || isCorporateCustomer();
        } else {
            // Outside Bolivia this is always true; in Bolivia a PRE plan or a corporate customer
            // turns it off. Example: Bolivia, POS, non-corporate gives true; Bolivia, PRE gives
            // false.
            return !Region.isCurrent(BOLIVIA) || !(SessionState.getPlanType() == PlanType.PRE || isCorporateCustomer());
        }
    }

    public static boolean isColombiaSelected() {
        return Region.isCurrent(COLOMBIA);
    }

    public static boolean isColombiaEnabled() {
        return Region.isCurrent(Region.COLOMBIA);
    }

    public static boolean isColombiaRegional() {
        // True for every region other than Colombia.
        return Region.isNotCurrent(Region.COLOMBIA);
    }

    public static boolean isColombiaRegionSupported() {
        // isSupportedCountry already includes Colombia, so this reduces to the Colombia test.
        return isSupportedCountry() && Region.isCurrent(COLOMBIA);
    }

    public static boolean isGuatemalaRegionSupported() {
        return isSupportedCountry() && Region.isCurrent(GUATEMALA);
    }

    public static boolean isColombiaActive() {
        return Region.isCurrent(Region.COLOMBIA);
    }

    public static boolean isHondurasActive() {
        return Region.isCurrent(Region.HONDURAS);

    }

    public static boolean isHonduras() {
        return Region.isCurrent(Region.HONDURAS);
    }

    public static boolean isColombiaRegionalAccess() {
        return Region.isNotCurrent(Region.COLOMBIA);
    }

    public static boolean isColombiaOrElSalvador() {
        return Region.isOneOf(COLOMBIA, Region.ELSALVADOR);
    }

    public static boolean isColombiaOrGuatemalaPostpaid() {
        // Colombia needs a plan other than PREPAID or PRE; Guatemala needs a plan other than
        // PREPAGO or KIT and a non-corporate customer. Other regions return false.
        return ((Region.isCurrent(Region.COLOMBIA) && !SessionState.getPlanType().isOneOf(PlanType.PREPAID, PlanType.PRE)))
                || (Region.isCurrent(Region.GUATEMALA) && !SessionState.getPlanType().isOneOf(PlanType.PREPAGO, PlanType.KIT) && !isCorporateCustomer());
    }

    public static boolean isSupportedCountry() {
        return Region.isOneOf(GUATEMALA, COLOMBIA, BOLIVIA, ELSALVADOR, PARAGUAY, HONDURAS);
    }

    public static boolean isParaguay() {
        return Region.isCurrent(PARAGUAY);
    }

    public static boolean isGuatemalaNonCorporate() {
        return Region.isOneOf(GUATEMALA) && !isCorporateCustomer();
    }

    public static boolean isGuatemalaConsumer() {
        return isGuatemalaNonCorporate();
    }

    public static boolean isGuatemalaPostpaidFlag() {
        return Region.isCurrent(GUATEMALA) && !SessionState.getPlanType().isOneOf(PlanType.PREPAGO, PlanType.KIT);
    }

    public static boolean isSupportedNonPrepagoPlan() {
        // Any supported country on any plan but PREPAGO; PREPAGO is rejected in every region.
        return isSupportedCountry() && !SessionState.getPlanType().isOneOf(PlanType.PREPAGO);
    }

    public static boolean isCreditLimitApplicable() {
        if (Region.isCurrent(BOLIVIA)) {
            // In Bolivia the limit applies to HIB and PRE plans and to corporate customers on any
            // plan.
            return SessionState.getPlanType().isOneOf(HIB, PRE) || isCorporateCustomer();
        } else {
            // Elsewhere it applies to every plan except CREDITO, POS and CORPORATE; because the
            // tests use ==, a missing plan type also counts as applicable here.
            return !(SessionState.getPlanType() == CREDITO || SessionState.getPlanType() == POS || SessionState.getPlanType() == CORPORATE);
        }
    }

    public static boolean isGuatemalaCorporateOnly() {
        // In Guatemala, isLegacyBillingCountry reduces to "not prepaid and not corporate", which
        // is false for any corporate customer, so the result is simply Guatemala and corporate.
        return !isLegacyBillingCountry() && Region.isCurrent(GUATEMALA) && isCorporateCustomer();
    }

    public static boolean isGuatemalaScreen() {
        return Region.isCurrent(GUATEMALA);
    }

    public static boolean isGuatemalaDisplay() {
        return Region.isCurrent(GUATEMALA);
    }

    public static boolean isGuatemalaPostpaidAccount() {
        return Region.isCurrent(GUATEMALA)
                && !SessionState.getPlanType().isOneOf(PlanType.PREPAGO, PlanType.KIT);
    }

    public static boolean isGuatemalaDefault() {
        return Region.isCurrent(GUATEMALA);
    }

    public static boolean isGuatemalaRegion() {
        return Region.isCurrent(GUATEMALA);
    }

    public static boolean isGuatemalaMarket() {
        return Region.isOneOf(GUATEMALA);
    }

    public static boolean isBoliviaRegion() {
        return Region.isCurrent(BOLIVIA);
    }

    public static boolean isGuatemalaPostpaidLine() {
        return Region.isCurrent(Region.GUATEMALA)
                && !SessionState.getPlanType().isOneOf(PlanType.PREPAGO, PlanType.KIT);
    }

    public static boolean isPrepaidRechargeAllowed() {
        // Each region has its own rule and returns at once: Guatemala allows only PREPAGO or KIT,
        // and Honduras only PRE.
        if (Region.isOneOf(GUATEMALA)) {
            return SessionState.getPlanType().isOneOf(PlanType.PREPAGO, PlanType.KIT);
        }
        if (Region.isOneOf(HONDURAS)) {
            return SessionState.getPlanType() == PlanType.PRE;
        }
        // The remaining regions allow any plan but PRE, and Colombia and El Salvador allow PRE
        // too. Example: Bolivia on PRE gives false; Colombia on PRE gives true.
        return SessionState.getPlanType() != PlanType.PRE
                || Region.isOneOf(COLOMBIA, ELSALVADOR);
    }

    public static boolean isPostpaidOrHybridPlan() {
        // Bolivia depends on plan and customer type; El Salvador, Colombia, Honduras and Paraguay
        // return true on any plan, and Guatemala returns false.
        if (Region.isCurrent(BOLIVIA)) {
            return SessionState.getPlanType().isOneOf(POS, HIB) && !isCorporateCustomer();
        }
        return Region.isOneOf(ELSALVADOR, COLOMBIA, HONDURAS, PARAGUAY);
    }

    public static boolean isGuatemalaStandardPlan() {
        return Region.isCurrent(GUATEMALA)
                && SessionState.getPlanType().isOneOf(PlanType.FACTURA_FIJA, PlanType.FREE, PlanType.PREPAGO, PlanType.KIT);
    }

    public static boolean isSupportedRegion() {
        return isSupportedCountry();
    }

    public static boolean isSupportedCountryGroup() {
        return isSupportedCountry();
    }

    public static boolean isHondurasPostpaidPlan() {
        return Region.isOneOf(HONDURAS)
                && SessionState.getPlanType().isOneOf(PlanType.POS, PlanType.HIB);
    }

    public static boolean isNotGuatemala() {
        return Region.currentRegion() != GUATEMALA;
    }

    public static boolean isLibreOrPremiumOrGuatemalaBusiness() {
        // LIBRE and PREMIUM qualify in any region; CREDITO, FACTURA_FIJA and CORPORATE qualify
        // only in Guatemala.
        return SessionState.getPlanType().isOneOf(PlanType.LIBRE, PlanType.PREMIUM)
                || (Region.isCurrent(Region.GUATEMALA)
                && SessionState.getPlanType().isOneOf(PlanType.CREDITO, PlanType.FACTURA_FIJA, PlanType.CORPORATE));
    }

    public static boolean isPlanSupported() {
        // The null check comes first, so the short-circuiting && keeps isOneOf from running on a
        // missing plan type. After it, PREPAID is rejected everywhere but Colombia and PREPAGO or
        // KIT in Guatemala; any other plan passes.
        return SessionState.getPlanType() != null
                && !(SessionState.getPlanType() == PlanType.PREPAID
                && Region.isNotCurrent(Region.COLOMBIA))
                && !(Region.isCurrent(Region.GUATEMALA)
                && SessionState.getPlanType().isOneOf(PlanType.PREPAGO, PlanType.KIT));
    }

    public static boolean isGuatemalaActive() {
        return Region.isCurrent(Region.GUATEMALA);
    }

    public static boolean isGuatemalaBilled() {
        // True whenever the current region is not Guatemala.
        return Region.isNotCurrent(Region.GUATEMALA);
    }

    public static List<BalanceCategory> getUsageBalanceCategories() {
        // Categories come back in the order they are added here.
        List<BalanceCategory> categories = new ArrayList<>();
        categories.add(BalanceCategory.VOICE);
        categories.add(BalanceCategory.ACCUMULATED_DATA);
        categories.add(BalanceCategory.QUEUED_DATA);
        categories.add(BalanceCategory.SMS);
        categories.add(BalanceCategory.MMS);
        categories.add(BalanceCategory.APP_PASS_DATA);
        // isGuatemalaBilled is true outside Guatemala, so PROMO is appended as the last entry
        // everywhere except Guatemala.
        if (FeatureRules.isGuatemalaBilled()) {
            categories.add(BalanceCategory.PROMO);
        }

        return categories;
    }

    public static boolean isParaguayFixedBillPlan() {
        return Region.isCurrent(PARAGUAY)
                && SessionState.getPlanType() == FACTURA_FIJA;
    }

    public static boolean isLibreOrPremium() {
        return SessionState.getPlanType().isOneOf(PlanType.LIBRE, PlanType.PREMIUM);
    }

    public static boolean isGuatemalaSelected() {
        return Region.isOneOf(GUATEMALA);
    }

    public static boolean isBoliviaSelected() {
        return Region.isCurrent(BOLIVIA);
    }

    public static boolean isPostpaidRestrictedCountry() {
        // Precedence groups this as the El Salvador clause, or any Honduras plan, or Colombia with
        // a plan other than PREPAID or PRE; the final && binds only to the Colombia test. Example:
        // a Honduras PRE line gives true, a Colombia PRE line false.
        return ((Region.isCurrent(ELSALVADOR)
                && SessionState.getPlanType().isOneOf(POS, HIB)
                && !isCorporateCustomer()))
                || Region.isCurrent(HONDURAS) || Region.isCurrent(COLOMBIA)
                && !SessionState.getPlanType().isOneOf(PlanType.PREPAID, PlanType.PRE);
    }

    public static List<BalanceCategory> getBalanceCategories() {
        List<BalanceCategory> categories = new ArrayList<>();
        // DATA leads the list only for HIB, POS, PRE and ATP plans, and CURRENT_DATA follows
        // outside Guatemala. Example: Guatemala on PREPAGO yields ACCUMULATED_DATA, QUEUED_DATA,
        // VOICE, SMS, PROMO.
        if (SessionState.getPlanType().isOneOf(HIB, POS, PRE, ATP)) {
            categories.add(BalanceCategory.DATA);
        }
        if (!isGuatemalaSelected()) {
            categories.add(BalanceCategory.CURRENT_DATA);
        }
        categories.add(BalanceCategory.ACCUMULATED_DATA);
        categories.add(BalanceCategory.QUEUED_DATA);
        categories.add(BalanceCategory.VOICE);
        categories.add(BalanceCategory.SMS);
        categories.add(BalanceCategory.PROMO);
        return categories;
    }

    public static boolean isNotPrepaidPlan() {
        // Bolivia decides on customer type alone, without looking at the plan; Guatemala treats
        // PREPAGO and KIT as prepaid; other regions treat PRE and PREPAID as prepaid.
        if (Region.isCurrent(BOLIVIA)) {
            return !isCorporateCustomer();
        } else if (Region.isCurrent(GUATEMALA)) {
            return !SessionState.getPlanType().isOneOf(PREPAGO, KIT);
        } else
            return !SessionState.getPlanType().isOneOf(PRE, PREPAID);
    }

    public static boolean isPrepaidPlan() {
        if (Region.isCurrent(BOLIVIA)) {
            // Bolivia counts only a PRE plan held by a non-corporate customer; the other regions
            // use the same plan sets as isNotPrepaidPlan.
            return SessionState.getPlanType() == PRE && !isCorporateCustomer();
        } else if (Region.isCurrent(GUATEMALA)) {
            return SessionState.getPlanType().isOneOf(PREPAGO, KIT);
        } else
            return SessionState.getPlanType().isOneOf(PRE, PREPAID);
    }

    public static boolean isGuatemalaPrepaidPlan() {
        return Region.isCurrent(GUATEMALA) && SessionState.getPlanType().isOneOf(PlanType.PREPAGO, PlanType.KIT);
    }

    public static boolean isGuatemalaPrepaidLine() {
        return Region.isCurrent(GUATEMALA) && SessionState.getPlanType().isOneOf(PlanType.PREPAGO, PlanType.KIT);
    }

    public static boolean isBoliviaOrHondurasPrepaid() {
        // Precedence makes Bolivia true on any plan; the plan test applies only to Honduras, where
        // PRE, PREPAGO or PREPAID qualify.
        return Region.isCurrent(BOLIVIA) ||
                Region.isCurrent(HONDURAS)
                        && SessionState.getPlanType().isOneOf(PlanType.PRE, PlanType.PREPAGO, PlanType.PREPAID);
    }

    public static boolean isLibreOrPremiumOrGuatemalaFixed() {
        // LIBRE or PREMIUM in any region, or PREPAGO, FACTURA_FIJA or KIT in Guatemala.
        return SessionState.getPlanType() == PlanType.LIBRE
                || SessionState.getPlanType() == PlanType.PREMIUM
                || (Region.isCurrent(GUATEMALA)
                && SessionState.getPlanType().isOneOf(PlanType.PREPAGO, PlanType.FACTURA_FIJA, PlanType.KIT));
    }

    public static boolean isBalancePlanSupported() {
        // Plans in the first list qualify everywhere, PREPAID only in Colombia, and LIBRE and
        // PREMIUM outside Paraguay. The Bolivia clause adds only corporate customers, since PRE
        // and HIB already pass the first clause. For example, a Bolivia CORP plan fails the
        // earlier clauses but passes here, because isCorporateCustomer is true.
        return SessionState.getPlanType().isOneOf(FACTURA_FIJA, HIB, PRE, POS, ATP, PREPAGO, KIT)
                || (SessionState.getPlanType() == PlanType.PREPAID && Region.isCurrent(COLOMBIA))
                || (SessionState.getPlanType().isOneOf(PlanType.LIBRE, PlanType.PREMIUM)
                && Region.isNotCurrent(PARAGUAY))
                || (Region.isCurrent(BOLIVIA)
                && (SessionState.getPlanType().isOneOf(PRE, HIB) || isCorporateCustomer()));
    }

    public static boolean isLibreParaguayOrGuatemala() {
        // Guatemala passes on any plan, Paraguay only on LIBRE, and other regions return false.
        return (SessionState.getPlanType() == PlanType.LIBRE && Region.isCurrent(PARAGUAY))
                || Region.isCurrent(GUATEMALA);
    }

    public static boolean isParaguayOrNonPrepaidGuatemala() {
        // Paraguay passes on any plan. In Guatemala the != tests let through any plan but PREPAGO
        // and KIT, including a missing one.
        return Region.isCurrent(PARAGUAY) || (Region.isCurrent(GUATEMALA) && SessionState.getPlanType() != PREPAGO && SessionState.getPlanType() != KIT);
    }

    public static boolean isGuatemalaPrepaidAccount() {
        return Region.isCurrent(GUATEMALA) && SessionState.getPlanType().isOneOf(PlanType.PREPAGO, PlanType.KIT);
    }

    public static List<HomeTab> getHomeSections() {
        List<HomeTab> homeTabs = new ArrayList<>();

        // Colombia and Honduras postpaid lines get BILLING before CONSUMPTION, and everyone else
        // gets CONSUMPTION first; PROFILE is appended last in supported countries. Example:
        // Colombia on POS gives BILLING, CONSUMPTION, PROFILE.
        if (isColombiaOrHondurasPostpaid()) {
            homeTabs.add(HomeTab.BILLING);
            homeTabs.add(HomeTab.CONSUMPTION);
        } else {
            homeTabs.add(HomeTab.CONSUMPTION);
            homeTabs.add(HomeTab.BILLING);
        }

        if (FeatureRules.isSupportedCountry()) {
            homeTabs.add(HomeTab.PROFILE);
        }

        return homeTabs;
    }

    public static boolean isColombiaOrHondurasPostpaid() {
        // Postpaid here means any plan except PREPAID and PRE.
        return Region.isOneOf(COLOMBIA, HONDURAS)
                && !SessionState.getPlanType().isOneOf(PlanType.PREPAID, PlanType.PRE);
    }

    public static boolean isHondurasPostpaid() {
        return Region.isOneOf(HONDURAS)
                && !SessionState.getPlanType().isOneOf(PlanType.PREPAID, PlanType.PRE);
    }

    public static List<HomeTab> getConsumptionHomeSections() {
        List<HomeTab> homeTabs = new ArrayList<>();
        // CONSUMPTION is always first, and PROFILE is added only in supported countries, so the
        // list holds one or two entries.
        homeTabs.add(HomeTab.CONSUMPTION);
        if (FeatureRules.isSupportedCountry()) {
            homeTabs.add(HomeTab.PROFILE);
        }

        return homeTabs;
    }

    public static List<HomeTab> getServicesHomeSections() {
        List<HomeTab> homeTabs = new ArrayList<>();

        // && binds before ||, so MY_BILLS appears for Guatemala on any plan but HOME_PREPAID and
        // for Colombia on any plan; SERVICES is always added last.
        if (Region.isCurrent(GUATEMALA) && !SessionState.getPlanType().isOneOf(HOME_PREPAID) || Region.isCurrent(COLOMBIA))
            homeTabs.add(HomeTab.MY_BILLS);
        homeTabs.add(HomeTab.SERVICES);

        return homeTabs;
    }

    public static String getMobileServiceWebLinksPlanType() {
        // A region without a matching plan gets the empty label;
        // the later mappings match on PlanType ordinals.
        switch (Region.currentRegion()) {
            // Example: a Guatemala session with POS matches nothing here
            // and gets the empty label.
            case GUATEMALA:
                // A switch on an enum needs a non-null plan type: Java throws NullPointerException
                // on a null value, and so does ordinal() in the branches below. FREE and CREDITO
                // fall through to the same label.
                switch (SessionState.getPlanType()) {
                    case FREE:
                    case CREDITO:
                        return "postpaid";
                    case FACTURA_FIJA: return "hybrid";
                }
                break;
            case COLOMBIA:
                switch (SessionState.getPlanType()) {
                    case POS:
                    case ATP:
                        return "postpaid";
                    case PRE: return "prepaid";
                    case HIB: return "hybrid";
                }
                break;
            case HONDURAS:
                // These cases compare positions in the PlanType declaration, so adding, removing
                // or reordering PlanType constants changes which plan each case matches.
                switch (SessionState.getPlanType().ordinal()) {
                    case 7: return "postpaid";
                    case 6: return "prepaid";
                    case 5: return "hybrid";
                }
                break;
            case BOLIVIA:
                switch (SessionState.getPlanType().ordinal()) {
                    case 7: return "postpaid";
                    case 6: return "prepaid";
                    case 5: return "hybrid";
                }
                break;
            case PARAGUAY:
                // Paraguay maps its own set of positions, and two of them share the hybrid label.
                switch (SessionState.getPlanType().ordinal()) {
                    case 1:
                    case 2:
                        return "hybrid";
                    case 3:
                        return "postpaid";
                    case 6:
                        return "prepaid";
                }
                break;
            case ELSALVADOR:
                // As the last case it needs no break; an unmatched plan leaves the outer switch
                // and gets the empty label.
                switch (SessionState.getPlanType().ordinal()) {
                    case 7: return "postpaid";
                    case 6: return "prepaid";
                    case 5: return "hybrid";
                }
        }

        // Reached when the current region's switch finds no matching plan.
        return "";
    }

    /**
     * The profile shows the plan in one of three forms, chosen by region: with its web links,
     * with its details, or as a summary.
     */
    public static boolean isPlanWithLinksEnabled() {
        // With the next two methods the three region sets do not overlap, so each of the six
        // listed regions enables exactly one form.
        return Region.isOneOf(HONDURAS, PARAGUAY, ELSALVADOR);
    }

    public static boolean isPlanDetailsEnabled() {
        return Region.isOneOf(GUATEMALA, COLOMBIA);
    }

    public static boolean isPlanSummaryEnabled() {
        return Region.isCurrent(BOLIVIA);
    }

    public static boolean isMobileServiceWebLinksEnabled() {
        // Web links need a supported country and a non-corporate customer, whatever the plan.
        return isSupportedCountry() && !isCorporateCustomer();
    }

    public static boolean isPlanUpdateEnabled() {
        // isGuatemalaPostpaidAccount already excludes PREPAGO and KIT, so updates need a
        // non-prepaid Guatemala line held by a non-corporate customer.
        return isGuatemalaPostpaidAccount() && !isCorporateCustomer();
    }

    public static boolean isFavoritesAdminEnabled() {
        return Region.isCurrent(GUATEMALA);
    }

    public static boolean isInvoiceColumnsVisible() {
        return Region.isOneOf(GUATEMALA, HONDURAS);
    }

    public static boolean isCorporateCustomer() {
        // && binds before ||, so a customer counts as corporate either through a non-null customer
        // type that reports itself corporate, or through a CORP or CORPORATE plan whatever the
        // customer type. A null customer type is handled, but the plan check still expects a plan
        // type to be set.
        CustomerType type = SessionState.getCustomerType();
        return type != null && type.isCorporate()
                || SessionState.getPlanType().isOneOf(PlanType.CORP, PlanType.CORPORATE);
    }

}
