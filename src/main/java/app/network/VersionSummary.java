/*
 * Formats library versions as text: the set passed to the constructor is joined once into summary,
 * and describe adds whatever the store's set holds at call time.
 */
package app.network;

import java.util.Iterator;
import java.util.Set;

public final class VersionSummary {
    public final String summary;
    public final DispatchHolder store;

    public VersionSummary(Set<LibraryVersion> versions, DispatchHolder store) {
        summary = joinVersions(versions);
        this.store = store;
    }

    // Joins the versions as "name/version" pairs separated by spaces.
    public static String joinVersions(Set<LibraryVersion> versions) {
        StringBuilder library = new StringBuilder();
        // For {a/1, b/2} this gives "a/1 b/2"; order follows the set's iterator, and an empty set
        // gives "".
        for (Iterator<LibraryVersion> it = versions.iterator(); it.hasNext();) {
            LibraryVersion version = it.next();
            library.append(version.libraryName);
            library.append('/');
            library.append(version.version);
            if (it.hasNext()) {
                library.append(' ');
            }
        }
        return library.toString();
    }

    public final String describe() {
        // store must wrap a HashSet, as DispatchHolder(int) builds for kinds other than 22 and 28;
        // an empty set returns summary with no trailing space.
        Set<LibraryVersion> developerVersions = store.snapshotSet();
        if (developerVersions.isEmpty()) {
            return this.summary;
        }
        return this.summary + " " + joinVersions(store.snapshotSet());
    }
}
