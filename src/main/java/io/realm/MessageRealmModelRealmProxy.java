/*
 * Maps the MessageRealmModel entity onto the Realm table "class_MessageRealmModel", which has
 * eight columns and the long messageId as primary key. A managed instance reads and writes its row
 * through an ObjectProxyState, filled from the shared RealmBase.ObjectContext when the proxy is
 * built. Any caller that constructs a proxy must fill that context first and clear it afterwards,
 * as the static helpers here do in try/finally blocks. Static helpers create or check the schema
 * and table, and build rows from JSON objects or JSON streams. They also copy unmanaged objects
 * in, with or without update by primary key, bulk-insert through native Table calls, and make
 * detached unmanaged copies. Setters have two modes: during construction they only write table
 * defaults, if those are accepted, and afterwards they check the Realm and write the row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.tormeria.numberbookdirectory.mailbox.realm.MessageRealmModel;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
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

import core.ColumnIndexInfo;
import core.ManagedObject;
import core.MessageRealmModelProxyInterface;
import core.ObjectProxy;
import core.ObjectProxyState;
import core.PersistentModel;
import core.RealmBase;
import core.RealmDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of MessageRealmModel. Every accessor with the suffix 2 goes to the bound row
 * through columnInfo, so a value is visible to other readers of the same row as soon as it is
 * written.
 */
