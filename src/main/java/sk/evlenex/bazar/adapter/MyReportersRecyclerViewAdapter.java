/*
 * Lists the user's saved reporters in swipeable rows, each showing a name, an ad count and an
 * on/off switch, with edit and delete buttons revealed by swiping. When no callbacks are given the
 * adapter substitutes ones that only raise a debug notification, so adapterInteractionListener is
 * non-null after construction. Each ItemHolder wires its listeners once in its constructor and
 * resolves the item by getAdapterPosition at click time, so setItemList only refreshes text,
 * colours and the switch. removeItem drops a reporter by its identifier and notifies the
 * RecyclerView.
 */
package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.main.OnItemClickListener;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.isbase.rest.request.ReportersRequest;

public class MyReportersRecyclerViewAdapter extends AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ReportersRequest.Result.Reporter>, ReportersRequest.Result.Reporter> {
    private AdapterInteractionCallbacks adapterInteractionListener;

    public MyReportersRecyclerViewAdapter(AdapterInteractionCallbacks callbacks) {
        super();
        adapterInteractionListener = callbacks;
        // A null callbacks argument is replaced here, so every later use of
        // adapterInteractionListener reaches either the caller's object or the default one.
        if(adapterInteractionListener == null) {
            adapterInteractionListener = getDefaultInterface();
        }
    }

    /**
     * Each of the five methods only calls App.makeNotificationDebugMethodNotImplemented and
     * ignores its arguments.
     */
    private AdapterInteractionCallbacks getDefaultInterface() {
        return new AdapterInteractionCallbacks() {
            @Override
            public void onDeleteIconClick(ReportersRequest.Result.Reporter item) {
                App.makeNotificationDebugMethodNotImplemented();
            }

            @Override
            public void onEditReporter(ReportersRequest.Result.Reporter item) {
                App.makeNotificationDebugMethodNotImplemented();
            }

            @Override
            public void onMainWrapperClick(ReportersRequest.Result.Reporter item) {
                App.makeNotificationDebugMethodNotImplemented();
            }

            @Override
            public void onToggleButtonClick(int status, ReportersRequest.Result.Reporter item) {
                App.makeNotificationDebugMethodNotImplemented();
            }

            @Override
            public void onItemClick(int position, ReportersRequest.Result.Reporter item) {
                App.makeNotificationDebugMethodNotImplemented();
            }
        };
    }

