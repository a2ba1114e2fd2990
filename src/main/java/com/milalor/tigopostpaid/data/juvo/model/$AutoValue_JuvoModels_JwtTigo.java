/*
 * Holds one set of token claims as an immutable value. The constructor stores 28 values exactly as
 * passed, without null checks, and each overriding accessor hands back the stored field. equals,
 * hashCode and toString all walk the same fields in declaration order, so adding a property means
 * updating the field list, the constructor, the accessors and all three of those methods together.
 * Equality compares against any JuvoModels.JwtTigo through its accessors, so an instance of a
 * different subclass counts as equal when every property matches.
 */
package com.milalor.tigopostpaid.data.juvo.model;

import com.google.gson.annotations.SerializedName;

/**
 * @see JuvoModels.JwtTigo
 */

@SuppressWarnings("ALL")
abstract class $AutoValue_JuvoModels_JwtTigo extends JuvoModels.JwtTigo {
    /**
     * Twenty-two of the fields are String and may hold null, since the constructor accepts null
     * for every reference argument; equals and hashCode treat null as a value of its own rather
     * than failing.
     */
    private final String iss;
    private final String aud;
    private final String sub;
    private final String apiVersion;
    private final String name;
    private final String givenName;
    private final String familyName;
    private final String picture;
    private final String profile;
    private final String gender;
    private final String email;
    /**
     * The three verified flags are primitive booleans, so an absent value cannot be told apart
     * from false; they are compared with == and hashed as 1231 or 1237.
     */
    private final boolean emailVerified;
    private final String phoneNumber;
    private final boolean phoneNumberVerified;
    private final String phoneCountryCode;
    private final String phoneContractNo;
    private final String phoneClientCode;
    private final String homeId;
    private final boolean homeIdNumberVerified;
    private final String homeIdCountryCode;
    private final String homeIdContractNo;
    private final String homeIdClientCode;
    private final String atHash;
    private final String nonce;
    private final String accountId;
    /**
     * iat and exp are boxed Long values and may be null; equals compares them with equals rather
     * than ==, so two separate Long objects holding the same number still match.
     */
    private final Long iat;
    private final Long exp;
    /**
     * userModel keeps the reference passed in, so the caller and this object share one UserModel
     * instance, and equality here depends on UserModel's own equals.
     */
    private final JuvoModels.UserModel userModel;

    /**
     * Parameters follow field declaration order and callers pass all 28 positionally, so swapping
     * two String arguments compiles without error but stores the values under the wrong
     * properties.
     */
    $AutoValue_JuvoModels_JwtTigo(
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
        this.iss = iss;
        this.aud = aud;
        this.sub = sub;
        this.apiVersion = apiVersion;
        this.name = name;
        this.givenName = givenName;
        this.familyName = familyName;
        this.picture = picture;
        this.profile = profile;
        this.gender = gender;
        this.email = email;
        this.emailVerified = emailVerified;
        this.phoneNumber = phoneNumber;
        this.phoneNumberVerified = phoneNumberVerified;
        this.phoneCountryCode = phoneCountryCode;
        this.phoneContractNo = phoneContractNo;
        this.phoneClientCode = phoneClientCode;
        this.homeId = homeId;
        this.homeIdNumberVerified = homeIdNumberVerified;
        this.homeIdCountryCode = homeIdCountryCode;
        this.homeIdContractNo = homeIdContractNo;
        this.homeIdClientCode = homeIdClientCode;
        this.atHash = atHash;
        this.nonce = nonce;
        this.accountId = accountId;
        this.iat = iat;
        this.exp = exp;
        this.userModel = userModel;
    }

    @Override
    public String iss() {
        return iss;
    }

    @Override
    public String aud() {
        return aud;
    }

    @Override
    public String sub() {
        return sub;
    }

    @Override
    public String apiVersion() {
        return apiVersion;
    }

    @Override
    public String name() {
        return name;
    }

    /**
     * The annotation records given_name as the JSON key for this property, while the accessor
     * keeps the camel-case name; the annotated methods below pair keys and accessors the same way.
     */
    @Override
    @SerializedName("given_name")
    public String givenName() {
            return givenName;
    }

    @Override
    @SerializedName("family_name")
    public String familyName() {
        return familyName;
    }

    @Override
    public String picture() {
        return picture;
    }

    @Override
    public String profile() {
        return profile;
    }

    @Override
    public String gender() {
        return gender;
    }

    @Override
    public String email() {
        return email;
    }

    @Override
    @SerializedName("email_verified")
    public boolean emailVerified() {
        return emailVerified;
    }

    @Override
    @SerializedName("phone_number")
    public String phoneNumber() {
        return phoneNumber;
    }

    @Override
    @SerializedName("phone_number_verified")
    public boolean phoneNumberVerified() {
        return phoneNumberVerified;
    }

    @Override
    @SerializedName("phone_country_code")
    public String phoneCountryCode() {
        return phoneCountryCode;
    }

