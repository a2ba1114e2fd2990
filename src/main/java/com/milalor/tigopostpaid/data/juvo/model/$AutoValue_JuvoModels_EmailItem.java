/*
 * Holds an immutable email entry made of a meta value, an address string and a verified flag, with
 * value-based equality, hashing and a readable toString. The constructor rejects a null meta, and
 * equals and hashCode then call meta's methods without a null check.
 */
package com.milalor.tigopostpaid.data.juvo.model;

abstract class $AutoValue_JuvoModels_EmailItem extends JuvoModels.EmailItem {

  private final JuvoModels.Meta meta;

  private final String email;

  private final boolean verified;

  $AutoValue_JuvoModels_EmailItem(
      JuvoModels.Meta meta,
      String email,
      boolean verified) {
    // Only meta is checked here; email may be null, and equals and hashCode compare it null-aware.
    if (meta == null) {
      throw new NullPointerException("Null meta");
    }
    this.meta = meta;
    this.email = email;
    this.verified = verified;
  }

  @Override
  public JuvoModels.Meta meta() {
    return meta;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public boolean verified() {
    return verified;
  }

  @Override
  public String toString() {
    return "EmailItem{"
        + "meta=" + meta + ", "
        + "email=" + email + ", "
        + "verified=" + verified
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JuvoModels.EmailItem) {
      JuvoModels.EmailItem that = (JuvoModels.EmailItem) o;
      return (this.meta.equals(that.meta()))
           && ((this.email == null) ? (that.email() == null) : this.email.equals(that.email()))
           && (this.verified == that.verified());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.meta.hashCode();
    h *= 1000003;
    h ^= (this.email == null) ? 0 : this.email.hashCode();
    h *= 1000003;
    // Uses the same constants as Boolean.hashCode, so true and false contribute different bits.
    h ^= this.verified ? 1231 : 1237;
    return h;
  }

}
