/*
 * Describes a credit-card payment order as eleven final values, with Builder as the usual way to
 * assemble one. Builder setters reject null at once for the seven required values. build then
 * lists every required value that was never set, throws if the list is non-empty, and otherwise
 * passes all eleven to the concrete constructor. That constructor repeats the null checks, so an
 * instance always holds non-null accountNumber, serviceType, creditCard, deviceId, items,
 * paymentChannel and email. equals and hashCode follow the same required and optional split.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_PostpaidModels_PaymentOrder extends PostpaidModels.PaymentOrder {

  private final String accountNumber;

  private final String serviceType;

  private final PostpaidModels.CreditCard creditCard;

  private final String deviceId;

  private final String deviceFingerPrint;

  private final List<PostpaidModels.CreditCardPaymentItem> items;

  private final String paymentChannel;

  private final String email;

  private final String cvn;

  private final String token;

  private final String saveCard;

  /**
   * Parameter order must match the call in Builder.build, because every parameter except
   * creditCard and items is a String, and a swapped argument would still compile.
   */
  $AutoValue_PostpaidModels_PaymentOrder(
      String accountNumber,
      String serviceType,
      PostpaidModels.CreditCard creditCard,
      String deviceId,
      String deviceFingerPrint,
      List<PostpaidModels.CreditCardPaymentItem> items,
      String paymentChannel,
      String email,
      String cvn,
      String token,
      String saveCard) {
    if (accountNumber == null) {
      throw new NullPointerException("Null accountNumber");
    }
    this.accountNumber = accountNumber;
    if (serviceType == null) {
      throw new NullPointerException("Null serviceType");
    }
    this.serviceType = serviceType;
    if (creditCard == null) {
      throw new NullPointerException("Null creditCard");
    }
    this.creditCard = creditCard;
    if (deviceId == null) {
      throw new NullPointerException("Null deviceId");
    }
    this.deviceId = deviceId;
    // deviceFingerPrint is optional, and so are cvn, token and saveCard below: none of them is
    // checked for null.
    this.deviceFingerPrint = deviceFingerPrint;
    if (items == null) {
      throw new NullPointerException("Null items");
    }
    // The list reference is stored as given, so this object and the caller share the same list.
    this.items = items;
    if (paymentChannel == null) {
      throw new NullPointerException("Null paymentChannel");
    }
    this.paymentChannel = paymentChannel;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    this.cvn = cvn;
    this.token = token;
    this.saveCard = saveCard;
  }

  @SerializedName("account_number")
  @Override
  public String accountNumber() {
    return accountNumber;
  }

  @SerializedName("service_type")
  @Override
  public String serviceType() {
    return serviceType;
  }

  @SerializedName("credit_card")
  @Override
  public PostpaidModels.CreditCard creditCard() {
    return creditCard;
  }

  @SerializedName("device_id")
  @Override
  public String deviceId() {
    return deviceId;
  }

  /**
   * The JSON key is device_fingerprint, all lower case, even though the Java property spells
   * FingerPrint.
   */
  @SerializedName("device_fingerprint")
  @Override
  public String deviceFingerPrint() {
    return deviceFingerPrint;
  }

  @SerializedName("items")
  @Override
  public List<PostpaidModels.CreditCardPaymentItem> items() {
    return items;
  }

  @SerializedName("payment_channel")
  @Override
  public String paymentChannel() {
    return paymentChannel;
  }

  @SerializedName("email")
  @Override
  public String email() {
    return email;
  }

  /**
   * cvn and token map to the keys credit_card_cvn and credit_card_token, not to keys named after
   * the properties.
   */
  @SerializedName("credit_card_cvn")
  @Override
  public String cvn() {
    return cvn;
  }

  @SerializedName("credit_card_token")
  @Override
  public String token() {
    return token;
  }

  /**
   * saveCard is a String rather than a boolean, and it is stored and compared as text.
   */
  @SerializedName("save_card")
  @Override
  public String saveCard() {
    return saveCard;
  }

  @Override
  public String toString() {
    // Includes every value, the optional ones too, printed as null when unset.
    return "PaymentOrder{"
        + "accountNumber=" + accountNumber + ", "
        + "serviceType=" + serviceType + ", "
        + "creditCard=" + creditCard + ", "
        + "deviceId=" + deviceId + ", "
        + "deviceFingerPrint=" + deviceFingerPrint + ", "
        + "items=" + items + ", "
        + "paymentChannel=" + paymentChannel + ", "
        + "email=" + email + ", "
        + "cvn=" + cvn + ", "
        + "token=" + token + ", "
        + "saveCard=" + saveCard
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.PaymentOrder) {
      PostpaidModels.PaymentOrder that = (PostpaidModels.PaymentOrder) o;
      // items are compared with List.equals, which checks element order as well as contents, so
      // two orders holding the same items in a different order are not equal.
      return (this.accountNumber.equals(that.accountNumber()))
           && (this.serviceType.equals(that.serviceType()))
           && (this.creditCard.equals(that.creditCard()))
           && (this.deviceId.equals(that.deviceId()))
           && ((this.deviceFingerPrint == null) ? (that.deviceFingerPrint() == null) : this.deviceFingerPrint.equals(that.deviceFingerPrint()))
           && (this.items.equals(that.items()))
           && (this.paymentChannel.equals(that.paymentChannel()))
           && (this.email.equals(that.email()))
           && ((this.cvn == null) ? (that.cvn() == null) : this.cvn.equals(that.cvn()))
           && ((this.token == null) ? (that.token() == null) : this.token.equals(that.token()))
           && ((this.saveCard == null) ? (that.saveCard() == null) : this.saveCard.equals(that.saveCard()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the values in constructor order with the same multiply-then-XOR step used in equals
    // order; the list's hash also depends on element order.
    int h = 1;
    h *= 1000003;
    h ^= this.accountNumber.hashCode();
    h *= 1000003;
    h ^= this.serviceType.hashCode();
    h *= 1000003;
    h ^= this.creditCard.hashCode();
    h *= 1000003;
    h ^= this.deviceId.hashCode();
    h *= 1000003;
    h ^= (deviceFingerPrint == null) ? 0 : this.deviceFingerPrint.hashCode();
    h *= 1000003;
    h ^= this.items.hashCode();
    h *= 1000003;
    h ^= this.paymentChannel.hashCode();
    h *= 1000003;
    h ^= this.email.hashCode();
    h *= 1000003;
    h ^= (cvn == null) ? 0 : this.cvn.hashCode();
    h *= 1000003;
    h ^= (token == null) ? 0 : this.token.hashCode();
    h *= 1000003;
    h ^= (saveCard == null) ? 0 : this.saveCard.hashCode();
    return h;
  }

  /**
   * Mutable and not thread-confined by itself. Each setter returns this for chaining, and a later
   * call to the same setter overwrites the earlier value.
   */
  static final class Builder extends PostpaidModels.PaymentOrder.Builder {
    private String accountNumber;
    private String serviceType;
    private PostpaidModels.CreditCard creditCard;
    private String deviceId;
    private String deviceFingerPrint;
    private List<PostpaidModels.CreditCardPaymentItem> items;
    private String paymentChannel;
    private String email;
    private String cvn;
    private String token;
    private String saveCard;
    /**
     * Required setters throw NullPointerException at once, so a null is caught at the call that
     * passes it, not later at build.
     */
    @Override
    public PostpaidModels.PaymentOrder.Builder setAccountNumber(String accountNumber) {
      if (accountNumber == null) {
        throw new NullPointerException("Null accountNumber");
      }
      this.accountNumber = accountNumber;
      return this;
    }
    @Override
    public PostpaidModels.PaymentOrder.Builder setServiceType(String serviceType) {
      if (serviceType == null) {
        throw new NullPointerException("Null serviceType");
      }
      this.serviceType = serviceType;
      return this;
    }
    @Override
    public PostpaidModels.PaymentOrder.Builder setCreditCard(PostpaidModels.CreditCard creditCard) {
      if (creditCard == null) {
        throw new NullPointerException("Null creditCard");
      }
      this.creditCard = creditCard;
      return this;
    }
    @Override
    public PostpaidModels.PaymentOrder.Builder setDeviceId(String deviceId) {
      if (deviceId == null) {
        throw new NullPointerException("Null deviceId");
      }
      this.deviceId = deviceId;
      return this;
    }
    /**
     * Optional setters take null, which also clears a value set before.
     */
    @Override
    public PostpaidModels.PaymentOrder.Builder setDeviceFingerPrint(String deviceFingerPrint) {
      this.deviceFingerPrint = deviceFingerPrint;
      return this;
    }
    @Override
    public PostpaidModels.PaymentOrder.Builder setItems(List<PostpaidModels.CreditCardPaymentItem> items) {
      if (items == null) {
        throw new NullPointerException("Null items");
      }
      this.items = items;
      return this;
    }
    @Override
    public PostpaidModels.PaymentOrder.Builder setPaymentChannel(String paymentChannel) {
      if (paymentChannel == null) {
        throw new NullPointerException("Null paymentChannel");
      }
      this.paymentChannel = paymentChannel;
      return this;
    }
    @Override
    public PostpaidModels.PaymentOrder.Builder setEmail(String email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }
    @Override
    public PostpaidModels.PaymentOrder.Builder setCvn(String cvn) {
      this.cvn = cvn;
      return this;
    }
    @Override
    public PostpaidModels.PaymentOrder.Builder setToken(String token) {
      this.token = token;
      return this;
    }
    @Override
    public PostpaidModels.PaymentOrder.Builder setSaveCard(String saveCard) {
      this.saveCard = saveCard;
      return this;
    }
    /**
     * Reachable fields stay null only when their setter was never called, because the required
     * setters refuse null.
     */
    @Override
    public PostpaidModels.PaymentOrder build() {
      // Builds a space-separated list of the unset required names; for example, with only items
      // and email unset, the message reads "Missing required properties: items email".
      String missing = "";
      if (accountNumber == null) {
        missing += " accountNumber";
      }
      if (serviceType == null) {
        missing += " serviceType";
      }
      if (creditCard == null) {
        missing += " creditCard";
      }
      if (deviceId == null) {
        missing += " deviceId";
      }
      if (items == null) {
        missing += " items";
      }
      if (paymentChannel == null) {
        missing += " paymentChannel";
      }
      if (email == null) {
        missing += " email";
      }
      // One exception reports every missing value at once, not just the first.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Arguments follow the constructor's parameter order exactly; the constructor checks the
      // required ones again.
      return new AutoValue_PostpaidModels_PaymentOrder(
          accountNumber,
          serviceType,
          creditCard,
          deviceId,
          deviceFingerPrint,
          items,
          paymentChannel,
          email,
          cvn,
          token,
          saveCard);
    }
  }

}
