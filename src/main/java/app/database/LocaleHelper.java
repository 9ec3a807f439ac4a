/*
 * Switches the app language at run time by replacing the default Locale and pushing a
 * configuration with that locale into the given context's resources.
 */
package app.database;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LocaleHelper {
    public static final DatabaseProvider databaseProvider = new DatabaseProvider();
    public static LocaleHelper instance;
    public static void setAppLocale(Context context, String mLang) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mLang, "mLang");
        Locale myLocale = new Locale(mLang);
        // Locale.setDefault is process-wide, so later default-locale formatting, such as the date
        // formats in QueryCallable, also follows mLang.
        Locale.setDefault(myLocale);
        Configuration res_config = new Configuration();
        res_config.locale = myLocale;
        // Layout direction follows the language, so a right-to-left language such as "ar" flips
        // the layout.
        res_config.setLayoutDirection(myLocale);
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
       context.getResources().updateConfiguration(res_config, metrics);

    }

}
