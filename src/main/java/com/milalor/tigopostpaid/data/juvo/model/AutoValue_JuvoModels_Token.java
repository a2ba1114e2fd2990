/*
 * Converts JuvoModels.Token values to and from a JSON object with the keys "token" and
 * "tigo_id_jwt_token" through Gson. TokenTypeAdapterFactory hands Gson a TokenTypeAdapter only for
 * Token types. That adapter fetches its String delegates from the same Gson once. write emits the
 * keys in a fixed order, and read collects them into locals before calling the package-private
 * constructor.
 */
package com.milalor.tigopostpaid.data.juvo.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_JuvoModels_Token extends $AutoValue_JuvoModels_Token {

  /**
   * Package-private, so code outside this package gets instances from read rather than by
   * constructing them directly.
   */
  AutoValue_JuvoModels_Token(
      final String token,
      final String tigoIdJwtToken) {
    super(token, tigoIdJwtToken);
  }

  public static TokenTypeAdapterFactory typeAdapterFactory() {
    return new AutoValue_JuvoModels_Token.TokenTypeAdapterFactory();
  }

  public static final class TokenTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
      // Returning null tells Gson that this factory does not handle the requested type, so Gson
      // tries its next factory.
      if (!JuvoModels.Token.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      return ((TypeAdapter<T>) new AutoValue_JuvoModels_Token.TokenTypeAdapter(gson));
    }
  }

  public static final class TokenTypeAdapter extends TypeAdapter<JuvoModels.Token> {
    private final TypeAdapter<String> tokenAdapter;
    private final TypeAdapter<String> tigoIdJwtTokenAdapter;

    public TokenTypeAdapter(final Gson gson) {
      // Both delegates come from the Gson passed to create, so any String adapter registered on
      // that Gson is used here.
      this.tokenAdapter = gson.getAdapter(String.class);
      this.tigoIdJwtTokenAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final JuvoModels.Token object)
        throws IOException {
      jsonWriter.beginObject();
      // A null token leaves its key out entirely, whereas the second string is named every time,
      // null or not.
      if (object.token() != null) {
        jsonWriter.name("token");
        tokenAdapter.write(jsonWriter, object.token());
      }
      jsonWriter.name("tigo_id_jwt_token");
      tigoIdJwtTokenAdapter.write(jsonWriter, object.tigoIdJwtToken());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("incomplete-switch")
    public JuvoModels.Token read(final JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String token = null;
      String tigoIdJwtToken = null;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // A JSON null is consumed and skipped, so the local stays null exactly as if the key were
        // absent.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "token": {
            token = tokenAdapter.read(jsonReader);
            break;
          }
          case "tigo_id_jwt_token": {
            tigoIdJwtToken = tigoIdJwtTokenAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped rather than failing the read, and a repeated key overwrites
          // the value read earlier.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_JuvoModels_Token(
          token,
          tigoIdJwtToken);
    }
  }
}
