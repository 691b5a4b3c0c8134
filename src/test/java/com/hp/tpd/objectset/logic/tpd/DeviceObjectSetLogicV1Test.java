/*
 * Exercises the device object set logic against the in-memory data store and object set manager,
 * with session permissions granted up front. Each test clears the shared store and seeds two
 * arrays, three hosts and a volume. It then creates its sets directly through the manager, so that
 * only the call under test goes through the logic. Results are checked through the returned tasks
 * and views and by reading the store back. Refusals are checked by the HTTP status and the
 * extended error code of the thrown BaseException.
 */
package com.hp.tpd.objectset.logic.tpd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.Status;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.objectset.web.v1.model.ObjectSetCreateV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetUpdateV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.objset.op.TPDCreateObjectSet;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * JUnit makes a new instance for each test, but the data store, the manager and the granted
 * permissions are singletons or static, so their state outlives an instance unless seedArrays
 * clears it.
 */
class DeviceObjectSetLogicV1Test {

    /**
     * Both values serve as the arrays' UIDs and as system WWNs; put stamps every seeded object
     * with WWN.
     */
    private static final String WWN = "WWN1";
    private static final String OTHER_WWN = "WWN2";
    /**
     * This token is granted every TPDOperation in seedArrays. Any other token, such as no-grants,
     * has no grants in SessionCommunicator and gets 403.
     */
    private static final String TOKEN = "all-operations";
    /**
     * The base ends in a slash, so expected URIs are BASE plus a relative path, for example BASE +
     * "objectsets/" + uid.
     */
    private static final URI BASE = URI.create("https://localhost/api/v1/");

    private final TPDDataStore store = TPDDataStore.getInstance();
    private final TPDObjectSetManagerIfc manager = TPDApi.getInstance().getObjectSetManager();
    private final DeviceObjectSetLogicV1 logic = new DeviceObjectSetLogicV1();

    @BeforeEach
    void seedArrays() {
        // Removes every object left by an earlier test, sets and vluns included, because all tests
        // share one store.
        for (TPDBaseObject object : store.getAll(TPDBaseObject.class)) {
            store.remove(object.getUID());
        }
        put(new TPDStorageArray(), WWN, WWN);
        // put stamps WWN as the array UID, so the second array gets its own UID set afterwards;
        // sets created on it are then found under OTHER_WWN.
        TPDStorageArray other = new TPDStorageArray();
        put(other, OTHER_WWN, OTHER_WWN);
        other.setArrayUID(OTHER_WWN);
        // The hosts are named h1 to h3, with UIDs host:h1 and so on, so an update naming any other
        // host, such as nohost, finds no object.
        for (String host : new String[] {"h1", "h2", "h3"}) {
            put(new TPDHost(), "host:" + host, host);
        }
        put(new TPDVolume(), "volume:v1", "v1");
        // Grants accumulate in a static map and are never revoked, so repeating this before each
        // test only re-adds the same operations.
        SessionCommunicator.grantUserPermissions(TOKEN, TPDOperation.values());
    }

    @Test
    void listsSetsOfAllSystemsOrOneFilteredByType() throws Exception {
        // Two sets of different types go on WWN, and one set with the same name hs1 goes on
        // OTHER_WWN. That set gets another UID because the UID key includes the array:
        // WWN2/HOST/hs1 against WWN1/HOST/hs1.
        String hostSet = seedSet(WWN, "hs1", TPDObjectSetType.HOST, "d1", "h1");
        seedSet(WWN, "vs1", TPDObjectSetType.VOLUME, "d1", "v1");
        seedSet(OTHER_WWN, "hs1", TPDObjectSetType.HOST, "d1");

        // No type means every type on every system, which gives 3. The type text is accepted in
        // any letter case: Volume here, host or HOST elsewhere.
        assertEquals(3, logic.getObjectSets(BASE, TOKEN, null).size());
        assertEquals(1, logic.getObjectSets(BASE, TOKEN, "Volume").size());
        // Filtering by WWN and host leaves out both the volume set and the same-named set on
        // OTHER_WWN.
        List<ObjectSetV1> hostSets = logic.getObjectSetWrappers(BASE, TOKEN, WWN, "host");
        assertEquals(1, hostSets.size());
        assertEquals(Arrays.asList("h1"), hostSets.get(0).getMemberNames());
        assertEquals(BASE + "objectsets/" + hostSet, hostSets.get(0).getUri());
    }

