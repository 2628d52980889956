/*
 * Fills a list of account menu rows. Each row shows the icon and text of its MyAccountListData
 * item in a fixed text color. A count badge appears only when the user was logged in when the
 * adapter was built and the item has counts. Rows are recycled through convertView, and
 * simple_item_layout is inflated only when no view is passed in.
 */
package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.MyAccountListData;
import sk.evlenex.isbase.core.SignedUser;

public class MyAccountListAdapter extends ArrayAdapter<MyAccountListData> {

    /**
     * Set once in each constructor; a later login or logout has no effect until a new adapter is
     * built.
     */
    private boolean isUserSigned = false;

    public MyAccountListAdapter(Context context, int resource) {
        super(context, resource);
        isUserSigned = SignedUser.isLoggedIn();
    }

    public MyAccountListAdapter(Context context, int resource, List<MyAccountListData> aList) {
        super(context, resource, aList);
        isUserSigned = SignedUser.isLoggedIn();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyAccountListData itemData = getItem(position);

        // Reuses a recycled row when one is given, otherwise inflates one unattached. Either way,
        // every view's state is set again below, which clears values left from an earlier item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.simple_item_layout, parent, false);
        }

        ImageView myAccountImage =
                convertView.findViewById(R.id.simple_item_image); // icon
        TextView myAccountCounts = convertView.findViewById(R.id.simple_item_counts);
        TextView myAccountText = convertView.findViewById(R.id.simple_item_text); // name

        myAccountImage.setImageResource(itemData.getDrawable());
        myAccountText.setText(itemData.getTextResource());
        myAccountText.setTextColor(
                getContext().getResources().getColor(R.color.my_account_list_item_text_color));

        // The badge shows only when both hold; for example, signed in with counts 5 shows "5".
        // Every other path sets GONE explicitly, because a recycled row may still be showing a
        // badge.
        if (isUserSigned && itemData.hasCounts()) {
            if (isUserSigned) {
                myAccountCounts.setVisibility(View.VISIBLE);
                myAccountCounts.setText(String.valueOf(itemData.getCounts()));
            } else {
                myAccountCounts.setVisibility(View.GONE);
            }
        } else {
            myAccountCounts.setVisibility(View.GONE);
        }

        return convertView;
    }
}
