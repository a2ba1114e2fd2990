/*
 * Carries one home-service offering in final fields: id, name, subscription number and an optional
 * ArrayList of devices. The constructor requires the three strings and checks them in that order,
 * while devices may be null. equals and hashCode treat only devices as nullable, and list equality
 * goes element by element through each HomeServiceDevice's equals.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Immutable value implementation of {@link PostpaidModels.HomeServiceOffering}.
 *
 * @see PostpaidModels
 */
abstract class $AutoValue_PostpaidModels_HomeServiceOffering extends PostpaidModels.HomeServiceOffering {

  private final String id;
  private final String name;
  private final String subscriptionNumber;
  private final ArrayList<PostpaidModels.HomeServiceDevice> devices;

  $AutoValue_PostpaidModels_HomeServiceOffering(
      String id,
      String name,
      String subscriptionNumber,
      ArrayList<PostpaidModels.HomeServiceDevice> devices) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (subscriptionNumber == null) {
      throw new NullPointerException("Null subscriptionNumber");
    }
    this.subscriptionNumber = subscriptionNumber;
    // devices is stored as passed, with no null check, so devices() can return null.
    this.devices = devices;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  @SerializedName("subscription_number")
  @Override
  public String subscriptionNumber() {
    return subscriptionNumber;
  }

  @Override
  public ArrayList<PostpaidModels.HomeServiceDevice> devices() {
    return devices;
  }

  @Override
  public String toString() {
    return "HomeServiceOffering{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "subscriptionNumber=" + subscriptionNumber + ", "
        + "devices=" + devices
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.HomeServiceOffering) {
      PostpaidModels.HomeServiceOffering that = (PostpaidModels.HomeServiceOffering) o;
      return this.id.equals(that.id())
          && this.name.equals(that.name())
          && this.subscriptionNumber.equals(that.subscriptionNumber())
          && (this.devices == null ? that.devices() == null : this.devices.equals(that.devices()));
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
    h ^= this.subscriptionNumber.hashCode();
    h *= 1000003;
    // A null list adds 0, while an empty ArrayList adds 1. Null and empty therefore hash
    // differently, matching equals, which also tells them apart.
    h ^= (devices == null) ? 0 : this.devices.hashCode();
    return h;
  }

}
