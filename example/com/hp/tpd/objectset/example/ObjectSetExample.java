/*
 * Example of a host program using the module. It seeds the stand-in data store (stubs/) with one
 * array, a few hosts, volumes, a domain and a vlun, grants a session token the set operations
 * through the stand-in session service, and makes each public call of DeviceObjectSetLogicV1 once,
 * printing each result as JSON.
 */
package com.hp.tpd.objectset.example;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.objectset.logic.interfaces.ObjectSetLogic;
import com.hp.tpd.objectset.logic.tpd.DeviceObjectSetLogicV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetCreateV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetUpdateV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class ObjectSetExample {

    /**
     * Serves both as the storage array's UID and as the prefix of every other seeded object's UID,
     * so each seeded host, volume, domain and vlun UID reads as WWN + ":" + name, for example WWN
     * + ":host1".
     */
    private static final String WWN = "2FF70002AC000001";
    private static final String TOKEN = "example-session";
    /**
     * One shared mapper serves every print call; it turns each result into JSON through its public
     * getters.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    public static void main(String[] args) throws Exception {
        // The array is stored under the WWN itself, because SystemUtil.getStorageArray looks a
        // system up by using its WWN as a data store UID.
        TPDStorageArray array = put(new TPDStorageArray(), WWN, "array1");
        array.setVersion(new TPDVersion("3.3.1"));
        // Seeds three hosts. host1 and host2 become the first set's members, and the update later
        // adds host3.
        for (String host : new String[] {"host1", "host2", "host3"}) {
            put(new TPDHost(), WWN + ":" + host, host);
        }
        put(new TPDVolume(), WWN + ":vol1", "vol1");
        put(new TPDVolume(), WWN + ":vol2", "vol2");
        put(new TPDDomain(), WWN + ":domain1", "domain1");
        // The vlun is tied to host3 by name and given ID 1.
        TPDVlun vlun = put(new TPDVlun(), WWN + ":vlun1", "vlun1");
        vlun.setID(1);
        vlun.setHostName("host3");
        // Grants the token every TPDOperation at once, so no call below is refused for a missing
        // operation.
        SessionCommunicator.grantUserPermissions(TOKEN, TPDOperation.values());

        ObjectSetLogic logic = new DeviceObjectSetLogicV1();
        URI base = URI.create("https://localhost:8443/api/v1/");

        ObjectSetCreateV1 create = new ObjectSetCreateV1();
        create.setName("hostset1");
        create.setSetType("host");
        create.setSystemWWN(WWN);
        create.setDomain("domain1");
        create.setComment("example host set");
        create.setMemberNames(Arrays.asList("host1", "host2"));
        // The returned task carries the status, the step messages and, when one was recorded, the
        // created set's UID, which the later calls reuse.
        ApplicationTaskResponse created = logic.createObjectSet(base, TOKEN,
                new JsonActionParameters<ObjectSetCreateV1>(create), base);
        print("create", created);
        print("list all systems", logic.getObjectSets(base, TOKEN, null));
        print("list the array's host sets", logic.getObjectSetWrappers(base, TOKEN, WWN, "host"));
        // created.getUid() is whatever UID the finished create task recorded, so this lookup
        // depends on that task having found the real set.
        print("get by UID", logic.getObjectSetWithUID(base, TOKEN, created.getUid()));

        // Renames the set and adds host3. The comment and the full member list stay null, so they
        // ask for no change.
        ObjectSetUpdateV1 update = new ObjectSetUpdateV1();
        update.setNewName("hostset2");
        update.setMemberNamesAdd(Arrays.asList("host3"));
        // The update is addressed by the system WWN and the set's UID, not by its name.
        ApplicationTaskResponse updated = logic.updateObjectSet(base, TOKEN, WWN, created.getUid(),
                new JsonActionParameters<ObjectSetUpdateV1>(update), base);
        print("update", updated);
        print("get on the array", logic.getObjectSetWrapper(base, TOKEN, WWN, updated.getUid()));
        print("verify", logic.verifyObjectSets(Arrays.asList(updated.getUid())));
        print("domain count", logic.getDomainCount(base, TOKEN, WWN, "domain1", "host"));
        print("delete", logic.deleteMultipleObjectSets(base, TOKEN,
                Arrays.asList(updated.getUid()), false, TPDObjectSetType.HOST));

        // The same create body is reused with its name emptied before the second call.
        create.setName("");
        try {
            logic.createObjectSet(base, TOKEN, new JsonActionParameters<ObjectSetCreateV1>(create),
                    base);
        } catch (BaseException e) {
            // A LinkedHashMap keeps the insertion order, so the JSON lists status, message, code
            // and args in that order.
            Map<String, Object> error = new LinkedHashMap<String, Object>();
            error.put("status", e.getStatus());
            error.put("message", e.getMessage());
            error.put("code", e.getExtendedErrorCode());
            error.put("args", e.getExtendedErrorArgs());
            print("create with an empty name", error);
        }
    }

    /**
     * Gives the object its UID and name, ties it to the example array through the array UID, and
     * stores it. The object is returned with its own type T so the caller can set more fields on
     * it.
     */
    private static <T extends TPDBaseObject> T put(T object, String uid, String name) {
        object.setUID(uid);
        object.setName(name);
        object.setArrayUID(WWN);
        TPDDataStore.getInstance().put(object);
        return object;
    }

    private static void print(String call, Object result) throws Exception {
        System.out.println(call + ": " + JSON.writeValueAsString(result));
    }
}
