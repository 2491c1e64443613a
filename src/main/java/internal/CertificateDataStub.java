/*
 * An empty abstract base that leaves both CertificateData methods to subclasses.
 */
package internal;

public abstract class CertificateDataStub implements CertificateData {
}
