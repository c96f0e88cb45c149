// Stand-in for the provisioning protobuf classes, which no served package ships under this name.
package org.whispersystems.signalservice.internal;

public final class ProvisioningProtos {

    public static final class ProvisionMessage {
    }
}