    public void removeItem(ReportersRequest.Result.Reporter reporter) {
        // The position comes from the inherited getPosition lookup by identifier, and the same
        // index is used for both the removal and notifyItemRemoved, so the list and the
        // RecyclerView stay in step.
        int position = getPosition(reporter.getIdentifier());
        getListItems().remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(AbstractItemHolder<ReportersRequest.Result.Reporter> holder, int position) {
        super.onBindViewHolder(holder, position);
        // The superclass binding runs first, then the row is registered with the inherited
        // mItemManger so its swipe state follows the position.
        mItemManger.bind(holder.getView(), position);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_reporter, parent, false);
        return new ItemHolder(parent.getContext(), view, adapterInteractionListener);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the item_my_reporter layout, so one view type covers every position.
        return 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public class ItemHolder extends AbstractItemHolder<ReportersRequest.Result.Reporter> {
        @BindView(R.id.my_agent_title) TextView agentTitle;
        @BindView(R.id.my_agent_count) TextView agentCount;
        @BindView(R.id.my_agents_toggle_button) SwitchCompat toggleBtn;
        @BindView(R.id.swipe) SwipeLayout swipeLayout;
        @BindView(R.id.my_agents_remove_item_menu_container) RelativeLayout deleteItemContainer;
        @BindView(R.id.my_agents_edit_item_menu_container) RelativeLayout editItemContainer;
        @BindView(R.id.my_agents_main_wrapper) RelativeLayout mainWrapperRelativeLayout;

        private ViewGroup linearView;
        private Context context;

        /**
         * The listener parameter, which onCreateViewHolder fills with the same
         * adapterInteractionListener, handles surface taps; the other buttons call the adapter's
         * field directly.
         */
        public ItemHolder(Context context, ViewGroup linearView, OnItemClickListener listener) {
            super(linearView);
            this.context = context;
            this.linearView = linearView;

            ButterKnife.bind(this, linearView);
            // Attached once per holder, so rebinding never adds further copies of this open
            // animation.
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.my_agents_item_menu_params_image));
                    YoYo.with(Techniques.Tada).duration(500).delay(50).playOn(layout.findViewById(R.id.my_agents_item_menu_remove_image));
                }
            });
            swipeLayout.getSurfaceView().setOnClickListener(v -> {
                int adapterPosition = ItemHolder.this.getAdapterPosition();
                listener.onItemClick(adapterPosition, MyReportersRecyclerViewAdapter.this.get(adapterPosition));
            });
            deleteItemContainer.setOnClickListener(v -> {
                // Delete and edit look the reporter up by the current adapter position, so a
                // reused holder acts on the row it currently shows.
                adapterInteractionListener.onDeleteIconClick(MyReportersRecyclerViewAdapter.this.get(getAdapterPosition()));
            });
            editItemContainer.setOnClickListener(v -> {
                adapterInteractionListener.onEditReporter(MyReportersRecyclerViewAdapter.this.get(getAdapterPosition()));
            });
            mainWrapperRelativeLayout.setOnClickListener(v -> {
                if (MyReportersRecyclerViewAdapter.this.get(getAdapterPosition()) != null) {
                    ReportersRequest.Result.Reporter onclick_reporter = MyReportersRecyclerViewAdapter.this.get(getAdapterPosition());
                    if (adapterInteractionListener != null) {
                        adapterInteractionListener.onMainWrapperClick(onclick_reporter);
                    } else {
                        Toast.makeText(context, "onMainWrapperClick", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            toggleBtn.setOnCheckedChangeListener((compoundButton, b) -> {
                // isChecked is read after the change, so onToggle is the new state, and nothing is
                // sent when it already matches isActive. For a user tap on an active reporter the
                // switch turns off, onToggle is false and onToggleButtonClick gets status 2;
                // switching an inactive one on sends 0.
                boolean onToggle = toggleBtn.isChecked();
                // setItemList's setChecked of a bind changes nothing on the server.
                if (onToggle == MyReportersRecyclerViewAdapter.this.get(getAdapterPosition()).isActive()) return;
                if (adapterInteractionListener != null) {
                    adapterInteractionListener.onToggleButtonClick(onToggle ? 0 : 2, MyReportersRecyclerViewAdapter.this.get(getAdapterPosition()));
                } else {
                    Toast.makeText(context, "onToggleButtonClick", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Only text colours change: active reporters use the normal title and count colours,
         * inactive ones a single shared inactive colour for both.
         */
        private void setAgentActivity(boolean active) {
            if (active) {
                agentTitle.setTextColor(context.getResources().getColor(R.color.my_agents_text_color));
                agentCount.setTextColor(context.getResources().getColor(R.color.my_agents_count_text_color));
            } else {
                agentTitle.setTextColor(context.getResources().getColor(R.color.my_agents_inactive_text_color));
                agentCount.setTextColor(context.getResources().getColor(R.color.my_agents_inactive_text_color));
            }
        }

        @Override
        public View getView() {
            return linearView;
        }

        @Override
        public void setItemList(ReportersRequest.Result.Reporter item, int position) {
            setAgentActivity(item.isActive());

            agentTitle.setText(FormUtils.fromHtml(item.getName()));
            // The count is joined with the resource suffix before HTML parsing, so a count of 5
            // shows as 5 followed by the my_agent_ads_count_text string.
            agentCount.setText(FormUtils.fromHtml(item.getCount() + context.getString(R.string.my_agent_ads_count_text)));
            toggleBtn.setChecked(item.isActive());
        }
    }

    /**
     * originalStatus receives 0 when the switch was turned on and 2 when it was turned off, as
     * computed in the holder's toggle listener.
     */
    public interface AdapterInteractionCallbacks extends OnItemClickListener<ReportersRequest.Result.Reporter> {
        void onMainWrapperClick(ReportersRequest.Result.Reporter item);
        void onEditReporter(ReportersRequest.Result.Reporter item);
        void onDeleteIconClick(ReportersRequest.Result.Reporter item);
        void onToggleButtonClick(int originalStatus, ReportersRequest.Result.Reporter item);
    }
}
