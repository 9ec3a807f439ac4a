package app.followapp.di;

import provider.InstanceProvider;

/**
 * A provider that can be wrapped by {@link DoubleCheckProvider}.
 */
public interface ScopedProvider extends InstanceProvider {

}