public class MessageRealmModelRealmProxy extends MessageRealmModel
        implements ObjectProxy, MessageRealmModelProxyInterface {

    /**
     * Per-table column positions for the eight persisted fields, plus indicesMap from field name
     * to column position. validateTable builds one. copyColumnInfo and clone let another instance
     * take over the same positions.
     */
    static final class ColumnInfo extends ColumnIndexInfo implements Cloneable {

        /**
         * Each index is resolved by column name in the constructor. Accessors pass it straight to
         * Row or Table calls, so it must match the live table's layout or reads and writes hit the
         * wrong column.
         */
        public long messageIdIndex;
        public long conversationIdIndex;
        public long messageNameIndex;
        public long messageTextIndex;
        public long messageTagIndex;
        public long messageTypeIndex;
        public long messageTimeIndex;
        public long messageStatusIndex;

        /**
         * Delegates the copy to cloneColumnInfo in ColumnIndexInfo. The cast assumes that method
         * returns an instance of this class, and it throws ClassCastException otherwise.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException {
            return (MessageRealmModelRealmProxy.ColumnInfo) super.cloneColumnInfo();
        }

        /**
         * Looks up all eight columns by name in the given table, passing the path and the class
         * name "MessageRealmModel" along with each lookup. Each result is stored both in its own
         * field and in the name-keyed map.
         */
        ColumnInfo(String path, Table table) {
            // Initial capacity 8, one slot per persisted field.
            Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.messageIdIndex = getColumnIndex(path, table, "MessageRealmModel", "messageId");
            indicesMap.put("messageId", this.messageIdIndex);
            this.conversationIdIndex = getColumnIndex(path, table, "MessageRealmModel", "conversationId");
            indicesMap.put("conversationId", this.conversationIdIndex);
            this.messageNameIndex = getColumnIndex(path, table, "MessageRealmModel", "messageName");
            indicesMap.put("messageName", this.messageNameIndex);
            this.messageTextIndex = getColumnIndex(path, table, "MessageRealmModel", "messageText");
            indicesMap.put("messageText", this.messageTextIndex);
            this.messageTagIndex = getColumnIndex(path, table, "MessageRealmModel", "messageTag");
            indicesMap.put("messageTag", this.messageTagIndex);
            this.messageTypeIndex = getColumnIndex(path, table, "MessageRealmModel", "messageType");
            indicesMap.put("messageType", this.messageTypeIndex);
            this.messageTimeIndex = getColumnIndex(path, table, "MessageRealmModel", "messageTime");
            indicesMap.put("messageTime", this.messageTimeIndex);
            this.messageStatusIndex = getColumnIndex(path, table, "MessageRealmModel", "messageStatus");
            indicesMap.put("messageStatus", this.messageStatusIndex);

            // The map is published only after all eight entries are in it, so indicesMap is never
            // seen partly filled by later code that reads this instance.
            this.indicesMap = indicesMap;
        }

        /**
         * Overwrites every index with the values from src, so this instance can follow a refreshed
         * schema in place. A src of any other ColumnIndexInfo subclass fails the cast with
         * ClassCastException.
         */
        @Override
        public final void copyColumnInfo(ColumnIndexInfo src) {
            final ColumnInfo src2 = (ColumnInfo) src;
            this.messageIdIndex = src2.messageIdIndex;
            this.conversationIdIndex = src2.conversationIdIndex;
            this.messageNameIndex = src2.messageNameIndex;
            this.messageTextIndex = src2.messageTextIndex;
            this.messageTagIndex = src2.messageTagIndex;
            this.messageTypeIndex = src2.messageTypeIndex;
            this.messageTimeIndex = src2.messageTimeIndex;
            this.messageStatusIndex = src2.messageStatusIndex;

            // The map is shared by reference with src, not copied, so both instances hold the same
            // map object afterwards.
            this.indicesMap = src2.indicesMap;
        }
    }

    /**
     * Set only by initProxyState from the shared context. Accessors use it for every column
     * position.
     */
    private MessageRealmModelRealmProxy.ColumnInfo columnInfo;
    /**
     * Stays null until initProxyState runs. It then holds the Realm, the bound row and the
     * construction flags that the setters consult.
     */
    private ObjectProxyState<MessageRealmModel> proxyState;

    /**
     * Java runs the superclass constructor before this body. If that constructor calls an
     * accessor, proxyState is still null there, and the null check in every accessor makes it call
     * initProxyState first. Because the field has no initializer, the state built then survives
     * into this body.
     */
    MessageRealmModelRealmProxy() {
        if (proxyState == null) {
            initProxyState();
        }
        // After construction, setters must write the row directly instead of treating values as
        // defaults, so underConstruction is turned off. The exclude list is only needed while the
        // object is being built.
        ObjectProxyState<MessageRealmModel> state = proxyState;
        state.underConstruction = false;
        state.excludeFields = null;
    }

    /**
     * Copies realm, row, column info and flags from the context in RealmBase.contextHolder. The
     * caller must have filled that context before construction: if its realm or row is null, later
     * accessors fail with NullPointerException on checkIfValid or on the row access.
     */
    private void initProxyState() {
        final RealmBase.ObjectContext context = (RealmBase.ObjectContext) RealmBase.contextHolder.get();
        columnInfo = (MessageRealmModelRealmProxy.ColumnInfo) context.columnInfo;
        this.proxyState = new ObjectProxyState<>(MessageRealmModel.class, this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    public final ObjectProxyState getProxyState() {
        return proxyState;
    }

    /**
     * Reads the primary key from its column after checkIfValid. Every getter in this class follows
     * the same three steps: init if needed, check the Realm, then read the row.
     */
    @Override
    public final long getMessageId2() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.realm.checkIfValid();
        return proxyState.row.getLong(columnInfo.messageIdIndex);
    }

    /**
     * The primary key cannot change once the row exists. During construction the call is accepted
     * and the value discarded, because the key was already written when addEmptyRowWithPrimaryKey
     * created the row.
     */
    @Override
    public final void setMessageId2(long messageId) {
        if (proxyState == null) {
            initProxyState();
        }
        // The primary key can only be set while the object is being built
        if (!proxyState.underConstruction) {
            // checkIfValid runs before the throw, so a failing validity check is reported instead
            // of the primary-key error.
            proxyState.realm.checkIfValid();
            throw new io.realm.exceptions.RealmException("Primary key field 'messageId' cannot be changed after object was created.");
        }
    }

    /**
     * May return null, because initTable makes this string column nullable and validateTable
     * requires that.
     */
    @Override
    public final String getConversationId2() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.conversationIdIndex);
    }

    /**
     * Two write paths. While under construction, a value becomes the row's default through the
     * Table only if acceptDefaultValue is set, and is dropped otherwise. After construction, the
     * Realm is checked and the row is written, with null mapped to setNull.
     */
    @Override
    public final void setConversationId2(String conversationId) {
        if (proxyState == null) {
            initProxyState();
        }
        // For example, createOrUpdateUsingJsonObject builds a proxy for an existing row with
        // acceptDefaultValue false. Because the constructor then clears underConstruction, its
        // setters take the direct write path below.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (conversationId == null) {
                    row.getTable().setDefaultNull(columnInfo.conversationIdIndex, row.getIndex());
                } else {
                    row.getTable().setDefaultString(columnInfo.conversationIdIndex, row.getIndex(), conversationId);
                }
            }
            // Returning here keeps a construction-time value from also reaching the direct row
            // write.
            return;
        }

        // Only reached after construction, so the Realm must still be valid before the row is
        // touched.
        proxyState.realm.checkIfValid();
        if (conversationId == null) {
            proxyState.row.setNull(columnInfo.conversationIdIndex);
        } else {
            proxyState.row.setString(columnInfo.conversationIdIndex, conversationId);
        }
    }

    /**
     * Nullable string read of the messageName column, following the same steps as the other
     * getters.
     */
    @Override
    public final String getMessageName2() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.messageNameIndex);
    }

    /**
     * Same two-mode write as setConversationId2, applied to the messageName column.
     */
    @Override
    public final void setMessageName2(String messageName) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (messageName == null) {
                    row.getTable().setDefaultNull(columnInfo.messageNameIndex, row.getIndex());
                } else {
                    row.getTable().setDefaultString(columnInfo.messageNameIndex, row.getIndex(), messageName);
                }
            }
            // Ends the construction-time path, exactly as in setConversationId2.
            return;
        }

        proxyState.realm.checkIfValid();
        if (messageName == null) {
            proxyState.row.setNull(columnInfo.messageNameIndex);
        } else {
            proxyState.row.setString(columnInfo.messageNameIndex, messageName);
        }
    }

    /**
     * Nullable string read of the messageText column.
     */
    @Override
    public final String getMessageText2() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.messageTextIndex);
    }

    /**
     * Same two-mode write as setConversationId2, applied to the messageText column.
     */
    @Override
    public final void setMessageText2(String messageText) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (messageText == null) {
                    row.getTable().setDefaultNull(columnInfo.messageTextIndex, row.getIndex());
                } else {
                    row.getTable().setDefaultString(columnInfo.messageTextIndex, row.getIndex(), messageText);
                }
            }
            return;
        }

        // Direct write after construction. Null clears the cell instead of storing an empty
        // string.
        proxyState.realm.checkIfValid();
        if (messageText == null) {
            proxyState.row.setNull(columnInfo.messageTextIndex);
        } else {
            proxyState.row.setString(columnInfo.messageTextIndex, messageText);
        }
    }

    /**
     * Nullable string read of the messageTag column.
     */
    @Override
    public final String getMessageTag2() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.messageTagIndex);
    }

    /**
     * Same two-mode write as setConversationId2, applied to the messageTag column.
     */
    @Override
    public final void setMessageTag2(String messageTag) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (messageTag == null) {
                    row.getTable().setDefaultNull(columnInfo.messageTagIndex, row.getIndex());
                } else {
                    row.getTable().setDefaultString(columnInfo.messageTagIndex, row.getIndex(), messageTag);
                }
            }
            return;
        }

        // Direct write after construction, with null mapped to setNull.
        proxyState.realm.checkIfValid();
        if (messageTag == null) {
            proxyState.row.setNull(columnInfo.messageTagIndex);
        } else {
            proxyState.row.setString(columnInfo.messageTagIndex, messageTag);
        }
    }

    /**
     * The column stores a long, and the int cast keeps only the low 32 bits: a stored 4294967297
     * comes back as 1.
     */
    @Override
    public final int getMessageType2() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.messageTypeIndex);
    }

    /**
     * Integer counterpart of the string setters. There is no null branch, because the column is
     * non-nullable and the parameter is a primitive int.
     */
    @Override
    public final void setMessageType2(int messageType) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                // The int widens to long for setDefaultLong, so no value is lost on the way in.
                row.getTable().setDefaultLong(columnInfo.messageTypeIndex, row.getIndex(), messageType);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.messageTypeIndex, messageType);
    }

    /**
     * Nullable string read of the messageTime column. The column stores a string, not a numeric
     * timestamp.
     */
    @Override
    public final String getMessageTime2() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.messageTimeIndex);
    }

    /**
     * Same two-mode write as setConversationId2, applied to the messageTime column.
     */
    @Override
    public final void setMessageTime2(String messageTime) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (messageTime == null) {
                    row.getTable().setDefaultNull(columnInfo.messageTimeIndex, row.getIndex());
                } else {
                    row.getTable().setDefaultString(columnInfo.messageTimeIndex, row.getIndex(), messageTime);
                }
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (messageTime == null) {
            proxyState.row.setNull(columnInfo.messageTimeIndex);
        } else {
            proxyState.row.setString(columnInfo.messageTimeIndex, messageTime);
        }
    }

    /**
     * Same low-32-bit narrowing as getMessageType2, applied to the messageStatus column.
     */
    @Override
    public final int getMessageStatus2() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.messageStatusIndex);
    }

    /**
     * Same two-mode integer write as setMessageType2, applied to the messageStatus column.
     */
    @Override
    public final void setMessageStatus2(int messageStatus) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                row.getTable().setDefaultLong(columnInfo.messageStatusIndex, row.getIndex(), messageStatus);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.messageStatusIndex, messageStatus);
    }

    /**
     * Idempotent: it returns the existing "MessageRealmModel" schema if one is present and defines
     * it only once. In the Property flags, messageId has all three set, the string fields have
     * none, and the last flag is set exactly for the three INTEGER fields, which initTable creates
     * non-nullable.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("MessageRealmModel")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("MessageRealmModel");
            realmObjectSchema.add(new Property("messageId", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.add(new Property("conversationId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("messageName", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("messageText", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("messageTag", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("messageType", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("messageTime", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("messageStatus", RealmFieldType.INTEGER, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.get("MessageRealmModel");
    }

    /**
     * Creates the table with its eight columns in a fixed order when it is missing, or wraps the
     * existing native table. The creation order gives the new columns positions 0 to 7, which
     * ColumnInfo then finds by name.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!SharedRealm.nativeHasTable(sharedRealm.nativePtr, "class_MessageRealmModel")) {
            Table table = new Table(sharedRealm, SharedRealm.nativeGetTable(sharedRealm.nativePtr, "class_MessageRealmModel"));
            // Passing false makes the key column non-nullable, while the string columns below pass
            // true. validateTable checks these same nullability settings.
            table.addColumn(RealmFieldType.INTEGER, "messageId", false);
            table.addColumn(RealmFieldType.STRING, "conversationId", true);
            table.addColumn(RealmFieldType.STRING, "messageName", true);
            table.addColumn(RealmFieldType.STRING, "messageText", true);
            table.addColumn(RealmFieldType.STRING, "messageTag", true);
            table.addColumn(RealmFieldType.INTEGER, "messageType", false);
            table.addColumn(RealmFieldType.STRING, "messageTime", true);
            table.addColumn(RealmFieldType.INTEGER, "messageStatus", false);
            // The search index is added before setPrimaryKey. validateTable rejects a table whose
            // messageId column has no search index.
            table.addSearchIndex(table.getColumnIndex("messageId"));
            table.setPrimaryKey("messageId");
            return table;
        }
        return new Table(sharedRealm, SharedRealm.nativeGetTable(sharedRealm.nativePtr, "class_MessageRealmModel"));
    }

    /**
     * Checks an existing table against the expected layout and returns the resolved ColumnInfo. It
     * throws RealmMigrationNeededException at the first mismatch, so only one problem is reported
     * per call.
     */
    public static MessageRealmModelRealmProxy.ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!SharedRealm.nativeHasTable(sharedRealm.nativePtr, "class_MessageRealmModel")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "The 'MessageRealmModel' class is missing from the schema for this Realm.");
        }
        Table table = new Table(sharedRealm, SharedRealm.nativeGetTable(sharedRealm.nativePtr, "class_MessageRealmModel"));
        // Column count rules: 7 columns always throws; 9 columns with allowExtraColumns logs a
        // warning and continues; 9 columns without it throws; exactly 8 passes straight on.
        final long columnCount = table.getColumnCount();
        if (columnCount != 8) {
            if (columnCount < 8) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Field count is less than expected - expected 8 but was " + columnCount);
            }
            if (allowExtraColumns) {
                io.realm.log.RealmLog.warn("Field count is more than expected - expected 8 but was %1$d", columnCount);
            } else {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Field count is more than expected - expected 8 but was " + columnCount);
            }
        }
        // Maps each column name to its type. Extra columns allowed above are included here too,
        // but only the eight names checked below are ever looked up.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // Built before the field checks, because the primary-key and nullability checks need
        // resolved column positions.
        final MessageRealmModelRealmProxy.ColumnInfo columnInfo = new MessageRealmModelRealmProxy.ColumnInfo(sharedRealm.configuration.canonicalPath, table);

        // A negative primary-key value means the table has none defined.
        if (table.getPrimaryKey() < 0) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Primary key not defined for field 'messageId' in existing Realm file. @PrimaryKey was added.");
        }
        // The primary key must sit on the resolved messageId column. The message names whichever
        // column currently holds the key.
        if (table.getPrimaryKey() != columnInfo.messageIdIndex) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field messageId");
        }
        if (!columnTypes.containsKey("messageId")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Missing field 'messageId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messageId") != RealmFieldType.INTEGER) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Invalid type 'long' for field 'messageId' in existing Realm file.");
        }
        // This case throws IllegalStateException, not a migration exception: a nullable key column
        // that already holds a null value cannot be kept.
        if (table.isColumnNullable(columnInfo.messageIdIndex) && table.findFirstNull(columnInfo.messageIdIndex) != -1) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'messageId'. Either maintain the same type for primary key field 'messageId', or remove the object with null value before migration.");
        }
        // The key column must carry a search index, matching what initTable creates.
        if (!table.hasSearchIndex(table.getColumnIndex("messageId"))) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Index not defined for field 'messageId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("conversationId")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Missing field 'conversationId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("conversationId") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Invalid type 'String' for field 'conversationId' in existing Realm file.");
        }
        // Every string field must stay nullable, because the setters write null through setNull.
        if (!table.isColumnNullable(columnInfo.conversationIdIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Field 'conversationId' is required. Either set @Required to field 'conversationId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("messageName")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Missing field 'messageName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messageName") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Invalid type 'String' for field 'messageName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.messageNameIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Field 'messageName' is required. Either set @Required to field 'messageName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("messageText")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Missing field 'messageText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messageText") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Invalid type 'String' for field 'messageText' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.messageTextIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Field 'messageText' is required. Either set @Required to field 'messageText' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("messageTag")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Missing field 'messageTag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messageTag") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Invalid type 'String' for field 'messageTag' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.messageTagIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Field 'messageTag' is required. Either set @Required to field 'messageTag' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("messageType")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Missing field 'messageType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messageType") != RealmFieldType.INTEGER) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Invalid type 'int' for field 'messageType' in existing Realm file.");
        }
        // Integer fields must be non-nullable, matching the primitive int accessors, which have no
        // way to represent null.
        if (table.isColumnNullable(columnInfo.messageTypeIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Field 'messageType' does support null values in the existing Realm file. Use corresponding boxed type for field 'messageType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("messageTime")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Missing field 'messageTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messageTime") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Invalid type 'String' for field 'messageTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.messageTimeIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Field 'messageTime' is required. Either set @Required to field 'messageTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("messageStatus")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Missing field 'messageStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messageStatus") != RealmFieldType.INTEGER) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Invalid type 'int' for field 'messageStatus' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.messageStatusIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.configuration.canonicalPath, "Field 'messageStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'messageStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only if every check passed. The caller gets the column positions that the
        // accessors will use.
        return columnInfo;
    }

    /**
     * Same name that initTable and validateTable pass to the native table calls.
     */
    public static String getTableName() {
        return "class_MessageRealmModel";
    }

    /**
     * Returns the shared unmodifiable list. Its order matches the schema declaration order.
     */
    public static List<String> getFieldNames() {
        return fieldNames;
    }

    /**
     * Updates the row whose key matches messageId when update is true and such a row exists;
     * otherwise it creates a row with that key. Then it copies each present JSON field through the
     * setters, so fields that are absent keep their current or default values.
     */
    @SuppressWarnings("cast")
    public static MessageRealmModel createOrUpdateUsingJsonObject(RealmDatabase realm, JSONObject json, boolean update)
            throws JSONException {
        // An empty exclude list means no field is skipped during construction.
        final List<String> excludeFields = Collections.<String>emptyList();
        MessageRealmModelRealmProxy obj = null;
        if (update) {
            Table table = realm.schema.getTable(MessageRealmModel.class);
            final long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // JSONObject.isNull is true for both an absent and a null messageId, so either case
            // leaves rowIndex at -1 and falls through to the create path.
            if (!json.isNull("messageId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("messageId"));
            }
            if (rowIndex != -1L) {
                // The proxy constructor reads this shared context, so it is filled just before new
                // and cleared in finally. Otherwise a later construction could pick up this row.
                final RealmBase.ObjectContext objectContext = (RealmBase.ObjectContext) RealmBase.contextHolder.get();
                try {
                    UncheckedRow row = UncheckedRow.getByRowIndex(table.context, table, rowIndex);
                    ColumnIndexInfo rowColumnInfo = realm.schema.getColumnInfo(MessageRealmModel.class);
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = rowColumnInfo;
                    // With defaults off, and underConstruction cleared by the constructor, the
                    // setters below write this existing row directly.
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    obj = new MessageRealmModelRealmProxy();
                } finally {
                    objectContext.realm = null;
                    objectContext.row = null;
                    objectContext.columnInfo = null;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = null;
                }
            }
        }
        // Reached when update is false or no row matched. For example, update true with messageId
        // 7 and no row 7 creates row 7 here.
        if (obj == null) {
            if (json.has("messageId")) {
                if (json.isNull("messageId")) {
                    // A null key is passed to addEmptyRowWithPrimaryKey. getObjectAtRow is given
                    // true, unlike in copy, so construction-time values may become table defaults.
                    obj = (MessageRealmModelRealmProxy) realm.getObjectAtRow(MessageRealmModel.class,
                            realm.schema.getTable(MessageRealmModel.class).addEmptyRowWithPrimaryKey(null, true), true, excludeFields);
                } else {
                    Long id = json.getLong("messageId");
                    obj = (MessageRealmModelRealmProxy) realm.getObjectAtRow(MessageRealmModel.class,
                            realm.schema.getTable(MessageRealmModel.class).addEmptyRowWithPrimaryKey(id, true), true, excludeFields);
                }
            } else {
                // A JSON object without messageId is rejected even when update is true, because
                // the lookup above also leaves obj null in that case.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'messageId'.");
            }
        }
        // Each string field is handled in three ways: absent means no call, JSON null sets the
        // column to null, and any other value is read with getString.
        if (json.has("conversationId")) {
            if (json.isNull("conversationId")) {
                ((MessageRealmModelProxyInterface) obj).setConversationId2(null);
            } else {
                ((MessageRealmModelProxyInterface) obj).setConversationId2(json.getString("conversationId"));
            }
        }
        if (json.has("messageName")) {
            if (json.isNull("messageName")) {
                ((MessageRealmModelProxyInterface) obj).setMessageName2(null);
            } else {
                ((MessageRealmModelProxyInterface) obj).setMessageName2(json.getString("messageName"));
            }
        }
        if (json.has("messageText")) {
            if (json.isNull("messageText")) {
                ((MessageRealmModelProxyInterface) obj).setMessageText2(null);
            } else {
                ((MessageRealmModelProxyInterface) obj).setMessageText2(json.getString("messageText"));
            }
        }
        if (json.has("messageTag")) {
            if (json.isNull("messageTag")) {
                ((MessageRealmModelProxyInterface) obj).setMessageTag2(null);
            } else {
                ((MessageRealmModelProxyInterface) obj).setMessageTag2(json.getString("messageTag"));
            }
        }
        // A JSON null for an int field throws IllegalArgumentException instead of writing a value.
        // An absent key is simply skipped.
        if (json.has("messageType")) {
            if (json.isNull("messageType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'messageType' to null.");
            } else {
                ((MessageRealmModelProxyInterface) obj).setMessageType2((int) json.getInt("messageType"));
            }
        }
        if (json.has("messageTime")) {
            if (json.isNull("messageTime")) {
                ((MessageRealmModelProxyInterface) obj).setMessageTime2(null);
            } else {
                ((MessageRealmModelProxyInterface) obj).setMessageTime2(json.getString("messageTime"));
            }
        }
        // Same null rule as messageType. getInt throws JSONException for values that cannot be
        // read as a number.
        if (json.has("messageStatus")) {
            if (json.isNull("messageStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'messageStatus' to null.");
            } else {
                ((MessageRealmModelProxyInterface) obj).setMessageStatus2((int) json.getInt("messageStatus"));
            }
        }
        // The result is the managed proxy for the created or updated row.
        return obj;
    }

    /**
     * Reads one JSON object into a fresh unmanaged MessageRealmModel, then copies it into the
     * Realm. A row is only created after the whole object has been read and the primary key seen.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static MessageRealmModel createUsingJsonStream(RealmDatabase realm, JsonReader reader)
            throws IOException {
        final MessageRealmModel obj = new MessageRealmModel();
        // Set when messageId is read, so a stream that ends without it is rejected after
        // endObject.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("messageId")) {
                // skipValue consumes the null token before the throw, which leaves the reader past
                // the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'messageId' to null.");
                } else {
                    ((MessageRealmModelProxyInterface) obj).setMessageId2((long) reader.nextLong());
                }
                // Only reached after a non-null key value was read, since the null case throws
                // first.
                jsonHasPrimaryKey = true;
            } else if (name.equals("conversationId")) {
                // For string fields a JSON null is consumed and passed on as null, not rejected.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRealmModelProxyInterface) obj).setConversationId2(null);
                } else {
                    ((MessageRealmModelProxyInterface) obj).setConversationId2((String) reader.nextString());
                }
            } else if (name.equals("messageName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRealmModelProxyInterface) obj).setMessageName2(null);
                } else {
                    ((MessageRealmModelProxyInterface) obj).setMessageName2((String) reader.nextString());
                }
            } else if (name.equals("messageText")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRealmModelProxyInterface) obj).setMessageText2(null);
                } else {
                    ((MessageRealmModelProxyInterface) obj).setMessageText2((String) reader.nextString());
                }
            } else if (name.equals("messageTag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRealmModelProxyInterface) obj).setMessageTag2(null);
                } else {
                    ((MessageRealmModelProxyInterface) obj).setMessageTag2((String) reader.nextString());
                }
            } else if (name.equals("messageType")) {
                // Integer fields reject null exactly as in the JSONObject path.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'messageType' to null.");
                } else {
                    ((MessageRealmModelProxyInterface) obj).setMessageType2((int) reader.nextInt());
                }
            } else if (name.equals("messageTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRealmModelProxyInterface) obj).setMessageTime2(null);
                } else {
                    ((MessageRealmModelProxyInterface) obj).setMessageTime2((String) reader.nextString());
                }
            } else if (name.equals("messageStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'messageStatus' to null.");
                } else {
                    ((MessageRealmModelProxyInterface) obj).setMessageStatus2((int) reader.nextInt());
                }
            } else {
                // Unknown names are skipped along with their values, so extra JSON keys are
                // ignored.
                reader.skipValue();
            }
        }
        // Closes the object before the key check, so the stream stays in step if the object itself
        // was well formed.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'messageId'.");
        }
        // Rejects a null object before copyWithCache is called.
        RealmDatabase.checkNotNullObject(obj);
        // A fresh cache per call, so nothing from another copy is reused.
        return (MessageRealmModel) realm.copyWithCache(obj, new HashMap<>());
    }

    /**
     * Returns object itself if it is already managed by a Realm at the same path, and throws if
     * its Realm is on another thread. Otherwise, when update is set and a row with its messageId
     * exists, it rewrites that row; in every other case it delegates to copy.
     */
    public static MessageRealmModel copyOrUpdate(RealmDatabase realm, MessageRealmModel object, boolean update, Map<PersistentModel, ObjectProxy> cache) {
        if (object instanceof ObjectProxy) {
            ObjectProxy realmProxy = (ObjectProxy) object;
            if (realmProxy.getProxyState().realm != null) {
                RealmBase realmSource = realmProxy.getProxyState().realm;
                // Thread ids are compared before paths, so an object from another thread is
                // rejected even if it uses the same file.
                if (realmSource.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object is already stored here, so no copy is made. An
                // object managed by a different file falls through and is copied like an unmanaged
                // one.
                if (realmSource.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final RealmBase.ObjectContext objectContext = (RealmBase.ObjectContext) RealmBase.contextHolder.get();
        // The cache maps source objects to results, so a source reached twice in one copy pass
        // maps to one managed object.
        ObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MessageRealmModel) cachedRealmObject;
        } else {
            MessageRealmModel realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.schema.getTable(MessageRealmModel.class);
                long pkColumnIndex = table.getPrimaryKey();
                // Looks up the existing row by the source's key. -1 means no such row exists.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((MessageRealmModelProxyInterface) object).getMessageId2());
                if (rowIndex != -1L) {
                    try {
                        UncheckedRow row = UncheckedRow.getByRowIndex(table.context, table, rowIndex);
                        ColumnIndexInfo rowColumnInfo = realm.schema.getColumnInfo(MessageRealmModel.class);
                        List<String> excludeFields = Collections.<String>emptyList();
                        objectContext.realm = realm;
                        objectContext.row = row;
                        objectContext.columnInfo = rowColumnInfo;
                        objectContext.acceptDefaultValue = false;
                        objectContext.excludeFields = excludeFields;
                        realmObject = new MessageRealmModelRealmProxy();
                        // Caching the proxy before the fields are copied means a later lookup of
                        // the same source during this pass finds this proxy.
                        cache.put(object, (ObjectProxy) realmObject);
                    } finally {
                        objectContext.realm = null;
                        objectContext.row = null;
                        objectContext.columnInfo = null;
                        objectContext.acceptDefaultValue = false;
                        objectContext.excludeFields = null;
                    }
                } else {
                    // Downgrades to the insert path, so copy creates a new row with this key.
                    canUpdate = false;
                }
            }

            // Copies every field except messageId, which already matches because the row was found
            // by it.
            if (canUpdate) {
                ((MessageRealmModelProxyInterface) realmObject).setConversationId2(((MessageRealmModelProxyInterface) object).getConversationId2());
                ((MessageRealmModelProxyInterface) realmObject).setMessageName2(((MessageRealmModelProxyInterface) object).getMessageName2());
                ((MessageRealmModelProxyInterface) realmObject).setMessageText2(((MessageRealmModelProxyInterface) object).getMessageText2());
                ((MessageRealmModelProxyInterface) realmObject).setMessageTag2(((MessageRealmModelProxyInterface) object).getMessageTag2());
                ((MessageRealmModelProxyInterface) realmObject).setMessageType2(((MessageRealmModelProxyInterface) object).getMessageType2());
                ((MessageRealmModelProxyInterface) realmObject).setMessageTime2(((MessageRealmModelProxyInterface) object).getMessageTime2());
                ((MessageRealmModelProxyInterface) realmObject).setMessageStatus2(((MessageRealmModelProxyInterface) object).getMessageStatus2());
                // The updated managed proxy, which is also stored in the cache.
                return realmObject;
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's messageId and fills the other seven fields through
     * the setters. The cache is checked first, so a source is never copied twice in one pass.
     */
    public static MessageRealmModel copy(RealmDatabase realm, MessageRealmModel newObject, boolean update, Map<PersistentModel, ObjectProxy> cache) {
        ObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (MessageRealmModel) realmObject;
        } else {
            // The getter returns a primitive long, which is boxed here for
            // addEmptyRowWithPrimaryKey.
            Long primaryKeyValue = ((MessageRealmModelProxyInterface) newObject).getMessageId2();
            // getObjectAtRow is given false here, unlike the JSON create path. getObjectAtRow is
            // given false here, unlike the JSON create path; if that false disables default
            // values, each setter call below writes the row directly.
            MessageRealmModel realmObject2 = (MessageRealmModel) realm.getObjectAtRow(MessageRealmModel.class,
                    realm.schema.getTable(MessageRealmModel.class).addEmptyRowWithPrimaryKey(primaryKeyValue, true), false, Collections.<String>emptyList());
            // Cached before the field copies, as in copyOrUpdate.
            cache.put(newObject, (ObjectProxy) realmObject2);
            ((MessageRealmModelProxyInterface) realmObject2).setConversationId2(((MessageRealmModelProxyInterface) newObject).getConversationId2());
            ((MessageRealmModelProxyInterface) realmObject2).setMessageName2(((MessageRealmModelProxyInterface) newObject).getMessageName2());
            ((MessageRealmModelProxyInterface) realmObject2).setMessageText2(((MessageRealmModelProxyInterface) newObject).getMessageText2());
            ((MessageRealmModelProxyInterface) realmObject2).setMessageTag2(((MessageRealmModelProxyInterface) newObject).getMessageTag2());
            ((MessageRealmModelProxyInterface) realmObject2).setMessageType2(((MessageRealmModelProxyInterface) newObject).getMessageType2());
            ((MessageRealmModelProxyInterface) realmObject2).setMessageTime2(((MessageRealmModelProxyInterface) newObject).getMessageTime2());
            ((MessageRealmModelProxyInterface) realmObject2).setMessageStatus2(((MessageRealmModelProxyInterface) newObject).getMessageStatus2());
            return realmObject2;
        }
    }

    /**
     * Inserts one object through native Table calls without building a proxy, and returns its row
     * index. An object already managed by a Realm at the same path is not inserted again; its
     * existing row index is returned instead.
     */
    public static long insert(RealmDatabase realm, MessageRealmModel object, Map<PersistentModel, Long> cache) {
        if (object instanceof ObjectProxy && ((ObjectProxy) object).getProxyState().realm != null && ((ObjectProxy) object).getProxyState().realm.getPath().equals(realm.getPath())) {
            return ((ObjectProxy) object).getProxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(MessageRealmModel.class);
        long tableNativePtr = table.getNativePtr();
        MessageRealmModelRealmProxy.ColumnInfo columnInfo = (MessageRealmModelRealmProxy.ColumnInfo) realm.schema.getColumnInfo(MessageRealmModel.class);
        long pkColumnIndex = table.getPrimaryKey();
        // Boxed from a primitive long, so this value is never null and the lookup below always
        // runs.
        Object primaryKeyValue = ((MessageRealmModelProxyInterface) object).getMessageId2();
        long rowIndex = -1;
        if(primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((MessageRealmModelProxyInterface)object).getMessageId2());
        }
        // A new key gets a new row, and an existing key goes to throwDuplicatePrimaryKeyException.
        // Inserting messageId 5 twice therefore fails on the second call.
        if (rowIndex == -1) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((MessageRealmModelProxyInterface)object).getMessageId2(), false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row for this object before its fields are written.
        cache.put(object, rowIndex);
        String realmGet$conversationId = ((MessageRealmModelProxyInterface)object).getConversationId2();
        // Null strings are skipped, not written, because the row is brand new.
        if (realmGet$conversationId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.conversationIdIndex, rowIndex, realmGet$conversationId, false);
        }
        String realmGet$messageName = ((MessageRealmModelProxyInterface)object).getMessageName2();
        if (realmGet$messageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageNameIndex, rowIndex, realmGet$messageName, false);
        }
        String realmGet$messageText = ((MessageRealmModelProxyInterface)object).getMessageText2();
        if (realmGet$messageText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageTextIndex, rowIndex, realmGet$messageText, false);
        }
        String realmGet$messageTag = ((MessageRealmModelProxyInterface)object).getMessageTag2();
        if (realmGet$messageTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageTagIndex, rowIndex, realmGet$messageTag, false);
        }
        // The integer columns are written unconditionally, since a primitive int has no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.messageTypeIndex, rowIndex, ((MessageRealmModelProxyInterface)object).getMessageType2(), false);
        String realmGet$messageTime = ((MessageRealmModelProxyInterface)object).getMessageTime2();
        if (realmGet$messageTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageTimeIndex, rowIndex, realmGet$messageTime, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.messageStatusIndex, rowIndex, ((MessageRealmModelProxyInterface)object).getMessageStatus2(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert that resolves the table, native pointer and column info once for all
     * objects. Objects already present in cache are skipped, so the same instance listed twice is
     * inserted only once and does not raise a duplicate-key error.
     */
    public static void insert(RealmDatabase realm, Iterator<? extends PersistentModel> objects, Map<PersistentModel, Long> cache) {
        Table table = realm.schema.getTable(MessageRealmModel.class);
        long tableNativePtr = table.getNativePtr();
        MessageRealmModelRealmProxy.ColumnInfo columnInfo = (MessageRealmModelRealmProxy.ColumnInfo) realm.schema.getColumnInfo(MessageRealmModel.class);
        long pkColumnIndex = table.getPrimaryKey();
        MessageRealmModel object = null;
        while (objects.hasNext()) {
            object = (MessageRealmModel) objects.next();
            if(!cache.containsKey(object)) {
                // Managed objects from this Realm are only recorded with their existing row index,
                // not rewritten.
                if (object instanceof ObjectProxy && ((ObjectProxy) object).getProxyState().realm != null && ((ObjectProxy) object).getProxyState().realm.getPath().equals(realm.getPath())) {
                    cache.put(object, ((ObjectProxy) object).getProxyState().row.getIndex());
                    continue;
                }
                Object primaryKeyValue = ((MessageRealmModelProxyInterface)object).getMessageId2();
                long rowIndex = -1;
                if(primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((MessageRealmModelProxyInterface)object).getMessageId2());
                }
                // A key that already exists throws as in the single insert, which stops the rest
                // of the batch. Rows written for earlier objects are not removed here.
                if (rowIndex == -1) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((MessageRealmModelProxyInterface)object).getMessageId2(), false);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before writing fields, matching the single-object insert.
                cache.put(object, rowIndex);
                String realmGet$conversationId = ((MessageRealmModelProxyInterface)object).getConversationId2();
                if (realmGet$conversationId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.conversationIdIndex, rowIndex, realmGet$conversationId, false);
                }
                String realmGet$messageName = ((MessageRealmModelProxyInterface)object).getMessageName2();
                if (realmGet$messageName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.messageNameIndex, rowIndex, realmGet$messageName, false);
                }
                String realmGet$messageText = ((MessageRealmModelProxyInterface)object).getMessageText2();
                if (realmGet$messageText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.messageTextIndex, rowIndex, realmGet$messageText, false);
                }
                String realmGet$messageTag = ((MessageRealmModelProxyInterface)object).getMessageTag2();
                if (realmGet$messageTag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.messageTagIndex, rowIndex, realmGet$messageTag, false);
                }
                // Integer field written as a long. The string fields around it are written only
                // when non-null.
                Table.nativeSetLong(tableNativePtr, columnInfo.messageTypeIndex, rowIndex, ((MessageRealmModelProxyInterface)object).getMessageType2(), false);
                String realmGet$messageTime = ((MessageRealmModelProxyInterface)object).getMessageTime2();
                if (realmGet$messageTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.messageTimeIndex, rowIndex, realmGet$messageTime, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.messageStatusIndex, rowIndex, ((MessageRealmModelProxyInterface)object).getMessageStatus2(), false);
            }
        }
    }

    /**
     * Like insert, but a matching key reuses the existing row instead of throwing. Every field is
     * then overwritten, so the stored row ends up mirroring the object.
     */
    public static long insertOrUpdate(RealmDatabase realm, MessageRealmModel object, Map<PersistentModel, Long> cache) {
        if (object instanceof ObjectProxy && ((ObjectProxy) object).getProxyState().realm != null && ((ObjectProxy) object).getProxyState().realm.getPath().equals(realm.getPath())) {
            return ((ObjectProxy) object).getProxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(MessageRealmModel.class);
        long tableNativePtr = table.getNativePtr();
        MessageRealmModelRealmProxy.ColumnInfo columnInfo = (MessageRealmModelRealmProxy.ColumnInfo) realm.schema.getColumnInfo(MessageRealmModel.class);
        long pkColumnIndex = table.getPrimaryKey();
        Object primaryKeyValue = ((MessageRealmModelProxyInterface)object).getMessageId2();
        long rowIndex = -1;
        if(primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((MessageRealmModelProxyInterface)object).getMessageId2());
        }
        // Only a missing key adds a row. There is no duplicate check here, because reuse is the
        // intent.
        if (rowIndex == -1) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((MessageRealmModelProxyInterface)object).getMessageId2(), false);
        }
        cache.put(object, rowIndex);
        String realmGet$conversationId = ((MessageRealmModelProxyInterface)object).getConversationId2();
        if (realmGet$conversationId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.conversationIdIndex, rowIndex, realmGet$conversationId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.conversationIdIndex, rowIndex, false);
        }
        String realmGet$messageName = ((MessageRealmModelProxyInterface)object).getMessageName2();
        if (realmGet$messageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageNameIndex, rowIndex, realmGet$messageName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messageNameIndex, rowIndex, false);
        }
        String realmGet$messageText = ((MessageRealmModelProxyInterface)object).getMessageText2();
        if (realmGet$messageText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageTextIndex, rowIndex, realmGet$messageText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messageTextIndex, rowIndex, false);
        }
        String realmGet$messageTag = ((MessageRealmModelProxyInterface)object).getMessageTag2();
        if (realmGet$messageTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageTagIndex, rowIndex, realmGet$messageTag, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messageTagIndex, rowIndex, false);
        }
        // Integer columns are always overwritten with the object's current values.
        Table.nativeSetLong(tableNativePtr, columnInfo.messageTypeIndex, rowIndex, ((MessageRealmModelProxyInterface)object).getMessageType2(), false);
        String realmGet$messageTime = ((MessageRealmModelProxyInterface)object).getMessageTime2();
        if (realmGet$messageTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageTimeIndex, rowIndex, realmGet$messageTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messageTimeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.messageStatusIndex, rowIndex, ((MessageRealmModelProxyInterface)object).getMessageStatus2(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skip and managed-object shortcut as the
     * batch insert.
     */
    public static void insertOrUpdate(RealmDatabase realm, Iterator<? extends PersistentModel> objects, Map<PersistentModel, Long> cache) {
        Table table = realm.schema.getTable(MessageRealmModel.class);
        long tableNativePtr = table.getNativePtr();
        MessageRealmModelRealmProxy.ColumnInfo columnInfo = (MessageRealmModelRealmProxy.ColumnInfo) realm.schema.getColumnInfo(MessageRealmModel.class);
        long pkColumnIndex = table.getPrimaryKey();
        MessageRealmModel object = null;
        while (objects.hasNext()) {
            object = (MessageRealmModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof ObjectProxy && ((ObjectProxy) object).getProxyState().realm != null && ((ObjectProxy) object).getProxyState().realm.getPath().equals(realm.getPath())) {
                    cache.put(object, ((ObjectProxy) object).getProxyState().row.getIndex());
                    continue;
                }
                Object primaryKeyValue = ((MessageRealmModelProxyInterface)object).getMessageId2();
                long rowIndex = -1;
                if(primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((MessageRealmModelProxyInterface)object).getMessageId2());
                }
                // An existing row with the same key is reused and overwritten, not rejected.
                if (rowIndex == -1) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((MessageRealmModelProxyInterface)object).getMessageId2(), false);
                }
                cache.put(object, rowIndex);
                String realmGet$conversationId = ((MessageRealmModelProxyInterface)object).getConversationId2();
                if (realmGet$conversationId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.conversationIdIndex, rowIndex, realmGet$conversationId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.conversationIdIndex, rowIndex, false);
                }
                String realmGet$messageName = ((MessageRealmModelProxyInterface)object).getMessageName2();
                if (realmGet$messageName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.messageNameIndex, rowIndex, realmGet$messageName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.messageNameIndex, rowIndex, false);
                }
                String realmGet$messageText = ((MessageRealmModelProxyInterface)object).getMessageText2();
                if (realmGet$messageText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.messageTextIndex, rowIndex, realmGet$messageText, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.messageTextIndex, rowIndex, false);
                }
                String realmGet$messageTag = ((MessageRealmModelProxyInterface)object).getMessageTag2();
                if (realmGet$messageTag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.messageTagIndex, rowIndex, realmGet$messageTag, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.messageTagIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.messageTypeIndex, rowIndex, ((MessageRealmModelProxyInterface)object).getMessageType2(), false);
                String realmGet$messageTime = ((MessageRealmModelProxyInterface)object).getMessageTime2();
                if (realmGet$messageTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.messageTimeIndex, rowIndex, realmGet$messageTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.messageTimeIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.messageStatusIndex, rowIndex, ((MessageRealmModelProxyInterface)object).getMessageStatus2(), false);
            }
        }
    }

    /**
     * Copies a managed object into an unmanaged MessageRealmModel. It returns null for a null
     * input or when currentDepth exceeds maxDepth; with maxDepth 0, only depth 0 yields a copy.
     */
    public static MessageRealmModel createDetachedCopy(MessageRealmModel realmObject, int currentDepth, int maxDepth, Map<PersistentModel, ObjectProxy.CacheData<PersistentModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records the shallowest depth at which each source was copied.
        ObjectProxy.CacheData<PersistentModel> cachedObject = cache.get(realmObject);
        MessageRealmModel unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at the same or a shallower depth is reused unchanged.
                return (MessageRealmModel)cachedObject.object;
            } else {
                // The cached copy is refilled and its depth lowered. For example, a source first
                // copied at depth 3 and now reached at depth 1 gets minDepth 1.
                unmanagedObject = (MessageRealmModel)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // Cached before its fields are set, so later lookups of this source find this same
            // instance.
            unmanagedObject = new MessageRealmModel();
            cache.put(realmObject, new ObjectProxy.CacheData<PersistentModel>(currentDepth, unmanagedObject));
        }
        ((MessageRealmModelProxyInterface) unmanagedObject).setMessageId2(((MessageRealmModelProxyInterface) realmObject).getMessageId2());
        ((MessageRealmModelProxyInterface) unmanagedObject).setConversationId2(((MessageRealmModelProxyInterface) realmObject).getConversationId2());
        ((MessageRealmModelProxyInterface) unmanagedObject).setMessageName2(((MessageRealmModelProxyInterface) realmObject).getMessageName2());
        ((MessageRealmModelProxyInterface) unmanagedObject).setMessageText2(((MessageRealmModelProxyInterface) realmObject).getMessageText2());
        ((MessageRealmModelProxyInterface) unmanagedObject).setMessageTag2(((MessageRealmModelProxyInterface) realmObject).getMessageTag2());
        ((MessageRealmModelProxyInterface) unmanagedObject).setMessageType2(((MessageRealmModelProxyInterface) realmObject).getMessageType2());
        ((MessageRealmModelProxyInterface) unmanagedObject).setMessageTime2(((MessageRealmModelProxyInterface) realmObject).getMessageTime2());
        ((MessageRealmModelProxyInterface) unmanagedObject).setMessageStatus2(((MessageRealmModelProxyInterface) realmObject).getMessageStatus2());
        // All eight fields are strings or numbers, so depth only decides whether this object is
        // copied at all.
        return unmanagedObject;
    }

    /**
     * Renders the fields as {name:value} groups inside "MessageRealmModel = [ ]". For example, a
     * message with key 5 and no conversation starts "MessageRealmModel =
     * [{messageId:5},{conversationId:null},".
     */
    @Override
    public String toString() {
        if (!ManagedObject.isValid(this)) {
            // When ManagedObject.isValid reports false, no getter is called and this fixed text is
            // returned instead.
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MessageRealmModel = [");
        stringBuilder.append("{messageId:");
        stringBuilder.append(getMessageId2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{conversationId:");
        // Each nullable getter runs twice, once for the null test and once for the value, so each
        // read goes through checkIfValid and the row again.
        stringBuilder.append(getConversationId2() != null ? getConversationId2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageName:");
        stringBuilder.append(getMessageName2() != null ? getMessageName2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageText:");
        stringBuilder.append(getMessageText2() != null ? getMessageText2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageTag:");
        stringBuilder.append(getMessageTag2() != null ? getMessageTag2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageType:");
        stringBuilder.append(getMessageType2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageTime:");
        stringBuilder.append(getMessageTime2() != null ? getMessageTime2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageStatus:");
        stringBuilder.append(getMessageStatus2());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Derived from the Realm path, the table name and the row index, not from field values, so two
     * proxies on the same row hash alike. For example, row index 5 folds to 5, because 5 >>> 32 is
     * 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.realm.getPath();
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        // Standard 31-multiplier mixing starting from 17. A null path or table name contributes 0.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XORs the high and low 32 bits of the long index into one int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the exact class, the Realm path, the table name and
     * the row index. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality rejects a plain MessageRealmModel and any other subclass, even one
        // holding the same values.
        if (o == null || getClass() != o.getClass()) return false;

        MessageRealmModelRealmProxy aMessageRealmModel = (MessageRealmModelRealmProxy)o;

        String path = proxyState.realm.getPath();
        String otherPath = aMessageRealmModel.proxyState.realm.getPath();
        // A null path on both sides counts as equal, and a null path on only one side does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aMessageRealmModel.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compares row positions last, after both proxies are known to share a file and a table.
        if (proxyState.row.getIndex() != aMessageRealmModel.proxyState.row.getIndex()) return false;

        return true;
    }

    /**
     * Names of all eight persisted fields, shared through getFieldNames.
     */
    private static final List<String> fieldNames;
    static {
        // Filled in schema order, then wrapped as unmodifiable so callers cannot change the shared
        // list.
        List<String> tempFieldNames = new ArrayList<>();
        tempFieldNames.add("messageId");
        tempFieldNames.add("conversationId");
        tempFieldNames.add("messageName");
        tempFieldNames.add("messageText");
        tempFieldNames.add("messageTag");
        tempFieldNames.add("messageType");
        tempFieldNames.add("messageTime");
        tempFieldNames.add("messageStatus");
        fieldNames = Collections.unmodifiableList(tempFieldNames);
    }
}
