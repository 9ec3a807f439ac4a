/*
 * Builds and hands out one shared AppDatabase and one LocaleHelper. getDatabase returns the
 * instance cached on AppDatabase and builds it at most once under a lock. buildDatabase registers
 * the 1 to 2 migration, picks the journal mode from whether the device is low on RAM, loads the
 * generated _Impl class by reflection, and sets its open helper, executor and flags.
 * getLocaleHelper caches its helper through a synchronized method.
 */
package app.database

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.lanmedex.followapp_core.adapter.AppDatabase
import java.util.TreeMap

class DatabaseProvider {

    companion object {
        /** File name of the Room database (User, UserNotification, ChatMsgUser). */
        const val DATABASE_NAME = "followapp.db"
    }

    fun getDatabase(context: Context): AppDatabase {
        // Avoid multiple database instances.

        var inst =AppDatabase.instance

        // The unlocked check lets later calls skip the lock. The second read inside synchronized
        // stops two threads that both saw null from each building a database.
        if (inst == null) {
            synchronized(this) {
                inst = AppDatabase.instance
                if (inst == null) {
                    inst = buildDatabase(context)
                    AppDatabase.instance = inst
                }
            }
        }

        // inst is non-null here, because every path that found null assigned it.
        return inst!!
    }

    private fun buildDatabase(context: Context): AppDatabase {

        // This stays false unless the chosen journal mode is write-ahead logging. The open helper
        // and the instance both take this value at the end.
        var writeAheadLogging = false
        val appContext: Context? = context.applicationContext
            val migrationContainer=RoomDatabase.MigrationContainer()
            val migrations = arrayOf(
                    AppDatabase.MIGRATION_1_2
                )
        // Start and end versions of the registered migrations
        val migrationVersions = HashSet<Int>()
        migrationVersions.add(1)
        var journalMode = 2
        migrationVersions.add(2)
        val migration = migrations[0]
        @Suppress("UNCHECKED_CAST")
        val migrationsByStart = migrationContainer.getMigrations() as MutableMap<Int, MutableMap<Int, Migration>>
        // getMigrations maps a start version to a map of end version to Migration. The entry for
        // start version 1 is created on demand, and a second registration for 1 to 2 replaces the
        // first after logging a warning.
        var targetMap = migrationsByStart[1]
        if (targetMap == null) {
            targetMap = TreeMap()
            migrationsByStart[1] = targetMap
        }
        val existing = targetMap[2]
        if (existing != null) {
            Log.w("ROOM", "Overriding migration $existing with $migration")
        }
        targetMap[2] = migration
        // The application context, not the passed context, feeds the configuration and the
        // ActivityManager lookup, so it must exist.
        if (appContext == null) {
            throw IllegalArgumentException("Cannot provide null context for the database.")
        }
        val queryExecutor = ArchTaskExecutor.getIOThreadExecutor()
        val openHelperFactory = FrameworkSQLiteOpenHelperFactory()
        // Write-ahead logging unless the device is low on memory
        val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        journalMode = if (activityManager != null && !activityManager.isLowRamDevice) 3 else journalMode
        // journalMode is the JournalMode ordinal plus one: 2 TRUNCATE, 3 WRITE_AHEAD_LOGGING.
        val configuration = DatabaseConfiguration(appContext, DATABASE_NAME, openHelperFactory, migrationContainer, null, true, RoomDatabase.JournalMode.values()[journalMode - 1], queryExecutor, true, null)

        // The implementation class name comes from AppDatabase's own name. The package prefix is
        // dropped, any remaining dots become underscores, and _Impl is appended. For example,
        // pkg.Outer.Db in package pkg gives Outer_Db_Impl, which is loaded as pkg.Outer_Db_Impl.
        val packageName = AppDatabase::class.java.getPackage().name
        val canonicalName = AppDatabase::class.java.canonicalName
        val implName = (if (packageName.isNotEmpty()) canonicalName.substring(packageName.length + 1) else canonicalName)
            .replace('.', '_') + "_Impl"
        // Each reflection failure is rethrown as a RuntimeException that names AppDatabase, so a
        // missing or unusable implementation class fails on the first getDatabase call.
        val impl = try {
            Class.forName(if (packageName.isEmpty()) implName else "$packageName.$implName").newInstance()
        } catch (e: ClassNotFoundException) {
            throw RuntimeException("cannot find implementation for " + AppDatabase::class.java.canonicalName + ". "
                    + implName + " does not exist")
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot access the constructor" + AppDatabase::class.java.canonicalName)
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to create an instance of " + AppDatabase::class.java.canonicalName)
        }
        val inst = impl as AppDatabase
        // The open helper is built from the configuration that carries the migrations and journal
        // mode. It is stored on the instance before the write-ahead flag is applied to it.
        val openHelper = inst.createOpenHelper(configuration)
        inst.openHelper = openHelper
        // Only journalMode 3, write-ahead logging, turns the flag on; for 2 it stays false.
        if (journalMode == 3) {
            writeAheadLogging = true
        }
        openHelper.setWriteAheadLoggingEnabled(writeAheadLogging)
        // The same I/O executor given to the configuration also runs this instance's queries.
        inst.executor = queryExecutor
        // allowMainThreadQueries: the app calls its DAOs on the main thread
        inst.allowMainThread = true
        inst.writeAheadLogging = writeAheadLogging

            return inst
    }

    /**
     * Synchronized so that concurrent first calls create only one LocaleHelper.
     */
    @Synchronized
    fun getLocaleHelper(): LocaleHelper {

        // The first call creates the helper, and later calls return the stored one.
        if (LocaleHelper.instance == null) {
            LocaleHelper.instance = LocaleHelper()
        }

        val lang = LocaleHelper.instance

        // The cast holds, because instance was assigned just above whenever it was null.
        return lang as LocaleHelper
    }
}
