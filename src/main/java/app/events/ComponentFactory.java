/*
 * Provides a Retrofit and menu-presenter callback whose handlers do nothing, plus a factory that
 * picks a collection by the type given at construction.
 */
package app.events;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.lifecycle.viewmodel.CreationExtras;
import com.bumptech.glide.util.pool.FactoryPools;
import kotlin.reflect.KClass;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComponentFactory implements Callback, MenuPresenter.Callback {
    public final int type;

    public ComponentFactory(int type) {
        this.type = type;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    public long currentTime() {
        return System.currentTimeMillis();
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        // Returning false reports that this callback did not handle the submenu.
        return false;
    }

    public void onValue(int i, Serializable serializable) {
    }

    public void onCompleted() {
    }

    /**
     * Replies and failures passed here are dropped, as are values given to onValue and
     * onCompleted.
     */
    @Override
    public void onResponse(Call call, Response response) {
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }

    /**
     * type 21 yields a new empty ArrayDeque and every other value a new empty TreeMap; each call
     * returns a fresh instance.
     */
    public Object construct() {
        switch (this.type) {
            case 21:
                return new ArrayDeque();
            default:
                return new TreeMap();
        }
    }
}
