/*
 * Holds an immutable triple of an msisdn string and the Long values iat and exp, with equality and
 * hashing over all three. Each field may be null.
 */
package com.milalor.tigopostpaid.data.juvo.model;

abstract class $AutoValue_JuvoModels_JwtAuth extends JuvoModels.JwtAuth {

  private final String msisdn;

  private final Long iat;

  private final Long exp;

  $AutoValue_JuvoModels_JwtAuth(
      String msisdn,
      Long iat,
      Long exp) {
    this.msisdn = msisdn;
    this.iat = iat;
    this.exp = exp;
  }

  @Override
  public String msisdn() {
    return msisdn;
  }

  @Override
  public Long iat() {
    return iat;
  }

  @Override
  public Long exp() {
    return exp;
  }

  @Override
  public String toString() {
    return "JwtAuth{"
        + "msisdn=" + msisdn + ", "
        + "iat=" + iat + ", "
        + "exp=" + exp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JuvoModels.JwtAuth) {
      JuvoModels.JwtAuth that = (JuvoModels.JwtAuth) o;
      // Boxed Longs compare by value here, so two separately boxed equal numbers still match; null
      // matches only null.
      return ((this.msisdn == null) ? (that.msisdn() == null) : this.msisdn.equals(that.msisdn()))
           && ((this.iat == null) ? (that.iat() == null) : this.iat.equals(that.iat()))
           && ((this.exp == null) ? (that.exp() == null) : this.exp.equals(that.exp()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (msisdn == null) ? 0 : this.msisdn.hashCode();
    h *= 1000003;
    // Long.hashCode folds the high and low 32 bits together, so large values still affect the
    // hash.
    h ^= (iat == null) ? 0 : this.iat.hashCode();
    h *= 1000003;
    h ^= (exp == null) ? 0 : this.exp.hashCode();
    return h;
  }

}
