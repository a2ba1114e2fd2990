/*
 * Converts the JuvoModels.JwtTigo value type to and from JSON with Gson, reading and writing each
 * field by hand. A factory gives Gson a JwtTigoTypeAdapter whenever the requested type is JwtTigo
 * or a subtype. That adapter looks up one child adapter per property from the same Gson when it is
 * built. It then writes each property under a fixed JSON key and reads it back through a switch on
 * that key. Reading gathers values in locals and finishes by calling the package-private
 * constructor here, which passes all 28 values to the $AutoValue_JuvoModels_JwtTigo superclass.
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

/**
 * Concrete final class that adds only a constructor and Gson support; every property value is
 * handed to the superclass through super.
 */
final class AutoValue_JuvoModels_JwtTigo extends $AutoValue_JuvoModels_JwtTigo {
  /**
   * Code outside this package cannot call this constructor directly. The parameter order must
   * match the superclass constructor exactly. The three booleans are primitives and so cannot be
   * null, while iat and exp are boxed Long and may be null.
   */
  AutoValue_JuvoModels_JwtTigo(
      String iss,
      String aud,
      String sub,
      String apiVersion,
      String name,
      String givenName,
      String familyName,
      String picture,
      String profile,
      String gender,
      String email,
      boolean emailVerified,
      String phoneNumber,
      boolean phoneNumberVerified,
      String phoneCountryCode,
      String phoneContractNo,
      String phoneClientCode,
      String homeId,
      boolean homeIdNumberVerified,
      String homeIdCountryCode,
      String homeIdContractNo,
      String homeIdClientCode,
      String atHash,
      String nonce,
      String accountId,
      Long iat,
      Long exp,
      JuvoModels.UserModel userModel) {
    super(iss, aud, sub, apiVersion, name, givenName, familyName, picture, profile, gender, email,
        emailVerified, phoneNumber, phoneNumberVerified, phoneCountryCode, phoneContractNo,
        phoneClientCode, homeId, homeIdNumberVerified, homeIdCountryCode, homeIdContractNo,
        homeIdClientCode, atHash, nonce, accountId, iat, exp, userModel);
  }

  /**
   * Returns a new factory on each call; the factory has no fields, so any two instances behave the
   * same.
   */
  public static JwtTigoTypeAdapterFactory typeAdapterFactory() {
    return new JwtTigoTypeAdapterFactory();
  }

  /**
   * Streaming adapter whose child adapters are fixed when it is built, so it is tied to the Gson
   * instance passed to its constructor.
   */
  public static final class JwtTigoTypeAdapter extends TypeAdapter<JuvoModels.JwtTigo> {
    /**
     * One child adapter per property, each taken from the constructor's Gson, so any adapter
     * registered on that Gson for String, Boolean, Long or UserModel also governs these
     * properties.
     */
    private final TypeAdapter<String> issAdapter;
    private final TypeAdapter<String> audAdapter;
    private final TypeAdapter<String> subAdapter;
    private final TypeAdapter<String> apiVersionAdapter;
    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> givenNameAdapter;
    private final TypeAdapter<String> familyNameAdapter;
    private final TypeAdapter<String> pictureAdapter;
    private final TypeAdapter<String> profileAdapter;
    private final TypeAdapter<String> genderAdapter;
    private final TypeAdapter<String> emailAdapter;
    private final TypeAdapter<Boolean> emailVerifiedAdapter;
    private final TypeAdapter<String> phoneNumberAdapter;
    private final TypeAdapter<Boolean> phoneNumberVerifiedAdapter;
    private final TypeAdapter<String> phoneCountryCodeAdapter;
    private final TypeAdapter<String> phoneContractNoAdapter;
    private final TypeAdapter<String> phoneClientCodeAdapter;
    private final TypeAdapter<String> homeIdAdapter;
    private final TypeAdapter<Boolean> homeIdNumberVerifiedAdapter;
    private final TypeAdapter<String> homeIdCountryCodeAdapter;
    private final TypeAdapter<String> homeIdContractNoAdapter;
    private final TypeAdapter<String> homeIdClientCodeAdapter;
    private final TypeAdapter<String> atHashAdapter;
    private final TypeAdapter<String> nonceAdapter;
    private final TypeAdapter<String> accountIdAdapter;
    private final TypeAdapter<Long> iatAdapter;
    private final TypeAdapter<Long> expAdapter;
    private final TypeAdapter<JuvoModels.UserModel> userModelAdapter;

