/*
 * Links LanguageFragment's two radio buttons and confirm button to its layout. Each of the three
 * views gets its own FragmentClickListener, built with the fragment and index 0, 1 or 2. The views
 * are kept so unbind can detach those listeners and clear the fragment's fields.
 */
package com.lanmedex.followapp_core.fragment.bottomFragment;

import butterknife.internal.Utils;

import listeners.FragmentClickListener;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.lanmedex.followapp_core.R;
import com.google.android.material.button.MaterialButton;

public class LanguageFragment_ViewBinding implements Unbinder {
    /**
     * A null target means unbind has already run.
     */
    private LanguageFragment target;
    private View selectView;
    private View enView;
    private View arView;

    public LanguageFragment_ViewBinding(LanguageFragment fragment, View view) {
        this.target = fragment;
        // findRequiredView throws, naming the field and click method, if the layout lacks this id.
        fragment.btnSelectLang = (MaterialButton) Utils.castView(Utils.findRequiredView(view, R.id.btn_select_lang, "field 'btnSelectLang' and method 'onClickBtnSelectLang'"), R.id.btn_select_lang, "field 'btnSelectLang'", MaterialButton.class);
        int i = 0;
        view.findViewById(R.id.btn_select_lang).setOnClickListener(new FragmentClickListener(fragment, i));
        selectView = view.findViewById(R.id.btn_select_lang);
        fragment.radioButtonEn = (RadioButton) Utils.castView(Utils.findRequiredView(view, R.id.rb_en, "field 'radioButtonEn' and method 'onClickRadioButton'"), R.id.rb_en, "field 'radioButtonEn'", RadioButton.class);
        view.findViewById(R.id.rb_en).setOnClickListener(new FragmentClickListener(fragment, 1));
        enView = view.findViewById(R.id.rb_en);
        fragment.radioButtonAr = (RadioButton) Utils.castView(Utils.findRequiredView(view, R.id.rb_ar, "field 'radioButtonAr' and method 'onClickRadioButton'"), R.id.rb_ar, "field 'radioButtonAr'", RadioButton.class);
        view.findViewById(R.id.rb_ar).setOnClickListener(new FragmentClickListener(fragment, 2));
        arView = view.findViewById(R.id.rb_ar);
    }

    @Override
    public void unbind() {
        LanguageFragment target = this.target;
        // Unbinding twice throws instead of quietly clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnSelectLang = null;
        target.radioButtonEn = null;
        target.radioButtonAr = null;
        // Removing each listener drops its reference to the fragment, so the views no longer hold
        // on to it after unbinding.
        selectView.setOnClickListener(null);
        selectView = null;
        enView.setOnClickListener(null);
        enView = null;
        arView.setOnClickListener(null);
        arView = null;
    }
}
