/*
 * Holds a plan as four final strings. Only type is required, and name, typeMessage and typeUrl may
 * be null; the type has value-based equals, hashCode and toString.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_PostpaidModels_Plan extends PostpaidModels.Plan {

  private final String type;

  private final String name;

  private final String typeMessage;

  private final String typeUrl;

  $AutoValue_PostpaidModels_Plan(
      String type,
      String name,
      String typeMessage,
      String typeUrl) {
    // type is the one value checked; the other three are stored as given, null included.
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.name = name;
    this.typeMessage = typeMessage;
    this.typeUrl = typeUrl;
  }

  /**
   * type and name carry no key annotation, unlike typeMessage and typeUrl, which map to snake_case
   * keys.
   */
  @Override
  public String type() {
    return type;
  }

  @Override
  public String name() {
    return name;
  }

  @SerializedName("type_message")
  @Override
  public String typeMessage() {
    return typeMessage;
  }

  @SerializedName("type_url")
  @Override
  public String typeUrl() {
    return typeUrl;
  }

  @Override
  public String toString() {
    return "Plan{"
        + "type=" + type + ", "
        + "name=" + name + ", "
        + "typeMessage=" + typeMessage + ", "
        + "typeUrl=" + typeUrl
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.Plan) {
      PostpaidModels.Plan that = (PostpaidModels.Plan) o;
      // type is dereferenced directly because it is never null; each optional value counts as
      // equal when both sides are null.
      return (this.type.equals(that.type()))
           && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && ((this.typeMessage == null) ? (that.typeMessage() == null) : this.typeMessage.equals(that.typeMessage()))
           && ((this.typeUrl == null) ? (that.typeUrl() == null) : this.typeUrl.equals(that.typeUrl()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null optional value contributes 0 before the next multiply, so a plan with only type set
    // hashes from type alone, with the zeros still scaled through the later steps.
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= (typeMessage == null) ? 0 : this.typeMessage.hashCode();
    h *= 1000003;
    h ^= (typeUrl == null) ? 0 : this.typeUrl.hashCode();
    return h;
  }

}