    @Override
    @SerializedName("phone_contract_no")
    public String phoneContractNo() {
        return phoneContractNo;
    }

    @Override
    @SerializedName("phone_client_code")
    public String phoneClientCode() {
        return phoneClientCode;
    }

    /**
     * The key for homeId is homeid, and the next flag uses homeid_verified even though its
     * accessor is named homeIdNumberVerified.
     */
    @Override
    @SerializedName("homeid")
    public String homeId() {
        return homeId;
    }

    @Override
    @SerializedName("homeid_verified")
    public boolean homeIdNumberVerified() {
        return homeIdNumberVerified;
    }

    @Override
    @SerializedName("homeid_country_code")
    public String homeIdCountryCode() {
        return homeIdCountryCode;
    }

    @Override
    @SerializedName("homeid_contract_no")
    public String homeIdContractNo() {
        return homeIdContractNo;
    }

    @Override
    @SerializedName("homeid_client_code")
    public String homeIdClientCode() {
        return homeIdClientCode;
    }

    @Override
    @SerializedName("at_hash")
    public String atHash() {
        return atHash;
    }

    @Override
    public String nonce() {
        return nonce;
    }

    /**
     * The key here is accounts_id, with a plural first part, while the accessor is accountId.
     */
    @Override
    @SerializedName("accounts_id")
    public String accountId() {
        return accountId;
    }

    @Override
    public Long iat() {
        return iat;
    }

    @Override
    public Long exp() {
        return exp;
    }

    @Override
    @SerializedName("user_model")
    public JuvoModels.UserModel userModel() {
        return userModel;
    }

