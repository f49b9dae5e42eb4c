/*
 * A BaseAdapter that shows rows of string maps, keyed by DataApp names, in the list_item layout.
 * Each map supplies the name, date and text for the three text views and an image name from which
 * Picasso loads a PNG off the image server into the row's image view. Rows are recycled through
 * convertView, and the view is refilled on every call.
 */
package air.com.eyesaac.buddhadhamma.adapter;

import air.com.eyesaac.buddhadhamma.R;
import air.com.eyesaac.buddhadhamma._data.DataApp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class HListViewAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater = null;
    private ArrayList<HashMap<String, String>> data;


    public HListViewAdapter(Activity actr, ArrayList<HashMap<String, String>> arrList) {
        activity = actr;
        data = arrList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an object rather than the row's map, so callers must index
        // data themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View vi, ViewGroup parent) {
        if(vi==null) {
            vi = inflater.inflate(R.layout.list_item, null);
        }
        TextView tname = (TextView) vi.findViewById(R.id.tv_hname);
        TextView tdate = (TextView) vi.findViewById(R.id.tv_hdate);
        TextView tdesc = (TextView) vi.findViewById(R.id.tv_hdesc);
        ImageView timage = (ImageView) vi.findViewById(R.id.iv_himage);

        HashMap<String, String> list = data.get(position);

        String cname = list.get(DataApp.DM_NAME);
        // The date key is written here as a literal; it has no DataApp constant.
        String cdate = list.get("date");
        String cdesc = list.get(DataApp.DM_TEXT);
        tname.setText(cname);
        tdate.setText(cdate);
        tdesc.setText(cdesc);
        String cimage = list.get(DataApp.DM_IMAGE);
        // Example: an image value of "12" loads IMAG_URL followed by "12.png". The placeholder and
        // the error image are the same loading drawable, so a failed load looks the same as one
        // still in progress. Picasso replaces any earlier request for this image view, so a
        // recycled row does not end up with the previous row's picture.
        Picasso.with(activity)
                .load(DataApp.IMAG_URL + cimage + ".png")
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .into(timage);
        return vi;
    }

}
