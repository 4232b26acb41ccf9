/*
 * Offers a fixed list of five labels, "2G" through "4G", each shown as a row with a text view and
 * a radio button inflated from local_storage_list. Position i maps to name[i], and getItem returns
 * that label string. Rows are recycled through a holder stored as the view's tag.
 */
package com.d3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.d3.R;

public class Local_storage_ListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;
	
	private String[] name = {"2G","2.5G","3G","3.5G","4G"};
	
	public Local_storage_ListAdapter(Context context) { 
        this.context = context;
        inflater= LayoutInflater.from(context); 
    }

	@Override
	public int getCount() {
		return name.length;
	}

	@Override
	public Object getItem(int position) {
		return name[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder_local_storage hol = null;
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.local_storage_list,null);
    		hol = new ViewHolder_local_storage();
    		hol.tv = (TextView) convertView.findViewById(R.id.local_storage_tv);
    		hol.rb = (RadioButton) convertView.findViewById(R.id.local_storage_Yes);
    		convertView.setTag(hol);
    	}else {
            hol = (ViewHolder_local_storage) convertView.getTag();
        }
    	hol.tv.setText(name[position]);
    	// Sets the radio button to the state it already has, so the checked state shown comes from
    	// the possibly recycled view rather than from the position.
    	if (hol.rb.isChecked()) {
    		hol.rb.setChecked(true);
		}else {
			hol.rb.setChecked(false);
		}
    		
		return convertView;
	}
	
    public class ViewHolder_local_storage {
        public TextView tv;
        public RadioButton rb;
    }
	
}
