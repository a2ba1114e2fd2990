/*
 * Holds one purchasable product as an immutable value. Seven of its eight properties must be
 * non-null, and only durationTime may be null. Accessors name their JSON keys through
 * @SerializedName. equals and hashCode compare all eight fields, with a null check only on
 * durationTime.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

abstract class $AutoValue_PostpaidModels_Product extends PostpaidModels.Product {

  private final String name;
  private final String description;
  /**
   * price is compared with BigDecimal.equals, which also checks scale, so 1.0 and 1.00 make two
   * Products unequal and usually give them different hashes.
   */
  private final BigDecimal price;
  private final String productId;
  private final String category;
  private final String formattedPrice;
  private final String durationTime;
  private final String expirationDate;

  $AutoValue_PostpaidModels_Product(
      String name,
      String description,
      BigDecimal price,
      String productId,
      String category,
      String formattedPrice,
      String durationTime,
      String expirationDate) {
    // The checks run in declaration order, so with several nulls the exception names the earliest
    // one, such as "Null name" before "Null price".
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (price == null) {
      throw new NullPointerException("Null price");
    }
    this.price = price;
    if (productId == null) {
      throw new NullPointerException("Null productId");
    }
    this.productId = productId;
    if (category == null) {
      throw new NullPointerException("Null category");
    }
    this.category = category;
    if (formattedPrice == null) {
      throw new NullPointerException("Null formattedPrice");
    }
    this.formattedPrice = formattedPrice;
    // durationTime is the only field stored without a null check, which is why equals and hashCode
    // test it for null.
    this.durationTime = durationTime;
    if (expirationDate == null) {
      throw new NullPointerException("Null expirationDate");
    }
    this.expirationDate = expirationDate;
  }

  @SerializedName(value = "name")
  @Override
  public String name() {
    return name;
  }

  @SerializedName(value = "description")
  @Override
  public String description() {
    return description;
  }

  @SerializedName(value = "price")
  @Override
  public BigDecimal price() {
    return price;
  }

  @SerializedName(value = "product_id")
  @Override
  public String productId() {
    return productId;
  }

  @SerializedName(value = "category")
  @Override
  public String category() {
    return category;
  }

  @SerializedName(value = "formatted_price")
  @Override
  public String formattedPrice() {
    return formattedPrice;
  }

  @SerializedName(value = "duration_time")
  @Override
  public String durationTime() {
    return durationTime;
  }

  @SerializedName(value = "expiration_date")
  @Override
  public String expirationDate() {
    return expirationDate;
  }

  @Override
  public String toString() {
    return "Product{"
        + "name=" + name + ", "
        + "description=" + description + ", "
        + "price=" + price + ", "
        + "productId=" + productId + ", "
        + "category=" + category + ", "
        + "formattedPrice=" + formattedPrice + ", "
        + "durationTime=" + durationTime + ", "
        + "expirationDate=" + expirationDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.Product) {
      PostpaidModels.Product that = (PostpaidModels.Product) o;
      // Accepts any PostpaidModels.Product, reading the other side through its accessors.
      // Comparison stops at the first unequal field, starting from name.
      return (this.name.equals(that.name()))
          && (this.description.equals(that.description()))
          && (this.price.equals(that.price()))
          && (this.productId.equals(that.productId()))
          && (this.category.equals(that.category()))
          && (this.formattedPrice.equals(that.formattedPrice()))
          && ((this.durationTime == null) ? (that.durationTime() == null) : this.durationTime.equals(that.durationTime()))
          && (this.expirationDate.equals(that.expirationDate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // This uses the same multiply-by-1000003-then-XOR scheme as the other models, in field order.
    // A null durationTime adds 0, so its step reduces to only the multiply.
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.description.hashCode();
    h *= 1000003;
    h ^= this.price.hashCode();
    h *= 1000003;
    h ^= this.productId.hashCode();
    h *= 1000003;
    h ^= this.category.hashCode();
    h *= 1000003;
    h ^= this.formattedPrice.hashCode();
    h *= 1000003;
    h ^= (durationTime == null) ? 0 : this.durationTime.hashCode();
    h *= 1000003;
    h ^= this.expirationDate.hashCode();
    return h;
  }

}