    @Test
    void getsSetByUidAndOnItsSystem() throws Exception {
        String uid = seedSet(WWN, "hs1", TPDObjectSetType.HOST, "d1", "h1", "h2");

        // The set is found by its UID alone and then by system and UID. Its members keep the order
        // they were created in.
        assertEquals("hs1", logic.getObjectSetWithUID(BASE, TOKEN, uid).getName());
        assertEquals(Arrays.asList("h1", "h2"),
                logic.getObjectSetWrapper(BASE, TOKEN, WWN, uid).getMemberNames());
    }

    @Test
    void readsRejectUnknownTypesSystemsAndSets() throws Exception {
        String uid = seedSet(WWN, "hs1", TPDObjectSetType.HOST, "d1");

        // vvset is not a set type the logic accepts, so it gives 400 with ObjectSets.0001. An
        // unknown system gives 404 with no extended code.
        assertError(400, "ObjectSets.0001", () -> logic.getObjectSets(BASE, TOKEN, "vvset"));
        assertError(404, null, () -> logic.getObjectSetWrappers(BASE, TOKEN, "nowhere", null));
        // WWN is the UID of an array, not of a set, so it counts as no set and gives 404
        // ObjectSets.0005. A real set asked for on the wrong system gives the same error.
        assertError(404, "ObjectSets.0005", () -> logic.getObjectSetWithUID(BASE, TOKEN, WWN));
        assertError(404, "ObjectSets.0005",
                () -> logic.getObjectSetWrapper(BASE, TOKEN, OTHER_WWN, uid));
    }

    @Test
    void createsSetWithMembersAndRemovesShadow() throws Exception {
        ApplicationTaskResponse task = logic.createObjectSet(BASE, TOKEN,
                createBody("hs1", "host", WWN, "h1", "h2"), BASE);

        assertEquals(Status.COMPLETED, task.getStatus());
        // The message carries the array command that HOST_SET_CREATE maps to.
        assertEquals(Arrays.asList("Executing command createhostset"), task.getMessages());
        assertEquals(BASE + "provisioning/hostsetviewservice/" + WWN + "/set/" + task.getUid(),
                task.getUri());
        TPDObjectSet set = (TPDObjectSet) store.get(task.getUid());
        assertEquals(Arrays.asList("h1", "h2"), set.getMembers());
        // Exactly one set is left, so the create leaves nothing in the store besides the set it
        // made.
        assertEquals(1, store.getAll(TPDObjectSet.class).size());
    }

    @Test
    void createRejectsBadRequests() throws Exception {
        // Seeds hs1 so that creating a host set of that name on WWN conflicts.
        seedSet(WWN, "hs1", TPDObjectSetType.HOST, null);

        // Each bad body differs from a good one in a single field. An empty name, a missing type
        // or a missing WWN gives 400 Provisioning.0020, an unknown type gives 400 ObjectSets.0001,
        // and a taken name gives 409 ObjectSets.0014.
        assertError(400, "Provisioning.0020", () -> create(createBody("", "host", WWN)));
        assertError(400, "Provisioning.0020", () -> create(createBody("hs2", null, WWN)));
        assertError(400, "Provisioning.0020", () -> create(createBody("hs2", "host", null)));
        assertError(400, "ObjectSets.0001", () -> create(createBody("hs2", "port", WWN)));
        assertError(409, "ObjectSets.0014", () -> create(createBody("hs1", "host", WWN)));
        // The body is valid here, so only the token's lack of grants can cause the 403.
        assertError(403, null, () -> logic.createObjectSet(BASE, "no-grants",
                createBody("hs2", "host", WWN), BASE));
        // Only the seeded set remains, so no refused request left a set behind.
        assertEquals(1, store.getAll(TPDObjectSet.class).size());
    }

