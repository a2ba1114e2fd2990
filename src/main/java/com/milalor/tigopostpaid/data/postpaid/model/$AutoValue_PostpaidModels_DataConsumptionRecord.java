/*
 * Immutable record of one data-usage event: its type, timestamp and description, the consumed
 * amount as a double, and three display strings. The constructor rejects a null for any of the
 * three display strings, so equals and hashCode call methods on them directly, while the other
 * fields are null-checked at each use. Several JSON keys differ from the property names; for
 * example, eventDataConsumed is read from event_duration and formattedEventDayOfWeek from
 * event_date.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

abstract class $AutoValue_PostpaidModels_DataConsumptionRecord extends PostpaidModels.DataConsumptionRecord {

  private final String eventType;
  /**
   * The Date is stored without copying, so a caller that later changes it also changes this
   * record's equals and hashCode results.
   */
  private final Date eventDatetime;
  private final String formattedEventDate;
  private final String formattedEventDayOfWeek;
  private final double eventDataConsumed;
  private final String formattedEventDataConsumed;
  private final String eventDescription;

  $AutoValue_PostpaidModels_DataConsumptionRecord(
      String eventType,
      Date eventDatetime,
      String formattedEventDate,
      String formattedEventDayOfWeek,
      double eventDataConsumed,
      String formattedEventDataConsumed,
      String eventDescription) {
    this.eventType = eventType;
    this.eventDatetime = eventDatetime;
    // Checks run in parameter order, so when several are null the exception names the first one,
    // here formattedEventDate.
    if (formattedEventDate == null) {
      throw new NullPointerException("Null formattedEventDate");
    }
    this.formattedEventDate = formattedEventDate;
    if (formattedEventDayOfWeek == null) {
      throw new NullPointerException("Null formattedEventDayOfWeek");
    }
    this.formattedEventDayOfWeek = formattedEventDayOfWeek;
    this.eventDataConsumed = eventDataConsumed;
    if (formattedEventDataConsumed == null) {
      throw new NullPointerException("Null formattedEventDataConsumed");
    }
    this.formattedEventDataConsumed = formattedEventDataConsumed;
    this.eventDescription = eventDescription;
  }

  @SerializedName("event_type")
  @Override
  public String eventType() {
    return eventType;
  }

  @SerializedName("event_date_time")
  @Override
  public Date eventDatetime() {
    return eventDatetime;
  }

  @SerializedName("formatted_event_date_time")
  @Override
  public String formattedEventDate() {
    return formattedEventDate;
  }

  @SerializedName("event_date")
  @Override
  public String formattedEventDayOfWeek() {
    return formattedEventDayOfWeek;
  }

  @SerializedName("event_duration")
  @Override
  public double eventDataConsumed() {
    return eventDataConsumed;
  }

  @SerializedName("formatted_event_duration")
  @Override
  public String formattedEventDataConsumed() {
    return formattedEventDataConsumed;
  }

  @SerializedName("event_description")
  @Override
  public String eventDescription() {
    return eventDescription;
  }

  @Override
  public String toString() {
    return "DataConsumptionRecord{"
        + "eventType=" + eventType + ", "
        + "eventDatetime=" + eventDatetime + ", "
        + "formattedEventDate=" + formattedEventDate + ", "
        + "formattedEventDayOfWeek=" + formattedEventDayOfWeek + ", "
        + "eventDataConsumed=" + eventDataConsumed + ", "
        + "formattedEventDataConsumed=" + formattedEventDataConsumed + ", "
        + "eventDescription=" + eventDescription
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.DataConsumptionRecord) {
      PostpaidModels.DataConsumptionRecord that = (PostpaidModels.DataConsumptionRecord) o;
      // The double is compared by its bit pattern, as Double.equals does: two NaN values count as
      // equal, while 0.0 and -0.0 do not.
      return ((this.eventType == null) ? (that.eventType() == null) : this.eventType.equals(that.eventType()))
           && ((this.eventDatetime == null) ? (that.eventDatetime() == null) : this.eventDatetime.equals(that.eventDatetime()))
           && (this.formattedEventDate.equals(that.formattedEventDate()))
           && (this.formattedEventDayOfWeek.equals(that.formattedEventDayOfWeek()))
           && (Double.doubleToLongBits(this.eventDataConsumed) == Double.doubleToLongBits(that.eventDataConsumed()))
           && (this.formattedEventDataConsumed.equals(that.formattedEventDataConsumed()))
           && ((this.eventDescription == null) ? (that.eventDescription() == null) : this.eventDescription.equals(that.eventDescription()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then xors in
    // that field's hash, with int overflow wrapping; a null optional field contributes 0, so field
    // order affects the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (eventType == null) ? 0 : this.eventType.hashCode();
    h$ *= 1000003;
    h$ ^= (eventDatetime == null) ? 0 : this.eventDatetime.hashCode();
    h$ *= 1000003;
    h$ ^= this.formattedEventDate.hashCode();
    h$ *= 1000003;
    h$ ^= this.formattedEventDayOfWeek.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit pattern into 32 bits as Double.hashCode does: the upper half is xored onto
    // the lower half and the compound assignment keeps the low 32 bits. For 1.0 the bits are
    // 0x3FF0000000000000, which gives 0x3FF00000.
    h$ ^= (Double.doubleToLongBits(this.eventDataConsumed) >>> 32) ^ Double.doubleToLongBits(this.eventDataConsumed);
    h$ *= 1000003;
    h$ ^= this.formattedEventDataConsumed.hashCode();
    h$ *= 1000003;
    h$ ^= (eventDescription == null) ? 0 : this.eventDescription.hashCode();
    return h$;
  }

}
