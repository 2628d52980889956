/*
 * Form row that can scroll itself to the top of its RecyclerView and back with a cubic ease-in-out
 * animation. easingToTop records the row's current top and eases the scroll offset from that top
 * to 0, and easingToOriginalPosition eases from 0 back to the recorded top, so it relies on
 * easingToTop having run first. Each animation step re-scrolls the LinearLayoutManager so the
 * row's adapter position sits at the current eased offset. The listener is told when each
 * animation starts and finishes, together with the row's getEasingInputType.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.sephiroth.android.library.easing.Cubic;
import it.sephiroth.android.library.easing.EasingManager;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public abstract class BaseEasingInput<DATA extends InputData> extends AbstractFormItemHolder<DATA> {

   /**
    * Duration passed to EasingManager.start for both directions.
    */
   private static final int EASING_DURATION = 300;

   /**
    * Written only by easingToTop; while it is still 0, easingToOriginalPosition animates from 0 to
    * 0.
    */
   private int topPositionOfViewBeforeEasing = 0;

   BaseEasingInput(BaseFormViewModel.InputFormType inputFormType, View itemView) {
      super(inputFormType, itemView);
   }

   /**
    * Example: a row whose top was 420 before easingToTop moves its offset 0 → 420 here, putting it
    * back where it was.
    */
   public void easingToOriginalPosition(RecyclerView recyclerView, BaseInputEasingListener listener) {

      EasingManager easing = new EasingManager(new EasingManager.EasingCallback() {
         @Override
         public void onEasingValueChanged(double value, double velocity) {
            // The cast requires the RecyclerView to use a LinearLayoutManager; any other manager
            // throws ClassCastException on the first animation step.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(recyclerView.getChildAdapterPosition(itemView), (int) value);
         }

         @Override
         public void onEasingFinished(double newPositon) {
            listener.onLocationEasingFinished(getEasingInputType(), newPositon);
         }

         @Override
         public void onEasingStarted(double newPosition) {
            listener.onLocationEasingStarted(getEasingInputType(), newPosition);
         }
      });
      easing.start(Cubic.class, EasingManager.EaseType.EaseInOut, 0, topPositionOfViewBeforeEasing, EASING_DURATION);
   }


   public void easingToTop(RecyclerView recyclerView, BaseInputEasingListener listener) {
      EasingManager easing = new EasingManager(new EasingManager.EasingCallback() {
         @Override
         public void onEasingValueChanged(double value, double velocity) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(recyclerView.getChildAdapterPosition(itemView), (int) value);
         }

         @Override
         public void onEasingFinished(double newPositon) {
            listener.onLocationEasingFinished(getEasingInputType(), newPositon);
         }

         @Override
         public void onEasingStarted(double newPosition) {
            listener.onLocationEasingStarted(getEasingInputType(), newPosition);
         }
      });
      // The top must be captured before the animation moves the row, so that it can later be
      // restored.
      topPositionOfViewBeforeEasing = itemView.getTop();
      easing.start(Cubic.class, EasingManager.EaseType.EaseInOut, topPositionOfViewBeforeEasing, 0, EASING_DURATION);
   }

   public abstract EasingInputType getEasingInputType();

}
