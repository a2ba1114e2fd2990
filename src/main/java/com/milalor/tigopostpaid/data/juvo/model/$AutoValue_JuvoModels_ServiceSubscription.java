/*
 * Holds one service subscription as an immutable set of fourteen values, with equality, hashing
 * and toString computed over all of them. The constructor rejects a null meta or attr, while every
 * other reference may be null. The nested Builder collects the same values through chained
 * setters. Its build() checks that meta, verified and attr were supplied, then passes every value
 * in constructor order to AutoValue_JuvoModels_ServiceSubscription. The fields are final and
 * assigned only in the constructor.
 */
package com.milalor.tigopostpaid.data.juvo.model;

/**
 * Abstract and package-private, so instances come from a concrete subclass such as the one build()
 * creates.
 */
abstract class $AutoValue_JuvoModels_ServiceSubscription extends JuvoModels.ServiceSubscription {

  private final JuvoModels.Meta meta;
  private final String homeid;
  private final String msisdn;
  private final String country;
  private final String label;
  /**
   * A primitive here, so every instance holds true or false; the Builder keeps a boxed Boolean
   * instead so it can tell "never set" apart from false.
   */
  private final boolean verified;
  private final String contractNumber;
  private final String clientCode;
  private final String createDate;
  private final String verifyDate;
  private final JuvoModels.Attr attr;
  private final String lineNumber;
  private final String lineType;
  private final String lineName;

  /**
   * Parameters follow field declaration order, and build() relies on that same order when it calls
   * the subclass constructor.
   */
  $AutoValue_JuvoModels_ServiceSubscription(
      JuvoModels.Meta meta,
      String homeid,
      String msisdn,
      String country,
      String label,
      boolean verified,
      String contractNumber,
      String clientCode,
      String createDate,
      String verifyDate,
      JuvoModels.Attr attr,
      String lineNumber,
      String lineType,
      String lineName) {
    // A null meta, and likewise a null attr below, throws NullPointerException with a message
    // naming the property, such as "Null attr", and no instance is produced.
    if (meta == null) {
      throw new NullPointerException("Null meta");
    }
    this.meta = meta;
    this.homeid = homeid;
    this.msisdn = msisdn;
    this.country = country;
    this.label = label;
    this.verified = verified;
    this.contractNumber = contractNumber;
    this.clientCode = clientCode;
    this.createDate = createDate;
    this.verifyDate = verifyDate;
    if (attr == null) {
      throw new NullPointerException("Null attr");
    }
    this.attr = attr;
    this.lineNumber = lineNumber;
    this.lineType = lineType;
    this.lineName = lineName;
  }

  @Override
  public JuvoModels.Meta meta() {
    return meta;
  }

  @Override
  public String homeid() {
    return homeid;
  }

  @Override
  public String msisdn() {
    return msisdn;
  }

  @Override
  public String country() {
    return country;
  }

  @Override
  public String label() {
    return label;
  }

  @Override
  public boolean verified() {
    return verified;
  }

  @Override
  public String contractNumber() {
    return contractNumber;
  }

  @Override
  public String clientCode() {
    return clientCode;
  }

  @Override
  public String createDate() {
    return createDate;
  }

  @Override
  public String verifyDate() {
    return verifyDate;
  }

  @Override
  public JuvoModels.Attr attr() {
    return attr;
  }

  @Override
  public String lineNumber() {
    return lineNumber;
  }

  @Override
  public String lineType() {
    return lineType;
  }

  @Override
  public String lineName() {
    return lineName;
  }

  /**
   * Lists every field in declaration order; null strings print as "null" through concatenation,
   * and meta and attr print through their own toString.
   */
  @Override
  public String toString() {
    return "ServiceSubscription{"
        + "meta=" + meta + ", "
        + "homeid=" + homeid + ", "
        + "msisdn=" + msisdn + ", "
        + "country=" + country + ", "
        + "label=" + label + ", "
        + "verified=" + verified + ", "
        + "contractNumber=" + contractNumber + ", "
        + "clientCode=" + clientCode + ", "
        + "createDate=" + createDate + ", "
        + "verifyDate=" + verifyDate + ", "
        + "attr=" + attr + ", "
        + "lineNumber=" + lineNumber + ", "
        + "lineType=" + lineType + ", "
        + "lineName=" + lineName
        + "}";
  }

