/*
 * Form row holding a CountWaitingButton. Each bind copies state, text and a result count from
 * ButtonTextInputData into the button and sends clicks through a debounced wrapper to the listener
 * given to the constructor. After every bind the root view's height is set to match parent or wrap
 * content, according to shouldBeExpanded.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.CountWaitingButton;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.ButtonTextInputData;
import sk.evlenex.bazar.util.DebounceOnClickListener;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.isbase.util.Logger;

public class InputButtonItem extends AbstractFormItemHolder<ButtonTextInputData> {

   public static final int LAYOUT_RES_ID = R.layout.input_button_view_layout;

   @BindView(R.id.inner_button_two_text)
   protected CountWaitingButton button;
   private final View.OnClickListener listener;
   /**
    * Reassigned only when expandInputHeight fails, so the state that was requested is applied
    * again at the end of the next setItemList.
    */
   private boolean shouldBeExpanded = false;
   private View rootView;

   public InputButtonItem(BaseFormViewModel.InputFormType inputFormType, View.OnClickListener listener, View itemView) {
      super(inputFormType, itemView);
      this.listener = listener;
      this.rootView = itemView;
   }

   @Override
   public int getLayout() {
      return LAYOUT_RES_ID;
   }

   @Override
   public void setItemList(ButtonTextInputData data) {
      super.setItemList(data);

      button.setState(data.getStates());
      button.setText(data.getValue());

      // A new wrapper replaces the previous one on every bind, so a recycled row forwards clicks
      // only once; 1000L is the value given to the debounce base.
      button.setOnClickListener(new DebounceOnClickListener(1000L) {
         @Override
         public void onDebouncedClick(View v) {
            listener.onClick(v);
         }
      });

      // The count is passed as text, together with the flag that decides whether it is active.
      button.setNumberOfResults(String.valueOf(data.getCount()), data.isCountActivate());

      expandInputHeight(shouldBeExpanded);
   }

   /**
    * The cast requires the row's layout params to be RecyclerView.LayoutParams. If the row has no
    * layout params yet, setting the height throws NullPointerException, which is caught and the
    * state saved for the next bind.
    */
   private void expandInputHeight(boolean shouldBeExpanded) {
      try {
         ViewGroup.MarginLayoutParams p = (RecyclerView.LayoutParams) rootView.getLayoutParams();
         p.height = shouldBeExpanded ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;

         rootView.setLayoutParams(p);
         Logger.i(App.getLogTag(), (shouldBeExpanded ? "Expand " : "Collapse ") + " animation was successfully set");
      } catch (NullPointerException e) {
         Logger.i(App.getLogTag(), "failed to " + (shouldBeExpanded ? "  expand " : " collapse ") + "inputView");
         this.shouldBeExpanded = shouldBeExpanded;
      }
   }

}
