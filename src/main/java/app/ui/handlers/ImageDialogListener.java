/*
 * Click handler for ContentImageActivity, with three kinds. Kind 0 opens a themed dialog that
 * shows the activity's image URL fitted to center. It wires the dialog's close_dialog view to
 * ActionClickListener kind 0, which saves the shown bitmap to the gallery. Kind 1 and every other
 * kind do the same thing: go back, then finish the activity.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.ContentImageActivity;
import com.lanmedex.followapp_core.ui.ServerImageView;

import image.ImageScaleType;

public final class ImageDialogListener implements View.OnClickListener {

    public final ContentImageActivity activity;

    public final int kind;

    public ImageDialogListener(ContentImageActivity contentImageActivity, int kind) {
        this.kind = kind;
        this.activity = contentImageActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ContentImageActivity contentImageActivity = this.activity;
        switch (kind) {
            case 0:
                int flagOnOpen = ContentImageActivity.DEFAULT_FLAG;
                contentImageActivity.getClass();
                View dialogView = LayoutInflater.from(contentImageActivity).inflate(R.layout.image_dialog, (ViewGroup) null);
                // ContextThemeWrapper applies CustomDialogTheme to the dialog built from it.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(contentImageActivity, R.style.CustomDialogTheme));
                builder.setView(dialogView);
                ServerImageView serverImageView = (ServerImageView) dialogView.findViewById(R.id.image_view);
                ImageView imageView = (ImageView) dialogView.findViewById(R.id.close_dialog);
                // The dialog is shown before the image URL is set, so the image loads into a
                // dialog that is already visible.
                builder.create().show();
                serverImageView.setImageUrl(contentImageActivity.imageUrl, ImageScaleType.FIT_CENTER);
                // ActionClickListener kind 0 needs exactly this pair: the activity as context and
                // the ServerImageView as payload, from which it reads the bitmap.
                imageView.setOnClickListener(new ActionClickListener(contentImageActivity, 0, serverImageView));
                return;
            case 1:
                int flagOnBack = ContentImageActivity.DEFAULT_FLAG;
                contentImageActivity.onBackPressed();
                contentImageActivity.finish();
                return;
            default:
                int flagOnClose = ContentImageActivity.DEFAULT_FLAG;
                contentImageActivity.onBackPressed();
                contentImageActivity.finish();
                return;
        }
    }
}
