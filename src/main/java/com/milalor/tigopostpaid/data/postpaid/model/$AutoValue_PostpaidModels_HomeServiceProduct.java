/*
 * Carries one home-service product in final fields: a required id and name plus an optional
 * ArrayList of offerings. equals and hashCode cover all three fields and treat only offerings as
 * nullable. Two products match only when both offering lists are null or are equal element by
 * element.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import java.util.ArrayList;

/**
 * Immutable value implementation of {@link PostpaidModels.HomeServiceProduct}.
 *
 * @see PostpaidModels
 */
abstract class $AutoValue_PostpaidModels_HomeServiceProduct extends PostpaidModels.HomeServiceProduct {

  private final String id;
  private final String name;
  private final ArrayList<PostpaidModels.HomeServiceOffering> offerings;

  $AutoValue_PostpaidModels_HomeServiceProduct(
      String id,
      String name,
      ArrayList<PostpaidModels.HomeServiceOffering> offerings) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.offerings = offerings;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public ArrayList<PostpaidModels.HomeServiceOffering> offerings() {
    return offerings;
  }

  @Override
  public String toString() {
    return "HomeServiceProduct{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "offerings=" + offerings
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.HomeServiceProduct) {
      PostpaidModels.HomeServiceProduct that = (PostpaidModels.HomeServiceProduct) o;
      return this.id.equals(that.id())
          && this.name.equals(that.name())
          && (this.offerings == null ? that.offerings() == null : this.offerings.equals(that.offerings()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    // A null offerings list adds 0 and an empty one adds 1, so the two cases hash and compare
    // differently.
    h ^= (offerings == null) ? 0 : this.offerings.hashCode();
    return h;
  }

}
