/*
 * Immutable value of seven optional string attributes, each of which may be null. equals and
 * hashCode compare all seven by value and treat two nulls as equal, so instances can be compared
 * after parsing or used as map keys.
 */
package com.milalor.tigopostpaid.data.juvo.model;

abstract class $AutoValue_JuvoModels_Attr extends JuvoModels.Attr {

  /**
   * Unlike the other models here, no field is required; the constructor stores whatever it is
   * given, nulls included.
   */
  private final String origin;
  private final String label;
  private final String customerStatus;
  private final String customerIdtype;
  private final String direccion;
  private final String subscriberId;
  private final String entryType;

  $AutoValue_JuvoModels_Attr(
      String origin,
      String label,
      String customerStatus,
      String customerIdtype,
      String direccion,
      String subscriberId,
      String entryType) {
    this.origin = origin;
    this.label = label;
    this.customerStatus = customerStatus;
    this.customerIdtype = customerIdtype;
    this.direccion = direccion;
    this.subscriberId = subscriberId;
    this.entryType = entryType;
  }

  @Override
  public String origin() {
    return origin;
  }

  @Override
  public String label() {
    return label;
  }

  @Override
  public String customerStatus() {
    return customerStatus;
  }

  @Override
  public String customerIdtype() {
    return customerIdtype;
  }

  @Override
  public String direccion() {
    return direccion;
  }

  @Override
  public String subscriberId() {
    return subscriberId;
  }

  @Override
  public String entryType() {
    return entryType;
  }

  @Override
  public String toString() {
    return "Attr{"
        + "origin=" + origin + ", "
        + "label=" + label + ", "
        + "customerStatus=" + customerStatus + ", "
        + "customerIdtype=" + customerIdtype + ", "
        + "direccion=" + direccion + ", "
        + "subscriberId=" + subscriberId + ", "
        + "entryType=" + entryType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any JuvoModels.Attr is accepted and read through its accessors, so a different
    // implementation holding the same values compares equal.
    if (o instanceof JuvoModels.Attr) {
      JuvoModels.Attr that = (JuvoModels.Attr) o;
      // Each field counts as equal when both sides are null or when String.equals holds; one null
      // and one non-null makes the whole result false.
      return ((this.origin == null) ? (that.origin() == null) : this.origin.equals(that.origin()))
           && ((this.label == null) ? (that.label() == null) : this.label.equals(that.label()))
           && ((this.customerStatus == null) ? (that.customerStatus() == null) : this.customerStatus.equals(that.customerStatus()))
           && ((this.customerIdtype == null) ? (that.customerIdtype() == null) : this.customerIdtype.equals(that.customerIdtype()))
           && ((this.direccion == null) ? (that.direccion() == null) : this.direccion.equals(that.direccion()))
           && ((this.subscriberId == null) ? (that.subscriberId() == null) : this.subscriberId.equals(that.subscriberId()))
           && ((this.entryType == null) ? (that.entryType() == null) : this.entryType.equals(that.entryType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying before each XOR makes every field's contribution depend on its position in the
    // sequence, not only on its value.
    h *= 1000003;
    // A null field contributes 0, so an instance with all seven fields null hashes to 1 multiplied
    // by 1000003 seven times, wrapped in int arithmetic.
    h ^= (origin == null) ? 0 : this.origin.hashCode();
    h *= 1000003;
    h ^= (label == null) ? 0 : this.label.hashCode();
    h *= 1000003;
    h ^= (customerStatus == null) ? 0 : this.customerStatus.hashCode();
    h *= 1000003;
    h ^= (customerIdtype == null) ? 0 : this.customerIdtype.hashCode();
    h *= 1000003;
    h ^= (direccion == null) ? 0 : this.direccion.hashCode();
    h *= 1000003;
    h ^= (subscriberId == null) ? 0 : this.subscriberId.hashCode();
    h *= 1000003;
    h ^= (entryType == null) ? 0 : this.entryType.hashCode();
    return h;
  }

}
