package app.database

import a1.u_2
import android.app.ActivityManager
import android.content.Context
import android.util.Log
import com.lanmedex.followapp_core.adapter.AppDatabase
import d1.A_2
import o0.o_2
import java.util.TreeMap

class DatabaseProvider {

    fun getDatabase(context: Context): AppDatabase {
        // Avoid multiple database instances.

        var inst =AppDatabase.instance

        if (inst == null) {
            synchronized(this) {
                // Read again inside the lock so that two threads that both saw null build only one
                // database.
                inst = AppDatabase.instance
                if (inst == null) {
                    inst = buildDatabase(context)
                    AppDatabase.instance = inst
                }
            }
        }

        return inst!!
    }

    private fun buildDatabase(context: Context): AppDatabase {

        var writeAheadLogging = false
        val appContext: Context? = context.applicationContext
            val migrationContainer=u_2()
            migrationContainer.a= HashMap()
            val migrations = arrayOf(
                    AppDatabase.dbFactory
                )
        // Start and end versions of the registered migrations
        val migrationVersions = HashSet<Int>()
        migrationVersions.add(1)
        var journalMode = 2
        migrationVersions.add(2)
        val migration = migrations[0]
        val migrationsByStart = migrationContainer.a
        // Registers the migration from version 1 to 2, keyed by start version and then end
        // version. An existing entry for the same pair is replaced and logged as a warning.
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
        // A null application context throws here, before any implementation class is loaded.
        if (appContext == null) {
            throw IllegalArgumentException("Cannot provide null context for the database.")
        }
        val queryExecutor = n.a_2.d
        val openHelperFactory = L2.e(20)
        // Write-ahead logging unless the device is low on memory
        val activityManager = appContext.getSystemService("activity") as ActivityManager?
        journalMode = if (activityManager != null && !activityManager.isLowRamDevice) 3 else journalMode
        val configuration = A_2(appContext, openHelperFactory, migrationContainer, journalMode)

        val packageName = AppDatabase::class.java.getPackage().name
        val canonicalName = AppDatabase::class.java.canonicalName
        // Takes the class name relative to its package and replaces dots. A nested
        // p.Outer.AppDatabase gives Outer_AppDatabase_Impl, loaded as p.Outer_AppDatabase_Impl.
        val implName = (if (packageName.isNotEmpty()) canonicalName.substring(packageName.length + 1) else canonicalName)
            .replace('.', '_') + "_Impl"
        // Each reflection failure is rethrown as a RuntimeException naming AppDatabase.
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
        val openHelper = inst.e(configuration)
        inst.c = openHelper
        if (journalMode == 3) {
            writeAheadLogging = true
        }
        openHelper.a(writeAheadLogging)
        inst.b = queryExecutor
        o_2()
        inst.e = true
        inst.f = writeAheadLogging

            return inst
    }

    /**
     * Synchronized so that concurrent first calls create only one AppLang.
     */
    @Synchronized
    fun getAppLang(): AppLang {

        if (AppLang.instance == null) {
            AppLang.instance = AppLang()
        }

        val lang = AppLang.instance

        return lang as AppLang
    }
}
