/*
 * Holds a required type and version pair as an immutable value; the constructor rejects null for
 * either, so equals, hashCode and toString use both fields without null checks.
 */
package com.milalor.tigopostpaid.data.juvo.model;

/**
 * @see JuvoModels.Meta
 */

@SuppressWarnings("ALL")
abstract class $AutoValue_JuvoModels_Meta extends JuvoModels.Meta {
    private final String type;
    private final String version;

    $AutoValue_JuvoModels_Meta(
            String type,
            String version) {
        // type is checked first, so when both arguments are null the message is Null type and
        // version is never examined.
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public String version() {
        return version;
    }

    @Override
    public java.lang.String toString() {
        return "Meta{"
                + "type=" + type + ", "
                + "version=" + version
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof JuvoModels.Meta) {
            JuvoModels.Meta that = (JuvoModels.Meta) o;
            return (this.type.equals(that.type()))
                    && (this.version.equals(that.version()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both fields as h = ((1 * 1000003) ^ type hash) * 1000003 ^ version hash, so
        // swapping the two values generally changes the result.
        int h = 1;
        h *= 1000003;
        h ^= this.type.hashCode();
        h *= 1000003;
        h ^= this.version.hashCode();
        return h;
    }

}
