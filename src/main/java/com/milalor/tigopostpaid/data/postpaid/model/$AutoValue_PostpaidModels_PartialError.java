/*
 * Holds one partial error as four final values: three required strings (part, message,
 * description) and a retry flag. The type has value-based equals, hashCode and toString.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

abstract class $AutoValue_PostpaidModels_PartialError extends PostpaidModels.PartialError {

  private final String part;

  private final String message;

  private final String description;

  /**
   * A primitive, so it cannot be null and needs no check, unlike the three strings.
   */
  private final boolean retry;

  $AutoValue_PostpaidModels_PartialError(
      String part,
      String message,
      String description,
      boolean retry) {
    // Each null check throws before its assignment, so a half-built object never escapes.
    if (part == null) {
      throw new NullPointerException("Null part");
    }
    this.part = part;
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    this.retry = retry;
  }

  @Override
  public String part() {
    return part;
  }

  @Override
  public String message() {
    return message;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public boolean retry() {
    return retry;
  }

  @Override
  public String toString() {
    return "PartialError{"
        + "part=" + part + ", "
        + "message=" + message + ", "
        + "description=" + description + ", "
        + "retry=" + retry
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.PartialError) {
      PostpaidModels.PartialError that = (PostpaidModels.PartialError) o;
      // Every string here is non-null by construction, so no null guard is needed; retry is
      // compared with == as a primitive.
      return (this.part.equals(that.part()))
           && (this.message.equals(that.message()))
           && (this.description.equals(that.description()))
           && (this.retry == that.retry());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.part.hashCode();
    h *= 1000003;
    h ^= this.message.hashCode();
    h *= 1000003;
    h ^= this.description.hashCode();
    h *= 1000003;
    // Uses the same constants as Boolean.hashCode: true mixes in 1231, and false mixes in 1237.
    h ^= this.retry ? 1231 : 1237;
    return h;
  }

}
