/*
 * Converts JuvoModels.ServiceSubscription to and from JSON with Gson. A factory supplies
 * ServiceSubscriptionTypeAdapter for ServiceSubscription or any subtype. That adapter takes its
 * nested Meta and Attr adapters from the same Gson, so when the Meta factory is registered there,
 * meta is handled by MetaTypeAdapter. Reading gathers values in any key order and ends by calling
 * the constructor here, which passes all 14 values to the superclass.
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

final class AutoValue_JuvoModels_ServiceSubscription extends $AutoValue_JuvoModels_ServiceSubscription {
  /**
   * The parameter order must match the superclass constructor exactly. verified is the only
   * primitive, so it is the only value that cannot be null.
   */
  AutoValue_JuvoModels_ServiceSubscription(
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
    super(meta, homeid, msisdn, country, label, verified, contractNumber, clientCode, createDate,
        verifyDate, attr, lineNumber, lineType, lineName);
  }

  /**
   * Returns a new factory on each call; the factory has no fields, so any instance behaves the
   * same.
   */
  public static ServiceSubscriptionTypeAdapterFactory typeAdapterFactory() {
    return new ServiceSubscriptionTypeAdapterFactory();
  }

  /**
   * The child adapters are resolved once, in the constructor, from the Gson passed to it.
   */
  public static final class ServiceSubscriptionTypeAdapter
      extends TypeAdapter<JuvoModels.ServiceSubscription> {
    /**
     * The nested meta and attr objects go through whatever adapters that Gson provides for Meta
     * and Attr.
     */
    private final TypeAdapter<JuvoModels.Meta> metaAdapter;
    private final TypeAdapter<String> homeidAdapter;
    private final TypeAdapter<String> msisdnAdapter;
    private final TypeAdapter<String> countryAdapter;
    private final TypeAdapter<String> labelAdapter;
    private final TypeAdapter<Boolean> verifiedAdapter;
    private final TypeAdapter<String> contractNumberAdapter;
    private final TypeAdapter<String> clientCodeAdapter;
    private final TypeAdapter<String> createDateAdapter;
    private final TypeAdapter<String> verifyDateAdapter;
    private final TypeAdapter<JuvoModels.Attr> attrAdapter;
    private final TypeAdapter<String> lineNumberAdapter;
    private final TypeAdapter<String> lineTypeAdapter;
    private final TypeAdapter<String> lineNameAdapter;

    public ServiceSubscriptionTypeAdapter(Gson gson) {
      this.metaAdapter = gson.getAdapter(JuvoModels.Meta.class);
      this.homeidAdapter = gson.getAdapter(String.class);
      this.msisdnAdapter = gson.getAdapter(String.class);
      this.countryAdapter = gson.getAdapter(String.class);
      this.labelAdapter = gson.getAdapter(String.class);
      this.verifiedAdapter = gson.getAdapter(Boolean.class);
      this.contractNumberAdapter = gson.getAdapter(String.class);
      this.clientCodeAdapter = gson.getAdapter(String.class);
      this.createDateAdapter = gson.getAdapter(String.class);
      this.verifyDateAdapter = gson.getAdapter(String.class);
      this.attrAdapter = gson.getAdapter(JuvoModels.Attr.class);
      this.lineNumberAdapter = gson.getAdapter(String.class);
      this.lineTypeAdapter = gson.getAdapter(String.class);
      this.lineNameAdapter = gson.getAdapter(String.class);
    }

    /**
     * Writes one JSON object. String properties are left out when null, while meta, verified and
     * attr are always written. Every key written here is also a case in read, so the key names
     * must be changed in both places together.
     */
    @Override public void write(JsonWriter jsonWriter, JuvoModels.ServiceSubscription object)
        throws IOException {
      jsonWriter.beginObject();
      // meta has no null check, so its adapter is called with whatever meta() returns.
      jsonWriter.name("meta");
      metaAdapter.write(jsonWriter, object.meta());
      if (object.homeid() != null) {
        jsonWriter.name("homeid");
        homeidAdapter.write(jsonWriter, object.homeid());
      }
      if (object.msisdn() != null) {
        jsonWriter.name("msisdn");
        msisdnAdapter.write(jsonWriter, object.msisdn());
      }
      if (object.country() != null) {
        jsonWriter.name("country");
        countryAdapter.write(jsonWriter, object.country());
      }
      if (object.label() != null) {
        jsonWriter.name("label");
        labelAdapter.write(jsonWriter, object.label());
      }
      // verified is a primitive boolean, so it is always present in the output, false included.
      jsonWriter.name("verified");
      verifiedAdapter.write(jsonWriter, object.verified());
      // These keys are camelCase and match the Java names, unlike the snake_case keys used by the
      // JwtTigo adapter.
      if (object.contractNumber() != null) {
        jsonWriter.name("contractNumber");
        contractNumberAdapter.write(jsonWriter, object.contractNumber());
      }
      if (object.clientCode() != null) {
        jsonWriter.name("clientCode");
        clientCodeAdapter.write(jsonWriter, object.clientCode());
      }
      if (object.createDate() != null) {
        jsonWriter.name("createDate");
        createDateAdapter.write(jsonWriter, object.createDate());
      }
      if (object.verifyDate() != null) {
        jsonWriter.name("verifyDate");
        verifyDateAdapter.write(jsonWriter, object.verifyDate());
      }
      // Like meta, attr is written without a null check and is handed to its adapter as is.
      jsonWriter.name("attr");
      attrAdapter.write(jsonWriter, object.attr());
      if (object.lineNumber() != null) {
        jsonWriter.name("lineNumber");
        lineNumberAdapter.write(jsonWriter, object.lineNumber());
      }
      if (object.lineType() != null) {
        jsonWriter.name("lineType");
        lineTypeAdapter.write(jsonWriter, object.lineType());
      }
      if (object.lineName() != null) {
        jsonWriter.name("lineName");
        lineNameAdapter.write(jsonWriter, object.lineName());
      }
      jsonWriter.endObject();
    }

    /**
     * Reads one JSON object into a new ServiceSubscription. It throws from beginObject if the next
     * token does not start an object.
     */
    @Override public JuvoModels.ServiceSubscription read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      JuvoModels.Meta meta = null;
      String homeid = null;
      String msisdn = null;
      String country = null;
      String label = null;
      String contractNumber = null;
      String clientCode = null;
      String createDate = null;
      String verifyDate = null;
      JuvoModels.Attr attr = null;
      String lineNumber = null;
      String lineType = null;
      String lineName = null;
      // verified starts at false, so a missing or null verified key reads as false; every other
      // property stays null when absent.
      boolean verified = false;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit JSON null is consumed and skipped, so it never reaches an adapter and the
        // local keeps its default.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "meta": {
            // The nested object is read in full by its adapter before the loop moves to the next
            // key.
            meta = metaAdapter.read(jsonReader);
            break;
          }
          case "homeid": {
            homeid = homeidAdapter.read(jsonReader);
            break;
          }
          case "msisdn": {
            msisdn = msisdnAdapter.read(jsonReader);
            break;
          }
          case "country": {
            country = countryAdapter.read(jsonReader);
            break;
          }
          case "label": {
            label = labelAdapter.read(jsonReader);
            break;
          }
          // The Boolean result is unboxed into the primitive local. A repeated key is read again
          // and the last value wins.
          case "verified": {
            verified = verifiedAdapter.read(jsonReader);
            break;
          }
          case "contractNumber": {
            contractNumber = contractNumberAdapter.read(jsonReader);
            break;
          }
          case "clientCode": {
            clientCode = clientCodeAdapter.read(jsonReader);
            break;
          }
          case "createDate": {
            createDate = createDateAdapter.read(jsonReader);
            break;
          }
          case "verifyDate": {
            verifyDate = verifyDateAdapter.read(jsonReader);
            break;
          }
          case "attr": {
            attr = attrAdapter.read(jsonReader);
            break;
          }
          case "lineNumber": {
            lineNumber = lineNumberAdapter.read(jsonReader);
            break;
          }
          case "lineType": {
            lineType = lineTypeAdapter.read(jsonReader);
            break;
          }
          case "lineName": {
            lineName = lineNameAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped along with their whole value. For example, an input holding
          // only msisdn "1" and an extra key gives msisdn 1, verified false and every other
          // property null.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // Arguments follow the constructor's order, with verified passed sixth even though it was
      // declared last.
      return new AutoValue_JuvoModels_ServiceSubscription(
          meta,
          homeid,
          msisdn,
          country,
          label,
          verified,
          contractNumber,
          clientCode,
          createDate,
          verifyDate,
          attr,
          lineNumber,
          lineType,
          lineName);
    }
  }

  /**
   * Returns the adapter for ServiceSubscription or any subtype, building a new one per call, and
   * returns null for any other type so Gson asks its other factories.
   */
  public static final class ServiceSubscriptionTypeAdapterFactory implements TypeAdapterFactory {
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (JuvoModels.ServiceSubscription.class.isAssignableFrom(type.getRawType())) {
        return (TypeAdapter<T>) new AutoValue_JuvoModels_ServiceSubscription.ServiceSubscriptionTypeAdapter(gson);
      } else {
        return null;
      }
    }
  }
}
