/*
 * Immutable value holding the minimum and current app version numbers under the JSON keys
 * minimum_app_version and current_app_version, with value-based equals and hashCode.
 */
package com.milalor.tigopostpaid.data.juvo.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_JuvoModels_AndroidAppData extends JuvoModels.AndroidAppData {

  private final Long minAppVersion;
  private final Long currentAppVersion;

  $AutoValue_JuvoModels_AndroidAppData(
      Long minAppVersion,
      Long currentAppVersion) {
    // Both versions must be present; a null throws NullPointerException naming the field, which is
    // why equals and hashCode below dereference them without checks.
    if (minAppVersion == null) {
      throw new NullPointerException("Null minAppVersion");
    }
    this.minAppVersion = minAppVersion;
    if (currentAppVersion == null) {
      throw new NullPointerException("Null currentAppVersion");
    }
    this.currentAppVersion = currentAppVersion;
  }

  @SerializedName("minimum_app_version")
  @Override
  public Long minAppVersion() {
    return minAppVersion;
  }

  @SerializedName("current_app_version")
  @Override
  public Long currentAppVersion() {
    return currentAppVersion;
  }

  @Override
  public String toString() {
    return "AndroidAppData{"
        + "minAppVersion=" + minAppVersion + ", "
        + "currentAppVersion=" + currentAppVersion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JuvoModels.AndroidAppData) {
      JuvoModels.AndroidAppData that = (JuvoModels.AndroidAppData) o;
      return (this.minAppVersion.equals(that.minAppVersion()))
           && (this.currentAppVersion.equals(that.currentAppVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field's hash is mixed in after a multiply by 1000003, so swapping the two versions, say
    // 5 and 7, gives a different hash.
    h *= 1000003;
    h ^= this.minAppVersion.hashCode();
    h *= 1000003;
    h ^= this.currentAppVersion.hashCode();
    return h;
  }

}
