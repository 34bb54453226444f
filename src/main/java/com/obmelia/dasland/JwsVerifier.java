/*
 * Checks a SafetyNet JWS of the form header.payload.signature and reports whether its nonce
 * matches the one set beforehand and its ctsProfileMatch is true. verify first decodes the header
 * for the algorithm and the x5c certificate chain. It validates that chain and the leaf's DNS
 * name, then checks the RS256 signature over the first two segments with the leaf certificate.
 * Only after that is the payload parsed and compared by isValid. setExpectedNonce must be called
 * before verify. A malformed token or a failed chain or signature check throws ParseException at
 * offset 0, while a nonce or profile mismatch returns false.
 */
package com.obmelia.dasland;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used to parse the JWS response and verify the signature and certificates.
 */
class JwsVerifier {

    private static final String TAG = "c";

    private String jws;
    private byte[] expectedNonce;
    /**
     * These are filled from the payload only once the signature has passed. isValid reads
     * payloadNonce and ctsProfileMatch.
     */
    private byte[] payloadNonce;
    private String timestampMs;
    private String apkPackageName;
    private byte[] apkCertificateDigest;
    private byte[] apkDigest;
    private boolean ctsProfileMatch;

    final void setExpectedNonce(byte[] expectedNonce) {
        this.expectedNonce = expectedNonce;
    }

    final boolean verify(String result) throws ParseException {
        this.jws = result;

        String headerBase64Url, payloadBase64Url, signatureBase64Url;
        String delimiter = "\\.";

        // The argument is a regex, so the dot is escaped. "a.b.c" gives 3 segments, but "a.b."
        // gives 2, because split drops trailing empty strings, and so it is rejected.
        String[] segments = jws.split(delimiter);
        // Header.Payload.Signature = 3 segments.
        if (segments.length != 3) {
            throw new ParseException("Wrong number of jws segments",0);
        }

        headerBase64Url = segments[0];
        payloadBase64Url = segments[1];
        signatureBase64Url = segments[2];


        String alg;
        X509Certificate certificate;
        try {
            String header = new String(Base64.decode(headerBase64Url, Base64.URL_SAFE), "UTF-8");
            JSONObject headerJson = new JSONObject(header);

            alg = headerJson.getString("alg");

            certificate = parseCertificateChain(headerJson.getJSONArray("x5c"));
        } catch (ParseException e) {
            throw e;
        } catch (Exception e) {
            throw new ParseException("jws Header parsing failed", 0);
        }

        try {
            byte[] signature = Base64.decode(signatureBase64Url, Base64.URL_SAFE);

            // The signed input is the original base64url text of header and payload joined by a
            // dot, not the decoded JSON.
            String payloadToVerify = headerBase64Url + "." + payloadBase64Url;
            try {
                // A non-RS256 header is reported as a signature failure, because the inner catch
                // rewrites every exception, this one included, with that message.
                if (alg == null || alg.compareTo("RS256") != 0) {
                    throw new ParseException("jws header parsing failed: Invalid signature algorithm.", 0);
                }

                // SHA256withRSA is the JCA name for the RS256 algorithm checked above.
                Signature signatureVerifier = Signature.getInstance("SHA256withRSA");
                signatureVerifier.initVerify(certificate);
                signatureVerifier.update(payloadToVerify.getBytes("UTF-8"));

                if (!signatureVerifier.verify(signature)) {
                    throw new ParseException("Signature verification failed.",0);
                }
            } catch (Exception e) {
                throw new ParseException("Signature verification failed.",0);
            }

        } catch (ParseException e) {
            throw e;
        } catch (Exception e) {
            throw new ParseException("jws signature parsing failed", 0);
        }

        try {
            String payload = new String(
                    Base64.decode(segments[1], Base64.URL_SAFE), "UTF-8");
            JSONObject payloadJson = new JSONObject(payload);

            // Values inside the payload are standard Base64, unlike the base64url segments, hence
            // Base64.DEFAULT here.
            payloadNonce = Base64.decode(payloadJson.getString("nonce"), Base64.DEFAULT);
            timestampMs = payloadJson.getString("timestampMs");
            apkPackageName = payloadJson.getString("apkPackageName");
            apkCertificateDigest = Base64.decode(payloadJson.getString("apkCertificateDigestSha256"),
                    Base64.DEFAULT);
            apkDigest = Base64.decode(payloadJson.getString("apkDigestSha256"), Base64.DEFAULT);
            ctsProfileMatch = payloadJson.getBoolean("ctsProfileMatch");
        } catch (Exception e) {
            throw new ParseException("jws payload parsing failed",0);
        }

        return isValid();
    }

