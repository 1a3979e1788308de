/*
 * Maps MailBoxRealmModel onto a Realm table named class_MailBoxRealmModel. The table has nine
 * columns: mailboxId is the string key column and messageRealmModels is a link list to
 * class_MessageRealmModel rows. A proxy instance wraps one table row, and each accessor reads or
 * writes that row at a column index taken from ColumnInfo. The static methods build and check the
 * schema, create rows from JSON or from plain objects, and make unmanaged copies, passing nested
 * messages to MessageRealmModelRealmProxy. A proxy is only built after a factory method fills the
 * shared u148c.iF context, and that context is cleared again in a finally block.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.tormeria.numberbookdirectory.mailbox.realm.MailBoxRealmModel;
import com.tormeria.numberbookdirectory.mailbox.realm.MessageRealmModel;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.LinkView;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import o.u148c;
import o.u14ae;
import o.u14b3;
import o.u14d6;
import o.u152b;
import o.u1602;
import o.u1681;
import o.u1ef2;
import o.u309e;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the u14ae accessors of MailBoxRealmModel so that each get or set goes to the wrapped
 * row instead of the model's own fields. Through ʼﹳ it exposes its per-instance state to code that
 * only knows the u309e type.
 */
public class MailBoxRealmModelRealmProxy extends MailBoxRealmModel
    implements u309e, u14ae {

    /**
     * Column positions for one table, resolved once in validateTable and handed to each new proxy
     * through the context's ʽᐢ field. Accessors use these longs instead of looking columns up by
     * name on every call.
     */
    static final class ColumnInfo extends u1ef2 implements Cloneable {

        /**
         * Each index below holds the value that ˋ returned for that field name when the
         * constructor ran.
         */
        public long mailboxIdIndex;
        public long nameIndex;
        public long deviceIndex;
        public long imgURLIndex;
        public long messageIndex;
        public long timeIndex;
        public long typeIndex;
        public long statusIndex;
        /**
         * Index of the LIST column; it is read with getLinkList rather than a scalar getter.
         */
        public long messageRealmModelsIndex;

        /**
         * Returns the result of super.ʼﾟ() narrowed to this subclass, so callers of clone get a
         * ColumnInfo back.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException {
            return (MailBoxRealmModelRealmProxy.ColumnInfo) super.ʼﾟ();
        }

        /**
         * Resolves the nine field names in the same order that fieldNames and initTable use, and
         * records each name with its index in a map. That map is stored in the inherited ˋʺ field
         * only after every entry is in place.
         */
        ColumnInfo(String path, Table table) {
            // A capacity of 9 is rounded up by HashMap to 16 buckets, with a resize threshold of
            // 12 at the default load factor, so the nine puts below never trigger a resize.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            this.mailboxIdIndex = ˋ(path, table, "MailBoxRealmModel", "mailboxId");
            indicesMap.put("mailboxId", this.mailboxIdIndex);
            this.nameIndex = ˋ(path, table, "MailBoxRealmModel", "name");
            indicesMap.put("name", this.nameIndex);
            this.deviceIndex = ˋ(path, table, "MailBoxRealmModel", "device");
            indicesMap.put("device", this.deviceIndex);
            this.imgURLIndex = ˋ(path, table, "MailBoxRealmModel", "imgURL");
            indicesMap.put("imgURL", this.imgURLIndex);
            this.messageIndex = ˋ(path, table, "MailBoxRealmModel", "message");
            indicesMap.put("message", this.messageIndex);
            this.timeIndex = ˋ(path, table, "MailBoxRealmModel", "time");
            indicesMap.put("time", this.timeIndex);
            this.typeIndex = ˋ(path, table, "MailBoxRealmModel", "type");
            indicesMap.put("type", this.typeIndex);
            this.statusIndex = ˋ(path, table, "MailBoxRealmModel", "status");
            indicesMap.put("status", this.statusIndex);
            this.messageRealmModelsIndex = ˋ(path, table, "MailBoxRealmModel", "messageRealmModels");
            indicesMap.put("messageRealmModels", this.messageRealmModelsIndex);

            ˋʺ = indicesMap;
        }

        /**
         * Copies every index from another ColumnInfo. The cast throws ClassCastException if other
         * is some other u1ef2 subclass.
         */
        @Override
        public final void ॱ(u1ef2 other) {
            final MailBoxRealmModelRealmProxy.ColumnInfo otherInfo = (MailBoxRealmModelRealmProxy.ColumnInfo) other;
            this.mailboxIdIndex = otherInfo.mailboxIdIndex;
            this.nameIndex = otherInfo.nameIndex;
            this.deviceIndex = otherInfo.deviceIndex;
            this.imgURLIndex = otherInfo.imgURLIndex;
            this.messageIndex = otherInfo.messageIndex;
            this.timeIndex = otherInfo.timeIndex;
            this.typeIndex = otherInfo.typeIndex;
            this.statusIndex = otherInfo.statusIndex;
            this.messageRealmModelsIndex = otherInfo.messageRealmModelsIndex;

            // Only the map reference is assigned, so this ColumnInfo and the source share one map
            // object afterwards.
            ˋʺ = otherInfo.ˋʺ;
        }
    }

    /**
     * Filled from the context in initRealmState; every accessor dereferences it, so it must not be
     * null once a row is touched.
     */
    private MailBoxRealmModelRealmProxy.ColumnInfo columnInfo;
    /**
     * Per-instance state: the realm in ʽᒻ, the row in ʽˤ, and the construction flags that the
     * setters consult.
     */
    private u14b3<MailBoxRealmModel> proxyState;
    /**
     * Lazily built wrapper over the link list, returned unchanged by every later call to ˋᐨ on
     * this proxy.
     */
    private u152b<MessageRealmModel> messageRealmModelsList;

    /**
     * Names listed in column order; the list is unmodifiable, so getFieldNames can hand out the
     * same instance to every caller.
     */
    private static final List<String> fieldNames;
    static {
        List<String> fieldNamesLocal = new ArrayList<String>();
        fieldNamesLocal.add("mailboxId");
        fieldNamesLocal.add("name");
        fieldNamesLocal.add("device");
        fieldNamesLocal.add("imgURL");
        fieldNamesLocal.add("message");
        fieldNamesLocal.add("time");
        fieldNamesLocal.add("type");
        fieldNamesLocal.add("status");
        fieldNamesLocal.add("messageRealmModels");
        fieldNames = Collections.unmodifiableList(fieldNamesLocal);
    }

    /**
     * Package-private; every construction in this file happens right after the context fields are
     * set. Each accessor also runs initRealmState on first use, so a call made before this body
     * already builds the state, and the null check keeps it from being built twice.
     */
    MailBoxRealmModelRealmProxy() {
        if (proxyState == null) {
            initRealmState();
        }
        // construction is finished, the excluded fields are no longer needed
        proxyState.ʿᖮ = false;
        proxyState.ʽˢ = null;
    }

    /**
     * Precondition: the context must be populated. If ʽᐢ is null, columnInfo ends up null and the
     * first accessor that reads a column index fails with a NullPointerException.
     */
    private void initRealmState() {
        // The context object is shared through u148c.ʼוּ; the factory methods below write their
        // realm, row, column info and flags into it just before calling the constructor.
        final u148c.iF
            context = (u148c.iF) u148c.ʼוּ.get();
        this.columnInfo = (MailBoxRealmModelRealmProxy.ColumnInfo) context.ʽᐢ;
        this.proxyState = new u14b3<MailBoxRealmModel>(MailBoxRealmModel.class, this);

        // Copies realm, row, the ʽᔅ flag and the excluded-name list into the instance state, so
        // that later changes to the context do not affect this proxy.
        proxyState.ʽᒻ = context.ʽᒻ;
        proxyState.ʽˤ = context.ʽˤ;
        proxyState.ʽᔅ = context.ʽᔅ;
        proxyState.ʽˢ = context.ʽˢ;
    }

    /**
     * Reads mailboxId from the row. Like every getter here, it lazily initialises state, calls ʼꞌ
     * on the realm held in proxyState, and then reads the column at the index from columnInfo.
     */
    @Override
    public final String ˊꜞ() {
        if (proxyState == null) {
            initRealmState();
        }
        proxyState.ʽᒻ.ʼꞌ();
        return proxyState.ʽˤ.getString(columnInfo.mailboxIdIndex);
    }

    /**
     * Setter for the key column. While ʿᖮ is still set, the call is silently ignored, because the
     * key was already given to the row when it was created. After construction every call throws,
     * even one that passes the current value.
     */
    @Override
    public final void ˎˏ(String value) {
        if (proxyState == null) {
            initRealmState();
        }
        if (proxyState.ʿᖮ) {
            return;
        }
        // ʼꞌ runs before the throw, so any exception it raises takes precedence over the
        // RealmException below.
        proxyState.ʽᒻ.ʼꞌ();
        throw new RealmException("Primary key field 'mailboxId' cannot be changed after object was created.");
    }

    @Override
    public final String ˊꞌ() {
        if (proxyState == null) {
            initRealmState();
        }
        proxyState.ʽᒻ.ʼꞌ();
        return proxyState.ʽˤ.getString(columnInfo.nameIndex);
    }

    /**
     * Sets name in two phases. While ʿᖮ is set, the value is written through the table at this
     * row's index, or null-written with ˏ, only if ʽᔅ is true; otherwise the call does nothing.
     * After construction it writes through the row, using setNull for null and setString
     * otherwise.
     */
    @Override
    public final void ˏˏ(String value) {
        if (proxyState == null) {
            initRealmState();
        }
        if (proxyState.ʿᖮ) {
            if (!proxyState.ʽᔅ) {
                return;
            }
            // During construction the write goes through Table with the explicit row index instead
            // of the Row setters used after construction.
            final Row row = proxyState.ʽˤ;
            if (value == null) {
                row.getTable().ˏ(columnInfo.nameIndex, row.getIndex());
            } else {
                row.getTable().ॱ(columnInfo.nameIndex, row.getIndex(), value);
            }
            return;
        }
        proxyState.ʽᒻ.ʼꞌ();
        if (value == null) {
            proxyState.ʽˤ.setNull(columnInfo.nameIndex);
        } else {
            proxyState.ʽˤ.setString(columnInfo.nameIndex, value);
        }
    }

    /**
     * Returns the device string from its column, following the same steps as the other getters.
     */
    @Override
    public final String ˊᶥ() {
        if (proxyState == null) {
            initRealmState();
        }
        proxyState.ʽᒻ.ʼꞌ();
        return proxyState.ʽˤ.getString(columnInfo.deviceIndex);
    }

    /**
     * Same two-phase rule as the name setter, applied to the device column.
     */
    @Override
    public final void ˏˎ(String value) {
        if (proxyState == null) {
            initRealmState();
        }
        if (proxyState.ʿᖮ) {
            if (!proxyState.ʽᔅ) {
                return;
            }
            final Row row = proxyState.ʽˤ;
            if (value == null) {
                row.getTable().ˏ(columnInfo.deviceIndex, row.getIndex());
            } else {
                row.getTable().ॱ(columnInfo.deviceIndex, row.getIndex(), value);
            }
            return;
        }
        proxyState.ʽᒻ.ʼꞌ();
        if (value == null) {
            proxyState.ʽˤ.setNull(columnInfo.deviceIndex);
        } else {
            proxyState.ʽˤ.setString(columnInfo.deviceIndex, value);
        }
    }

    /**
     * Returns the imgURL string from its column.
     */
    @Override
    public final String ˋˈ() {
        if (proxyState == null) {
            initRealmState();
        }
        proxyState.ʽᒻ.ʼꞌ();
        return proxyState.ʽˤ.getString(columnInfo.imgURLIndex);
    }

    /**
     * Same two-phase rule as the name setter, applied to the imgURL column.
     */
    @Override
    public final void ͺॱ(String value) {
        if (proxyState == null) {
            initRealmState();
        }
        if (proxyState.ʿᖮ) {
            if (!proxyState.ʽᔅ) {
                return;
            }
            final Row row = proxyState.ʽˤ;
            if (value == null) {
                row.getTable().ˏ(columnInfo.imgURLIndex, row.getIndex());
            } else {
                row.getTable().ॱ(columnInfo.imgURLIndex, row.getIndex(), value);
            }
            return;
        }
        proxyState.ʽᒻ.ʼꞌ();
        if (value == null) {
            proxyState.ʽˤ.setNull(columnInfo.imgURLIndex);
        } else {
            proxyState.ʽˤ.setString(columnInfo.imgURLIndex, value);
        }
    }

    /**
     * Returns the message string from its column.
     */
    @Override
    public final String ˊﾟ() {
        if (proxyState == null) {
            initRealmState();
        }
        proxyState.ʽᒻ.ʼꞌ();
        return proxyState.ʽˤ.getString(columnInfo.messageIndex);
    }

    /**
     * Same two-phase rule as the name setter, applied to the message column.
     */
    @Override
    public final void ˑ(String value) {
        if (proxyState == null) {
            initRealmState();
        }
        if (proxyState.ʿᖮ) {
            if (!proxyState.ʽᔅ) {
                return;
            }
            final Row row = proxyState.ʽˤ;
            if (value == null) {
                row.getTable().ˏ(columnInfo.messageIndex, row.getIndex());
            } else {
                row.getTable().ॱ(columnInfo.messageIndex, row.getIndex(), value);
            }
            return;
        }
        proxyState.ʽᒻ.ʼꞌ();
        if (value == null) {
            proxyState.ʽˤ.setNull(columnInfo.messageIndex);
        } else {
            proxyState.ʽˤ.setString(columnInfo.messageIndex, value);
        }
    }

    /**
     * Reads time as a long with no conversion.
     */
    @Override
    public final long ˋʿ() {
        if (proxyState == null) {
            initRealmState();
        }
        proxyState.ʽᒻ.ʼꞌ();
        return proxyState.ʽˤ.getLong(columnInfo.timeIndex);
    }

    /**
     * Primitive setter, so there is no null branch; during construction it writes only when ʽᔅ is
     * true, using the table's ˎ with the row index.
     */
    @Override
    public final void ʻ(long value) {
        if (proxyState == null) {
            initRealmState();
        }
        if (proxyState.ʿᖮ) {
            if (!proxyState.ʽᔅ) {
                return;
            }
            final Row row = proxyState.ʽˤ;
            row.getTable().ˎ(columnInfo.timeIndex, row.getIndex(), value);
            return;
        }
        proxyState.ʽᒻ.ʼꞌ();
        proxyState.ʽˤ.setLong(columnInfo.timeIndex, value);
    }

    /**
     * The column stores a long and the cast keeps only its low 32 bits; for example, a stored
     * 4294967297 (2^32 + 1) comes back as 1.
     */
    @Override
    public final int ˊﾞ() {
        if (proxyState == null) {
            initRealmState();
        }
        proxyState.ʽᒻ.ʼꞌ();
        return (int) proxyState.ʽˤ.getLong(columnInfo.typeIndex);
    }

    /**
     * The int widens to long for storage, so any int round-trips exactly through this setter and
     * ˊﾞ.
     */
    @Override
    public final void ˎˏ(int value) {
        if (proxyState == null) {
            initRealmState();
        }
        if (proxyState.ʿᖮ) {
            if (!proxyState.ʽᔅ) {
                return;
            }
            final Row row = proxyState.ʽˤ;
            row.getTable().ˎ(columnInfo.typeIndex, row.getIndex(), value);
            return;
        }
        proxyState.ʽᒻ.ʼꞌ();
        proxyState.ʽˤ.setLong(columnInfo.typeIndex, value);
    }

    /**
     * Reads status and narrows it from long to int in the same way as ˊﾞ.
     */
    @Override
    public final int ˋʾ() {
        if (proxyState == null) {
            initRealmState();
        }
        proxyState.ʽᒻ.ʼꞌ();
        return (int) proxyState.ʽˤ.getLong(columnInfo.statusIndex);
    }

    /**
     * Same two-phase rule as the type setter, applied to the status column.
     */
    @Override
    public final void ͺॱ(int value) {
        if (proxyState == null) {
            initRealmState();
        }
        if (proxyState.ʿᖮ) {
            if (!proxyState.ʽᔅ) {
                return;
            }
            final Row row = proxyState.ʽˤ;
            row.getTable().ˎ(columnInfo.statusIndex, row.getIndex(), value);
            return;
        }
        proxyState.ʽᒻ.ʼꞌ();
        proxyState.ʽˤ.setLong(columnInfo.statusIndex, value);
    }

    /**
     * The first call wraps the row's link list in a u152b bound to this realm and caches it. Later
     * calls on the same proxy return that same wrapper object without touching the row again.
     */
    @Override
    public final u152b<MessageRealmModel> ˋᐨ() {
        if (proxyState == null) {
            initRealmState();
        }
        proxyState.ʽᒻ.ʼꞌ();
        // use the cached value if available
        if (messageRealmModelsList != null) {
            return messageRealmModelsList;
        } else {
            LinkView linkView = proxyState.ʽˤ.getLinkList(columnInfo.messageRealmModelsIndex);
            messageRealmModelsList = new u152b<MessageRealmModel>(MessageRealmModel.class, linkView, proxyState.ʽᒻ);
            return messageRealmModelsList;
        }
    }

    /**
     * Replaces the whole link list. During construction it returns early unless ʽᔅ is true and the
     * field is not in the excluded list, and it may first replace unmanaged elements with managed
     * copies. It then clears the stored links and appends each element's row index in order, so
     * duplicates in value become duplicate links.
     */
    @Override
    public final void ˋ(u152b<MessageRealmModel> value) {
        if (proxyState == null) {
            initRealmState();
        }
        if (proxyState.ʿᖮ) {
            if (!proxyState.ʽᔅ) {
                return;
            }
            // A name in the excluded list means the caller fills this field some other way, as
            // createOrUpdateUsingJsonObject does through ˋᐨ, so the value here is dropped.
            if (proxyState.ʽˢ.contains("messageRealmModels")) {
                return;
            }
            // Only runs when ˈʼ() is false on the incoming list. It builds a new list in which
            // null and managed items are kept as they are, and each other item is first passed to
            // u14d6.ˏ and then copied with realm.ˋ.
            if (value != null && !value.ˈʼ()) {
                final u14d6 realm = (u14d6) proxyState.ʽᒻ;
                final u152b<MessageRealmModel> original = value;
                value = new u152b<MessageRealmModel>();
                for (Iterator<MessageRealmModel> it = original.iterator(); it.hasNext();) {
                    MessageRealmModel item = it.next();
                    if (item == null || u1681.isManaged(item)) {
                        value.ˏ(item);
                    } else {
                        u14d6.ˏ(item);
                        // Each unmanaged item gets a fresh identity map, so two items that share a
                        // nested object do not share copies across these calls.
                        value.ˏ(realm.ˋ(item, new HashMap<u1602, u309e>()));
                    }
                }
            }
        }

        proxyState.ʽᒻ.ʼꞌ();
        LinkView links = proxyState.ʽˤ.getLinkList(columnInfo.messageRealmModelsIndex);
        // the links may only be changed inside a write transaction
        Table linkTable = links.ˋᶵ;
        // The check is skipped when ʼﹲ is null; otherwise nativeIsInTransaction must report an
        // open write on the shared realm before anything changes.
        if (linkTable.ʼﹲ != null && !SharedRealm.nativeIsInTransaction(linkTable.ʼﹲ.ʿˣ)) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a write transaction.");
        }
        // The clear happens before any element is checked. If element three of five fails, the
        // list keeps only the first two links.
        LinkView.nativeClear(links.ʿˣ);
        // A null value therefore leaves the stored list empty instead of unchanged.
        if (value == null) {
            return;
        }
        for (u1602 linkedObject : (u152b<? extends u1602>) value) {
            if (!(u1681.isManaged(linkedObject) && u1681.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // The realms are compared by reference, so an object from a different realm instance
            // is rejected even if it has the same path.
            if (((u309e)linkedObject).ʼﹳ().ʽᒻ != proxyState.ʽᒻ) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // The link stores the element's own row index, taken from its proxy state.
            long index = ((u309e)linkedObject).ʼﹳ().ʽˤ.getIndex();
            Table table = links.ˋᶵ;
            // The transaction check is repeated before every add, not only once before the clear.
            if (table.ʼﹲ != null && !SharedRealm.nativeIsInTransaction(table.ʼﹲ.ʿˣ)) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a write transaction.");
            }
            LinkView.nativeAdd(links.ʿˣ, index);
        }
    }

    /**
     * Returns the existing schema entry if there is one. Otherwise it adds the eight scalar
     * properties and then the list property. mailboxId is the only property built with the first
     * two boolean flags set, and the three integer properties are the only ones with the third
     * flag set.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("MailBoxRealmModel")) {
            RealmObjectSchema realmObjectSchema = realmSchema.ʳ("MailBoxRealmModel");
            realmObjectSchema.ˋ(new Property("mailboxId", RealmFieldType.STRING, true, true, false));
            realmObjectSchema.ˋ(new Property("name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.ˋ(new Property("device", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.ˋ(new Property("imgURL", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.ˋ(new Property("message", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.ˋ(new Property("time", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.ˋ(new Property("type", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.ˋ(new Property("status", RealmFieldType.INTEGER, false, false, true));
            // The MessageRealmModel schema must exist before ᵢ can fetch it for the list property
            // on the next line, so it is created on demand.
            if (!realmSchema.contains("MessageRealmModel")) {
                MessageRealmModelRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.ˋ(new Property("messageRealmModels", RealmFieldType.LIST, realmSchema.ᵢ("MessageRealmModel")));
            return realmObjectSchema;
        }
        return realmSchema.ᵢ("MailBoxRealmModel");
    }

    /**
     * Creates the table and its columns only when class_MailBoxRealmModel is absent, passing true
     * for the string columns and false for the integer columns. An existing table is returned
     * without any column checks; validateTable does those.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!SharedRealm.nativeHasTable(sharedRealm.ʿˣ, "class_MailBoxRealmModel")) {
            Table table = new Table(sharedRealm, SharedRealm.nativeGetTable(sharedRealm.ʿˣ, "class_MailBoxRealmModel"));
            table.ॱ(RealmFieldType.STRING, "mailboxId", true);
            table.ॱ(RealmFieldType.STRING, "name", true);
            table.ॱ(RealmFieldType.STRING, "device", true);
            table.ॱ(RealmFieldType.STRING, "imgURL", true);
            table.ॱ(RealmFieldType.STRING, "message", true);
            table.ॱ(RealmFieldType.INTEGER, "time", false);
            table.ॱ(RealmFieldType.INTEGER, "type", false);
            table.ॱ(RealmFieldType.INTEGER, "status", false);
            // The link target table has to exist before the LIST column that points to it can be
            // added.
            if (!SharedRealm.nativeHasTable(sharedRealm.ʿˣ, "class_MessageRealmModel")) {
                MessageRealmModelRealmProxy.initTable(sharedRealm);
            }
            table.ˋ(RealmFieldType.LIST, "messageRealmModels", new Table(sharedRealm, SharedRealm.nativeGetTable(sharedRealm.ʿˣ, "class_MessageRealmModel")));
            // mailboxId is looked up by name here because it was the first column added, and both
            // calls target it.
            table.ι(table.getColumnIndex("mailboxId"));
            table.ﹶ("mailboxId");
            return table;
        }
        return new Table(sharedRealm, SharedRealm.nativeGetTable(sharedRealm.ʿˣ, "class_MailBoxRealmModel"));
    }

    /**
     * Checks an existing file against this model and returns the resolved ColumnInfo. Every
     * mismatch throws RealmMigrationNeededException with the realm path from ʼᶸ.ˈᵌ; the only case
     * that is tolerated is extra columns when allowExtraColumns is true.
     */
    public static MailBoxRealmModelRealmProxy.ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!SharedRealm.nativeHasTable(sharedRealm.ʿˣ, "class_MailBoxRealmModel")) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "The 'MailBoxRealmModel' class is missing from the schema for this Realm.");
        }
        Table table = new Table(sharedRealm, SharedRealm.nativeGetTable(sharedRealm.ʿˣ, "class_MailBoxRealmModel"));
        final long columnCount = table.getColumnCount();
        // The column count must be exactly 9. With 10 columns and allowExtraColumns set, it logs
        // "expected 9 but was 10" and continues; without the flag, or with 8 columns, it throws.
        if (columnCount != 9) {
            if (columnCount < 9) {
                throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Field count is less than expected - expected 9 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.ʽ("Field count is more than expected - expected 9 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Field count is more than expected - expected 9 but was " + columnCount);
            }
        }
        // Types are keyed by column name, so the field checks below pass even if the columns
        // appear in another order, as long as the names and types match.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // The indices are resolved before the key checks because the key column position has to be
        // compared with mailboxIdIndex.
        final MailBoxRealmModelRealmProxy.ColumnInfo columnInfo = new MailBoxRealmModelRealmProxy.ColumnInfo(sharedRealm.ʼᶸ.ˈᵌ, table);

        // A negative result from ˋי is reported as no key column at all; a non-negative result
        // pointing at any other column is also rejected.
        if (table.ˋי() < 0) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Primary key not defined for field 'mailboxId' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.ˋי() != columnInfo.mailboxIdIndex) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Primary Key annotation definition was changed, from field " + table.getColumnName(table.ˋי()) + " to field mailboxId");
        }
        if (!columnTypes.containsKey("mailboxId")) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Missing field 'mailboxId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mailboxId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Invalid type 'String' for field 'mailboxId' in existing Realm file.");
        }
        // In the ॱˎ checks, each string column must return true and each integer column must
        // return false; otherwise the file is refused with the matching message.
        if (!table.ॱˎ(columnInfo.mailboxIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "@PrimaryKey field 'mailboxId' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The index check looks mailboxId up by name again through getColumnIndex instead of
        // reusing mailboxIdIndex.
        if (!table.ʻॱ(table.getColumnIndex("mailboxId"))) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Index not defined for field 'mailboxId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (!table.ॱˎ(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("device")) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Missing field 'device' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("device") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Invalid type 'String' for field 'device' in existing Realm file.");
        }
        if (!table.ॱˎ(columnInfo.deviceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Field 'device' is required. Either set @Required to field 'device' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("imgURL")) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Missing field 'imgURL' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imgURL") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Invalid type 'String' for field 'imgURL' in existing Realm file.");
        }
        if (!table.ॱˎ(columnInfo.imgURLIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Field 'imgURL' is required. Either set @Required to field 'imgURL' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("message")) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Missing field 'message' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("message") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Invalid type 'String' for field 'message' in existing Realm file.");
        }
        if (!table.ॱˎ(columnInfo.messageIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Field 'message' is required. Either set @Required to field 'message' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("time")) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Missing field 'time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("time") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Invalid type 'long' for field 'time' in existing Realm file.");
        }
        if (table.ॱˎ(columnInfo.timeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Field 'time' does support null values in the existing Realm file. Use corresponding boxed type for field 'time' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Invalid type 'int' for field 'type' in existing Realm file.");
        }
        if (table.ॱˎ(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Field 'type' does support null values in the existing Realm file. Use corresponding boxed type for field 'type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Invalid type 'int' for field 'status' in existing Realm file.");
        }
        if (table.ॱˎ(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using RealmObjectSchema.setNullable().");
        }
        // The list column is checked in three steps: the name exists, the type is LIST, and its
        // target table is class_MessageRealmModel.
        if (!columnTypes.containsKey("messageRealmModels")) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Missing field 'messageRealmModels'");
        }
        if (columnTypes.get("messageRealmModels") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Invalid type 'MessageRealmModel' for field 'messageRealmModels'");
        }
        if (!SharedRealm.nativeHasTable(sharedRealm.ʿˣ, "class_MessageRealmModel")) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Missing class 'class_MessageRealmModel' for field 'messageRealmModels'");
        }
        Table linkedTable = new Table(sharedRealm, SharedRealm.nativeGetTable(sharedRealm.ʿˣ, "class_MessageRealmModel"));
        // ॱᐝ gives the table that the column links to, and ˋ compares it with the message table
        // opened on the line above.
        if (!table.ॱᐝ(columnInfo.messageRealmModelsIndex).ˋ(linkedTable)) {
            throw new RealmMigrationNeededException(sharedRealm.ʼᶸ.ˈᵌ, "Invalid RealmList type for field 'messageRealmModels': '" + table.ॱᐝ(columnInfo.messageRealmModelsIndex).getName() + "' expected - was '" + linkedTable.getName() + "'");
        }

        return columnInfo;
    }

    /**
     * The class_ prefix matches the name used in initTable and validateTable.
     */
    public static String getTableName() {
        return "class_MailBoxRealmModel";
    }

    public static List<String> getFieldNames() {
        return fieldNames;
    }

    /**
     * Builds or updates a managed object from a JSONObject. In update mode it looks for a row
     * whose key matches and wraps it in a proxy. Otherwise it creates a row with the key from the
     * JSON and then applies each field that is present. A key in the JSON that is absent leaves
     * that field untouched, while an explicit null clears a string field and throws for an integer
     * field.
     */
    public static MailBoxRealmModel createOrUpdateUsingJsonObject(u14d6 realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1, because messageRealmModels is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        MailBoxRealmModel obj = null;
        if (update) {
            Table table = realm.ʼוֹ.ᐝ(MailBoxRealmModel.class);
            long pkColumnIndex = table.ˋי();
            long rowIndex;
            // JSONObject.isNull is also true when the key is missing, so with update set a JSON
            // without mailboxId looks for the row whose key is null; if that row exists, it is
            // updated without the missing-key exception below.
            if (json.isNull("mailboxId")) {
                rowIndex = table.ʾ(pkColumnIndex);
            } else {
                rowIndex = table.ˊ(pkColumnIndex, json.getString("mailboxId"));
            }
            // -1 means no matching row; obj then stays null and a new row is created below.
            if (rowIndex != -1L) {
                // The context is filled only for the constructor call and reset in finally, so a
                // later proxy built elsewhere cannot pick up this row or realm, even if
                // construction throws.
                final u148c.iF context = (u148c.iF) u148c.ʼוּ.get();
                try {
                    UncheckedRow row = UncheckedRow.ˏ(table.ˋᶝ, table, rowIndex);
                    u1ef2 rowColumnInfo = realm.ʼוֹ.ʼ(MailBoxRealmModel.class);
                    List<String> noExcludedFields = Collections.<String>emptyList();
                    context.ʽᒻ = realm;
                    context.ʽˤ = row;
                    context.ʽᐢ = rowColumnInfo;
                    context.ʽᔅ = false;
                    context.ʽˢ = noExcludedFields;
                    obj = new MailBoxRealmModelRealmProxy();
                } finally {
                    context.ʽᒻ = null;
                    context.ʽˤ = null;
                    context.ʽᐢ = null;
                    context.ʽᔅ = false;
                    context.ʽˢ = null;
                }
            }
        }
        if (obj == null) {
            // When the JSON carries the list, the field is excluded during construction and filled
            // afterwards through ˋᐨ, item by item.
            if (json.has("messageRealmModels")) {
                excludeFields.add("messageRealmModels");
            }
            if (json.has("mailboxId")) {
                if (json.isNull("mailboxId")) {
                    // A null key still creates a row through ˏ(null, true); only the total absence
                    // of the key is an error, and then only on this creation path.
                    obj = (MailBoxRealmModelRealmProxy) realm.ॱ(MailBoxRealmModel.class, realm.ʼוֹ.ᐝ(MailBoxRealmModel.class).ˏ(null, true), true, excludeFields);
                } else {
                    obj = (MailBoxRealmModelRealmProxy) realm.ॱ(MailBoxRealmModel.class, realm.ʼוֹ.ᐝ(MailBoxRealmModel.class).ˏ(json.getString("mailboxId"), true), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mailboxId'.");
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((u14ae)obj).ˏˏ(null);
            } else {
                ((u14ae)obj).ˏˏ((String) json.getString("name"));
            }
        }
        if (json.has("device")) {
            if (json.isNull("device")) {
                ((u14ae)obj).ˏˎ(null);
            } else {
                ((u14ae)obj).ˏˎ((String) json.getString("device"));
            }
        }
        if (json.has("imgURL")) {
            if (json.isNull("imgURL")) {
                ((u14ae)obj).ͺॱ((String) null);
            } else {
                ((u14ae)obj).ͺॱ((String) json.getString("imgURL"));
            }
        }
        if (json.has("message")) {
            if (json.isNull("message")) {
                ((u14ae)obj).ˑ(null);
            } else {
                ((u14ae)obj).ˑ((String) json.getString("message"));
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                // Primitive columns cannot store null, so an explicit JSON null is an error
                // instead of being skipped.
                throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
            } else {
                ((u14ae)obj).ʻ((long) json.getLong("time"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                ((u14ae)obj).ˎˏ((int) json.getInt("type"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                ((u14ae)obj).ͺॱ((int) json.getInt("status"));
            }
        }
        if (json.has("messageRealmModels")) {
            if (json.isNull("messageRealmModels")) {
                ((u14ae)obj).ˋ((u152b<MessageRealmModel>) null);
            } else {
                ((u14ae)obj).ˋᐨ().clear();
                JSONArray array = json.getJSONArray("messageRealmModels");
                for (int i = 0; i < array.length(); i++) {
                    // Each element goes through the message proxy with the same update flag, and
                    // the results are appended in array order.
                    MessageRealmModel item = MessageRealmModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((u14ae)obj).ˋᐨ().ˏ(item);
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a plain MailBoxRealmModel and only then copies it into the
     * realm. Keys may appear in any order and unknown keys are skipped; android.util.JsonReader
     * needs API level 11, hence the annotation.
     */
    @TargetApi(11)
    public static MailBoxRealmModel createUsingJsonStream(u14d6 realm, JsonReader reader)
        throws IOException {
        // This object is not a proxy, so the setters called below, including ˎˏ for the key, are
        // the model's own.
        MailBoxRealmModel obj = new MailBoxRealmModel();
        boolean foundPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mailboxId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((u14ae)obj).ˎˏ((String) null);
                } else {
                    ((u14ae)obj).ˎˏ((String) reader.nextString());
                }
                // The flag is set even for a null key, so {"mailboxId":null} passes the check at
                // the end, while {"name":"x"} fails only after the whole object has been read.
                foundPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((u14ae)obj).ˏˏ((String) null);
                } else {
                    ((u14ae)obj).ˏˏ((String) reader.nextString());
                }
            } else if (name.equals("device")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((u14ae)obj).ˏˎ((String) null);
                } else {
                    ((u14ae)obj).ˏˎ((String) reader.nextString());
                }
            } else if (name.equals("imgURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((u14ae)obj).ͺॱ((String) null);
                } else {
                    ((u14ae)obj).ͺॱ((String) reader.nextString());
                }
            } else if (name.equals("message")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((u14ae)obj).ˑ((String) null);
                } else {
                    ((u14ae)obj).ˑ((String) reader.nextString());
                }
            } else if (name.equals("time")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the throw, leaving the reader positioned
                    // past the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                } else {
                    ((u14ae)obj).ʻ((long) reader.nextLong());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    ((u14ae)obj).ˎˏ((int) reader.nextInt());
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                } else {
                    ((u14ae)obj).ͺॱ((int) reader.nextInt());
                }
            } else if (name.equals("messageRealmModels")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((u14ae)obj).ˋ((u152b<MessageRealmModel>) null);
                } else {
                    ((u14ae)obj).ˋ(new u152b<MessageRealmModel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each nested message is built by its own proxy from the same reader
                        // before the parent is written, which advances the stream past that
                        // element.
                        MessageRealmModel item = MessageRealmModelRealmProxy.createUsingJsonStream(realm, reader);
                        ((u14ae)obj).ˋᐨ().ˏ(item);
                    }
                    reader.endArray();
                }
            } else {
                // Values of unrecognised keys are consumed whole, including nested objects and
                // arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mailboxId'.");
        }
        // After u14d6.ˏ runs on the filled object, realm.ˋ copies it with a fresh identity map,
        // and that result is what gets returned.
        u14d6.ˏ(obj);
        return (MailBoxRealmModel) realm.ˋ(obj, new HashMap<u1602, u309e>());
    }

    /**
     * Returns a managed counterpart for object. Proxies already in this realm's path come back
     * unchanged, and a proxy whose realm has a different ʼₛ is refused. An earlier copy in cache
     * is reused. With update set and a row already holding the key, that row is overwritten field
     * by field; in all other cases a new row is created through copy.
     */
    public static MailBoxRealmModel copyOrUpdate(u14d6 realm, MailBoxRealmModel object, boolean update, Map<u1602,u309e> cache) {
        if (object instanceof u309e
            && ((u309e) object).ʼﹳ().ʽᒻ != null) {
            if (((u309e) object).ʼﹳ().ʽᒻ.ʼₛ != realm.ʼₛ) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // The comparison is by path, so a proxy from another instance of the same file is
            // returned as it is rather than copied.
            if (((u309e) object).ʼﹳ().ʽᒻ.getPath().equals(realm.getPath())) return object;
        }
        final u148c.iF context = (u148c.iF) u148c.ʼוּ.get();
        // The cache is checked before any key lookup, so an object seen earlier in the same
        // operation always maps to the first result.
        u309e cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MailBoxRealmModel) cachedRealmObject;
        } else {
            MailBoxRealmModelRealmProxy realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.ʼוֹ.ᐝ(MailBoxRealmModel.class);
                long pkColumnIndex = table.ˋי();
                String value = ((u14ae)object).ˊꜞ();
                long rowIndex;
                if (value == null) {
                    rowIndex = table.ʾ(pkColumnIndex);
                } else {
                    rowIndex = table.ˊ(pkColumnIndex, value);
                }
                if (rowIndex == -1L) {
                    // No row holds this key, so the update falls back to creating one; copy still
                    // receives the original update flag for its nested items.
                    canUpdate = false;
                } else {
                    try {
                        UncheckedRow row = UncheckedRow.ˏ(table.ˋᶝ, table, rowIndex);
                        u1ef2 rowColumnInfo = realm.ʼוֹ.ʼ(MailBoxRealmModel.class);
                        List<String> noExcludedFields = Collections.<String>emptyList();
                        context.ʽᒻ = realm;
                        context.ʽˤ = row;
                        context.ʽᐢ = rowColumnInfo;
                        context.ʽᔅ = false;
                        context.ʽˢ = noExcludedFields;
                        realmObject = new MailBoxRealmModelRealmProxy();
                        // The proxy is cached before update runs, so a nested message that refers
                        // back to this object finds the row instead of copying it again.
                        cache.put(object, (u309e) realmObject);
                    } finally {
                        context.ʽᒻ = null;
                        context.ʽˤ = null;
                        context.ʽᐢ = null;
                        context.ʽᔅ = false;
                        context.ʽˢ = null;
                    }
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row with the object's key and copies every other field. The result is cached
     * before the fields are set, so references back to newObject during the list copy resolve to
     * this row.
     */
    public static MailBoxRealmModel copy(u14d6 realm, MailBoxRealmModel newObject, boolean update, Map<u1602,u309e> cache) {
        u309e cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MailBoxRealmModel) cachedRealmObject;
        } else {
            // The key is passed when the row is created because the key setter throws once
            // construction is over.
            MailBoxRealmModel realmObject = (MailBoxRealmModel) realm.ॱ(MailBoxRealmModel.class, realm.ʼוֹ.ᐝ(MailBoxRealmModel.class).ˏ(((u14ae)newObject).ˊꜞ(), true), false, Collections.<String>emptyList());
            cache.put(newObject, (u309e) realmObject);
            ((u14ae)realmObject).ˏˏ(((u14ae)newObject).ˊꞌ());
            ((u14ae)realmObject).ˏˎ(((u14ae)newObject).ˊᶥ());
            ((u14ae)realmObject).ͺॱ(((u14ae)newObject).ˋˈ());
            ((u14ae)realmObject).ˑ(((u14ae)newObject).ˊﾟ());
            ((u14ae)realmObject).ʻ(((u14ae)newObject).ˋʿ());
            ((u14ae)realmObject).ˎˏ(((u14ae)newObject).ˊﾞ());
            ((u14ae)realmObject).ͺॱ(((u14ae)newObject).ˋʾ());
            u152b<MessageRealmModel> messageRealmModelsList = ((u14ae)newObject).ˋᐨ();
            if (messageRealmModelsList != null) {
                u152b<MessageRealmModel> messageRealmModelsRealmList = ((u14ae)realmObject).ˋᐨ();
                for (int i = 0; i < messageRealmModelsList.size(); i++) {
                    MessageRealmModel messageRealmModelsItem = messageRealmModelsList.ʼˋ(i);
                    // Items already copied in this operation are linked directly; the others go
                    // through copyOrUpdate with the caller's update flag.
                    MessageRealmModel cachemessageRealmModels = (MessageRealmModel) cache.get(messageRealmModelsItem);
                    if (cachemessageRealmModels != null) {
                        messageRealmModelsRealmList.ˏ(cachemessageRealmModels);
                    } else {
                        messageRealmModelsRealmList.ˏ(MessageRealmModelRealmProxy.copyOrUpdate(realm, messageRealmModelsList.ʼˋ(i), update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes one object directly through native table calls and returns its row index. An object
     * already managed by this path returns its existing index without any writes. Null strings are
     * skipped rather than written, and links are appended to whatever the row already holds.
     */
    public static long insert(u14d6 realm, MailBoxRealmModel object, Map<u1602,Long> cache) {
        if (object instanceof u309e
            && ((u309e) object).ʼﹳ().ʽᒻ != null
            && ((u309e) object).ʼﹳ().ʽᒻ.getPath().equals(realm.getPath())) {
            // Rows in the same realm path are treated as already stored, so none of their fields
            // are written again.
            return ((u309e) object).ʼﹳ().ʽˤ.getIndex();
        }
        Table table = realm.ʼוֹ.ᐝ(MailBoxRealmModel.class);
        long tableNativePtr = table.ˋʹ();
        MailBoxRealmModelRealmProxy.ColumnInfo columnInfo = (MailBoxRealmModelRealmProxy.ColumnInfo) realm.ʼוֹ.ʼ(MailBoxRealmModel.class);
        long pkColumnIndex = table.ˋי();
        Object value = ((u14ae)object).ˊꜞ();
        long rowIndex;
        if (value == null) {
            // The key column is searched directly; -1 means no row has this key yet and a new one
            // is added below.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)value);
        }
        if (rowIndex == -1L) {
            if (value == null) {
                rowIndex = table.ˏ(null, false);
            } else {
                rowIndex = table.ˏ((String)value, false);
            }
        } else {
            // When a row already has the key, Table.ˏ(value) is called instead of adding a row; if
            // that call returns, the writes below go to the found row.
            Table.ˏ(value);
        }
        // The object is cached with its row before nested items are processed, so a message that
        // links back here resolves to this index.
        cache.put(object, rowIndex);
        String realmGet$name = ((u14ae)object).ˊꞌ();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$device = ((u14ae)object).ˊᶥ();
        if (realmGet$device != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceIndex, rowIndex, realmGet$device, false);
        }
        String realmGet$imgURL = ((u14ae)object).ˋˈ();
        if (realmGet$imgURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgURLIndex, rowIndex, realmGet$imgURL, false);
        }
        String realmGet$message = ((u14ae)object).ˊﾟ();
        if (realmGet$message != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageIndex, rowIndex, realmGet$message, false);
        }
        // The three integer fields are always written; the int values of type and status widen to
        // long.
        Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((u14ae)object).ˋʿ(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((u14ae)object).ˊﾞ(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((u14ae)object).ˋʾ(), false);
        u152b<MessageRealmModel> messageRealmModelsList = ((u14ae)object).ˋᐨ();
        if (messageRealmModelsList != null) {
            long messageRealmModelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.messageRealmModelsIndex, rowIndex);
            for (MessageRealmModel messageRealmModelsItem : messageRealmModelsList) {
                // Messages already inserted during this operation reuse their cached row index;
                // the others are inserted recursively and then linked.
                Long cacheItemIndexmessageRealmModels = cache.get(messageRealmModelsItem);
                if (cacheItemIndexmessageRealmModels == null) {
                    cacheItemIndexmessageRealmModels = MessageRealmModelRealmProxy.insert(realm, messageRealmModelsItem, cache);
                }
                LinkView.nativeAdd(messageRealmModelsNativeLinkViewPtr, cacheItemIndexmessageRealmModels);
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, column info and key column are looked up once for all
     * objects. Objects already in cache are skipped entirely, so an object repeated in the
     * iterator is written only once.
     */
    public static void insert(u14d6 realm, Iterator<? extends u1602> objects, Map<u1602,Long> cache) {
        Table table = realm.ʼוֹ.ᐝ(MailBoxRealmModel.class);
        long tableNativePtr = table.ˋʹ();
        MailBoxRealmModelRealmProxy.ColumnInfo columnInfo = (MailBoxRealmModelRealmProxy.ColumnInfo) realm.ʼוֹ.ʼ(MailBoxRealmModel.class);
        long pkColumnIndex = table.ˋי();
        MailBoxRealmModel object = null;
        while (objects.hasNext()) {
            object = (MailBoxRealmModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof u309e
                    && ((u309e) object).ʼﹳ().ʽᒻ != null
                    && ((u309e) object).ʼﹳ().ʽᒻ.getPath().equals(realm.getPath())) {
                    // Already-managed objects only record their existing index, so later links to
                    // them resolve without any write.
                    cache.put(object, ((u309e) object).ʼﹳ().ʽˤ.getIndex());
                    continue;
                }
                Object value = ((u14ae)object).ˊꜞ();
                long rowIndex;
                if (value == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)value);
                }
                if (rowIndex == -1L) {
                    if (value == null) {
                        rowIndex = table.ˏ(null, false);
                    } else {
                        rowIndex = table.ˏ((String)value, false);
                    }
                } else {
                    Table.ˏ(value);
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((u14ae)object).ˊꞌ();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$device = ((u14ae)object).ˊᶥ();
                if (realmGet$device != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceIndex, rowIndex, realmGet$device, false);
                }
                String realmGet$imgURL = ((u14ae)object).ˋˈ();
                if (realmGet$imgURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imgURLIndex, rowIndex, realmGet$imgURL, false);
                }
                String realmGet$message = ((u14ae)object).ˊﾟ();
                if (realmGet$message != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.messageIndex, rowIndex, realmGet$message, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((u14ae)object).ˋʿ(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((u14ae)object).ˊﾞ(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((u14ae)object).ˋʾ(), false);
                u152b<MessageRealmModel> messageRealmModelsList = ((u14ae)object).ˋᐨ();
                if (messageRealmModelsList != null) {
                    long messageRealmModelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.messageRealmModelsIndex, rowIndex);
                    for (MessageRealmModel messageRealmModelsItem : messageRealmModelsList) {
                        Long cacheItemIndexmessageRealmModels = cache.get(messageRealmModelsItem);
                        if (cacheItemIndexmessageRealmModels == null) {
                            cacheItemIndexmessageRealmModels = MessageRealmModelRealmProxy.insert(realm, messageRealmModelsItem, cache);
                        }
                        LinkView.nativeAdd(messageRealmModelsNativeLinkViewPtr, cacheItemIndexmessageRealmModels);
                    }
                }
            }
        }
    }

    /**
     * Like insert, except that it never takes the Table.ˏ path for an existing key. Null strings
     * are written as null, and the link list is cleared before the messages are re-added. The
     * stored row therefore matches the object exactly, e.g. a name of null replaces an old name
     * instead of keeping it.
     */
    public static long insertOrUpdate(u14d6 realm, MailBoxRealmModel object, Map<u1602,Long> cache) {
        if (object instanceof u309e
            && ((u309e) object).ʼﹳ().ʽᒻ != null
            && ((u309e) object).ʼﹳ().ʽᒻ.getPath().equals(realm.getPath())) {
            return ((u309e) object).ʼﹳ().ʽˤ.getIndex();
        }
        Table table = realm.ʼוֹ.ᐝ(MailBoxRealmModel.class);
        long tableNativePtr = table.ˋʹ();
        MailBoxRealmModelRealmProxy.ColumnInfo columnInfo = (MailBoxRealmModelRealmProxy.ColumnInfo) realm.ʼוֹ.ʼ(MailBoxRealmModel.class);
        long pkColumnIndex = table.ˋי();
        Object value = ((u14ae)object).ˊꜞ();
        long rowIndex;
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)value);
        }
        if (rowIndex == -1L) {
            if (value == null) {
                rowIndex = table.ˏ(null, false);
            } else {
                rowIndex = table.ˏ((String)value, false);
            }
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((u14ae)object).ˊꞌ();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            // Writing null here is what separates this method from insert, which leaves the old
            // string in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$device = ((u14ae)object).ˊᶥ();
        if (realmGet$device != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceIndex, rowIndex, realmGet$device, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceIndex, rowIndex, false);
        }
        String realmGet$imgURL = ((u14ae)object).ˋˈ();
        if (realmGet$imgURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgURLIndex, rowIndex, realmGet$imgURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imgURLIndex, rowIndex, false);
        }
        String realmGet$message = ((u14ae)object).ˊﾟ();
        if (realmGet$message != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageIndex, rowIndex, realmGet$message, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messageIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((u14ae)object).ˋʿ(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((u14ae)object).ˊﾞ(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((u14ae)object).ˋʾ(), false);
        long messageRealmModelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.messageRealmModelsIndex, rowIndex);
        // The clear runs even when the object's list is null, so a null list leaves the stored
        // list empty.
        LinkView.nativeClear(messageRealmModelsNativeLinkViewPtr);
        u152b<MessageRealmModel> messageRealmModelsList = ((u14ae)object).ˋᐨ();
        if (messageRealmModelsList != null) {
            for (MessageRealmModel messageRealmModelsItem : messageRealmModelsList) {
                Long cacheItemIndexmessageRealmModels = cache.get(messageRealmModelsItem);
                if (cacheItemIndexmessageRealmModels == null) {
                    // Nested messages use insertOrUpdate as well, so their rows are overwritten by
                    // key too.
                    cacheItemIndexmessageRealmModels = MessageRealmModelRealmProxy.insertOrUpdate(realm, messageRealmModelsItem, cache);
                }
                LinkView.nativeAdd(messageRealmModelsNativeLinkViewPtr, cacheItemIndexmessageRealmModels);
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same skip-if-cached rule as the batch insert.
     */
    public static void insertOrUpdate(u14d6 realm, Iterator<? extends u1602> objects, Map<u1602,Long> cache) {
        Table table = realm.ʼוֹ.ᐝ(MailBoxRealmModel.class);
        long tableNativePtr = table.ˋʹ();
        MailBoxRealmModelRealmProxy.ColumnInfo columnInfo = (MailBoxRealmModelRealmProxy.ColumnInfo) realm.ʼוֹ.ʼ(MailBoxRealmModel.class);
        long pkColumnIndex = table.ˋי();
        MailBoxRealmModel object = null;
        while (objects.hasNext()) {
            object = (MailBoxRealmModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof u309e
                    && ((u309e) object).ʼﹳ().ʽᒻ != null
                    && ((u309e) object).ʼﹳ().ʽᒻ.getPath().equals(realm.getPath())) {
                    cache.put(object, ((u309e) object).ʼﹳ().ʽˤ.getIndex());
                    continue;
                }
                Object value = ((u14ae)object).ˊꜞ();
                long rowIndex;
                if (value == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)value);
                }
                if (rowIndex == -1L) {
                    if (value == null) {
                        rowIndex = table.ˏ(null, false);
                    } else {
                        rowIndex = table.ˏ((String)value, false);
                    }
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((u14ae)object).ˊꞌ();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$device = ((u14ae)object).ˊᶥ();
                if (realmGet$device != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceIndex, rowIndex, realmGet$device, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceIndex, rowIndex, false);
                }
                String realmGet$imgURL = ((u14ae)object).ˋˈ();
                if (realmGet$imgURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imgURLIndex, rowIndex, realmGet$imgURL, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imgURLIndex, rowIndex, false);
                }
                String realmGet$message = ((u14ae)object).ˊﾟ();
                if (realmGet$message != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.messageIndex, rowIndex, realmGet$message, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.messageIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((u14ae)object).ˋʿ(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((u14ae)object).ˊﾞ(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((u14ae)object).ˋʾ(), false);
                long messageRealmModelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.messageRealmModelsIndex, rowIndex);
                LinkView.nativeClear(messageRealmModelsNativeLinkViewPtr);
                u152b<MessageRealmModel> messageRealmModelsList = ((u14ae)object).ˋᐨ();
                if (messageRealmModelsList != null) {
                    for (MessageRealmModel messageRealmModelsItem : messageRealmModelsList) {
                        Long cacheItemIndexmessageRealmModels = cache.get(messageRealmModelsItem);
                        if (cacheItemIndexmessageRealmModels == null) {
                            cacheItemIndexmessageRealmModels = MessageRealmModelRealmProxy.insertOrUpdate(realm, messageRealmModelsItem, cache);
                        }
                        LinkView.nativeAdd(messageRealmModelsNativeLinkViewPtr, cacheItemIndexmessageRealmModels);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy down to maxDepth levels of links, returning null past that depth or
     * for a null input. At depth equal to maxDepth the list is set to null; below that, each
     * message is copied at depth plus one. With maxDepth 1, the root keeps its messages, but those
     * messages are copied at depth 1 with no deeper links.
     */
    public static MailBoxRealmModel createDetachedCopy(MailBoxRealmModel realmObject, int currentDepth, int maxDepth, Map<u1602, u309e.u2ca<u1602>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // see if it's already in cache
        u309e.u2ca<u1602> cachedObject = cache.get(realmObject);
        MailBoxRealmModel standaloneObject;
        if (cachedObject != null) {
            // only return if the cached object has smaller depth than the one being created which has the possibility to get unmanaged subtree
            if (currentDepth >= cachedObject.ˌᵓ) {
                return (MailBoxRealmModel)cachedObject.ˌᶧ;
            }
            // The object was first reached deeper in the tree, for example at depth 2 and now at
            // depth 1, so the same copy is refilled at the lower depth, which lets its list go one
            // level further.
            standaloneObject = (MailBoxRealmModel)cachedObject.ˌᶧ;
            cachedObject.ˌᵓ = currentDepth;

        } else {
            // The new copy is cached before its fields are filled, so a cycle back to realmObject
            // gets this object instead of recursing forever.
            standaloneObject = new MailBoxRealmModel();
            // put class object into cache
            cache.put(realmObject, new u309e.u2ca<u1602>(currentDepth, standaloneObject));
        }
        ((u14ae)standaloneObject).ˎˏ(((u14ae)realmObject).ˊꜞ());
        ((u14ae)standaloneObject).ˏˏ(((u14ae)realmObject).ˊꞌ());
        ((u14ae)standaloneObject).ˏˎ(((u14ae)realmObject).ˊᶥ());
        ((u14ae)standaloneObject).ͺॱ(((u14ae)realmObject).ˋˈ());
        ((u14ae)standaloneObject).ˑ(((u14ae)realmObject).ˊﾟ());
        ((u14ae)standaloneObject).ʻ(((u14ae)realmObject).ˋʿ());
        ((u14ae)standaloneObject).ˎˏ(((u14ae)realmObject).ˊﾞ());
        ((u14ae)standaloneObject).ͺॱ(((u14ae)realmObject).ˋʾ());

        // Deep copy of messageRealmModels
        if (currentDepth == maxDepth) {
            ((u14ae)standaloneObject).ˋ((u152b<MessageRealmModel>) null);
        } else {
            // The unmanaged list is attached before it is filled, so items added in the loop
            // already show up on standaloneObject.
            u152b<MessageRealmModel> managedmessageRealmModelsList = ((u14ae)realmObject).ˋᐨ();
            u152b<MessageRealmModel> unmanagedmessageRealmModelsList = new u152b<MessageRealmModel>();
            ((u14ae)standaloneObject).ˋ(unmanagedmessageRealmModelsList);
            int nextDepth = currentDepth + 1;
            // The size is read once before the loop; each item is copied by the message proxy,
            // which shares this cache and depth limit.
            int size = managedmessageRealmModelsList.size();
            for (int i = 0; i < size; i++) {
                MessageRealmModel item = MessageRealmModelRealmProxy.createDetachedCopy(managedmessageRealmModelsList.ʼˋ(i), nextDepth, maxDepth, cache);
                unmanagedmessageRealmModelsList.ˏ(item);
            }
        }
        return standaloneObject;
    }

    /**
     * Overwrites every field except the key on an existing proxy. Its list is cleared and rebuilt
     * in source order, with each item taken from cache when already copied or otherwise passed to
     * copyOrUpdate with update set. A null source list leaves the managed list empty.
     */
    private static MailBoxRealmModelRealmProxy update(u14d6 realm, MailBoxRealmModelRealmProxy realmObject, MailBoxRealmModel newObject, Map<u1602, u309e> cache) {
        ((u14ae)realmObject).ˏˏ(((u14ae)newObject).ˊꞌ());
        ((u14ae)realmObject).ˏˎ(((u14ae)newObject).ˊᶥ());
        ((u14ae)realmObject).ͺॱ(((u14ae)newObject).ˋˈ());
        ((u14ae)realmObject).ˑ(((u14ae)newObject).ˊﾟ());
        ((u14ae)realmObject).ʻ(((u14ae)newObject).ˋʿ());
        ((u14ae)realmObject).ˎˏ(((u14ae)newObject).ˊﾞ());
        ((u14ae)realmObject).ͺॱ(((u14ae)newObject).ˋʾ());
        u152b<MessageRealmModel> messageRealmModelsList = ((u14ae)newObject).ˋᐨ();
        u152b<MessageRealmModel> messageRealmModelsRealmList = ((u14ae)realmObject).ˋᐨ();
        messageRealmModelsRealmList.clear();
        if (messageRealmModelsList != null) {
            for (int i = 0; i < messageRealmModelsList.size(); i++) {
                MessageRealmModel messageRealmModelsItem = messageRealmModelsList.ʼˋ(i);
                MessageRealmModel cachemessageRealmModels = (MessageRealmModel) cache.get(messageRealmModelsItem);
                if (cachemessageRealmModels != null) {
                    messageRealmModelsRealmList.ˏ(cachemessageRealmModels);
                } else {
                    messageRealmModelsRealmList.ˏ(MessageRealmModelRealmProxy.copyOrUpdate(realm, messageRealmModelsList.ʼˋ(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Gives "Invalid object" when the row is no longer valid. Otherwise it shows each field in
     * order and only the list size, for example "MailBoxRealmModel =
     * [{mailboxId:a},{name:null},...,{messageRealmModels:RealmList<MessageRealmModel>[2]}]".
     */
    @Override
    public String toString() {
        if (!u1681.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MailBoxRealmModel = [");
        stringBuilder.append("{mailboxId:");
        // Each string getter runs twice here, once for the null test and once for the value.
        stringBuilder.append(ˊꜞ() != null ? ˊꜞ() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(ˊꞌ() != null ? ˊꞌ() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{device:");
        stringBuilder.append(ˊᶥ() != null ? ˊᶥ() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imgURL:");
        stringBuilder.append(ˋˈ() != null ? ˋˈ() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{message:");
        stringBuilder.append(ˊﾟ() != null ? ˊﾟ() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(ˋʿ());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(ˊﾞ());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(ˋʾ());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageRealmModels:");
        stringBuilder.append("RealmList<MessageRealmModel>[").append(ˋᐨ().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state; the code above reads the realm and row of other objects through
     * this method.
     */
    @Override
    public final u14b3 ʼﹳ() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index with the usual 17/31 scheme, folding the long
     * index into an int. With a null path, a null table name and row 5, the result is 17 × 31 × 31
     * + 5 = 16342. Two proxies for the same row hash alike, matching equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.ʽᒻ.getPath();
        String tableName = proxyState.ʽˤ.getTable().getName();
        long rowIndex = proxyState.ʽˤ.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when their class, realm path, table name and row index all match.
     * Field values are not compared, so two wrappers of the same row are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rules out a plain MailBoxRealmModel even when it holds the same
        // values.
        if (o == null || getClass() != o.getClass()) return false;

        MailBoxRealmModelRealmProxy aMailBoxRealmModel = (MailBoxRealmModelRealmProxy)o;

        String path = proxyState.ʽᒻ.getPath();
        String otherPath = aMailBoxRealmModel.proxyState.ʽᒻ.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.ʽˤ.getTable().getName();
        String otherTableName = aMailBoxRealmModel.proxyState.ʽˤ.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.ʽˤ.getIndex() != aMailBoxRealmModel.proxyState.ʽˤ.getIndex()) return false;

        return true;
    }

}