    @Test
    void renamesAndAddsMemberWithoutSetTypeInBody() throws Exception {
        String uid = seedSet(WWN, "hs1", TPDObjectSetType.HOST, null, "h1");
        // The name taken belongs to a volume set, yet renaming a host set to it is expected to
        // succeed, so names clash only within one type.
        seedSet(WWN, "taken", TPDObjectSetType.VOLUME, null);
        ObjectSetUpdateV1 body = new ObjectSetUpdateV1();
        body.setNewName("taken");
        body.setMemberNamesAdd(Arrays.asList("h2"));

        // The body carries no set type, yet the update is expected to complete.
        ApplicationTaskResponse task = update(uid, body, TOKEN);

        assertEquals(Status.COMPLETED, task.getStatus());
        // The set is read back by the task's UID, because the rename changes the UID, which is
        // derived from the name.
        ObjectSetV1 set = logic.getObjectSetWithUID(BASE, TOKEN, task.getUid());
        assertEquals("taken", set.getName());
        // Added members are appended after the existing ones.
        assertEquals(Arrays.asList("h1", "h2"), set.getMemberNames());
    }

    @Test
    void updateRejectsConflictsAndUnknownObjects() throws Exception {
        String uid = seedSet(WWN, "hs1", TPDObjectSetType.HOST, null, "h1");
        seedSet(WWN, "hs2", TPDObjectSetType.HOST, null);
        ObjectSetUpdateV1 rename = new ObjectSetUpdateV1();
        rename.setNewName("hs2");
        ObjectSetUpdateV1 both = new ObjectSetUpdateV1();
        both.setMemberNames(Arrays.asList("h1"));
        both.setMemberNamesAdd(Arrays.asList("h2"));
        ObjectSetUpdateV1 unknownMember = new ObjectSetUpdateV1();
        unknownMember.setMemberNamesAdd(Arrays.asList("nohost"));

        // The rename body would also clash with hs2, yet 404 ObjectSets.0005 is expected, so the
        // lookup of the unknown UID comes first.
        assertError(404, "ObjectSets.0005", () -> update(WWN + "-none", rename, TOKEN));
        assertError(409, "ObjectSets.0014", () -> update(uid, rename, TOKEN));
        // A full member list sent together with members to add gives 409 ObjectSets.0010.
        assertError(409, "ObjectSets.0010", () -> update(uid, both, TOKEN));
        // nohost names no seeded host, so this gives 409 ObjectSets.0012.
        assertError(409, "ObjectSets.0012", () -> update(uid, unknownMember, TOKEN));
    }

    @Test
    void addingHostWhoseLunClashesWithSetsLunIsRefused() throws Exception {
        String uid = seedSet(WWN, "hs1", TPDObjectSetType.HOST, null, "h1");
        // Both vluns use LUN 7: one is exported to the set under the host name set:hs1 and one to
        // h2. Putting h2 into hs1 therefore makes them clash, and the update is refused with 409
        // ObjectSets.0003.
        vlun(7, "set:hs1");
        vlun(7, "h2");
        ObjectSetUpdateV1 body = new ObjectSetUpdateV1();
        // memberNames replaces the whole list; here it adds h2 to the existing h1.
        body.setMemberNames(Arrays.asList("h1", "h2"));

        assertError(409, "ObjectSets.0003", () -> update(uid, body, TOKEN));
    }

