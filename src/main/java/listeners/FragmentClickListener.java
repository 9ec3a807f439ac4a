package listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.lanmedex.followapp_core.fragment.bottomFragment.LanguageFragment;

/**
 * Clicks of the language sheet: index 0 is the Select button, 1 and 2 are the English and Arabic
 * radio buttons.
 */
public final class FragmentClickListener extends DebouncingOnClickListener {

    public final LanguageFragment fragment;

    public final int index;

    public FragmentClickListener(LanguageFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void doClick(View view) {
        switch (index) {
            case 0:
                fragment.onClickBtnSelectLang();
                return;
            default:
                fragment.onClickRadioButton(view);
        }
    }
}
