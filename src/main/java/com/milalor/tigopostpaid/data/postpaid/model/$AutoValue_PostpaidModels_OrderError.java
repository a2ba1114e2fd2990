/*
 * Holds an order error's title and description as immutable values. equals and hashCode compare
 * both fields, and either field may be null.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

/**
 * Immutable order error. Both fields may be null.
 */
abstract class $AutoValue_PostpaidModels_OrderError extends PostpaidModels.OrderError {

  private final String title;
  private final String description;

  $AutoValue_PostpaidModels_OrderError(
      String title,
      String description) {
    this.title = title;
    this.description = description;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public String toString() {
    return "OrderError{"
        + "title=" + title + ", "
        + "description=" + description
        + "}";
  }

  /**
   * Accepts any OrderError implementation and compares through its accessors. A null field matches
   * only a null field.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.OrderError) {
      PostpaidModels.OrderError that = (PostpaidModels.OrderError) o;
      return ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
          && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()));
    }
    return false;
  }

  /**
   * For example, with both fields null: h = 1 × 1000003 × 1000003 = 1000006000009, which wraps in
   * int to -721379959.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (title == null) ? 0 : this.title.hashCode();
    h *= 1000003;
    h ^= (description == null) ? 0 : this.description.hashCode();
    return h;
  }

}
