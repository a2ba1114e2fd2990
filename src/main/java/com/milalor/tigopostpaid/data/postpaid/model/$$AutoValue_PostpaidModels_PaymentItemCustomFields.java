/*
 * Holds two required strings, productCategory and durationTime, as an immutable value made either
 * by the constructor or by the nested Builder; both paths reject null for either property. build()
 * gathers every unset property into one IllegalStateException and otherwise constructs the
 * concrete AutoValue_PostpaidModels_PaymentItemCustomFields subclass.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_PostpaidModels_PaymentItemCustomFields extends PostpaidModels.PaymentItemCustomFields {

  private final String productCategory;
  private final String durationTime;

  /**
   * productCategory is checked first, so when both are null the message is "Null productCategory".
   */
  $$AutoValue_PostpaidModels_PaymentItemCustomFields(
      String productCategory,
      String durationTime) {
    if (productCategory == null) {
      throw new NullPointerException("Null productCategory");
    }
    this.productCategory = productCategory;
    if (durationTime == null) {
      throw new NullPointerException("Null durationTime");
    }
    this.durationTime = durationTime;
  }

  @SerializedName("product_category")
  @Override
  public String productCategory() {
    return productCategory;
  }

  @SerializedName("duration_time")
  @Override
  public String durationTime() {
    return durationTime;
  }

  @Override
  public String toString() {
    return "PaymentItemCustomFields{"
        + "productCategory=" + productCategory + ", "
        + "durationTime=" + durationTime
        + "}";
  }

  /**
   * A plain equals on both fields is enough because neither can be null; any
   * PostpaidModels.PaymentItemCustomFields holding the same two strings is equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.PaymentItemCustomFields) {
      PostpaidModels.PaymentItemCustomFields that = (PostpaidModels.PaymentItemCustomFields) o;
      return (this.productCategory.equals(that.productCategory()))
           && (this.durationTime.equals(that.durationTime()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.productCategory.hashCode();
    h *= 1000003;
    h ^= this.durationTime.hashCode();
    return h;
  }

  /**
   * Both setters throw NullPointerException on null and return this for chaining.
   */
  static final class Builder extends PostpaidModels.PaymentItemCustomFields.Builder {
    private String productCategory;
    private String durationTime;
    Builder() {
    }
    @Override
    public PostpaidModels.PaymentItemCustomFields.Builder setProductCategory(String productCategory) {
      if (productCategory == null) {
        throw new NullPointerException("Null productCategory");
      }
      this.productCategory = productCategory;
      return this;
    }
    @Override
    public PostpaidModels.PaymentItemCustomFields.Builder setDurationTime(String durationTime) {
      if (durationTime == null) {
        throw new NullPointerException("Null durationTime");
      }
      this.durationTime = durationTime;
      return this;
    }
    /**
     * If neither setter was called, the message is "Missing required properties: productCategory
     * durationTime". The builder is not reset, so repeated calls give equal values.
     */
    @Override
    public PostpaidModels.PaymentItemCustomFields build() {
      String missing = "";
      if (this.productCategory == null) {
        missing += " productCategory";
      }
      if (this.durationTime == null) {
        missing += " durationTime";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PostpaidModels_PaymentItemCustomFields(
          this.productCategory,
          this.durationTime);
    }
  }

}
