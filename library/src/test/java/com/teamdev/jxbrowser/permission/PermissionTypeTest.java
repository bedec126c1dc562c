package com.teamdev.jxbrowser.permission;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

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

    @Test
    void mapsEveryRpcValueButUnspecifiedToAPublicType() {
        Set<com.teamdev.jxbrowser.permission.internal.rpc.PermissionType> withoutPublicType = EnumSet.of(
                com.teamdev.jxbrowser.permission.internal.rpc.PermissionType.PERMISSION_TYPE_UNSPECIFIED,
                com.teamdev.jxbrowser.permission.internal.rpc.PermissionType.UNRECOGNIZED);
        Arrays.stream(com.teamdev.jxbrowser.permission.internal.rpc.PermissionType.values())
              .filter(rpc -> !withoutPublicType.contains(rpc))
              .forEach(rpc -> assertEquals(
                      rpc, com.teamdev.jxbrowser.permission.internal.rpc.PermissionType
                              .fromPublic(rpc.toPublic())));
        assertEquals(PermissionType.values().length,
                     com.teamdev.jxbrowser.permission.internal.rpc.PermissionType.values().length
                             - withoutPublicType.size());
    }
}
