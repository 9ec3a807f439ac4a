package app.followapp.di;

import javax.inject.Provider;

/**
 * A provider that can be wrapped by {@link DoubleCheckProvider}.
 */
public interface ScopedProvider extends Provider {

}
