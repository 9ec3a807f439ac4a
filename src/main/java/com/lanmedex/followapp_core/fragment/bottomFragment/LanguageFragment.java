/*
 * Bottom sheet for choosing between Arabic and English. The two radio buttons start from the
 * stored "lang" preference. Confirming applies the locale, saves the choice, copies it to the
 * AppController instance, then closes the sheet and starts WelcomeActivity in a new task.
 */
package com.lanmedex.followapp_core.fragment.bottomFragment;

import app.database.LocaleHelper;

import app.session.Session;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.WelcomeActivity;
import com.lanmedex.followapp_core.adapter.AppController;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

public class LanguageFragment extends BottomSheetDialogFragment {

    @BindView(R.id.rb_en)
    protected RadioButton radioButtonEn;
    @BindView(R.id.rb_ar)
    protected RadioButton radioButtonAr;
    @BindView(R.id.btn_select_lang)
    protected MaterialButton btnSelectLang;
    /**
     * Set in onCreate, which runs before onViewCreated reads it.
     */
    public Session userPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.language_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // A missing preference counts as "ar". A stored value that is neither "ar" nor "en" leaves
        // both buttons unchecked.
        radioButtonAr.setChecked(userPrefs.preferences.getString("lang", "ar").equals("ar"));
        radioButtonEn.setChecked(userPrefs.preferences.getString("lang", "ar").equals("en"));
    }

    @OnClick(R.id.btn_select_lang)
    public void onClickBtnSelectLang() {
        LocaleHelper.databaseProvider.getLocaleHelper();
        String savedLang = "ar";
        // Anything but Arabic being checked means English, so with neither button checked the
        // choice is "en".
        String lang = radioButtonAr.isChecked() ? "ar" : "en";
        LocaleHelper.setAppLocale(getContext(), lang);
        Session appPref = userPrefs;
        // savedLang follows the same rule as lang, so the saved preference matches the locale just
        // applied.
        if (!radioButtonAr.isChecked()) {
            savedLang = "en";
        }
        appPref.preferences.edit().putString("lang", savedLang).apply();
        // Application-wide language, read under the controller's lock
        AppController controller;
        synchronized (AppController.class) {
            controller = AppController.instance;
        }
        // Reads back the value just saved, so the controller holds the same language as the
        // preference.
        controller.lang = userPrefs.preferences.getString("lang", "ar");
        // The sheet closes before the new task starts. Allowing state loss avoids an exception if
        // state was already saved.
        dismissAllowingStateLoss();
        getActivity().startActivity(new Intent(getContext(), WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @OnClick({R.id.rb_en, R.id.rb_ar})
    public void onClickRadioButton(View view) {
        // The buttons are unset by hand here, so checking one always clears the other.
        switch (view.getId()) {
            case R.id.rb_ar:
                radioButtonEn.setChecked(false);
                return;
            case R.id.rb_en:
                radioButtonAr.setChecked(false);
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The animation style is only set when the dialog has a window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userPrefs = Session.getInstance(getContext());
    }
}
