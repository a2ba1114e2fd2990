/*
 * Holds a user profile as an immutable set of twenty values: identity and name strings, four
 * verification flags, and four lists of email items, phone subscriptions, home subscriptions and
 * hyper-profile items. The constructor rejects null for meta and for each of the four lists, so
 * callers can iterate any list without a null check, while every string may be null. equals,
 * hashCode and toString cover every field in declaration order. The lists take part through their
 * own element-wise equals and hashCode.
 */
package com.milalor.tigopostpaid.data.juvo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_JuvoModels_UserModel extends JuvoModels.UserModel {

  private final JuvoModels.Meta meta;
  private final String id;
  private final String username;
  private final String label;
  private final String firstName;
  private final String lastName;
  private final String profileURL;
  private final String photoURL;
  /**
   * The flags are primitives, so each one always holds true or false and needs no null handling in
   * equals or hashCode.
   */
  private final boolean hasPassword;
  private final String status;
  private final String email;
  private final boolean emailVerified;
  private final String phone;
  private final boolean phoneVerified;
  private final String homeId;
  private final boolean homeIdVerified;
  /**
   * The four lists are required and kept as the references passed in, with no copy made here, so
   * equals and hashCode read each list's contents at the moment they are called.
   */
  private final List<JuvoModels.EmailItem> emailList;
  private final List<JuvoModels.ServiceSubscription> phoneList;
  private final List<JuvoModels.ServiceSubscription> homeList;
  private final List<JuvoModels.HyperPhoneItem> hyperProfileList;

  $AutoValue_JuvoModels_UserModel(
      JuvoModels.Meta meta,
      String id,
      String username,
      String label,
      String firstName,
      String lastName,
      String profileURL,
      String photoURL,
      boolean hasPassword,
      String status,
      String email,
      boolean emailVerified,
      String phone,
      boolean phoneVerified,
      String homeId,
      boolean homeIdVerified,
      List<JuvoModels.EmailItem> emailList,
      List<JuvoModels.ServiceSubscription> phoneList,
      List<JuvoModels.ServiceSubscription> homeList,
      List<JuvoModels.HyperPhoneItem> hyperProfileList) {
    // meta is checked before any field is assigned; a null throws NullPointerException with the
    // message "Null meta".
    if (meta == null) {
      throw new NullPointerException("Null meta");
    }
    this.meta = meta;
    this.id = id;
    this.username = username;
    this.label = label;
    this.firstName = firstName;
    this.lastName = lastName;
    this.profileURL = profileURL;
    this.photoURL = photoURL;
    this.hasPassword = hasPassword;
    this.status = status;
    this.email = email;
    this.emailVerified = emailVerified;
    this.phone = phone;
    this.phoneVerified = phoneVerified;
    this.homeId = homeId;
    this.homeIdVerified = homeIdVerified;
    // An empty list passes this check and only null is rejected, so a user with no emails must be
    // given an empty list.
    if (emailList == null) {
      throw new NullPointerException("Null emailList");
    }
    this.emailList = emailList;
    if (phoneList == null) {
      throw new NullPointerException("Null phoneList");
    }
    this.phoneList = phoneList;
    if (homeList == null) {
      throw new NullPointerException("Null homeList");
    }
    this.homeList = homeList;
    if (hyperProfileList == null) {
      throw new NullPointerException("Null hyperProfileList");
    }
    this.hyperProfileList = hyperProfileList;
  }

  @Override
  public JuvoModels.Meta meta() {
    return meta;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String username() {
    return username;
  }

  @Override
  public String label() {
    return label;
  }

  @Override
  public String firstName() {
    return firstName;
  }

  @Override
  public String lastName() {
    return lastName;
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
  public boolean hasPassword() {
    return hasPassword;
  }

  @Override
  public String status() {
    return status;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public boolean emailVerified() {
    return emailVerified;
  }

  @Override
  public String phone() {
    return phone;
  }

  @Override
  public boolean phoneVerified() {
    return phoneVerified;
  }

  /**
   * Maps homeId to the JSON key "homeid", all lowercase, matching the homeid property name in
   * ServiceSubscription rather than this accessor's camel case.
   */
  @SerializedName("homeid")
  @Override
  public String homeId() {
    return homeId;
  }

  /**
   * Likewise maps this flag to the JSON key "homeidVerified".
   */
  @SerializedName("homeidVerified")
  @Override
  public boolean homeIdVerified() {
    return homeIdVerified;
  }

  @Override
  public List<JuvoModels.EmailItem> emailList() {
    return emailList;
  }

  @Override
  public List<JuvoModels.ServiceSubscription> phoneList() {
    return phoneList;
  }

  @Override
  public List<JuvoModels.ServiceSubscription> homeList() {
    return homeList;
  }

  @Override
  public List<JuvoModels.HyperPhoneItem> hyperProfileList() {
    return hyperProfileList;
  }

  /**
   * Prints every field, including the full contents of all four lists, so the string grows with
   * the number of list items.
   */
  @Override
  public String toString() {
    return "UserModel{"
        + "meta=" + meta + ", "
        + "id=" + id + ", "
        + "username=" + username + ", "
        + "label=" + label + ", "
        + "firstName=" + firstName + ", "
        + "lastName=" + lastName + ", "
        + "profileURL=" + profileURL + ", "
        + "photoURL=" + photoURL + ", "
        + "hasPassword=" + hasPassword + ", "
        + "status=" + status + ", "
        + "email=" + email + ", "
        + "emailVerified=" + emailVerified + ", "
        + "phone=" + phone + ", "
        + "phoneVerified=" + phoneVerified + ", "
        + "homeId=" + homeId + ", "
        + "homeIdVerified=" + homeIdVerified + ", "
        + "emailList=" + emailList + ", "
        + "phoneList=" + phoneList + ", "
        + "homeList=" + homeList + ", "
        + "hyperProfileList=" + hyperProfileList
        + "}";
  }

  /**
   * Accepts any JuvoModels.UserModel and reads the other side through its accessors. Nullable
   * strings match when both are null, the flags compare by value, and lists compare through
   * List.equals, which requires the same elements in the same order. Example: two users differing
   * only in the order of phoneList are not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JuvoModels.UserModel) {
      JuvoModels.UserModel that = (JuvoModels.UserModel) o;
      return (this.meta.equals(that.meta()))
           && (this.id == null ? that.id() == null : this.id.equals(that.id()))
           && (this.username == null ? that.username() == null : this.username.equals(that.username()))
           && (this.label == null ? that.label() == null : this.label.equals(that.label()))
           && (this.firstName == null ? that.firstName() == null : this.firstName.equals(that.firstName()))
           && (this.lastName == null ? that.lastName() == null : this.lastName.equals(that.lastName()))
           && (this.profileURL == null ? that.profileURL() == null : this.profileURL.equals(that.profileURL()))
           && (this.photoURL == null ? that.photoURL() == null : this.photoURL.equals(that.photoURL()))
           && (this.hasPassword == that.hasPassword())
           && (this.status == null ? that.status() == null : this.status.equals(that.status()))
           && (this.email == null ? that.email() == null : this.email.equals(that.email()))
           && (this.emailVerified == that.emailVerified())
           && (this.phone == null ? that.phone() == null : this.phone.equals(that.phone()))
           && (this.phoneVerified == that.phoneVerified())
           && (this.homeId == null ? that.homeId() == null : this.homeId.equals(that.homeId()))
           && (this.homeIdVerified == that.homeIdVerified())
           && (this.emailList.equals(that.emailList()))
           && (this.phoneList.equals(that.phoneList()))
           && (this.homeList.equals(that.homeList()))
           && (this.hyperProfileList.equals(that.hyperProfileList()));
    }
    return false;
  }

  /**
   * Uses the same multiply-by-1000003-then-XOR fold, in the same field order as equals. true
   * contributes 1231, false 1237, null strings 0, and lists contribute their List.hashCode. Equal
   * instances of this class therefore hash alike, and reordering a list changes the result.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= meta.hashCode();
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= (username == null) ? 0 : username.hashCode();
    h$ *= 1000003;
    h$ ^= (label == null) ? 0 : label.hashCode();
    h$ *= 1000003;
    h$ ^= (firstName == null) ? 0 : firstName.hashCode();
    h$ *= 1000003;
    h$ ^= (lastName == null) ? 0 : lastName.hashCode();
    h$ *= 1000003;
    h$ ^= (profileURL == null) ? 0 : profileURL.hashCode();
    h$ *= 1000003;
    h$ ^= (photoURL == null) ? 0 : photoURL.hashCode();
    h$ *= 1000003;
    h$ ^= hasPassword ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (status == null) ? 0 : status.hashCode();
    h$ *= 1000003;
    h$ ^= (email == null) ? 0 : email.hashCode();
    h$ *= 1000003;
    h$ ^= emailVerified ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (phone == null) ? 0 : phone.hashCode();
    h$ *= 1000003;
    h$ ^= phoneVerified ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (homeId == null) ? 0 : homeId.hashCode();
    h$ *= 1000003;
    h$ ^= homeIdVerified ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= emailList.hashCode();
    h$ *= 1000003;
    h$ ^= phoneList.hashCode();
    h$ *= 1000003;
    h$ ^= homeList.hashCode();
    h$ *= 1000003;
    h$ ^= hyperProfileList.hashCode();
    return h$;
  }

}
