/*
 * Maps HistoryRecord values to and from JSON through Gson, pairing a factory that claims
 * HistoryRecord types with an adapter that holds one delegate per field. The JSON keys differ from
 * the accessor spelling: eventDatetime travels as "event_date_time" and formattedEventDatetime as
 * "formatted_event_date_time", so write and read must use identical key strings. Only
 * formatted_event_duration is left out when null on write. Reading skips null values and unknown
 * keys, then builds the concrete subclass.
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

final class AutoValue_PostpaidModels_HistoryRecord extends $AutoValue_PostpaidModels_HistoryRecord {
  AutoValue_PostpaidModels_HistoryRecord(
      String targetNumber,
      String eventType,
      Date eventDatetime,
      int eventDuration,
      String formattedEventDatetime, String formattedEventDuration) {
    // The argument order must match the superclass constructor; four of the arguments are Strings,
    // so a swap would compile unnoticed.
    super(targetNumber,
        eventType,
        eventDatetime,
        eventDuration,
        formattedEventDatetime,
        formattedEventDuration
    );
  }

  public static HistoryRecordTypeAdapterFactory typeAdapterFactory() {
    return new HistoryRecordTypeAdapterFactory();
  }

  public static final class HistoryRecordTypeAdapter extends TypeAdapter<PostpaidModels.HistoryRecord> {
    private final TypeAdapter<String> targetNumberAdapter;
    private final TypeAdapter<String> eventTypeAdapter;
    private final TypeAdapter<Date> eventDatetimeAdapter;
    /**
     * A boxed Integer delegate serves the primitive eventDuration field.
     */
    private final TypeAdapter<Integer> eventDurationAdapter;
    private final TypeAdapter<String> formattedEventDatetimeAdapter;
    private final TypeAdapter<String> formattedEventDurationAdapter;

    public HistoryRecordTypeAdapter(Gson gson) {
      this.targetNumberAdapter = gson.getAdapter(String.class);
      this.eventTypeAdapter = gson.getAdapter(String.class);
      this.eventDatetimeAdapter = gson.getAdapter(Date.class);
      this.eventDurationAdapter = gson.getAdapter(Integer.class);
      this.formattedEventDatetimeAdapter = gson.getAdapter(String.class);
      this.formattedEventDurationAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter,
                      PostpaidModels.HistoryRecord object) throws IOException {
        // Apart from formatted_event_duration, every key is named unconditionally; a null value is
        // passed to its delegate, and the writer's null-serialization setting decides whether that
        // pair appears.
        jsonWriter.beginObject();
        jsonWriter.name("target_number");
        targetNumberAdapter.write(jsonWriter, object.targetNumber());
        jsonWriter.name("event_type");
        eventTypeAdapter.write(jsonWriter, object.eventType());
        jsonWriter.name("event_date_time");
        eventDatetimeAdapter.write(jsonWriter, object.eventDatetime());
        jsonWriter.name("event_duration");
        // The primitive int is boxed here, so event_duration is always a number and never null.
        eventDurationAdapter.write(jsonWriter, object.eventDuration());
        jsonWriter.name("formatted_event_date_time");
        formattedEventDatetimeAdapter.write(jsonWriter, object.formattedEventDatetime());

        if (object.formattedEventDuration() != null) {
            jsonWriter.name("formatted_event_duration");
            formattedEventDurationAdapter.write(jsonWriter, object.formattedEventDuration());
        }
        jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.HistoryRecord read(
        JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String targetNumber = null;
      String eventType = null;
      Date eventDatetime = null;
      // A missing or null event_duration leaves 0, which read() cannot tell apart from a real
      // duration of 0.
      int eventDuration = 0;
      String formattedEventDatetime = null;
      String formattedEventDuration = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Skipping nulls here means the Integer unboxing below never receives null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "target_number":
            targetNumber = targetNumberAdapter.read(jsonReader);
            continue;
          case "event_type":
            eventType = this.eventTypeAdapter.read(jsonReader);
            continue;
          case "event_date_time":
            eventDatetime = this.eventDatetimeAdapter.read(jsonReader);
            continue;
          case "event_duration":
            // Gson's Integer adapter needs a whole number: 42 or "42" read as 42, but 12.5 makes
            // the read fail instead of being truncated.
            eventDuration = this.eventDurationAdapter.read(jsonReader);
            continue;
          case "formatted_event_date_time":
            formattedEventDatetime = this.formattedEventDatetimeAdapter
                    .read(jsonReader);
            continue;
          case "formatted_event_duration":
              formattedEventDuration = this.formattedEventDurationAdapter
                .read(jsonReader);
              continue;
          // Unknown keys have their whole value skipped, and the loop then moves to the next name.
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // Values go to the constructor as collected, with no check that required keys were present.
      return new AutoValue_PostpaidModels_HistoryRecord(
              targetNumber,
              eventType,
              eventDatetime,
              eventDuration,
              formattedEventDatetime,
              formattedEventDuration);
    }
  }

  /**
   * Claims HistoryRecord and its subtypes; for any other type it returns null so Gson moves on to
   * its other factories.
   */
  public static final class HistoryRecordTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      if (!PostpaidModels.HistoryRecord.class.isAssignableFrom(typeToken.getRawType())) {
        return null;
      }
      // The cast matches the raw type checked above; each call builds a fresh adapter bound to the
      // given Gson.
      return (TypeAdapter<T>) new HistoryRecordTypeAdapter(gson);
    }
  }
}