    /**
     * Decodes each x5c entry as DER in standard Base64 and rejects any certificate outside its
     * validity period. It validates the chain in the given order with PKIX against the device CA
     * store. It then requires the first, leaf certificate to list the expected host as a DNS
     * subject alternative name, and returns that leaf for signature checking.
     */
    private static X509Certificate parseCertificateChain(JSONArray rawHeaderCertChain) throws ParseException {
        if (rawHeaderCertChain == null || rawHeaderCertChain.length() <= 0) {
            throw new ParseException("No certificate chain found.",0);
        }

        LinkedList certificateChain = new LinkedList();
        X509Certificate x509Cert;
        Collection subjectAlternativeNames;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            for (int i = 0; i < rawHeaderCertChain.length(); ++i) {
                byte[] certBytes = Base64.decode(rawHeaderCertChain.getString(i), Base64.DEFAULT);

                X509Certificate certificate = (X509Certificate) certificateFactory
                        .generateCertificate(new ByteArrayInputStream(certBytes));
                certificate.checkValidity();
                certificateChain.add(certificate);
            }

            CertPath certPath = certificateFactory.generateCertPath(certificateChain);
            CertPathValidator certPathValidator = CertPathValidator.getInstance("PKIX");
            KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
            // A KeyStore must be loaded before use, and AndroidCAStore takes no input stream, so
            // null is passed.
            keyStore.load(null);
            PKIXBuilderParameters params = new PKIXBuilderParameters(keyStore, new X509CertSelector());
            // No CRL or OCSP revocation lookup is attempted during path validation.
            params.setRevocationEnabled(false);
            certPathValidator.validate(certPath, params);

            x509Cert = (X509Certificate) certificateChain.getFirst();
            subjectAlternativeNames = ((X509Certificate) certificateChain.getFirst())
                    .getSubjectAlternativeNames();
        } catch (Exception e) {
            throw new ParseException("Certificate chain validation failed.",0);
        }

        boolean validDnsName = false;
        if (subjectAlternativeNames != null) {
            for (Iterator iterator = subjectAlternativeNames.iterator(); iterator.hasNext(); ) {
                // Each entry is a two-item list of type and value, and type 2 is dNSName in X.509
                // GeneralName.
                List subjAltName = (List) iterator.next();
                // Subject Alternative Name = (0:tag, 1:value).
                if (subjAltName.size() == 2 && (int) subjAltName.get(0) == 2
                        && "attest.android.com".equals(subjAltName.get(1))) {
                    validDnsName = true;
                    break;
                }
            }
        }
        if (!validDnsName) {
            throw new ParseException("Unable to validate sender certificate DNS name.",0);
        }

        return x509Cert;
    }

    /**
     * The loop stops at the first differing byte, so i reaches the length only when every byte
     * matches. For example, two 3-byte nonces that differ at index 1 leave i at 1 and valid false.
     * Unequal lengths fail at once.
     */
    private boolean isValid() {
        boolean valid = false;
        if (payloadNonce.length == expectedNonce.length) {
            int i;
            for (i = 0; i < payloadNonce.length && payloadNonce[i] == expectedNonce[i]; ++i);
            valid = (i == payloadNonce.length);
        }

        return valid && ctsProfileMatch;
    }
}