    /**
     * Resolves every child adapter once here, so read and write do no adapter lookups of their
     * own.
     */
    public JwtTigoTypeAdapter(Gson gson) {
      this.issAdapter = gson.getAdapter(String.class);
      this.audAdapter = gson.getAdapter(String.class);
      this.subAdapter = gson.getAdapter(String.class);
      this.apiVersionAdapter = gson.getAdapter(String.class);
      this.nameAdapter = gson.getAdapter(String.class);
      this.givenNameAdapter = gson.getAdapter(String.class);
      this.familyNameAdapter = gson.getAdapter(String.class);
      this.pictureAdapter = gson.getAdapter(String.class);
      this.profileAdapter = gson.getAdapter(String.class);
      this.genderAdapter = gson.getAdapter(String.class);
      this.emailAdapter = gson.getAdapter(String.class);
      // Boxed Boolean adapter: write autoboxes the primitive accessor value, and read's result is
      // unboxed into a primitive local.
      this.emailVerifiedAdapter = gson.getAdapter(Boolean.class);
      this.phoneNumberAdapter = gson.getAdapter(String.class);
      this.phoneNumberVerifiedAdapter = gson.getAdapter(Boolean.class);
      this.phoneCountryCodeAdapter = gson.getAdapter(String.class);
      this.phoneContractNoAdapter = gson.getAdapter(String.class);
      this.phoneClientCodeAdapter = gson.getAdapter(String.class);
      this.homeIdAdapter = gson.getAdapter(String.class);
      this.homeIdNumberVerifiedAdapter = gson.getAdapter(Boolean.class);
      this.homeIdCountryCodeAdapter = gson.getAdapter(String.class);
      this.homeIdContractNoAdapter = gson.getAdapter(String.class);
      this.homeIdClientCodeAdapter = gson.getAdapter(String.class);
      this.atHashAdapter = gson.getAdapter(String.class);
      this.nonceAdapter = gson.getAdapter(String.class);
      this.accountIdAdapter = gson.getAdapter(String.class);
      this.iatAdapter = gson.getAdapter(Long.class);
      this.expAdapter = gson.getAdapter(Long.class);
      // The nested user model's JSON shape is whatever the same Gson's adapter for UserModel
      // defines.
      this.userModelAdapter = gson.getAdapter(JuvoModels.UserModel.class);
    }

