/*
 * Butter Knife binder that looks up four views by ID in the given root view and assigns them to
 * the fragment's protected fields. unbind nulls those fields and may run only once per binding.
 */
package sk.evlenex.bazar.interaction.form;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;

public class CategoryWhispererFragment_ViewBinding implements Unbinder
{
    private CategoryWhispererFragment target;

    public CategoryWhispererFragment_ViewBinding(CategoryWhispererFragment target, View source)
    {
        this.target = target;

        // findRequiredView throws if the ID is absent from the layout. The quoted field name is
        // used in that error message.
        target.backgroundLayer = Utils.findRequiredView(source, R.id.blurred_image_blue_layer, "field 'backgroundLayer'");
        target.editText = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field, "field 'editText'", EditText.class);
        target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field_layout, "field 'textInputLayout'", TextInputLayout.class);
        target.categoriesListView = Utils.findRequiredViewAsType(source, R.id.keyword_whisperer_list, "field 'categoriesListView'", ListView.class);
    }

    @Override
    public void unbind()
    {
        CategoryWhispererFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundLayer = null;
        target.editText = null;
        target.textInputLayout = null;
        target.categoriesListView = null;
    }
}
