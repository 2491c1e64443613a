/*
 * Empty marker interface: it declares no methods, so implementing it requires nothing.
 */
package ads.identifier;

public interface AdCallbacks
{
}
