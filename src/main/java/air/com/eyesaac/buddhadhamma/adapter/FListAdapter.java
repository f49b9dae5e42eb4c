/*
 * An ArrayAdapter that shows saved favourites (Data rows) in the shared list_item layout. Each
 * row's name, date and description go straight into text views, and its Base64 image text is
 * decoded into a bitmap, scaled to a fixed thumbnail and stretched to fill the image view.
 */
package air.com.eyesaac.buddhadhamma.adapter;

import air.com.eyesaac.buddhadhamma.R;
import air.com.eyesaac.buddhadhamma.database.Data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class FListAdapter extends ArrayAdapter<Data> {
    ArrayList<Data> item;
    Context context;
    private LayoutInflater layoutInflater;
    /**
     * The same list is passed to ArrayAdapter and kept in item, so getView reads the rows that the
     * adapter counts.
     */
    public FListAdapter(Context context, int resource, ArrayList<Data> item) {
        super(context, resource, item);
        this.item=item;
        this.context=context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list provides one, inflating list_item only for new rows.
        View v = convertView;
        if (v == null) {
            v = layoutInflater.inflate(R.layout.list_item,  null);

        }
        TextView tname=(TextView)v.findViewById(R.id.tv_hname);
        TextView tdate=(TextView)v.findViewById(R.id.tv_hdate);
        TextView tdesc=(TextView)v.findViewById(R.id.tv_hdesc);
        ImageView timage=(ImageView)v.findViewById(R.id.iv_himage);
        String cname = item.get(position).getName();
        String cdescription = item.get(position).getDescription();
        String cdate = item.get(position).getDate();
        String cimage = item.get(position).getImage();
        tname.setText(cname);
        tdate.setText(cdate);
        tdesc.setText(cdescription);
        // the stored image is a Base64-encoded JPEG
        byte[] imageAsBytes = Base64.decode(cimage, Base64.DEFAULT);
          Bitmap rb = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        // Every thumbnail is forced to 96 by 100 pixels whatever the source aspect, and FIT_XY
        // then stretches it to the view's bounds.
        Bitmap reSized = Bitmap.createScaledBitmap(rb, 96, 100, true);
        timage.setImageBitmap(reSized);
        timage.setScaleType(ImageView.ScaleType.FIT_XY);
        return v;

    }

}
