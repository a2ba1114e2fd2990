/*
 * Pairs a required status string with a required message string as an immutable value that is
 * compared and hashed over both.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_PostpaidModels_ChatStatus extends PostpaidModels.ChatStatus {

  private final String status;
  private final String message;

  $AutoValue_PostpaidModels_ChatStatus(
      String status,
      String message) {
    // Either null throws NullPointerException before the object exists, so every instance holds
    // both strings and equals can call status.equals without a guard.
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
  }

  @SerializedName("status")
  @Override
  public String status() {
    return status;
  }

  @SerializedName("message")
  @Override
  public String message() {
    return message;
  }

  @Override
  public String toString() {
    return "ChatStatus{"
        + "status=" + status + ", "
        + "message=" + message + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.ChatStatus) {
      PostpaidModels.ChatStatus that = (PostpaidModels.ChatStatus) o;
      return (this.status.equals(that.status()))
           && (this.message.equals(that.message()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With status "a", h becomes 1000003 ^ 97 = 999970 after the first step, and is then
    // multiplied by 1000003 again before the message hash is xored in.
    int h = 1;
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    h ^= this.message.hashCode();
    return h;
  }

}
