/*
 * Carries a required list of acquired-package items and an optional message in final fields, with
 * equality and hashing over both. The constructor rejects a null list, so equals and hashCode use
 * it directly and give null handling only to message.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Immutable value implementation of {@link PostpaidModels.ExtraDataHistory}.
 *
 * @see PostpaidModels
 */
abstract class $AutoValue_PostpaidModels_ExtraDataHistory extends PostpaidModels.ExtraDataHistory {

  private final List<PostpaidModels.ExtraDataHistoryItem> historyList;
  private final String message;

  $AutoValue_PostpaidModels_ExtraDataHistory(
      List<PostpaidModels.ExtraDataHistoryItem> historyList,
      String message) {
    if (historyList == null) {
      throw new NullPointerException("Null historyList");
    }
    this.historyList = historyList;
    this.message = message;
  }

  /**
   * The JSON key is acquired_packages, not the property name historyList.
   */
  @SerializedName("acquired_packages")
  @Override
  public List<PostpaidModels.ExtraDataHistoryItem> historyList() {
    return historyList;
  }

  @SerializedName("message")
  @Override
  public String message() {
    return message;
  }

  @Override
  public String toString() {
    return "ExtraDataHistory{"
        + "historyList=" + historyList + ", "
        + "message=" + message
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.ExtraDataHistory) {
      PostpaidModels.ExtraDataHistory that = (PostpaidModels.ExtraDataHistory) o;
      return this.historyList.equals(that.historyList())
          && (this.message == null ? that.message() == null : this.message.equals(that.message()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Worked case: an empty list (List hash 1) and a null message. 1 times 1000003 is 1000003, XOR
    // 1 gives 1000002, and times 1000003 wraps in int to -722379962. XOR 0 then leaves -722379962.
    int h = 1;
    h *= 1000003;
    h ^= this.historyList.hashCode();
    h *= 1000003;
    h ^= (message == null) ? 0 : this.message.hashCode();
    return h;
  }

}
