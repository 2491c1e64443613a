/*
 * Lists the two accepted certificates; index 0 is also checked alone.
 */
package app.availability;

abstract class KnownCertificates {

    static final CertificateBase[] KNOWN = {CertificateStore.primaryCertificate, CertificateStore.secondaryCertificate};
}
