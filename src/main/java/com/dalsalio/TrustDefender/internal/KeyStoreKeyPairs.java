package com.dalsalio.TrustDefender.internal;

import android.annotation.TargetApi;
import android.security.KeyChain;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

/**
 * Creates signing key pairs in the named KeyStore provider. Every failure path returns null rather
 * than throwing.
 */
final class KeyStoreKeyPairs {

    private static final String logTag = DebugLog.makeLogTag(KeyAttestation.class);

    /**
     * Generate a Key Pair inside the KeyStore.
     * @param keyAlgorithm for generating, for instance "RSA"
     * @param keyStoreName the provider used for generating the keys
     *
     * @param alias of the Key in the Key Store
     * @param certificateSubjectCN the Common Name for the certificate of the
     *                             corresponding Public Key
     * @param certificateSerialNumber the SerialNumber for the corresponding Public Key's Certificate
     * @param certificateNotBefore the valid from date for the corresponding Public Key's Certificate
     * @param certificateNotAfter the valid until date for the corresponding Public Key's Certificate
     *
     * @param generateAttestation whether the generated private key has to be verified
     * @param attestationChallenge that will be embedded into the Attestation Certificate
     *
     * @return The KeyPair or null if not supported
     */
    @TargetApi(23)
    static KeyPair generateKeyPair(String keyAlgorithm, String keyStoreName, String alias,
                                   String certificateSubjectCN,
                                   BigInteger certificateSerialNumber,
                                   Calendar certificateNotBefore,
                                   Calendar certificateNotAfter,
                                   boolean generateAttestation,
                                   byte[] attestationChallenge)
    {
        if (!Platform.KeyGenCheck.isEnabled()) {
            return null;
        }

        // An unsupported algorithm returns null before any provider lookup.
        if (!KeyChain.isKeyAlgorithmSupported(keyAlgorithm)) {
            return null;
        }

        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(keyAlgorithm, keyStoreName);

            // Keys may only sign, and only with SHA-256. The subject is "CN=" plus the given name,
            // and a name X500Principal cannot parse throws here; the final catch then turns that
            // into null.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                                                       .setDigests(KeyProperties.DIGEST_SHA256)
                                                       .setCertificateSerialNumber(certificateSerialNumber)
                                                       .setCertificateSubject(new X500Principal("CN=" + certificateSubjectCN))
                                                       .setCertificateNotBefore(certificateNotBefore.getTime())
                                                       .setCertificateNotAfter(certificateNotAfter.getTime());

            // API 24
            if (Platform.Version.Current.sdkInt >= 24) {
                // The attestation challenge is set only from API 24. On API 23 it is not applied.
                builder.setAttestationChallenge(attestationChallenge);
            }

            if ("RSA".equals(keyAlgorithm)) {
                // PKCS#1 signature padding is set only for RSA. Other algorithms keep the
                // builder's default.
                builder.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1);
            }

            // Using the private key requires the user to have authenticated within the previous 60
            // seconds.
            builder.setUserAuthenticationRequired(true);
            builder.setUserAuthenticationValidityDurationSeconds(60);

            keyPairGenerator.initialize(builder.build());

            KeyPair kp = keyPairGenerator.generateKeyPair();
            // When attestation is requested, a key that fails KeyAttestation.verifyKey gives null
            // instead of the pair.
            if (null != kp && generateAttestation) {
                PrivateKey privateKey = kp.getPrivate();

                if (!KeyAttestation.verifyKey(privateKey, keyStoreName)) {
                    return null;
                }
            }

            return kp;
        } catch (InvalidAlgorithmParameterException e) {
            DebugLog.warning(logTag, "Can't create KeyPair {}", e.toString());
        } catch (NoSuchProviderException e) {
            DebugLog.warning(logTag, "Can't create KeyPair {}", e.toString());
        } catch (NoSuchAlgorithmException be) {
            // algorithm not available, no key pair
        } catch (Throwable e) {
            // Anything else, including runtime errors from the builder or the generator, is logged
            // and gives null.
            DebugLog.error(logTag, "Can't create KeyPair {}", e.toString());
        }

        return null;
    }
}
