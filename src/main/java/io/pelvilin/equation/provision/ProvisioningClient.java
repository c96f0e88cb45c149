/*
 * Declares an empty public interface, so implementing it requires no methods.
 */
package io.pelvilin.equation.provision;

public interface ProvisioningClient {
}
