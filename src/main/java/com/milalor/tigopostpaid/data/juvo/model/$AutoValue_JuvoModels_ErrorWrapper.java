/*
 * Wraps a single JuvoError as an immutable value whose equality and hash follow the wrapped error,
 * which may be null.
 */
package com.milalor.tigopostpaid.data.juvo.model;

abstract class $AutoValue_JuvoModels_ErrorWrapper extends JuvoModels.ErrorWrapper {

  private final JuvoModels.JuvoError error;

  $AutoValue_JuvoModels_ErrorWrapper(
      JuvoModels.JuvoError error) {
    this.error = error;
  }

  @Override
  public JuvoModels.JuvoError error() {
    return error;
  }

  @Override
  public String toString() {
    return "ErrorWrapper{"
        + "error=" + error
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ErrorWrapper implementation, comparing through its accessor.
    if (o instanceof JuvoModels.ErrorWrapper) {
      JuvoModels.ErrorWrapper that = (JuvoModels.ErrorWrapper) o;
      return (this.error == null) ? (that.error() == null) : this.error.equals(that.error());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null error contributes 0, so an empty wrapper hashes to 1 * 1000003 ^ 0 = 1000003.
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

}
