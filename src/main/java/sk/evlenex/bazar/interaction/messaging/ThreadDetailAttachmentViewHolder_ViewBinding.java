/*
 * Looks up four views of an attachment row in the source view when constructed and stores them in
 * fields of ThreadDetailAttachmentViewHolder; unbind clears the same fields again.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public final class ThreadDetailAttachmentViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private ThreadDetailAttachmentViewHolder target;

  public ThreadDetailAttachmentViewHolder_ViewBinding(ThreadDetailAttachmentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.attachment_preview_iv, "field 'previewImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.attachment_progress, "field 'progressBar'", ProgressBar.class);
    target.fileNameTextView = Utils.findRequiredViewAsType(source, R.id.attachment_filename_tv, "field 'fileNameTextView'", TextView.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.attachment_wrapper_view, "field 'wrapperView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ThreadDetailAttachmentViewHolder target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImage = null;
    target.progressBar = null;
    target.fileNameTextView = null;
    target.wrapperView = null;
  }
}
