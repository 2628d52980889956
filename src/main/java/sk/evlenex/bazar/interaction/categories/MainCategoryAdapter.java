/*
 * Binds a list of CategoryData to rows that show the category name and its subcategory list, both
 * rendered from HTML, plus an image chosen by category id. A tap on a row's layout reports that
 * category's id and name to the listener set through setOnClickListener.
 */
package sk.evlenex.bazar.interaction.categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.resourceHolder.CategoryImageResourcesHolder;
import sk.evlenex.bazar.interaction.categories.dataModel.CategoryData;
import sk.evlenex.bazar.util.FormUtils;

public class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.ViewHolder>{

    /**
     * Stored as passed, not copied, so later changes to this list appear only after the adapter is
     * notified.
     */
    private ArrayList<CategoryData> data;
    /**
     * Must be set before any row is tapped, because the click lambda calls it without a null
     * check.
     */
    private OnClickListener listener;
    private CategoryImageResourcesHolder categoryImageResourcesHolder;

    public  MainCategoryAdapter(ArrayList <CategoryData>  data){
        this.data = data;
        // A single holder is shared by every row to map category ids to images.
        categoryImageResourcesHolder = new CategoryImageResourcesHolder();
    }



    public interface OnClickListener{
        /**
         * searchedText receives the category's name, as passed from onBindViewHolder.
         */
        void onCategoryClick(long categoryId, String searchedText);
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView catImage;
        private TextView catText;
        private TextView subCatList;
        private RelativeLayout catLayout;

        public ViewHolder(View view){
            super(view);
            catImage=view.findViewById(R.id.category_image);
            catText=view.findViewById(R.id.main_cat_title);
            subCatList=view.findViewById(R.id.subcat_list);
            catLayout=view.findViewById(R.id.main_cat_layout);

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener=listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryData categories=data.get(position);
        holder.catText.setText(FormUtils.fromHtml(categories.getCatName()));
        holder.subCatList.setText(FormUtils.fromHtml(categories.getSubCatList()));
        // The lambda captures this position's CategoryData, so a recycled row reports the item it
        // was most recently bound to.
        holder.catLayout.setOnClickListener(view -> {
            listener.onCategoryClick(categories.getCatID(), categories.getCatName());
        });

        categoryImageResourcesHolder.setImageToImageView(categories.getCatID(), holder.catImage);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context=parent.getContext();
        LayoutInflater inflater=LayoutInflater.from(context);
        View productView=inflater.inflate(R.layout.main_cat_layout,parent,false);
        return new ViewHolder(productView);

    }
}
