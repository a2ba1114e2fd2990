/*
 * Carries one home-service device in final fields: id, manufacturer, a numeric model id and a
 * serial number. The constructor checks that every reference field is non-null, so equals and
 * hashCode compare and hash all four fields without null guards.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable value implementation of {@link PostpaidModels.HomeServiceDevice}.
 *
 * @see PostpaidModels
 */
abstract class $AutoValue_PostpaidModels_HomeServiceDevice extends PostpaidModels.HomeServiceDevice {

  private final String id;
  private final String manufacturer;
  private final int modelId;
  private final String serialNumber;

  $AutoValue_PostpaidModels_HomeServiceDevice(
      String id,
      String manufacturer,
      int modelId,
      String serialNumber) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (manufacturer == null) {
      throw new NullPointerException("Null manufacturer");
    }
    this.manufacturer = manufacturer;
    this.modelId = modelId;
    if (serialNumber == null) {
      throw new NullPointerException("Null serialNumber");
    }
    this.serialNumber = serialNumber;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String manufacturer() {
    return manufacturer;
  }

  @SerializedName("model_id")
  @Override
  public int modelId() {
    return modelId;
  }

  @SerializedName("serial_number")
  @Override
  public String serialNumber() {
    return serialNumber;
  }

  @Override
  public String toString() {
    return "HomeServiceDevice{"
        + "id=" + id + ", "
        + "manufacturer=" + manufacturer + ", "
        + "modelId=" + modelId + ", "
        + "serialNumber=" + serialNumber
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.HomeServiceDevice) {
      PostpaidModels.HomeServiceDevice that = (PostpaidModels.HomeServiceDevice) o;
      // Compares through the other object's accessors after an instanceof test on the abstract
      // type, so any HomeServiceDevice implementation can match. modelId compares with ==.
      return this.id.equals(that.id())
          && this.manufacturer.equals(that.manufacturer())
          && this.modelId == that.modelId()
          && this.serialNumber.equals(that.serialNumber());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.manufacturer.hashCode();
    h *= 1000003;
    // modelId is XOR-ed in unchanged. For example, 5 flips the low bits 101 of the running value
    // before serialNumber is folded in.
    h ^= this.modelId;
    h *= 1000003;
    h ^= this.serialNumber.hashCode();
    return h;
  }

}
