/*
 * An abstract class with no members; its static initializer only creates a weakly keyed set.
 */
package app.api.internal;

import java.util.Collections;
import java.util.WeakHashMap;

public abstract class ApiUtils {


    static {
        Collections.newSetFromMap(new WeakHashMap<ApiUtils, Boolean>());
    }

}
