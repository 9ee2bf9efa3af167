/*
 * Verifies a signed pin list and builds an OkHttp client pinned to it. getPinnedClient flattens
 * the pins with getPinContent and checks that text against the Base64 signature using the key from
 * an X.509 certificate stream in verifyContentAndSignature. Only after that passes does it add
 * each domain and pin pair to a CertificatePinner and hand it to OkHttpClientFactory. A null
 * stream or a failed check throws SecurityException before any client is built.
 */
package com.torberen.sdk.core.util

import android.util.Base64
import com.torberen.sdk.core.api.HeaderProvider
import com.torberen.sdk.core.api.response.PinResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.CertificatePinner
import java.io.InputStream
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

internal object Security {

    /**
     * Writes each domain followed by its pins with no separators, in the iteration order of pins;
     * domain "a.com" with pins "p1" and "p2" gives "a.comp1p2". The signature is checked against
     * these exact bytes, so the format and order must match what was signed.
     */
    fun getPinContent(pinResponse: PinResponse): String {
        val sb = StringBuilder()

        for ((domain, pins) in pinResponse.pins) {
            val pinTextBuilder = StringBuilder(domain)
            for (pin in pins) {
                pinTextBuilder.append(pin)
            }
            sb.append(pinTextBuilder.toString())
        }

        return sb.toString()
    }

    @Throws(
        CertificateException::class,
        InvalidKeySpecException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class)
    fun getPinnedClient(
        pinResponse: PinResponse,
        publicKeyStream: InputStream?,
        headerProvider: HeaderProvider?,
        networkInterceptors: List<Interceptor>?
    ): OkHttpClient {
        if (publicKeyStream == null) {
            throw SecurityException("Could not retrieve pin file. Pin file was unset.")
        }

        val pinContent = getPinContent(pinResponse).toByteArray()
        // The signature is Base64 text at this point; it is decoded inside
        // verifyContentAndSignature.
        val signatureContent = pinResponse.signature.toByteArray()

        if (!verifyContentAndSignature(publicKeyStream, pinContent, signatureContent)) {
            throw SecurityException("Pin file failed verification")
        }

        val domainPinSetBuilder = CertificatePinner.Builder()
        for ((domain, pins) in pinResponse.pins) {
            for (pin in pins) {
                domainPinSetBuilder.pins.add(CertificatePinner.Pin(domain, pin))
            }
        }

        return OkHttpClientFactory.getClient(domainPinSetBuilder.build(), headerProvider, networkInterceptors)
    }

    @Throws(
        CertificateException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        InvalidKeyException::class,
        SignatureException::class)
    fun verifyContentAndSignature(
        publicKeyStream: InputStream,
        content: ByteArray,
        contentSignature: ByteArray
    ): Boolean {
        val certificateFactory = CertificateFactory.getInstance(CERTIFICATE_TYPE)
        val certificate = certificateFactory.generateCertificate(publicKeyStream)
        val cer = certificate as X509Certificate
        val publicKey = cer.publicKey

        // Re-reading the certificate's encoded key with the RSA KeyFactory limits verification to
        // RSA keys, which SHA256withRSA needs.
        val publicKeySpec = X509EncodedKeySpec(publicKey.encoded)
        val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
        val publicKeyToUse = keyFactory.generatePublic(publicKeySpec)

        val signature = Signature.getInstance(SIGNATURE_ALGORITHM)
        signature.initVerify(publicKeyToUse)
        signature.update(content)

        // verify returns false for a well-formed signature that does not match the content, and
        // getPinnedClient turns that into a SecurityException.
        val contentSignatureDecoded = Base64.decode(contentSignature, Base64.DEFAULT)
        return signature.verify(contentSignatureDecoded)
    }

    const val SIGNATURE_ALGORITHM = "SHA256withRSA"
    const val KEY_ALGORITHM = "RSA"
    private const val CERTIFICATE_TYPE = "X.509"
}
