/*
 * Carries one home-service product category in final fields: a required id and name plus an
 * optional ArrayList of products. The constructor rejects a null id first, then a null name, and
 * stores products as passed. equals and hashCode treat only products as nullable, so a category
 * with a null list never equals one with an empty list.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import java.util.ArrayList;

/**
 * Immutable value implementation of {@link PostpaidModels.HomeServiceProductCategory}.
 *
 * @see PostpaidModels
 */
abstract class $AutoValue_PostpaidModels_HomeServiceProductCategory extends PostpaidModels.HomeServiceProductCategory {

  private final String id;
  private final String name;
  private final ArrayList<PostpaidModels.HomeServiceProduct> products;

  $AutoValue_PostpaidModels_HomeServiceProductCategory(
      String id,
      String name,
      ArrayList<PostpaidModels.HomeServiceProduct> products) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.products = products;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  /**
   * May return null, so callers must check before iterating the products.
   */
  @Override
  public ArrayList<PostpaidModels.HomeServiceProduct> products() {
    return products;
  }

  @Override
  public String toString() {
    return "HomeServiceProductCategory{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "products=" + products
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.HomeServiceProductCategory) {
      PostpaidModels.HomeServiceProductCategory that = (PostpaidModels.HomeServiceProductCategory) o;
      return this.id.equals(that.id())
          && this.name.equals(that.name())
          && (this.products == null ? that.products() == null : this.products.equals(that.products()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // When products is null the last step XORs 0, so the result is the running value after name,
    // multiplied by 1000003.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= (products == null) ? 0 : this.products.hashCode();
    return h;
  }

}
