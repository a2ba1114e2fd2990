/*
 * Maps JuvoModels.UserModel, a 20-property user record with a nested meta object and four lists,
 * to and from a JSON object through Gson. UserModelTypeAdapterFactory answers Gson only for
 * UserModel types by building a UserModelTypeAdapter. That adapter resolves one delegate adapter
 * per property from the same Gson, once. write emits keys in a fixed order and leaves out null
 * strings. read gathers values by key into locals that default to null or false, then calls the
 * package-private constructor. Both directions use the same literal keys, so write's output is
 * matched field by field on read.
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
import java.util.List;

final class AutoValue_JuvoModels_UserModel extends $AutoValue_JuvoModels_UserModel {

  /**
   * Takes all 20 properties positionally and passes them straight to the super constructor; read
   * is its caller here.
   */
  AutoValue_JuvoModels_UserModel(
      final JuvoModels.Meta meta,
      final String id,
      final String username,
      final String label,
      final String firstName,
      final String lastName,
      final String profileURL,
      final String photoURL,
      final boolean hasPassword,
      final String status,
      final String email,
      final boolean emailVerified,
      final String phone,
      final boolean phoneVerified,
      final String homeId,
      final boolean homeIdVerified,
      final List<JuvoModels.EmailItem> emailList,
      final List<JuvoModels.ServiceSubscription> phoneList,
      final List<JuvoModels.ServiceSubscription> homeList,
      final List<JuvoModels.HyperPhoneItem> hyperProfileList) {
    super(meta, id, username, label, firstName, lastName, profileURL, photoURL, hasPassword, status, email, emailVerified, phone, phoneVerified, homeId, homeIdVerified, emailList, phoneList, homeList, hyperProfileList);
  }

  public static UserModelTypeAdapterFactory typeAdapterFactory() {
    return new AutoValue_JuvoModels_UserModel.UserModelTypeAdapterFactory();
  }

  public static final class UserModelTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
      // Matches UserModel and its subtypes; any other type gets null, so Gson moves on to its next
      // factory.
      if (!JuvoModels.UserModel.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      return ((TypeAdapter<T>) new AutoValue_JuvoModels_UserModel.UserModelTypeAdapter(gson));
    }
  }

  public static final class UserModelTypeAdapter extends TypeAdapter<JuvoModels.UserModel> {
    /**
     * One delegate per property, resolved once in the constructor, so write and read do no adapter
     * lookups per call.
     */
    private final TypeAdapter<JuvoModels.Meta> metaAdapter;
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<String> usernameAdapter;
    private final TypeAdapter<String> labelAdapter;
    private final TypeAdapter<String> firstNameAdapter;
    private final TypeAdapter<String> lastNameAdapter;
    private final TypeAdapter<String> profileURLAdapter;
    private final TypeAdapter<String> photoURLAdapter;
    private final TypeAdapter<Boolean> hasPasswordAdapter;
    private final TypeAdapter<String> statusAdapter;
    private final TypeAdapter<String> emailAdapter;
    private final TypeAdapter<Boolean> emailVerifiedAdapter;
    private final TypeAdapter<String> phoneAdapter;
    private final TypeAdapter<Boolean> phoneVerifiedAdapter;
    private final TypeAdapter<String> homeIdAdapter;
    private final TypeAdapter<Boolean> homeIdVerifiedAdapter;
    private final TypeAdapter<List<JuvoModels.EmailItem>> emailListAdapter;
    private final TypeAdapter<List<JuvoModels.ServiceSubscription>> phoneListAdapter;
    private final TypeAdapter<List<JuvoModels.ServiceSubscription>> homeListAdapter;
    private final TypeAdapter<List<JuvoModels.HyperPhoneItem>> hyperProfileListAdapter;

    public UserModelTypeAdapter(final Gson gson) {
      // Meta goes through whatever adapter this Gson holds for that class, so the nested object
      // follows its own type's rules.
      this.metaAdapter = gson.getAdapter(JuvoModels.Meta.class);
      this.idAdapter = gson.getAdapter(String.class);
      this.usernameAdapter = gson.getAdapter(String.class);
      this.labelAdapter = gson.getAdapter(String.class);
      this.firstNameAdapter = gson.getAdapter(String.class);
      this.lastNameAdapter = gson.getAdapter(String.class);
      this.profileURLAdapter = gson.getAdapter(String.class);
      this.photoURLAdapter = gson.getAdapter(String.class);
      // Boxed Boolean adapters serve the primitive flags: write autoboxes the getter's value, and
      // read unboxes the delegate's result.
      this.hasPasswordAdapter = gson.getAdapter(Boolean.class);
      this.statusAdapter = gson.getAdapter(String.class);
      this.emailAdapter = gson.getAdapter(String.class);
      this.emailVerifiedAdapter = gson.getAdapter(Boolean.class);
      this.phoneAdapter = gson.getAdapter(String.class);
      this.phoneVerifiedAdapter = gson.getAdapter(Boolean.class);
      this.homeIdAdapter = gson.getAdapter(String.class);
      this.homeIdVerifiedAdapter = gson.getAdapter(Boolean.class);
      // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds a list
      // adapter that parses each element with that element's own adapter.
      this.emailListAdapter = gson.getAdapter(new TypeToken<List<JuvoModels.EmailItem>>() {});
      this.phoneListAdapter = gson.getAdapter(new TypeToken<List<JuvoModels.ServiceSubscription>>() {});
      this.homeListAdapter = gson.getAdapter(new TypeToken<List<JuvoModels.ServiceSubscription>>() {});
      this.hyperProfileListAdapter = gson.getAdapter(new TypeToken<List<JuvoModels.HyperPhoneItem>>() {});
    }

    @Override
    public void write(final JsonWriter jsonWriter, final JuvoModels.UserModel object)
        throws IOException {
      jsonWriter.beginObject();
      // meta and the four lists are named even when null; how a null value is then rendered
      // depends on the delegate and on the writer's serializeNulls setting.
      jsonWriter.name("meta");
      metaAdapter.write(jsonWriter, object.meta());
      // Optional strings are written only when non-null, so a null field has no key and reads back
      // as null through read's default.
      if (object.id() != null) {
        jsonWriter.name("id");
        idAdapter.write(jsonWriter, object.id());
      }
      if (object.username() != null) {
        jsonWriter.name("username");
        usernameAdapter.write(jsonWriter, object.username());
      }
      if (object.label() != null) {
        jsonWriter.name("label");
        labelAdapter.write(jsonWriter, object.label());
      }
      if (object.firstName() != null) {
        jsonWriter.name("firstName");
        firstNameAdapter.write(jsonWriter, object.firstName());
      }
      if (object.lastName() != null) {
        jsonWriter.name("lastName");
        lastNameAdapter.write(jsonWriter, object.lastName());
      }
      if (object.profileURL() != null) {
        jsonWriter.name("profileURL");
        profileURLAdapter.write(jsonWriter, object.profileURL());
      }
      if (object.photoURL() != null) {
        jsonWriter.name("photoURL");
        photoURLAdapter.write(jsonWriter, object.photoURL());
      }
      // Primitive flags always hold a value, so hasPassword, emailVerified, phoneVerified and
      // homeidVerified are written on every call.
      jsonWriter.name("hasPassword");
      hasPasswordAdapter.write(jsonWriter, object.hasPassword());
      if (object.status() != null) {
        jsonWriter.name("status");
        statusAdapter.write(jsonWriter, object.status());
      }
      if (object.email() != null) {
        jsonWriter.name("email");
        emailAdapter.write(jsonWriter, object.email());
      }
      jsonWriter.name("emailVerified");
      emailVerifiedAdapter.write(jsonWriter, object.emailVerified());
      if (object.phone() != null) {
        jsonWriter.name("phone");
        phoneAdapter.write(jsonWriter, object.phone());
      }
      jsonWriter.name("phoneVerified");
      phoneVerifiedAdapter.write(jsonWriter, object.phoneVerified());
      if (object.homeId() != null) {
        // The key is lowercase "homeid" although the property is homeId; read matches this same
        // literal, as does the @SerializedName on UserModel.homeId().
        jsonWriter.name("homeid");
        homeIdAdapter.write(jsonWriter, object.homeId());
      }
      jsonWriter.name("homeidVerified");
      homeIdVerifiedAdapter.write(jsonWriter, object.homeIdVerified());
      jsonWriter.name("emailList");
      emailListAdapter.write(jsonWriter, object.emailList());
      jsonWriter.name("phoneList");
      phoneListAdapter.write(jsonWriter, object.phoneList());
      jsonWriter.name("homeList");
      homeListAdapter.write(jsonWriter, object.homeList());
      jsonWriter.name("hyperProfileList");
      hyperProfileListAdapter.write(jsonWriter, object.hyperProfileList());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("incomplete-switch")
    public JuvoModels.UserModel read(final JsonReader jsonReader) throws IOException {
      // Each local starts at null or false, so a key missing from the input yields null for
      // objects and false for flags; an empty object {} gives every string null and hasPassword
      // false.
      jsonReader.beginObject();
      JuvoModels.Meta meta = null;
      String id = null;
      String username = null;
      String label = null;
      String firstName = null;
      String lastName = null;
      String profileURL = null;
      String photoURL = null;
      boolean hasPassword = false;
      String status = null;
      String email = null;
      boolean emailVerified = false;
      String phone = null;
      boolean phoneVerified = false;
      String homeId = null;
      boolean homeIdVerified = false;
      List<JuvoModels.EmailItem> emailList = null;
      List<JuvoModels.ServiceSubscription> phoneList = null;
      List<JuvoModels.ServiceSubscription> homeList = null;
      List<JuvoModels.HyperPhoneItem> hyperProfileList = null;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // JSON nulls are consumed before the switch, so no delegate ever sees a null token; this
        // also keeps a null Boolean away from the primitive assignments below, where unboxing it
        // would throw.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "meta": {
            meta = metaAdapter.read(jsonReader);
            break;
          }
          case "id": {
            id = idAdapter.read(jsonReader);
            break;
          }
          case "username": {
            username = usernameAdapter.read(jsonReader);
            break;
          }
          case "label": {
            label = labelAdapter.read(jsonReader);
            break;
          }
          case "firstName": {
            firstName = firstNameAdapter.read(jsonReader);
            break;
          }
          case "lastName": {
            lastName = lastNameAdapter.read(jsonReader);
            break;
          }
          case "profileURL": {
            profileURL = profileURLAdapter.read(jsonReader);
            break;
          }
          case "photoURL": {
            photoURL = photoURLAdapter.read(jsonReader);
            break;
          }
          case "hasPassword": {
            // The delegate's Boolean is unboxed into the primitive; it cannot be null here because
            // a JSON null for this key was already skipped above.
            hasPassword = hasPasswordAdapter.read(jsonReader);
            break;
          }
          case "status": {
            status = statusAdapter.read(jsonReader);
            break;
          }
          case "email": {
            email = emailAdapter.read(jsonReader);
            break;
          }
          case "emailVerified": {
            emailVerified = emailVerifiedAdapter.read(jsonReader);
            break;
          }
          case "phone": {
            phone = phoneAdapter.read(jsonReader);
            break;
          }
          case "phoneVerified": {
            phoneVerified = phoneVerifiedAdapter.read(jsonReader);
            break;
          }
          // Only the lowercase "homeid" key fills homeId; a camel-case "homeId" key falls through
          // to the default branch and is ignored.
          case "homeid": {
            homeId = homeIdAdapter.read(jsonReader);
            break;
          }
          case "homeidVerified": {
            homeIdVerified = homeIdVerifiedAdapter.read(jsonReader);
            break;
          }
          case "emailList": {
            emailList = emailListAdapter.read(jsonReader);
            break;
          }
          case "phoneList": {
            phoneList = phoneListAdapter.read(jsonReader);
            break;
          }
          case "homeList": {
            homeList = homeListAdapter.read(jsonReader);
            break;
          }
          case "hyperProfileList": {
            hyperProfileList = hyperProfileListAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped, and a repeated key overwrites the earlier value:
          // {"id":"a","id":"b"} yields id "b".
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Reached once hasNext is false, when the reader sits at the closing brace; consuming it
      // lets the caller's reader continue past this object.
      jsonReader.endObject();
      // Arguments are positional, so their order must match the constructor's parameter list; most
      // neighbours are Strings, so a swap such as firstName with lastName would still compile.
      return new AutoValue_JuvoModels_UserModel(
          meta,
          id,
          username,
          label,
          firstName,
          lastName,
          profileURL,
          photoURL,
          hasPassword,
          status,
          email,
          emailVerified,
          phone,
          phoneVerified,
          homeId,
          homeIdVerified,
          emailList,
          phoneList,
          homeList,
          hyperProfileList);
    }
  }
}