  /**
   * Accepts any JuvoModels.ServiceSubscription, not only this class, and reads the other side
   * through its accessors. meta and attr are compared directly because the constructor guarantees
   * they are non-null. Nullable strings match when both are null, and verified is compared by
   * value. A null argument fails the instanceof test and yields false.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JuvoModels.ServiceSubscription) {
      JuvoModels.ServiceSubscription that = (JuvoModels.ServiceSubscription) o;
      return (this.meta.equals(that.meta()))
           && (this.homeid == null ? that.homeid() == null : this.homeid.equals(that.homeid()))
           && (this.msisdn == null ? that.msisdn() == null : this.msisdn.equals(that.msisdn()))
           && (this.country == null ? that.country() == null : this.country.equals(that.country()))
           && (this.label == null ? that.label() == null : this.label.equals(that.label()))
           && (this.verified == that.verified())
           && (this.contractNumber == null ? that.contractNumber() == null : this.contractNumber.equals(that.contractNumber()))
           && (this.clientCode == null ? that.clientCode() == null : this.clientCode.equals(that.clientCode()))
           && (this.createDate == null ? that.createDate() == null : this.createDate.equals(that.createDate()))
           && (this.verifyDate == null ? that.verifyDate() == null : this.verifyDate.equals(that.verifyDate()))
           && (this.attr.equals(that.attr()))
           && (this.lineNumber == null ? that.lineNumber() == null : this.lineNumber.equals(that.lineNumber()))
           && (this.lineType == null ? that.lineType() == null : this.lineType.equals(that.lineType()))
           && (this.lineName == null ? that.lineName() == null : this.lineName.equals(that.lineName()));
    }
    return false;
  }

  /**
   * Folds each field into h$ in declaration order by multiplying by 1000003 and then XOR-ing the
   * field's hash, with int overflow wrapping silently. Null strings contribute 0 and booleans 1231
   * or 1237, the values Boolean.hashCode uses, so two equal instances of this class get the same
   * hash. Example: with homeid null, that step leaves h$ as just the product, because XOR with 0
   * changes nothing.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= meta.hashCode();
    h$ *= 1000003;
    h$ ^= (homeid == null) ? 0 : homeid.hashCode();
    h$ *= 1000003;
    h$ ^= (msisdn == null) ? 0 : msisdn.hashCode();
    h$ *= 1000003;
    h$ ^= (country == null) ? 0 : country.hashCode();
    h$ *= 1000003;
    h$ ^= (label == null) ? 0 : label.hashCode();
    h$ *= 1000003;
    h$ ^= verified ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (contractNumber == null) ? 0 : contractNumber.hashCode();
    h$ *= 1000003;
    h$ ^= (clientCode == null) ? 0 : clientCode.hashCode();
    h$ *= 1000003;
    h$ ^= (createDate == null) ? 0 : createDate.hashCode();
    h$ *= 1000003;
    h$ ^= (verifyDate == null) ? 0 : verifyDate.hashCode();
    h$ *= 1000003;
    h$ ^= attr.hashCode();
    h$ *= 1000003;
    h$ ^= (lineNumber == null) ? 0 : lineNumber.hashCode();
    h$ *= 1000003;
    h$ ^= (lineType == null) ? 0 : lineType.hashCode();
    h$ *= 1000003;
    h$ ^= (lineName == null) ? 0 : lineName.hashCode();
    return h$;
  }

  /**
   * Every field starts null and is filled by a setter that returns the same builder for chaining.
   * Calling a setter again before build() overwrites the earlier value.
   */
  static final class Builder extends JuvoModels.ServiceSubscription.Builder {
    private JuvoModels.Meta meta;
    private String homeid;
    private String msisdn;
    private String country;
    private String label;
    /**
     * Boxed so that build() can detect a missing setVerified call; a primitive would default
     * silently to false.
     */
    private Boolean verified;
    private String contractNumber;
    private String clientCode;
    private String createDate;
    private String verifyDate;
    private JuvoModels.Attr attr;
    private String lineNumber;
    private String lineType;
    private String lineName;
    @Override
    public JuvoModels.ServiceSubscription.Builder setMeta(JuvoModels.Meta meta) {
      // meta is rejected at the setter, so the exception points at the call that passed null
      // rather than surfacing later in build().
      if (meta == null) {
        throw new NullPointerException("Null meta");
      }
      this.meta = meta;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setHomeid(String homeid) {
      this.homeid = homeid;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setMsisdn(String msisdn) {
      this.msisdn = msisdn;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setCountry(String country) {
      this.country = country;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setLabel(String label) {
      this.label = label;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setVerified(boolean verified) {
      this.verified = verified;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setContractNumber(String contractNumber) {
      this.contractNumber = contractNumber;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setClientCode(String clientCode) {
      this.clientCode = clientCode;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setCreateDate(String createDate) {
      this.createDate = createDate;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setVerifyDate(String verifyDate) {
      this.verifyDate = verifyDate;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setAttr(JuvoModels.Attr attr) {
      // Same early null rejection as setMeta, for the other required reference property.
      if (attr == null) {
        throw new NullPointerException("Null attr");
      }
      this.attr = attr;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setLineNumber(String lineNumber) {
      this.lineNumber = lineNumber;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setLineType(String lineType) {
      this.lineType = lineType;
      return this;
    }
    @Override
    public JuvoModels.ServiceSubscription.Builder setLineName(String lineName) {
      this.lineName = lineName;
      return this;
    }
    /**
     * Collects the names of all unset required properties before failing, so a single exception
     * reports every gap. Example: with only meta set, missing becomes " verified attr" and the
     * message reads "Missing required properties: verified attr". Optional strings left unset stay
     * null in the result.
     */
    @Override
    public JuvoModels.ServiceSubscription build() {
      String missing = "";
      if (meta == null) {
        missing += " meta";
      }
      if (verified == null) {
        missing += " verified";
      }
      if (attr == null) {
        missing += " attr";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // this.verified is unboxed here, which cannot throw once the check above has passed.
      return new AutoValue_JuvoModels_ServiceSubscription(
          this.meta,
          this.homeid,
          this.msisdn,
          this.country,
          this.label,
          this.verified,
          this.contractNumber,
          this.clientCode,
          this.createDate,
          this.verifyDate,
          this.attr,
          this.lineNumber,
          this.lineType,
          this.lineName);
    }
  }

}
