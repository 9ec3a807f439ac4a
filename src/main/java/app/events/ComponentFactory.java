package app.events;

import androidx.lifecycle.L_2;
import androidx.lifecycle.M_2;

import app.cache.DigestHolder;
import app.components.ComponentSpec;
import app.fragment.FragmentStateModel;
import app.http.CallListener;
import app.http.CallResult;
import app.http.RemoteCall;
import app.json.InstanceConstructor;
import app.lifecycle.ViewModelExtras;
import app.loader.LoaderStateModel;
import app.menu.MenuListener;
import app.menu.MenuModel;
import app.pool.InstanceFactory;
import app.reflect.ClassRef;
import app.resource.GuardedResource;
import app.support.ValueListener;
import app.tasks.NamedFactory;
import app.time.TimeSource;
import app.viewmodel.ViewModelCreator;
import app.work.CompletionListener;

import com.google.firebase.components.ComponentRegistrar;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Behaviour is picked by the type passed in at construction; most listener callbacks do nothing.
 */
public class ComponentFactory implements CompletionListener, CallListener, TimeSource, M_2, InstanceFactory, ValueListener, MenuListener, InstanceConstructor {
    public final int type;

    public ComponentFactory(int i) {
        this.type = i;
    }

    @Override
    public void onMenuClosed(MenuModel menuModel, boolean z) {
    }

    @Override
    public long currentTime() {
        // Wall-clock time, which jumps if the system clock is changed.
        return System.currentTimeMillis();
    }

    @Override
    public boolean onSubMenuOpened(MenuModel menuModel) {
        return false;
    }

    @Override
    public void onValue(int i, Serializable serializable) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public L_2 j(ClassRef classRef, ViewModelExtras extras) {
        return ViewModelCreator.create(this, classRef, extras);
    }

    @Override
    public void onResponse(RemoteCall call, CallResult result) {
    }

    @Override
    public void onFailure(RemoteCall call, Throwable th) {
    }

    @Override
    public L_2 a(Class cls) {
        // The class argument is ignored; only type 13 gives a FragmentStateModel, every other type
        // a LoaderStateModel.
        switch (this.type) {
            case 13:
                return new FragmentStateModel(true);
            default:
                return new LoaderStateModel();
        }
    }

    /**
     * Named components are rebuilt with every field kept but the factory wrapped in a NamedFactory
     * tagged 6. Unnamed ones pass through as they are, and order is preserved.
     */
    public List wrapComponents(ComponentRegistrar componentRegistrar) {
        ComponentSpec component;
        ArrayList arrayList = new ArrayList();
        for (ComponentSpec original : (List<ComponentSpec>) componentRegistrar.getComponents()) {
            String name = original.name;
            if (name != null) {
                ComponentSpec wrapped = new ComponentSpec(name, original.interfaces, original.dependencies, original.mode, original.kind, new NamedFactory(name, 6, original), original.events);
                component = wrapped;
            } else {
                component = original;
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    @Override
    public L_2 o(Class cls, ViewModelExtras extras) {
        // Both branches go to a, and extras is not used.
        switch (this.type) {
            case 13:
                return a(cls);
            default:
                return a(cls);
        }
    }

    @Override
    public Object newInstance() {
        // Type 7 gives a GuardedResource; any other type gives a new SHA-256 digest on each call.
        switch (this.type) {
            case 7:
                return new GuardedResource();
            default:
                try {
                    return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    // Every Java platform must support SHA-256, so this should not be reached; the
                    // checked exception is rethrown unchecked.
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public Object construct() {
        // Each call returns a new empty container: an ArrayDeque for type 21, otherwise a TreeMap.
        switch (this.type) {
            case 21:
                return new ArrayDeque();
            default:
                return new TreeMap();
        }
    }
}
