/*
 * Carries one usage-history event in final fields: target number, event type, when it happened as
 * a Date, its duration as an int, and formatted text for the time and duration. targetNumber,
 * eventType, eventDatetime and formattedEventDatetime must be non-null at construction, while
 * formattedEventDuration may be null. equals and hashCode cover all six fields and treat only
 * formattedEventDuration as nullable.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Immutable value implementation of {@link PostpaidModels.HistoryRecord}.
 *
 * @see PostpaidModels
 */
abstract class $AutoValue_PostpaidModels_HistoryRecord extends PostpaidModels.HistoryRecord {

  private final String targetNumber;
  private final String eventType;
  private final Date eventDatetime;
  /**
   * A primitive int, so it is never null and needs no constructor check.
   */
  private final int eventDuration;
  private final String formattedEventDatetime;
  private final String formattedEventDuration;

  $AutoValue_PostpaidModels_HistoryRecord(
      String targetNumber,
      String eventType,
      Date eventDatetime,
      int eventDuration,
      String formattedEventDatetime,
      String formattedEventDuration) {
    // Checks run in parameter order, so the exception message names the first null argument.
    // eventDuration is skipped.
    if (targetNumber == null) {
      throw new NullPointerException("Null targetNumber");
    }
    this.targetNumber = targetNumber;
    if (eventType == null) {
      throw new NullPointerException("Null eventType");
    }
    this.eventType = eventType;
    if (eventDatetime == null) {
      throw new NullPointerException("Null eventDatetime");
    }
    this.eventDatetime = eventDatetime;
    this.eventDuration = eventDuration;
    if (formattedEventDatetime == null) {
      throw new NullPointerException("Null formattedEventDatetime");
    }
    this.formattedEventDatetime = formattedEventDatetime;
    this.formattedEventDuration = formattedEventDuration;
  }

  @SerializedName("target_number")
  @Override
  public String targetNumber() {
    return targetNumber;
  }

  @SerializedName("event_type")
  @Override
  public String eventType() {
    return eventType;
  }

  /**
   * The JSON key spells date_time with an underscore, while the property is eventDatetime.
   */
  @SerializedName("event_date_time")
  @Override
  public Date eventDatetime() {
    return eventDatetime;
  }

  @SerializedName("event_duration")
  @Override
  public int eventDuration() {
    return eventDuration;
  }

  @SerializedName("formatted_event_date_time")
  @Override
  public String formattedEventDatetime() {
    return formattedEventDatetime;
  }

  @SerializedName("formatted_event_duration")
  @Override
  public String formattedEventDuration() {
    return formattedEventDuration;
  }

  /**
   * eventDatetime prints through Date.toString, which uses the default time zone, so the same
   * instant can print differently on different machines.
   */
  @Override
  public String toString() {
    return "HistoryRecord{"
        + "targetNumber=" + targetNumber + ", "
        + "eventType=" + eventType + ", "
        + "eventDatetime=" + eventDatetime + ", "
        + "eventDuration=" + eventDuration + ", "
        + "formattedEventDatetime=" + formattedEventDatetime + ", "
        + "formattedEventDuration=" + formattedEventDuration
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.HistoryRecord) {
      PostpaidModels.HistoryRecord that = (PostpaidModels.HistoryRecord) o;
      // eventDatetime compares with Date.equals, meaning the same millisecond instant.
      // eventDuration compares with ==. Only formattedEventDuration goes through the null-aware
      // check.
      return this.targetNumber.equals(that.targetNumber())
          && this.eventType.equals(that.eventType())
          && this.eventDatetime.equals(that.eventDatetime())
          && this.eventDuration == that.eventDuration()
          && this.formattedEventDatetime.equals(that.formattedEventDatetime())
          && (this.formattedEventDuration == null ? that.formattedEventDuration() == null : this.formattedEventDuration.equals(that.formattedEventDuration()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.targetNumber.hashCode();
    h *= 1000003;
    h ^= this.eventType.hashCode();
    h *= 1000003;
    h ^= this.eventDatetime.hashCode();
    h *= 1000003;
    // The duration is XOR-ed in unchanged. For example, 60 flips bits 111100 of the running value
    // before the next multiply.
    h ^= this.eventDuration;
    h *= 1000003;
    h ^= this.formattedEventDatetime.hashCode();
    h *= 1000003;
    h ^= (formattedEventDuration == null) ? 0 : this.formattedEventDuration.hashCode();
    return h;
  }

}