    /**
     * Builds the text by plain concatenation in field order; null fields print as null and
     * booleans as true or false, and every claim, including email, phone numbers, nonce and
     * atHash, appears verbatim in the output.
     */
    @Override
    public java.lang.String toString() {
        return "JwtTigo{"
                + "iss=" + iss + ", "
                + "aud=" + aud + ", "
                + "sub=" + sub + ", "
                + "apiVersion=" + apiVersion + ", "
                + "name=" + name + ", "
                + "givenName=" + givenName + ", "
                + "familyName=" + familyName + ", "
                + "picture=" + picture + ", "
                + "profile=" + profile + ", "
                + "gender=" + gender + ", "
                + "email=" + email + ", "
                + "emailVerified=" + emailVerified + ", "
                + "phoneNumber=" + phoneNumber + ", "
                + "phoneNumberVerified=" + phoneNumberVerified + ", "
                + "phoneCountryCode=" + phoneCountryCode + ", "
                + "phoneContractNo=" + phoneContractNo + ", "
                + "phoneClientCode=" + phoneClientCode + ", "
                + "homeId=" + homeId + ", "
                + "homeIdNumberVerified=" + homeIdNumberVerified + ", "
                + "homeIdCountryCode=" + homeIdCountryCode + ", "
                + "homeIdContractNo=" + homeIdContractNo + ", "
                + "homeIdClientCode=" + homeIdClientCode + ", "
                + "atHash=" + atHash + ", "
                + "nonce=" + nonce + ", "
                + "accountId=" + accountId + ", "
                + "iat=" + iat + ", "
                + "exp=" + exp + ", "
                + "userModel=" + userModel
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        // The identity check only returns early, since the field-by-field comparison below would
        // also succeed for the same object.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) falls through to return false instead of
        // throwing.
        if (o instanceof JuvoModels.JwtTigo) {
            JuvoModels.JwtTigo that = (JuvoModels.JwtTigo) o;
            // Each reference property follows the same rule: when this side is null the other must
            // also be null, otherwise String, Long or UserModel equals decides; the && chain stops
            // at the first mismatch.
            return ((this.iss == null) ? (that.iss() == null) : this.iss.equals(that.iss()))
                    && ((this.aud == null) ? (that.aud() == null) : this.aud.equals(that.aud()))
                    && ((this.sub == null) ? (that.sub() == null) : this.sub.equals(that.sub()))
                    && ((this.apiVersion == null) ? (that.apiVersion() == null) : this.apiVersion.equals(that.apiVersion()))
                    && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
                    && ((this.givenName == null) ? (that.givenName() == null) : this.givenName.equals(that.givenName()))
                    && ((this.familyName == null) ? (that.familyName() == null) : this.familyName.equals(that.familyName()))
                    && ((this.picture == null) ? (that.picture() == null) : this.picture.equals(that.picture()))
                    && ((this.profile == null) ? (that.profile() == null) : this.profile.equals(that.profile()))
                    && ((this.gender == null) ? (that.gender() == null) : this.gender.equals(that.gender()))
                    && ((this.email == null) ? (that.email() == null) : this.email.equals(that.email()))
                    && (this.emailVerified == that.emailVerified())
                    && ((this.phoneNumber == null) ? (that.phoneNumber() == null) : this.phoneNumber.equals(that.phoneNumber()))
                    && (this.phoneNumberVerified == that.phoneNumberVerified())
                    && ((this.phoneCountryCode == null) ? (that.phoneCountryCode() == null) : this.phoneCountryCode.equals(that.phoneCountryCode()))
                    && ((this.phoneContractNo == null) ? (that.phoneContractNo() == null) : this.phoneContractNo.equals(that.phoneContractNo()))
                    && ((this.phoneClientCode == null) ? (that.phoneClientCode() == null) : this.phoneClientCode.equals(that.phoneClientCode()))
                    && ((this.homeId == null) ? (that.homeId() == null) : this.homeId.equals(that.homeId()))
                    && (this.homeIdNumberVerified == that.homeIdNumberVerified())
                    && ((this.homeIdCountryCode == null) ? (that.homeIdCountryCode() == null) : this.homeIdCountryCode.equals(that.homeIdCountryCode()))
                    && ((this.homeIdContractNo == null) ? (that.homeIdContractNo() == null) : this.homeIdContractNo.equals(that.homeIdContractNo()))
                    && ((this.homeIdClientCode == null) ? (that.homeIdClientCode() == null) : this.homeIdClientCode.equals(that.homeIdClientCode()))
                    && ((this.atHash == null) ? (that.atHash() == null) : this.atHash.equals(that.atHash()))
                    && ((this.nonce == null) ? (that.nonce() == null) : this.nonce.equals(that.nonce()))
                    && ((this.accountId == null) ? (that.accountId() == null) : this.accountId.equals(that.accountId()))
                    && ((this.iat == null) ? (that.iat() == null) : this.iat.equals(that.iat()))
                    && ((this.exp == null) ? (that.exp() == null) : this.exp.equals(that.exp()))
                    && ((this.userModel == null) ? (that.userModel() == null) : this.userModel.equals(that.userModel()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each of the 28 fields in turn, multiplies by 1000003 and XORs in
        // that field's hash, with null as 0; int overflow simply wraps. Example: after the first
        // multiplication h is 1000003, so a null iss leaves it at 1000003 before the next step.
        int h = 1;
        h *= 1000003;
        h ^= (iss == null) ? 0 : this.iss.hashCode();
        h *= 1000003;
        h ^= (aud == null) ? 0 : this.aud.hashCode();
        h *= 1000003;
        h ^= (sub == null) ? 0 : this.sub.hashCode();
        h *= 1000003;
        h ^= (apiVersion == null) ? 0 : this.apiVersion.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : this.name.hashCode();
        h *= 1000003;
        h ^= (givenName == null) ? 0 : this.givenName.hashCode();
        h *= 1000003;
        h ^= (familyName == null) ? 0 : this.familyName.hashCode();
        h *= 1000003;
        h ^= (picture == null) ? 0 : this.picture.hashCode();
        h *= 1000003;
        h ^= (profile == null) ? 0 : this.profile.hashCode();
        h *= 1000003;
        h ^= (gender == null) ? 0 : this.gender.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : this.email.hashCode();
        h *= 1000003;
        // Boolean fields contribute 1231 for true and 1237 for false, the same values
        // Boolean.hashCode uses.
        h ^= this.emailVerified ? 1231 : 1237;
        h *= 1000003;
        h ^= (phoneNumber == null) ? 0 : this.phoneNumber.hashCode();
        h *= 1000003;
        h ^= this.phoneNumberVerified ? 1231 : 1237;
        h *= 1000003;
        h ^= (phoneCountryCode == null) ? 0 : this.phoneCountryCode.hashCode();
        h *= 1000003;
        h ^= (phoneContractNo == null) ? 0 : this.phoneContractNo.hashCode();
        h *= 1000003;
        h ^= (phoneClientCode == null) ? 0 : this.phoneClientCode.hashCode();
        h *= 1000003;
        h ^= (homeId == null) ? 0 : this.homeId.hashCode();
        h *= 1000003;
        h ^= this.homeIdNumberVerified ? 1231 : 1237;
        h *= 1000003;
        h ^= (homeIdCountryCode == null) ? 0 : this.homeIdCountryCode.hashCode();
        h *= 1000003;
        h ^= (homeIdContractNo == null) ? 0 : this.homeIdContractNo.hashCode();
        h *= 1000003;
        h ^= (homeIdClientCode == null) ? 0 : this.homeIdClientCode.hashCode();
        h *= 1000003;
        h ^= (atHash == null) ? 0 : this.atHash.hashCode();
        h *= 1000003;
        h ^= (nonce == null) ? 0 : this.nonce.hashCode();
        h *= 1000003;
        h ^= (accountId == null) ? 0 : this.accountId.hashCode();
        h *= 1000003;
        h ^= (iat == null) ? 0 : this.iat.hashCode();
        h *= 1000003;
        h ^= (exp == null) ? 0 : this.exp.hashCode();
        h *= 1000003;
        h ^= (userModel == null) ? 0 : this.userModel.hashCode();
        // Because equals and hashCode read the same fields, two instances of this class that are
        // equal always return the same h.
        return h;
    }

}
