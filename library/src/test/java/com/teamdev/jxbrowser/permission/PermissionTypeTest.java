package com.teamdev.jxbrowser.permission;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The public permission types and the RPC enum map to each other.
 */
class PermissionTypeTest {

    @Test
    void mapsEveryPublicTypeToTheRpcEnumAndBack() {
        for (PermissionType type : PermissionType.values()) {
            com.teamdev.jxbrowser.permission.internal.rpc.PermissionType rpc =
                    com.teamdev.jxbrowser.permission.internal.rpc.PermissionType.fromPublic(type);

            assertEquals(type, rpc.toPublic());
            // The name is the same, except that UNKNOWN is PERMISSION_TYPE_UNKNOWN on the wire.
            assertEquals(type == PermissionType.UNKNOWN ? "PERMISSION_TYPE_UNKNOWN" : type.name(),
                         rpc.name());
            assertEquals(rpc, com.teamdev.jxbrowser.permission.internal.rpc.PermissionType
                    .forNumber(rpc.getNumber()));
        }
    }
}