    @Test
    void annotatePermissionAllowsOnlyCommentChanges() throws Exception {
        String uid = seedSet(WWN, "hs1", TPDObjectSetType.HOST, null, "h1", "h2");
        // annotator may only annotate host sets, and the grant stays in the static map after this
        // test.
        SessionCommunicator.grantUserPermissions("annotator", TPDOperation.HOST_SET_ANNOTATE);
        ObjectSetUpdateV1 comment = new ObjectSetUpdateV1();
        comment.setComment("new comment");
        // These are the same members in another order, so the request changes only the comment and
        // the annotate grant suffices.
        comment.setMemberNames(Arrays.asList("h2", "h1"));
        ObjectSetUpdateV1 members = new ObjectSetUpdateV1();
        members.setMemberNamesRemove(Arrays.asList("h1"));

        assertEquals(Status.COMPLETED, update(uid, comment, "annotator").getStatus());
        assertEquals("new comment", ((TPDObjectSet) store.get(uid)).getComment());
        // Removing a member needs more than the annotate grant, so it gives 403.
        assertError(403, null, () -> update(uid, members, "annotator"));
    }

    @Test
    void requestThatChangesNothingSendsNoCommand() throws Exception {
        String uid = seedSet(WWN, "hs1", TPDObjectSetType.HOST, null, "h1");
        ObjectSetUpdateV1 body = new ObjectSetUpdateV1();
        // Both changes are no-ops, since the name is already hs1 and h1 is already a member. The
        // task therefore completes with only the message below.
        body.setNewName("hs1");
        body.setMemberNamesAdd(Arrays.asList("h1"));

        ApplicationTaskResponse task = update(uid, body, TOKEN);

        assertEquals(Arrays.asList("No updates were requested"), task.getMessages());
        assertEquals(Status.COMPLETED, task.getStatus());
    }

    @Test
    void verifyGivesSharedTypeAndSkipsUnknownUids() throws Exception {
        String first = seedSet(WWN, "hs1", TPDObjectSetType.HOST, null);
        String second = seedSet(WWN, "hs2", TPDObjectSetType.HOST, null);

        // missing is no set's UID and is skipped, so the two host sets give HOST.
        assertEquals(TPDObjectSetType.HOST,
                logic.verifyObjectSets(Arrays.asList(first, "missing", second)));
    }

    @Test
    void verifyRejectsMixedTypesAndDomainSets() throws Exception {
        // All three sets are named s1 but get different UIDs, because the type is part of the UID
        // key.
        String hostSet = seedSet(WWN, "s1", TPDObjectSetType.HOST, null);
        String volumeSet = seedSet(WWN, "s1", TPDObjectSetType.VOLUME, null);
        String domainSet = seedSet(WWN, "s1", TPDObjectSetType.DOMAIN, null);

        // A host set and a volume set together give 400 ObjectSets.0013; a domain set alone gives
        // 400 ObjectSets.0001.
        assertError(400, "ObjectSets.0013",
                () -> logic.verifyObjectSets(Arrays.asList(hostSet, volumeSet)));
        assertError(400, "ObjectSets.0001", () -> logic.verifyObjectSets(Arrays.asList(domainSet)));
    }

    @Test
    void deletesSets() throws Exception {
        String first = seedSet(WWN, "hs1", TPDObjectSetType.HOST, null);
        String second = seedSet(OTHER_WWN, "hs2", TPDObjectSetType.HOST, null);

        // One call deletes sets on two different systems.
        ApplicationTaskResponse task = logic.deleteMultipleObjectSets(BASE, TOKEN,
                Arrays.asList(first, second), false, TPDObjectSetType.HOST);

        assertEquals(Status.COMPLETED, task.getStatus());
        assertTrue(store.getAll(TPDObjectSet.class).isEmpty());
    }

    @Test
    void deleteOfExportedSetFailsUnlessForced() throws Exception {
        String uid = seedSet(WWN, "hs1", TPDObjectSetType.HOST, null);
        // Exports LUN 1 through the set, so deleting the set without force makes the manager
        // throw.
        vlun(1, "set:hs1");
        List<String> uids = Arrays.asList(uid);

        // The refusal is not thrown but reported in a FAILED task, which carries the manager's
        // message after the prefix Error:.
        ApplicationTaskResponse refused = logic.deleteMultipleObjectSets(BASE, TOKEN, uids, false,
                TPDObjectSetType.HOST);
        assertEquals(Status.FAILED, refused.getStatus());
        assertTrue(refused.getMessages().contains("Error: Set hs1 is exported through vluns"));
        // With force the same delete completes, and the set is gone from the store.
        assertEquals(Status.COMPLETED, logic.deleteMultipleObjectSets(BASE, TOKEN, uids, true,
                TPDObjectSetType.HOST).getStatus());
        assertNull(store.get(uid));
    }

