/*
 * Holds a titled link and an optional list of category ids as an immutable value. title and link
 * must be non-null, while categoryIds may be null. equals and hashCode treat a null list like any
 * other nullable field.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

abstract class $AutoValue_PostpaidModels_WebLink extends PostpaidModels.WebLink {

  private final String title;
  private final String link;
  /**
   * The list is stored and returned as the same reference passed in, so a caller that changes it
   * changes this object's equals and hashCode results.
   */
  private final ArrayList<Integer> categoryIds;

  $AutoValue_PostpaidModels_WebLink(
      String title,
      String link,
      ArrayList<Integer> categoryIds) {
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (link == null) {
      throw new NullPointerException("Null link");
    }
    this.link = link;
    this.categoryIds = categoryIds;
  }

  /**
   * title is read from the JSON key "displayed_text", not from a key named "title".
   */
  @SerializedName(value = "displayed_text")
  @Override
  public String title() {
    return title;
  }

  @SerializedName(value = "link")
  @Override
  public String link() {
    return link;
  }

  @SerializedName(value = "category_ids")
  @Override
  public ArrayList<Integer> categoryIds() {
    return categoryIds;
  }

  @Override
  public String toString() {
    return "WebLink{"
        + "title=" + title + ", "
        + "link=" + link + ", "
        + "categoryIds=" + categoryIds
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.WebLink) {
      PostpaidModels.WebLink that = (PostpaidModels.WebLink) o;
      // Lists are compared with ArrayList.equals, so the same ids in a different order do not
      // match.
      return (this.title.equals(that.title()))
          && (this.link.equals(that.link()))
          && ((this.categoryIds == null) ? (that.categoryIds() == null) : this.categoryIds.equals(that.categoryIds()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.link.hashCode();
    h *= 1000003;
    // A null list adds 0 after its multiply step, while an empty list adds that list's own hash of
    // 1, so the two cases hash differently.
    h ^= (categoryIds == null) ? 0 : this.categoryIds.hashCode();
    return h;
  }

}
