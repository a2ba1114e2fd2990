/*
 * Holds one payment line item as an immutable value: id, name and amount are required, while type,
 * quantity and customFields are optional. The required three are guarded at every step. The
 * Builder's setters reject null immediately, build() reports any that are still unset, and the
 * constructor here checks them again after AutoValue_PostpaidModels_CreditCardPaymentItem passes
 * them through. Because of this guarantee, equals and hashCode call the required fields' methods
 * directly and use null-safe forms only for the optional fields.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_PostpaidModels_CreditCardPaymentItem extends PostpaidModels.CreditCardPaymentItem {

  private final String id;
  private final String name;
  private final String type;
  /**
   * The constructor keeps this non-null, but equality goes through Double.equals, under which 0.0
   * and -0.0 are different and NaN equals NaN.
   */
  private final Double amount;
  private final String quantity;
  private final PostpaidModels.PaymentItemCustomFields customFields;

  $$AutoValue_PostpaidModels_CreditCardPaymentItem(
      String id,
      String name,
      String type,
      Double amount,
      String quantity,
      PostpaidModels.PaymentItemCustomFields customFields) {
    // Throws a NullPointerException naming the field for a null id, name or amount, so every
    // instance holds all three whichever path created it. The checks run in parameter order, so
    // when both id and amount are null only id is reported.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.type = type;
    if (amount == null) {
      throw new NullPointerException("Null amount");
    }
    this.amount = amount;
    this.quantity = quantity;
    this.customFields = customFields;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
  }

  @SerializedName("name")
  @Override
  public String name() {
    return name;
  }

  @SerializedName("type")
  @Override
  public String type() {
    return type;
  }

  @SerializedName("amount")
  @Override
  public Double amount() {
    return amount;
  }

  @SerializedName("quantity")
  @Override
  public String quantity() {
    return quantity;
  }

  @SerializedName("custom_fields")
  @Override
  public PostpaidModels.PaymentItemCustomFields customFields() {
    return customFields;
  }

  @Override
  public String toString() {
    return "CreditCardPaymentItem{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "type=" + type + ", "
        + "amount=" + amount + ", "
        + "quantity=" + quantity + ", "
        + "customFields=" + customFields
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.CreditCardPaymentItem) {
      PostpaidModels.CreditCardPaymentItem that = (PostpaidModels.CreditCardPaymentItem) o;
      // Required fields use a plain equals because the constructor rules out null on this side. A
      // null coming back from the other object's accessor simply yields false.
      return (this.id.equals(that.id()))
          && (this.name.equals(that.name()))
          && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
          && (this.amount.equals(that.amount()))
          && ((this.quantity == null) ? (that.quantity() == null) : this.quantity.equals(that.quantity()))
          && ((this.customFields == null) ? (that.customFields() == null) : this.customFields.equals(that.customFields()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Uses the same multiply-by-1000003-then-XOR scheme over the fields in declaration order.
    // Required fields are hashed without a null check, and optional fields add 0 when null.
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= this.amount.hashCode();
    h *= 1000003;
    h ^= (quantity == null) ? 0 : this.quantity.hashCode();
    h *= 1000003;
    h ^= (customFields == null) ? 0 : this.customFields.hashCode();
    return h;
  }

  /**
   * Required fields start null and stay null until set. The setters for id, name and amount throw
   * on null rather than clearing the field, so a field can never go back to unset once given a
   * value.
   */
  static final class Builder extends PostpaidModels.CreditCardPaymentItem.Builder {
    private String id;
    private String name;
    private String type;
    private Double amount;
    private String quantity;
    private PostpaidModels.PaymentItemCustomFields customFields;
    Builder() {
    }
    @Override
    public PostpaidModels.CreditCardPaymentItem.Builder setId(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public PostpaidModels.CreditCardPaymentItem.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public PostpaidModels.CreditCardPaymentItem.Builder setType(String type) {
      this.type = type;
      return this;
    }
    @Override
    public PostpaidModels.CreditCardPaymentItem.Builder setAmount(Double amount) {
      if (amount == null) {
        throw new NullPointerException("Null amount");
      }
      this.amount = amount;
      return this;
    }
    @Override
    public PostpaidModels.CreditCardPaymentItem.Builder setQuantity(String quantity) {
      this.quantity = quantity;
      return this;
    }
    @Override
    public PostpaidModels.CreditCardPaymentItem.Builder setCustomFields(PostpaidModels.PaymentItemCustomFields customFields) {
      this.customFields = customFields;
      return this;
    }
    /**
     * Gathers the names of every unset required field before failing, instead of stopping at the
     * first one. With only name set, missing becomes " id amount" and the message reads Missing
     * required properties: id amount.
     */
    @Override
    public PostpaidModels.CreditCardPaymentItem build() {
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (this.amount == null) {
        missing += " amount";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reached only when all three required values are present; the optional values pass through
      // as null if they were never set.
      return new AutoValue_PostpaidModels_CreditCardPaymentItem(
          this.id,
          this.name,
          this.type,
          this.amount,
          this.quantity,
          this.customFields);
    }
  }

}