    /**
     * Writes one JSON object with keys in the fixed order below. A reference-typed property that
     * is null is left out entirely, key and value, while the three booleans are always written.
     * Example: with email null and emailVerified false, the output has no email key but does
     * contain email_verified set to false.
     */
    @Override public void write(JsonWriter jsonWriter, JuvoModels.JwtTigo object) throws IOException {
      jsonWriter.beginObject();
      if (object.iss() != null) {
        jsonWriter.name("iss");
        issAdapter.write(jsonWriter, object.iss());
      }
      if (object.aud() != null) {
        jsonWriter.name("aud");
        audAdapter.write(jsonWriter, object.aud());
      }
      if (object.sub() != null) {
        jsonWriter.name("sub");
        subAdapter.write(jsonWriter, object.sub());
      }
      if (object.apiVersion() != null) {
        jsonWriter.name("apiVersion");
        apiVersionAdapter.write(jsonWriter, object.apiVersion());
      }
      if (object.name() != null) {
        jsonWriter.name("name");
        nameAdapter.write(jsonWriter, object.name());
      }
      if (object.givenName() != null) {
        jsonWriter.name("given_name");
        givenNameAdapter.write(jsonWriter, object.givenName());
      }
      if (object.familyName() != null) {
        jsonWriter.name("family_name");
        familyNameAdapter.write(jsonWriter, object.familyName());
      }
      if (object.picture() != null) {
        jsonWriter.name("picture");
        pictureAdapter.write(jsonWriter, object.picture());
      }
      if (object.profile() != null) {
        jsonWriter.name("profile");
        profileAdapter.write(jsonWriter, object.profile());
      }
      if (object.gender() != null) {
        jsonWriter.name("gender");
        genderAdapter.write(jsonWriter, object.gender());
      }
      if (object.email() != null) {
        jsonWriter.name("email");
        emailAdapter.write(jsonWriter, object.email());
      }
      // No null check is needed, because emailVerified is a primitive boolean and always has a
      // value.
      jsonWriter.name("email_verified");
      emailVerifiedAdapter.write(jsonWriter, object.emailVerified());
      if (object.phoneNumber() != null) {
        jsonWriter.name("phone_number");
        phoneNumberAdapter.write(jsonWriter, object.phoneNumber());
      }
      jsonWriter.name("phone_number_verified");
      phoneNumberVerifiedAdapter.write(jsonWriter, object.phoneNumberVerified());
      if (object.phoneCountryCode() != null) {
        jsonWriter.name("phone_country_code");
        phoneCountryCodeAdapter.write(jsonWriter, object.phoneCountryCode());
      }
      if (object.phoneContractNo() != null) {
        jsonWriter.name("phone_contract_no");
        phoneContractNoAdapter.write(jsonWriter, object.phoneContractNo());
      }
      if (object.phoneClientCode() != null) {
        jsonWriter.name("phone_client_code");
        phoneClientCodeAdapter.write(jsonWriter, object.phoneClientCode());
      }
      // The home id keys use lowercase homeid with no underscore inside it, unlike the Java
      // property names.
      if (object.homeId() != null) {
        jsonWriter.name("homeid");
        homeIdAdapter.write(jsonWriter, object.homeId());
      }
      // homeIdNumberVerified is stored under the key homeid_verified; read matches the same
      // spelling, so the two must change together.
      jsonWriter.name("homeid_verified");
      homeIdNumberVerifiedAdapter.write(jsonWriter, object.homeIdNumberVerified());
      if (object.homeIdCountryCode() != null) {
        jsonWriter.name("homeid_country_code");
        homeIdCountryCodeAdapter.write(jsonWriter, object.homeIdCountryCode());
      }
      if (object.homeIdContractNo() != null) {
        jsonWriter.name("homeid_contract_no");
        homeIdContractNoAdapter.write(jsonWriter, object.homeIdContractNo());
      }
      if (object.homeIdClientCode() != null) {
        jsonWriter.name("homeid_client_code");
        homeIdClientCodeAdapter.write(jsonWriter, object.homeIdClientCode());
      }
      if (object.atHash() != null) {
        jsonWriter.name("at_hash");
        atHashAdapter.write(jsonWriter, object.atHash());
      }
      if (object.nonce() != null) {
        jsonWriter.name("nonce");
        nonceAdapter.write(jsonWriter, object.nonce());
      }
      // accountId maps to the key accounts_id; write and the read switch spell it the same way,
      // which is what lets a written object read back into the same property.
      if (object.accountId() != null) {
        jsonWriter.name("accounts_id");
        accountIdAdapter.write(jsonWriter, object.accountId());
      }
      // iat and exp are boxed Long, so each is left out when null and otherwise written as a
      // number by the Long adapter.
      if (object.iat() != null) {
        jsonWriter.name("iat");
        iatAdapter.write(jsonWriter, object.iat());
      }
      if (object.exp() != null) {
        jsonWriter.name("exp");
        expAdapter.write(jsonWriter, object.exp());
      }
      // When present, the nested user model is written whole by its own adapter.
      if (object.userModel() != null) {
        jsonWriter.name("user_model");
        userModelAdapter.write(jsonWriter, object.userModel());
      }
      jsonWriter.endObject();
    }

