package com.milalor.tigopostpaid.util.session;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels.JwtTigo;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels.ServiceSubscription;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels.UserModel;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.StubSubscriptionFactory;

import f.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscription selection flows.
 * Specifies specific heuristics to be used when dealing with multi-account scenarios
 * during login.
 * <p>
 * Selection rules:
 * 1. If a selection type is set and no known list is kept, the account matching the token's
 *    phone number or home id is selected.
 * 2. If a selection type is set and a known list is kept, the newly added account is selected.
 * 3. If only one account exists, return it.
 * 4. Otherwise the account saved last is returned.
 */
public class SubscriptionSelector {
  /**
   * Static selection state. setSelectionType fills the type and the known list; reset clears all
   * three.
   */
  private static ServiceSubscription selected;
  private static String selectionType;
  private static List<ServiceSubscription> subscriptions;

  public SubscriptionSelector() {
  }

  public static ServiceSubscription getSelected() {
    return selected;
  }

  public static ServiceSubscription selectFor(JwtTigo jwtToken) {
    ServiceSubscription newSelection = null;
    UserModel model = jwtToken.userModel();
    if (model == null) {
      // A token without a user model gets a stub subscription instead of null.
      return StubSubscriptionFactory.create();
    }
    if (selectionType != null) {
      if (subscriptions == null) {
        if ("mobile".equals(selectionType)) {
          newSelection = findByMsisdn(jwtToken.phoneNumber(), model.phoneList());
        } else if ("home".equals(selectionType)) {
          newSelection = findByHomeId(jwtToken.homeId(), model.homeList());
        }
        // Only this branch and resolveNewAccount record a selection; the fallbacks below never do.
        selected = newSelection;
      } else if ("mobile".equals(selectionType)) {
        newSelection = resolveNewAccount(model.phoneList(), subscriptions);
      } else if ("home".equals(selectionType)) {
        newSelection = resolveNewAccount(model.homeList(), subscriptions);
      }
    }
    // Fallback order: the only account, then the saved code matched as an msisdn, then as a home
    // id. The result can still be null.
    if (newSelection == null) {
      newSelection = selectSingle(model.phoneList(), model.homeList());
    }

    String lastCode = AppPreferences.getInstance().getLastServiceClientCode();
    if (newSelection == null) {
      newSelection = findByMsisdn(lastCode, model.phoneList());
    }
    if (newSelection == null) {
      newSelection = findByHomeId(lastCode, model.homeList());
    }

    return newSelection;
  }

  /**
   * Returns the subscription if only one account is present.
   */
  private static ServiceSubscription selectSingle(List<ServiceSubscription> phones,
      List<ServiceSubscription> homes) {
    // Matches only when exactly one account exists across both lists.
    if (phones.size() + homes.size() == 1) {
      if (phones.size() == 1) return phones.get(0);
      if (homes.size() == 1) return homes.get(0);
    }
    return null;
  }

  private static ServiceSubscription findByMsisdn(String msisdn,
      List<ServiceSubscription> phones) {
    if (StringUtil.isEmpty(msisdn)) {
      return null;
    }
    for (ServiceSubscription phone : phones) {
      // Exact, case-sensitive match.
      if (msisdn.equals(phone.msisdn())) {
        return phone;
      }
    }
    return null;
  }

  private static ServiceSubscription findByHomeId(String homeId,
      List<ServiceSubscription> homes) {
    if (StringUtil.isEmpty(homeId)) {
      return null;
    }
    for (ServiceSubscription home : homes) {
      if (homeId.equals(home.homeid())) {
        return home;
      }
    }
    return null;
  }

  public static void setSelectionType(String type, JwtTigo jwtToken) {
    // The type is set even when the user model is null; in that case the known list keeps its
    // previous value.
    selectionType = type;
    UserModel model = jwtToken.userModel();
    if (model == null) return;
    if ("mobile".equals(type)) {
      // A snapshot of the current list. resolveNewAccount later compares against it to find an
      // added account.
      subscriptions = model.phoneList();
    } else if ("home".equals(type)) {
      subscriptions = model.homeList();
    }
  }

  public static void persistSelection(ServiceSubscription sub) {
    if (sub == null) return;
    String active = "";
    // The msisdn is saved when present; otherwise the home id is saved.
    if (!StringUtil.isEmpty(sub.msisdn())) {
      active = sub.msisdn();
    } else {
      active = sub.homeid();
    }

    AppPreferences.getInstance().setLastServiceClientCode(active);
  }

  public static void clearPersisted() {
    AppPreferences.getInstance().setLastServiceClientCode("");
    // Also clears the in-memory selection state.
    SubscriptionSelector.reset();
  }

  public static void reset() {
    subscriptions = null;
    selected = null;
    selectionType = null;
  }

  public static boolean hasSelection() {
    return selected != null;
  }

  /**
   * Attempts to resolve a newly associated account.
   *
   * If already found a new one, returns the same one.
   * If the list of known subscriptions is the same size as the new list, the selection is reset.
   * Otherwise it returns the first subscription whose account number is not known yet.
   *
   * @return the newly associated subscription, or null if none was found.
   */
  private static ServiceSubscription resolveNewAccount(List<ServiceSubscription> newOnes, List<ServiceSubscription> knownOnes) {
    // Once an account has been picked, it is returned again without rechecking.
    if (selected != null) return selected;
    if (knownOnes == null) return null;
    // Equal sizes mean no account was added. reset clears selectionType, so later calls skip these
    // rules. For example, known 2 and new 2 gives null, while known 2 and new 3 returns the first
    // new account whose number is not already known.
    if (knownOnes.size() == newOnes.size()) {
      reset();
      return null;
    }
    List<String> knownNumbers = new ArrayList<>(knownOnes.size());
    for (ServiceSubscription knownOne: knownOnes) {
      knownNumbers.add(knownOne.getAccountNumber());
    }
    for (ServiceSubscription newOne: newOnes) {
      // Accounts are compared by account number, not by object equality.
      if (!knownNumbers.contains(newOne.getAccountNumber())) {
        selected = newOne;
        a_2.a("New account identified: " + newOne.getAccountNumber());
        break;
      }
    }
    return selected;
  }
}
