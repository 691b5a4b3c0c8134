/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.datastore;

import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Vlun queries on the data store.
 */
public class TPDDataStoreHelper {

    /**
     * @return the vluns exported through the host set, which name it as host "set:<set name>"
     */
    public static IList<TPDVlun> getTemplateVlunsByObjectSet(TPDObjectSet set) {
        if (set.getType() != TPDObjectSetType.HOST) {
            return new IList<TPDVlun>(Collections.<TPDVlun>emptyList());
        }
        return getVlunsByHosts(set.getArrayUID(), Collections.singletonList("set:" + set.getName()));
    }

    /**
     * @return the vluns of the array exported to one of the hosts
     */
    public static IList<TPDVlun> getVlunsByHosts(String arrayUID, List<String> hostNames) {
        List<TPDVlun> found = new ArrayList<TPDVlun>();
        for (TPDVlun vlun : TPDDataStore.getInstance().getAll(TPDVlun.class)) {
            if (arrayUID.equals(vlun.getArrayUID()) && hostNames.contains(vlun.getHostName())) {
                found.add(vlun);
            }
        }
        return new IList<TPDVlun>(found);
    }
}
