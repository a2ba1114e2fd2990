/*
 * Holds an immutable pair of token strings; token may be null but tigoIdJwtToken may not, and
 * equality and hashing cover both values.
 */
package com.milalor.tigopostpaid.data.juvo.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_JuvoModels_Token extends JuvoModels.Token {

  private final String token;
  private final String tigoIdJwtToken;

  $AutoValue_JuvoModels_Token(
      String token,
      String tigoIdJwtToken) {
    this.token = token;
    // Rejecting null here lets equals and hashCode call tigoIdJwtToken methods without a null
    // check.
    if (tigoIdJwtToken == null) {
      throw new NullPointerException("Null tigoIdJwtToken");
    }
    this.tigoIdJwtToken = tigoIdJwtToken;
  }

  @Override
  public String token() {
    return token;
  }

  /**
   * Gives this property the JSON key "tigo_id_jwt_token" instead of the accessor name.
   */
  @SerializedName("tigo_id_jwt_token")
  @Override
  public String tigoIdJwtToken() {
    return tigoIdJwtToken;
  }

  @Override
  public String toString() {
    return "Token{"
        + "token=" + token + ", "
        + "tigoIdJwtToken=" + tigoIdJwtToken
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JuvoModels.Token) {
      JuvoModels.Token that = (JuvoModels.Token) o;
      return ((this.token == null) ? (that.token() == null) : this.token.equals(that.token()))
           && (this.tigoIdJwtToken.equals(that.tigoIdJwtToken()));
    }
    return false;
  }

  /**
   * With token null, the first XOR adds 0 and leaves h$ at 1000003 before the second value is
   * folded in.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (token == null) ? 0 : token.hashCode();
    h$ *= 1000003;
    h$ ^= tigoIdJwtToken.hashCode();
    return h$;
  }

}
