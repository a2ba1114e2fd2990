/*
 * Holds a credit card's details as an immutable value whose nine properties are all optional and
 * are never checked for null. The nested Builder collects values through chained setters, and
 * build() passes them in declaration order to the AutoValue_PostpaidModels_CreditCard constructor,
 * which hands them to the constructor here. Accessors return the stored fields unchanged. equals,
 * hashCode and toString each read all nine fields, so a new property has to be added to each of
 * them as well as to the constructor and the builder.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_PostpaidModels_CreditCard extends PostpaidModels.CreditCard {

  /**
   * Fields are final and are assigned only in the constructor, so an instance never changes after
   * construction, and any of them may be null.
   */
  private final String name;
  private final String cvn;
  private final String expirationMonth;
  private final String expirationYear;
  private final String number;
  private final String maskedNumber;
  private final String type;
  private final Boolean requireCvn;
  private final String token;

  /**
   * Stores each argument as given, with no validation. The parameter order must match the order in
   * which build() passes its values, because every parameter except requireCvn is a String and a
   * swap would still compile.
   */
  $$AutoValue_PostpaidModels_CreditCard(
      String name,
      String cvn,
      String expirationMonth,
      String expirationYear,
      String number,
      String maskedNumber,
      String type,
      Boolean requireCvn,
      String token) {
    this.name = name;
    this.cvn = cvn;
    this.expirationMonth = expirationMonth;
    this.expirationYear = expirationYear;
    this.number = number;
    this.maskedNumber = maskedNumber;
    this.type = type;
    this.requireCvn = requireCvn;
    this.token = token;
  }

  @SerializedName("name")
  @Override
  public String name() {
    return name;
  }

  @SerializedName("cvn")
  @Override
  public String cvn() {
    return cvn;
  }

  /**
   * The annotation maps this property to the snake_case key expiration_month. masked_number and
   * require_cvn below follow the same pattern, while name, cvn, number, type and token keep their
   * Java spelling.
   */
  @SerializedName("expiration_month")
  @Override
  public String expirationMonth() {
    return expirationMonth;
  }

  @SerializedName("expiration_year")
  @Override
  public String expirationYear() {
    return expirationYear;
  }

  @SerializedName("number")
  @Override
  public String number() {
    return number;
  }

  @SerializedName("masked_number")
  @Override
  public String maskedNumber() {
    return maskedNumber;
  }

  @SerializedName("type")
  @Override
  public String type() {
    return type;
  }

  /**
   * The Boolean is boxed, so a missing value stays null instead of becoming false, and callers
   * must allow for null before unboxing it.
   */
  @SerializedName("require_cvn")
  @Override
  public Boolean requireCvn() {
    return requireCvn;
  }

  @SerializedName("token")
  @Override
  public String token() {
    return token;
  }

  @Override
  public String toString() {
    // Prints every field by name in declaration order, showing null for absent values, for example
    // CreditCard{name=null, cvn=null, ...}.
    return "CreditCard{"
        + "name=" + name + ", "
        + "cvn=" + cvn + ", "
        + "expirationMonth=" + expirationMonth + ", "
        + "expirationYear=" + expirationYear + ", "
        + "number=" + number + ", "
        + "maskedNumber=" + maskedNumber + ", "
        + "type=" + type + ", "
        + "requireCvn=" + requireCvn + ", "
        + "token=" + token
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PostpaidModels.CreditCard and reads the other object through its accessors, so
    // an instance of a different subclass is compared by its property values.
    if (o instanceof PostpaidModels.CreditCard) {
      PostpaidModels.CreditCard that = (PostpaidModels.CreditCard) o;
      // Each property is compared null-safely: two nulls match, a null against a non-null fails,
      // and otherwise String or Boolean equals decides. The chain stops at the first mismatch.
      return ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
          && ((this.cvn == null) ? (that.cvn() == null) : this.cvn.equals(that.cvn()))
          && ((this.expirationMonth == null) ? (that.expirationMonth() == null) : this.expirationMonth.equals(that.expirationMonth()))
          && ((this.expirationYear == null) ? (that.expirationYear() == null) : this.expirationYear.equals(that.expirationYear()))
          && ((this.number == null) ? (that.number() == null) : this.number.equals(that.number()))
          && ((this.maskedNumber == null) ? (that.maskedNumber() == null) : this.maskedNumber.equals(that.maskedNumber()))
          && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
          && ((this.requireCvn == null) ? (that.requireCvn() == null) : this.requireCvn.equals(that.requireCvn()))
          && ((this.token == null) ? (that.token() == null) : this.token.equals(that.token()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in that
    // field's hash, with null adding 0; int overflow simply wraps. If name is "a" (hash 97), the
    // first steps give 1000003 ^ 97 = 999970 before the next multiply. Cards that are equal under
    // equals get the same hash because both methods use the same fields and the same null rule.
    int h = 1;
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= (cvn == null) ? 0 : this.cvn.hashCode();
    h *= 1000003;
    h ^= (expirationMonth == null) ? 0 : this.expirationMonth.hashCode();
    h *= 1000003;
    h ^= (expirationYear == null) ? 0 : this.expirationYear.hashCode();
    h *= 1000003;
    h ^= (number == null) ? 0 : this.number.hashCode();
    h *= 1000003;
    h ^= (maskedNumber == null) ? 0 : this.maskedNumber.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (requireCvn == null) ? 0 : this.requireCvn.hashCode();
    h *= 1000003;
    h ^= (token == null) ? 0 : this.token.hashCode();
    return h;
  }

  /**
   * A mutable collector in which every field starts null and no setter checks its argument, so
   * build() succeeds even when nothing has been set.
   */
  static final class Builder extends PostpaidModels.CreditCard.Builder {
    private String name;
    private String cvn;
    private String expirationMonth;
    private String expirationYear;
    private String number;
    private String maskedNumber;
    private String type;
    private Boolean requireCvn;
    private String token;
    Builder() {
    }
    @Override
    public PostpaidModels.CreditCard.Builder setName(String name) {
      this.name = name;
      return this;
    }
    @Override
    public PostpaidModels.CreditCard.Builder setCvn(String cvn) {
      this.cvn = cvn;
      return this;
    }
    @Override
    public PostpaidModels.CreditCard.Builder setExpirationMonth(String expirationMonth) {
      this.expirationMonth = expirationMonth;
      return this;
    }
    @Override
    public PostpaidModels.CreditCard.Builder setExpirationYear(String expirationYear) {
      this.expirationYear = expirationYear;
      return this;
    }
    @Override
    public PostpaidModels.CreditCard.Builder setNumber(String number) {
      this.number = number;
      return this;
    }
    @Override
    public PostpaidModels.CreditCard.Builder setMaskedNumber(String maskedNumber) {
      this.maskedNumber = maskedNumber;
      return this;
    }
    @Override
    public PostpaidModels.CreditCard.Builder setType(String type) {
      this.type = type;
      return this;
    }
    @Override
    public PostpaidModels.CreditCard.Builder setRequireCvn(Boolean requireCvn) {
      this.requireCvn = requireCvn;
      return this;
    }
    @Override
    public PostpaidModels.CreditCard.Builder setToken(String token) {
      this.token = token;
      return this;
    }
    /**
     * Creates a new card from the current values on each call, so one builder can produce several
     * cards, and later setter calls do not change cards already built.
     */
    @Override
    public PostpaidModels.CreditCard build() {
      return new AutoValue_PostpaidModels_CreditCard(
          this.name,
          this.cvn,
          this.expirationMonth,
          this.expirationYear,
          this.number,
          this.maskedNumber,
          this.type,
          this.requireCvn,
          this.token);
    }
  }

}
