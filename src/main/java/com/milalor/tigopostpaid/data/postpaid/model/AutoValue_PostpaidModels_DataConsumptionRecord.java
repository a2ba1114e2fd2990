/*
 * Converts one data consumption event between JSON and PostpaidModels.DataConsumptionRecord with
 * Gson. Register the factory from typeAdapterFactory() so Gson routes these types to
 * DataConsumptionRecordTypeAdapter. The adapter keeps one delegate per property: a Date adapter
 * for the timestamp, a Double adapter for the primitive consumption amount, and String adapters
 * for the rest. Writing and reading use the same key for each property, so a record written here
 * reads back into the same fields.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

final class AutoValue_PostpaidModels_DataConsumptionRecord extends $AutoValue_PostpaidModels_DataConsumptionRecord {
  /**
   * The consumption value is a primitive double, so the record cannot hold null for it; the reader
   * supplies 0.0 when the value is absent.
   */
  AutoValue_PostpaidModels_DataConsumptionRecord(
      String eventType,
      Date eventDatetime,
      String formattedEventDate,
      String formattedEventDayOfWeek,
      double eventDataConsumed,
      String formattedEventDataConsumed,
      String eventDescription) {
    super(eventType, eventDatetime, formattedEventDate, formattedEventDayOfWeek, eventDataConsumed, formattedEventDataConsumed, eventDescription);
  }

  public static DataConsumptionRecordTypeAdapterFactory typeAdapterFactory() {
    return new AutoValue_PostpaidModels_DataConsumptionRecord.DataConsumptionRecordTypeAdapterFactory();
  }

  public static final class DataConsumptionRecordTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Null defers unrelated types to other Gson factories; subtypes also match.
      if (!PostpaidModels.DataConsumptionRecord.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      return (TypeAdapter<T>) new DataConsumptionRecordTypeAdapter(gson);
    }
  }

  public static final class DataConsumptionRecordTypeAdapter extends TypeAdapter<PostpaidModels.DataConsumptionRecord> {
    private final TypeAdapter<String> eventTypeAdapter;
    private final TypeAdapter<Date> eventDatetimeAdapter;
    private final TypeAdapter<String> formattedEventDateAdapter;
    private final TypeAdapter<String> formattedEventDayOfWeekAdapter;
    /**
     * A boxed Double adapter serves the primitive property; values are boxed on write and unboxed
     * on read.
     */
    private final TypeAdapter<Double> eventDataConsumedAdapter;
    private final TypeAdapter<String> formattedEventDataConsumedAdapter;
    private final TypeAdapter<String> eventDescriptionAdapter;

    public DataConsumptionRecordTypeAdapter(Gson gson) {
      this.eventTypeAdapter = gson.getAdapter(String.class);
      // The Date text format is whatever the Date adapter on this Gson instance uses, so changing
      // Gson's date setup changes both parsing and output here.
      this.eventDatetimeAdapter = gson.getAdapter(Date.class);
      this.formattedEventDateAdapter = gson.getAdapter(String.class);
      this.formattedEventDayOfWeekAdapter = gson.getAdapter(String.class);
      this.eventDataConsumedAdapter = gson.getAdapter(Double.class);
      this.formattedEventDataConsumedAdapter = gson.getAdapter(String.class);
      this.eventDescriptionAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.DataConsumptionRecord object) throws IOException {
      // The object must be non-null; event_type, event_date_time and event_description are written
      // only when non-null.
      jsonWriter.beginObject();
      if (object.eventType() != null) {
        jsonWriter.name("event_type");
        eventTypeAdapter.write(jsonWriter, object.eventType());
      }
      if (object.eventDatetime() != null) {
        jsonWriter.name("event_date_time");
        eventDatetimeAdapter.write(jsonWriter, object.eventDatetime());
      }
      // The key-to-property pairs are formattedEventDate to formatted_event_date_time,
      // formattedEventDayOfWeek to event_date, eventDataConsumed to event_duration and
      // formattedEventDataConsumed to formatted_event_duration; read uses the same pairs, so both
      // must be changed together.
      jsonWriter.name("formatted_event_date_time");
      formattedEventDateAdapter.write(jsonWriter, object.formattedEventDate());
      jsonWriter.name("event_date");
      formattedEventDayOfWeekAdapter.write(jsonWriter, object.formattedEventDayOfWeek());
      jsonWriter.name("event_duration");
      // Always written because the primitive is never null; a record built with 0.0 emits
      // "event_duration": 0.0.
      eventDataConsumedAdapter.write(jsonWriter, object.eventDataConsumed());
      jsonWriter.name("formatted_event_duration");
      formattedEventDataConsumedAdapter.write(jsonWriter, object.formattedEventDataConsumed());
      if (object.eventDescription() != null) {
        jsonWriter.name("event_description");
        eventDescriptionAdapter.write(jsonWriter, object.eventDescription());
      }
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.DataConsumptionRecord read(JsonReader jsonReader) throws IOException {
      // The reader must sit at the start of an object; a top-level JSON null or array makes
      // beginObject throw.
      jsonReader.beginObject();
      String eventType = null;
      Date eventDatetime = null;
      String formattedEventDate = null;
      String formattedEventDayOfWeek = null;
      // The double defaults to 0.0, so a missing or JSON-null event_duration reads as 0.0,
      // indistinguishable from a real zero.
      double eventDataConsumed = 0.0;
      String formattedEventDataConsumed = null;
      String eventDescription = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed here before any delegate runs, which is what lets the
        // event_duration case below unbox without a null check.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "event_type": {
            eventType = eventTypeAdapter.read(jsonReader);
            continue;
          }
          case "event_date_time": {
            eventDatetime = eventDatetimeAdapter.read(jsonReader);
            continue;
          }
          case "formatted_event_date_time": {
            formattedEventDate = formattedEventDateAdapter.read(jsonReader);
            continue;
          }
          case "event_date": {
            formattedEventDayOfWeek = formattedEventDayOfWeekAdapter.read(jsonReader);
            continue;
          }
          case "event_duration": {
            // Because nulls were skipped above, this branch only sees a non-null token, and
            // doubleValue is applied to the Double the delegate returns.
            eventDataConsumed = eventDataConsumedAdapter.read(jsonReader).doubleValue();
            continue;
          }
          case "formatted_event_duration": {
            formattedEventDataConsumed = formattedEventDataConsumedAdapter.read(jsonReader);
            continue;
          }
          case "event_description": {
            eventDescription = eventDescriptionAdapter.read(jsonReader);
            continue;
          }
          default: {
            // Unrecognised keys are skipped with their whole value, so extra fields in the payload
            // are ignored.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Locals are passed in constructor order; a key repeated in the input contributes only its
      // last value.
      return new AutoValue_PostpaidModels_DataConsumptionRecord(
          eventType,
          eventDatetime,
          formattedEventDate,
          formattedEventDayOfWeek,
          eventDataConsumed,
          formattedEventDataConsumed,
          eventDescription);
    }
  }

}
