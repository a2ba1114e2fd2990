/*
 * Immutable pair of a hash string, which must be non-null, and an optional external link. The two
 * are compared and hashed field by field, with the link null-checked and the hash not.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_PostpaidModels_ExternalLinkTemporaryAuth extends PostpaidModels.ExternalLinkTemporaryAuth {

  private final String hash;
  private final String externalLink;

  $AutoValue_PostpaidModels_ExternalLinkTemporaryAuth(
      String hash,
      String externalLink) {
    // A null hash fails here with NullPointerException, which lets equals and hashCode call
    // hash.equals and hash.hashCode without a null check.
    if (hash == null) {
      throw new NullPointerException("Null hash");
    }
    this.hash = hash;
    this.externalLink = externalLink;
  }

  @Override
  public String hash() {
    return hash;
  }

  @SerializedName("external_link")
  @Override
  public String externalLink() {
    return externalLink;
  }

  @Override
  public String toString() {
    return "ExternalLinkTemporaryAuth{"
        + "hash=" + hash + ", "
        + "externalLink=" + externalLink
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.ExternalLinkTemporaryAuth) {
      PostpaidModels.ExternalLinkTemporaryAuth that = (PostpaidModels.ExternalLinkTemporaryAuth) o;
      // Matches any ExternalLinkTemporaryAuth whose hash is equal and whose link is equal, or null
      // on both sides.
      return (this.hash.equals(that.hash()))
           && ((this.externalLink == null) ? (that.externalLink() == null) : this.externalLink.equals(that.externalLink()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.hash.hashCode();
    h$ *= 1000003;
    h$ ^= (externalLink == null) ? 0 : this.externalLink.hashCode();
    return h$;
  }

}
