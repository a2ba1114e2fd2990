/*
 * Holds a line's number, type and name as immutable values. equals and hashCode compare the three
 * fields, and each field may be null.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

/**
 * Immutable line info. All three fields may be null.
 */
abstract class $AutoValue_PostpaidModels_LineInfo extends PostpaidModels.LineInfo {

  private final String number;
  private final String type;
  private final String name;

  $AutoValue_PostpaidModels_LineInfo(
      String number,
      String type,
      String name) {
    this.number = number;
    this.type = type;
    this.name = name;
  }

  @Override
  public String number() {
    return number;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "LineInfo{"
        + "number=" + number + ", "
        + "type=" + type + ", "
        + "name=" + name
        + "}";
  }

  /**
   * Works with any LineInfo implementation, because the other side is read through its accessors.
   * Two null fields count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.LineInfo) {
      PostpaidModels.LineInfo that = (PostpaidModels.LineInfo) o;
      return ((this.number == null) ? (that.number() == null) : this.number.equals(that.number()))
          && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
          && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()));
    }
    return false;
  }

  /**
   * Each step multiplies by 1000003 and then XORs in one field's hash, with a null field
   * contributing 0. The int arithmetic wraps silently, which is intended. Equal objects therefore
   * give equal hashes.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (number == null) ? 0 : this.number.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    return h;
  }

}
