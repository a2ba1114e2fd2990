/*
 * Holds three required image strings, small, medium and large, as an immutable value whose
 * equality, hash and text form use exactly those three strings. The constructor rejects a null for
 * any of them, so equals and hashCode can call methods on the fields without null checks.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_PostpaidModels_AndroidConvergenceImage extends PostpaidModels.AndroidConvergenceImage {

  private final String small;
  private final String medium;
  private final String large;

  $AutoValue_PostpaidModels_AndroidConvergenceImage(
      String small,
      String medium,
      String large) {
    // The checks run in parameter order, so when both small and large are null the exception names
    // small.
    if (small == null) {
      throw new NullPointerException("Null small");
    }
    this.small = small;
    if (medium == null) {
      throw new NullPointerException("Null medium");
    }
    this.medium = medium;
    if (large == null) {
      throw new NullPointerException("Null large");
    }
    this.large = large;
  }

  @SerializedName("small")
  @Override
  public String small() {
    return small;
  }

  @SerializedName("medium")
  @Override
  public String medium() {
    return medium;
  }

  @SerializedName("large")
  @Override
  public String large() {
    return large;
  }

  @Override
  public String toString() {
    return "AndroidConvergenceImage{"
        + "small=" + small + ", "
        + "medium=" + medium + ", "
        + "large=" + large + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matching on the parent type means any PostpaidModels.AndroidConvergenceImage with the same
    // three strings is equal, read through its accessors rather than its fields.
    if (o instanceof PostpaidModels.AndroidConvergenceImage) {
      PostpaidModels.AndroidConvergenceImage that = (PostpaidModels.AndroidConvergenceImage) o;
      return (this.small.equals(that.small()))
           && (this.medium.equals(that.medium()))
           && (this.large.equals(that.large()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in as h = (h * 1000003) ^ field.hashCode(), with int overflow wrapping;
    // a small of "a" leaves h at 1000003 ^ 97 = 999970 before medium is added.
    int h = 1;
    h *= 1000003;
    h ^= this.small.hashCode();
    h *= 1000003;
    h ^= this.medium.hashCode();
    h *= 1000003;
    h ^= this.large.hashCode();
    return h;
  }

}