    /**
     * Reads one JSON object into a new JwtTigo. Keys may arrive in any order; values are held in
     * locals and passed to the constructor only after the closing brace is consumed. If the next
     * token is not the start of an object, beginObject throws, so a bare JSON null is not accepted
     * here.
     */
    @Override public JuvoModels.JwtTigo read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      // Any key that is absent from the input leaves its local at null.
      String iss = null;
      String aud = null;
      String sub = null;
      String apiVersion = null;
      String name = null;
      String givenName = null;
      String familyName = null;
      String picture = null;
      String profile = null;
      String gender = null;
      String email = null;
      String phoneNumber = null;
      String phoneCountryCode = null;
      String phoneContractNo = null;
      String phoneClientCode = null;
      String homeId = null;
      String homeIdCountryCode = null;
      String homeIdContractNo = null;
      String homeIdClientCode = null;
      String atHash = null;
      String nonce = null;
      String accountId = null;
      Long iat = null;
      Long exp = null;
      JuvoModels.UserModel userModel = null;
      // The booleans start at false, so a missing or null flag reads as false.
      boolean emailVerified = false;
      boolean phoneNumberVerified = false;
      boolean homeIdNumberVerified = false;
      // If a key appears more than once, every occurrence is read and the last one wins.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit JSON null is consumed and skipped before the switch. The local keeps its
        // default, and the Boolean adapters below are never handed a null token that would then be
        // unboxed.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "iss": {
            iss = issAdapter.read(jsonReader);
            break;
          }
          case "aud": {
            aud = audAdapter.read(jsonReader);
            break;
          }
          case "sub": {
            sub = subAdapter.read(jsonReader);
            break;
          }
          case "apiVersion": {
            apiVersion = apiVersionAdapter.read(jsonReader);
            break;
          }
          case "name": {
            name = nameAdapter.read(jsonReader);
            break;
          }
          case "given_name": {
            givenName = givenNameAdapter.read(jsonReader);
            break;
          }
          case "family_name": {
            familyName = familyNameAdapter.read(jsonReader);
            break;
          }
          case "picture": {
            picture = pictureAdapter.read(jsonReader);
            break;
          }
          case "profile": {
            profile = profileAdapter.read(jsonReader);
            break;
          }
          case "gender": {
            gender = genderAdapter.read(jsonReader);
            break;
          }
          case "email": {
            email = emailAdapter.read(jsonReader);
            break;
          }
          // The Boolean result is unboxed straight into the primitive local.
          case "email_verified": {
            emailVerified = emailVerifiedAdapter.read(jsonReader);
            break;
          }
          case "phone_number": {
            phoneNumber = phoneNumberAdapter.read(jsonReader);
            break;
          }
          case "phone_number_verified": {
            phoneNumberVerified = phoneNumberVerifiedAdapter.read(jsonReader);
            break;
          }
          case "phone_country_code": {
            phoneCountryCode = phoneCountryCodeAdapter.read(jsonReader);
            break;
          }
          case "phone_contract_no": {
            phoneContractNo = phoneContractNoAdapter.read(jsonReader);
            break;
          }
          case "phone_client_code": {
            phoneClientCode = phoneClientCodeAdapter.read(jsonReader);
            break;
          }
          case "homeid": {
            homeId = homeIdAdapter.read(jsonReader);
            break;
          }
          // Reads the homeid_verified key into homeIdNumberVerified, mirroring the name used by
          // write.
          case "homeid_verified": {
            homeIdNumberVerified = homeIdNumberVerifiedAdapter.read(jsonReader);
            break;
          }
          case "homeid_country_code": {
            homeIdCountryCode = homeIdCountryCodeAdapter.read(jsonReader);
            break;
          }
          case "homeid_contract_no": {
            homeIdContractNo = homeIdContractNoAdapter.read(jsonReader);
            break;
          }
          case "homeid_client_code": {
            homeIdClientCode = homeIdClientCodeAdapter.read(jsonReader);
            break;
          }
          case "at_hash": {
            atHash = atHashAdapter.read(jsonReader);
            break;
          }
          case "nonce": {
            nonce = nonceAdapter.read(jsonReader);
            break;
          }
          // Reads the accounts_id key into accountId.
          case "accounts_id": {
            accountId = accountIdAdapter.read(jsonReader);
            break;
          }
          case "iat": {
            iat = iatAdapter.read(jsonReader);
            break;
          }
          case "exp": {
            exp = expAdapter.read(jsonReader);
            break;
          }
          case "user_model": {
            userModel = userModelAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped along with their whole value, nested objects included, so
          // extra fields do not make the read fail. Example: an input with email_verified null,
          // accounts_id "A1" and an extra key x gives emailVerified false, accountId A1, the other
          // booleans false and every other property null.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      // Consumes the closing brace, leaving the reader just past this object.
      jsonReader.endObject();
      // Arguments follow the constructor's order, not the order the locals were declared: the
      // booleans, declared last, are passed in their property positions.
      return new AutoValue_JuvoModels_JwtTigo(
          iss,
          aud,
          sub,
          apiVersion,
          name,
          givenName,
          familyName,
          picture,
          profile,
          gender,
          email,
          emailVerified,
          phoneNumber,
          phoneNumberVerified,
          phoneCountryCode,
          phoneContractNo,
          phoneClientCode,
          homeId,
          homeIdNumberVerified,
          homeIdCountryCode,
          homeIdContractNo,
          homeIdClientCode,
          atHash,
          nonce,
          accountId,
          iat,
          exp,
          userModel);
    }
  }

  /**
   * Gson asks this factory for an adapter each time it needs one for some type.
   */
  public static final class JwtTigoTypeAdapterFactory implements TypeAdapterFactory {
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // isAssignableFrom accepts JwtTigo itself and any subtype, so a request for a subclass also
      // gets this adapter.
      if (JuvoModels.JwtTigo.class.isAssignableFrom(type.getRawType())) {
        // The cast is unchecked; the check above is what ensures T is a JwtTigo type. A new
        // adapter is built on each call.
        return (TypeAdapter<T>) new AutoValue_JuvoModels_JwtTigo.JwtTigoTypeAdapter(gson);
      } else {
        // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
        // other factories.
        return null;
      }
    }
  }
}
