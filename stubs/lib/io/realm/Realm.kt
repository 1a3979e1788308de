package io.realm

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock

/**
 * STAND-IN for Realm Java (its native library cannot load on the JVM, and its Gradle plugin, which writes the
 * model proxies, has no Maven build): the objects of each realm file are kept in memory for the life of the
 * process, one list a model class; queries read the models' fields by name. Only the calls the mailbox
 * screens make are here.
 */
class Realm private constructor(private val configuration: RealmConfiguration) {
    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun <E : RealmObject> where(clazz: Class<E>) = RealmQuery(clazz, table(configuration, clazz))

    fun executeTransaction(transaction: Transaction) {
        beginTransaction()
        try {
            transaction.execute(this)
        } finally {
            commitTransaction()
        }
    }

    /** One writer at a time, as in Realm; the others wait for its commit. */
    fun beginTransaction() = writeLock.lock()

    fun commitTransaction() {
        writeLock.unlock()
        RealmResults.changed()
    }

    fun <E : RealmObject> createObject(clazz: Class<E>): E = copyToRealm(clazz.getDeclaredConstructor().newInstance())

    /** Stores an object made outside the store. */
    fun <E : RealmObject> copyToRealm(obj: E): E {
        val table = table(configuration, obj.javaClass)
        obj.table = table
        synchronized(table) { table.add(obj) }
        return obj
    }

    /** Deletes every stored object of a model class. */
    fun <E : RealmObject> delete(clazz: Class<E>) {
        val table = table(configuration, clazz)
        synchronized(table) { table.toList().forEach { it.deleteFromRealm() } }
    }

    fun close() {}

    companion object {
        private val files = HashMap<String, HashMap<Class<*>, MutableList<RealmObject>>>()
        private val writeLock = ReentrantLock()
        private var defaultConfiguration = RealmConfiguration.Builder().build()

        private fun table(configuration: RealmConfiguration, clazz: Class<*>) =
            synchronized(files) { files.getOrPut(configuration.name) { HashMap() }.getOrPut(clazz) { ArrayList() } }

        /** The store needs no native library to load, so there is nothing to prepare. */
        @JvmStatic
        fun init(context: Context) {}

        @JvmStatic
        fun getDefaultInstance() = Realm(defaultConfiguration)

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun deleteRealm(configuration: RealmConfiguration) = synchronized(files) { files.remove(configuration.name) != null }
    }
}

class RealmConfiguration private constructor(val name: String) {
    class Builder {
        private var name = "default.realm"

        fun name(name: String) = apply { this.name = name }

        fun build() = RealmConfiguration(name)
    }
}

/** A stored model. */
abstract class RealmObject {
    internal var table: MutableList<RealmObject>? = null

    fun deleteFromRealm() {
        table?.let { synchronized(it) { it.remove(this) } }
        table = null
    }
}

class RealmList<E> : ArrayList<E>()

enum class Sort { ASCENDING, DESCENDING }

enum class Case { SENSITIVE }

class RealmQuery<E : RealmObject> internal constructor(private val clazz: Class<E>, private val table: MutableList<RealmObject>) {
    private val conditions = ArrayList<(E) -> Boolean>()

    @JvmOverloads
    fun equalTo(field: String, value: String?, casing: Case = Case.SENSITIVE) = apply {
        conditions.add { value(it, field) == value }
    }

    fun equalTo(field: String, value: Long?) = apply { conditions.add { value(it, field) == value } }

    fun findAll() = RealmResults { matches() }

    fun findAllSorted(field: String, sort: Sort) = RealmResults {
        val sorted = matches().sortedWith(compareBy<E> { value(it, field) as Comparable<*>? })
        if (sort == Sort.ASCENDING) sorted else sorted.reversed()
    }

    fun findFirst(): E? = matches().firstOrNull()

    /** The largest value of a numeric field among the matches, or null when none matches. */
    fun max(field: String): Number? = matches().mapNotNull { value(it, field) as Number? }.maxByOrNull { it.toDouble() }

    @Suppress("UNCHECKED_CAST")
    private fun matches() = synchronized(table) { table.map { it as E } }.filter { e -> conditions.all { it(e) } }

    private fun value(e: E, field: String): Any? = clazz.getDeclaredField(field).apply { isAccessible = true }.get(e)
}

/**
 * The objects a query finds, found again each time they are read, so they follow the store as it changes.
 * Their listeners hear of each transaction; a listener is held weakly, as long as its owner keeps it.
 */
class RealmResults<E> internal constructor(private val find: () -> List<E>) : AbstractList<E>() {
    override val size get() = find().size

    override fun get(index: Int) = find()[index]

    fun addChangeListener(listener: RealmChangeListener<RealmResults<E>>) {
        synchronized(listeners) { listeners.add(WeakReference<RealmResults<*>>(this) to WeakReference<RealmChangeListener<*>>(listener)) }
    }

    internal companion object {
        private val listeners = ArrayList<Pair<WeakReference<RealmResults<*>>, WeakReference<RealmChangeListener<*>>>>()

        /** Listeners hear of a change on the main thread, whichever thread made it. */
        fun changed() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post { changed() }
                return
            }
            val live = synchronized(listeners) {
                listeners.removeAll { it.first.get() == null || it.second.get() == null }
                listeners.toList()
            }
            @Suppress("UNCHECKED_CAST")
            live.forEach { (results, listener) ->
                val r = results.get() ?: return@forEach
                (listener.get() as RealmChangeListener<Any>?)?.onChange(r)
            }
        }
    }
}

fun interface RealmChangeListener<T> {
    fun onChange(t: T)
}
