/*
 * Holds a subscription as an immutable value with five properties, and only description may be
 * null. Only productId and formattedPrice carry a @SerializedName key. equals and hashCode follow
 * the constructor's null rules, with a null-aware check on description alone.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

abstract class $AutoValue_PostpaidModels_Subscription extends PostpaidModels.Subscription {

  private final String name;
  private final String description;
  private final String productId;
  private final BigDecimal price;
  private final String formattedPrice;

  $AutoValue_PostpaidModels_Subscription(
      String name,
      String description,
      String productId,
      BigDecimal price,
      String formattedPrice) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    // description is stored without a check, so it may be null, unlike the other four fields.
    this.description = description;
    if (productId == null) {
      throw new NullPointerException("Null productId");
    }
    this.productId = productId;
    if (price == null) {
      throw new NullPointerException("Null price");
    }
    this.price = price;
    if (formattedPrice == null) {
      throw new NullPointerException("Null formattedPrice");
    }
    this.formattedPrice = formattedPrice;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String description() {
    return description;
  }

  @SerializedName(value = "product_id")
  @Override
  public String productId() {
    return productId;
  }

  @Override
  public BigDecimal price() {
    return price;
  }

  @SerializedName(value = "formatted_price")
  @Override
  public String formattedPrice() {
    return formattedPrice;
  }

  @Override
  public String toString() {
    return "Subscription{"
        + "name=" + name + ", "
        + "description=" + description + ", "
        + "productId=" + productId + ", "
        + "price=" + price + ", "
        + "formattedPrice=" + formattedPrice
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.Subscription) {
      PostpaidModels.Subscription that = (PostpaidModels.Subscription) o;
      // Any PostpaidModels.Subscription can match. The && chain stops at the first differing
      // field, and price uses BigDecimal.equals, so a scale difference counts.
      return (this.name.equals(that.name()))
          && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
          && (this.productId.equals(that.productId()))
          && (this.price.equals(that.price()))
          && (this.formattedPrice.equals(that.formattedPrice()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null description contributes 0 after its multiply step. Field order matches equals, so
    // equal objects give equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= (description == null) ? 0 : this.description.hashCode();
    h *= 1000003;
    h ^= this.productId.hashCode();
    h *= 1000003;
    h ^= this.price.hashCode();
    h *= 1000003;
    h ^= this.formattedPrice.hashCode();
    return h;
  }

}
