/*
 * Stand-in for the console's session and permission service, which is not to be had: it answers
 * from the operations granted to each session token here. An unknown token has none.
 */
package com.hp.tpd.foundation.intercomm;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SessionCommunicator {

    private static final Map<String, Set<TPDOperation>> GRANTED = new HashMap<String, Set<TPDOperation>>();

    /**
     * Grants the session token the operations, on every system.
     */
    public static void grantUserPermissions(String sessionToken, TPDOperation... operations) {
        if (!GRANTED.containsKey(sessionToken)) {
            GRANTED.put(sessionToken, new HashSet<TPDOperation>());
        }
        GRANTED.get(sessionToken).addAll(Arrays.asList(operations));
    }

    /**
     * @return true when the session token was granted the operation
     */
    public static boolean validateUserPermissions(URI baseUri, String sessionToken,
            String systemWWN, String domain, List<String> objectUIDs, TPDOperation operation) {
        Set<TPDOperation> granted = GRANTED.get(sessionToken);
        return granted != null && granted.contains(operation);
    }

    /**
     * @throws BaseException 403 when the session token was not granted the operation
     */
    public static void checkUserPermissions(URI baseUri, String sessionToken, String systemWWN,
            String domain, List<String> objectUIDs, TPDOperation operation) throws BaseException {
        if (!validateUserPermissions(baseUri, sessionToken, systemWWN, domain, objectUIDs,
                operation)) {
            throw new BaseException("Permission denied for " + operation, 403);
        }
    }
}
