/*
 * Immutable electronic-invoice setting: whether invoices are enabled, plus an optional primary
 * email and an optional additional-emails string. Instances come from the nested Builder, whose
 * setters record values and return the builder for chaining. build then requires only the enabled
 * flag to have been set and passes all three values on to create the object.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_PostpaidModels_ElectronicInvoicesStatus extends PostpaidModels.ElectronicInvoicesStatus {

  private final boolean electronicInvoicesEnabled;
  private final String email;
  private final String additionalEmails;

  $AutoValue_PostpaidModels_ElectronicInvoicesStatus(
      boolean electronicInvoicesEnabled,
      String email,
      String additionalEmails) {
    this.electronicInvoicesEnabled = electronicInvoicesEnabled;
    this.email = email;
    this.additionalEmails = additionalEmails;
  }

  @SerializedName("electronic_invoice_enabled")
  @Override
  public boolean electronicInvoicesEnabled() {
    return electronicInvoicesEnabled;
  }

  @SerializedName("email")
  @Override
  public String email() {
    return email;
  }

  @SerializedName("additional_emails")
  @Override
  public String additionalEmails() {
    return additionalEmails;
  }

  @Override
  public String toString() {
    return "ElectronicInvoicesStatus{"
        + "electronicInvoicesEnabled=" + electronicInvoicesEnabled + ", "
        + "email=" + email + ", "
        + "additionalEmails=" + additionalEmails
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.ElectronicInvoicesStatus) {
      PostpaidModels.ElectronicInvoicesStatus that = (PostpaidModels.ElectronicInvoicesStatus) o;
      return (this.electronicInvoicesEnabled == that.electronicInvoicesEnabled())
           && ((this.email == null) ? (that.email() == null) : this.email.equals(that.email()))
           && ((this.additionalEmails == null) ? (that.additionalEmails() == null) : this.additionalEmails.equals(that.additionalEmails()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A boolean adds 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= electronicInvoicesEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (email == null) ? 0 : this.email.hashCode();
    h$ *= 1000003;
    h$ ^= (additionalEmails == null) ? 0 : this.additionalEmails.hashCode();
    return h$;
  }

  static final class Builder extends PostpaidModels.ElectronicInvoicesStatus.Builder {
    /**
     * Held as a boxed Boolean so that null can mean never set, which a primitive false could not
     * express.
     */
    private Boolean electronicInvoicesEnabled;
    private String email;
    private String additionalEmails;
    Builder() {
    }
    @Override
    public PostpaidModels.ElectronicInvoicesStatus.Builder electronicInvoicesEnabled(boolean electronicInvoicesEnabled) {
      this.electronicInvoicesEnabled = electronicInvoicesEnabled;
      return this;
    }
    @Override
    public PostpaidModels.ElectronicInvoicesStatus.Builder email(String email) {
      this.email = email;
      return this;
    }
    @Override
    public PostpaidModels.ElectronicInvoicesStatus.Builder additionalEmails(String additionalEmails) {
      this.additionalEmails = additionalEmails;
      return this;
    }
    @Override
    public PostpaidModels.ElectronicInvoicesStatus build() {
      // Names of unset required properties are appended, each with a leading space. The enabled
      // flag is the only one checked, so calling build without electronicInvoicesEnabled throws
      // IllegalStateException with the message Missing required properties:
      // electronicInvoicesEnabled.
      String missing = "";
      if (this.electronicInvoicesEnabled == null) {
        missing += " electronicInvoicesEnabled";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder keeps its values after build, so later calls after changing a setter produce
      // separate instances. The Boolean is unboxed here, which is why the null check above must
      // run first.
      return new AutoValue_PostpaidModels_ElectronicInvoicesStatus(
          this.electronicInvoicesEnabled,
          this.email,
          this.additionalEmails);
    }
  }

}