    @Test
    void countsDomainSetsOfOneSystem() throws Exception {
        seedSet(WWN, "hs1", TPDObjectSetType.HOST, "d1");
        seedSet(WWN, "hs2", TPDObjectSetType.HOST, "d1");
        seedSet(WWN, "hs3", TPDObjectSetType.HOST, "d2");
        seedSet(WWN, "vs1", TPDObjectSetType.VOLUME, "d1");
        seedSet(OTHER_WWN, "hs1", TPDObjectSetType.HOST, "d1");

        // On WWN in domain d1, only hs1 and hs2 count, giving 2: hs3 is in d2, vs1 is a volume
        // set, and the other hs1 is on OTHER_WWN.
        assertEquals(2, logic.getDomainCount(BASE, TOKEN, WWN, "d1", "HOST"));
        // x is no set type, so it gives 400 ObjectSets.0001.
        assertError(400, "ObjectSets.0001", () -> logic.getDomainCount(BASE, TOKEN, WWN, "d1", "x"));
    }

    /**
     * Stamps every object with WWN as its array; callers change this afterwards where another
     * array is needed.
     */
    private void put(TPDBaseObject object, String uid, String name) {
        object.setUID(uid);
        object.setName(name);
        object.setArrayUID(WWN);
        store.put(object);
    }

    /**
     * Stores a vlun with the given LUN, exported to the given host name; a set is addressed as
     * set:name. The vlun's UID and name include both the host name and the LUN, so vluns that
     * differ in either do not collide.
     */
    private void vlun(long lun, String hostName) {
        TPDVlun vlun = new TPDVlun();
        vlun.setID(lun);
        vlun.setHostName(hostName);
        put(vlun, "vlun:" + hostName + ":" + lun, hostName + ":" + lun);
    }

    /**
     * Creates the set through the manager, which makes no permission check. It then finds the set
     * by name among the array's sets of that type and returns the UID the set was given, or throws
     * AssertionError if none is found.
     */
    private String seedSet(String arrayUID, String name, TPDObjectSetType type, String domain,
            String... members) {
        TPDStorageArray array = (TPDStorageArray) store.get(arrayUID);
        manager.createObjectSet(array,
                new TPDCreateObjectSet(name, type, domain, null, Arrays.asList(members)));
        for (TPDObjectSet set : manager.getObjectSets(array, type)) {
            if (set.getName().equals(name)) {
                return set.getUID();
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Members come as varargs, so passing none gives an empty list rather than null.
     */
    private JsonActionParameters<ObjectSetCreateV1> createBody(String name, String type,
            String systemWWN, String... members) {
        ObjectSetCreateV1 body = new ObjectSetCreateV1();
        body.setName(name);
        body.setSetType(type);
        body.setSystemWWN(systemWWN);
        body.setMemberNames(Arrays.asList(members));
        return new JsonActionParameters<ObjectSetCreateV1>(body);
    }

    private ApplicationTaskResponse create(JsonActionParameters<ObjectSetCreateV1> body)
            throws BaseException {
        return logic.createObjectSet(BASE, TOKEN, body, BASE);
    }

    /**
     * Always updates on WWN; only the token and the body vary between calls.
     */
    private ApplicationTaskResponse update(String uid, ObjectSetUpdateV1 body, String token)
            throws BaseException {
        return logic.updateObjectSet(BASE, token, WWN, uid,
                new JsonActionParameters<ObjectSetUpdateV1>(body), BASE);
    }

    /**
     * Accepts BaseException or any subclass. A null code asserts that the exception carries no
     * extended error code.
     */
    private static void assertError(int status, String code, Executable call) {
        BaseException e = assertThrows(BaseException.class, call);
        assertEquals(status, e.getStatus());
        assertEquals(code, e.getExtendedErrorCode());
    }
}
