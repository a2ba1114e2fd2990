/*
 * Represents an immutable item pairing a required meta value with optional provider, profile URL,
 * photo URL and id strings. Instances compare and hash by all five values, and toString lists them
 * in declaration order.
 */
package com.milalor.tigopostpaid.data.juvo.model;

abstract class $AutoValue_JuvoModels_HyperPhoneItem extends JuvoModels.HyperPhoneItem {

  private final JuvoModels.Meta meta;

  private final String provider;

  private final String profileURL;

  private final String photoURL;

  private final String id;

  $AutoValue_JuvoModels_HyperPhoneItem(
      JuvoModels.Meta meta,
      String provider,
      String profileURL,
      String photoURL,
      String id) {
    // Meta must be present because equals and hashCode call its methods directly; the four strings
    // may each be null.
    if (meta == null) {
      throw new NullPointerException("Null meta");
    }
    this.meta = meta;
    this.provider = provider;
    this.profileURL = profileURL;
    this.photoURL = photoURL;
    this.id = id;
  }

  @Override
  public JuvoModels.Meta meta() {
    return meta;
  }

  @Override
  public String provider() {
    return provider;
  }

  @Override
  public String profileURL() {
    return profileURL;
  }

  @Override
  public String photoURL() {
    return photoURL;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String toString() {
    return "HyperPhoneItem{"
        + "meta=" + meta + ", "
        + "provider=" + provider + ", "
        + "profileURL=" + profileURL + ", "
        + "photoURL=" + photoURL + ", "
        + "id=" + id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any JuvoModels.HyperPhoneItem qualifies, so two different implementations holding equal
    // values are equal; a null string matches only null.
    if (o instanceof JuvoModels.HyperPhoneItem) {
      JuvoModels.HyperPhoneItem that = (JuvoModels.HyperPhoneItem) o;
      return (this.meta.equals(that.meta()))
           && ((this.provider == null) ? (that.provider() == null) : this.provider.equals(that.provider()))
           && ((this.profileURL == null) ? (that.profileURL() == null) : this.profileURL.equals(that.profileURL()))
           && ((this.photoURL == null) ? (that.photoURL() == null) : this.photoURL.equals(that.photoURL()))
           && ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in one field, so field order changes the result;
    // int overflow wraps silently, and a null string adds 0. Adding or removing a field means
    // updating equals and hashCode together.
    int h = 1;
    h *= 1000003;
    h ^= this.meta.hashCode();
    h *= 1000003;
    h ^= (this.provider == null) ? 0 : this.provider.hashCode();
    h *= 1000003;
    h ^= (this.profileURL == null) ? 0 : this.profileURL.hashCode();
    h *= 1000003;
    h ^= (this.photoURL == null) ? 0 : this.photoURL.hashCode();
    h *= 1000003;
    h ^= (this.id == null) ? 0 : this.id.hashCode();
    return h;
  }

}
